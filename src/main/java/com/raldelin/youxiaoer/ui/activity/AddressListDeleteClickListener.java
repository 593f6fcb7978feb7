/*
 * Confirm-button handler for the delete dialog. It closes the open swipe item first, then asks the
 * activity to delete the address at the position captured when the dialog was built.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

class AddressListDeleteClickListener implements DialogInterface.OnClickListener {
  private final AddressListActivity activity;
  private final int position;

  AddressListDeleteClickListener(AddressListActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.addressItemFactory.closeOpenedSwipeItemLayoutWithAnim();
    activity.deleteAddress(position);
  }
}
