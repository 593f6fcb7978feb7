/*
 * Forwards every click on the view it is attached to onto DeliveryListFragment_.onButtonClick,
 * passing the clicked view unchanged.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class LocationLayoutClickListener implements View.OnClickListener {
  final DeliveryListFragment_ owner;

  LocationLayoutClickListener(DeliveryListFragment_ owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onButtonClick(view);
  }
}
