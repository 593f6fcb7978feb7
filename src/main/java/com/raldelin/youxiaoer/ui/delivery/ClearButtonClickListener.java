package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {
  final GeneratedDeliveryListFragment owner;

  ClearButtonClickListener(GeneratedDeliveryListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onButtonClick(view);
  }
}
