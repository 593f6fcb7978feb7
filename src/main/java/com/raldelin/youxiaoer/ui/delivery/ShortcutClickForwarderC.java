package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ShortcutClickForwarderC implements View.OnClickListener {
  final GeneratedDeliveryListFragment owner;

  ShortcutClickForwarderC(GeneratedDeliveryListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onButtonClick(view);
  }
}
