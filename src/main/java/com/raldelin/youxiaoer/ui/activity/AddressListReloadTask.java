/*
 * Resets the address list's paging to a fresh empty list on page 0, then calls loadAddresses, so
 * the load callback replaces the list rather than appending to it.
 */
package com.raldelin.youxiaoer.ui.activity;

import java.util.ArrayList;

class AddressListReloadTask implements Runnable {
  private final AddressListActivity activity;

  AddressListReloadTask(AddressListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.addresses = new ArrayList<>();
    activity.fetchedCount = 0;
    activity.pageNumber = 0;
    activity.loadAddresses();
  }
}
