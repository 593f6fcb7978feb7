/*
 * Relays each click to ProfileFragment_.onMenuClick, passing only the clicked view, which is all
 * that method receives.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileAddressClickListener implements View.OnClickListener {
  final ProfileFragment_ owner;

  ProfileAddressClickListener(ProfileFragment_ owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
