/*
 * Routes each click on its view to AddressListActivity_.onButtonClick, with the clicked view as
 * the argument.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class AddressListClickListener implements View.OnClickListener {
  private final AddressListActivity_ activity;

  AddressListClickListener(AddressListActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onButtonClick(view);
  }
}
