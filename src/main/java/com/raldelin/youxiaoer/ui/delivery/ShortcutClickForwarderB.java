package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ShortcutClickForwarderB implements View.OnClickListener {
  final GeneratedDeliveryListFragment owner;

  ShortcutClickForwarderB(GeneratedDeliveryListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onButtonClick(view);
  }
}
