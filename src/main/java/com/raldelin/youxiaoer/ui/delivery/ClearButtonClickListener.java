/*
 * Sends clicks on the clear search view to DeliveryListFragment_.onButtonClick, the handler its
 * other button listeners also use.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {
  final DeliveryListFragment_ owner;

  ClearButtonClickListener(DeliveryListFragment_ owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onButtonClick(view);
  }
}
