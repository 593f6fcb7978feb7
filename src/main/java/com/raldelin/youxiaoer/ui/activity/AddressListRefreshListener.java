/*
 * Pull-to-refresh hook for the address list; each swipe gesture calls AddressListActivity.refresh
 * on the held activity.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class AddressListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final AddressListActivity activity;

  AddressListRefreshListener(AddressListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refresh();
  }
}
