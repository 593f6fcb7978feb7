/*
 * Each click on its view goes to AddressListActivity_.onButtonClick with the clicked view, the
 * same effect as AddressListClickListener.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class AddressListSecondClickListener implements View.OnClickListener {
  private final AddressListActivity_ activity;

  AddressListSecondClickListener(AddressListActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onButtonClick(view);
  }
}
