/*
 * Dialog button handler that only closes, with animation, any swipe item left open in the address
 * list; no address is deleted.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

class AddressListCancelClickListener implements DialogInterface.OnClickListener {
  private final AddressListActivity activity;

  AddressListCancelClickListener(AddressListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.addressItemFactory.closeOpenedSwipeItemLayoutWithAnim();
  }
}
