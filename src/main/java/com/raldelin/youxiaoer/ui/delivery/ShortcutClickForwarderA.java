package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ShortcutClickForwarderA implements View.OnClickListener {
  final GeneratedDeliveryListFragment owner;

  ShortcutClickForwarderA(GeneratedDeliveryListFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onButtonClick(view);
  }
}
