/*
 * Bridges an item action in the address list to the activity's delete confirmation, passing the
 * position of the item acted on.
 */
package com.raldelin.youxiaoer.ui.activity;

import com.raldelin.youxiaoer.ui.item.OnItemActionListener;

class AddressListItemActionListener implements OnItemActionListener {
  private final AddressListActivity activity;

  AddressListItemActionListener(AddressListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(int position) {
    activity.showDeleteConfirm(position);
  }
}
