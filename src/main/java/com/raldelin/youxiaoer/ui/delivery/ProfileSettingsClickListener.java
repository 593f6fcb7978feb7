/*
 * Routes each click to ProfileFragment_.onMenuClick with the clicked view; the owner is fixed at
 * construction and never replaced.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileSettingsClickListener implements View.OnClickListener {
  final ProfileFragment_ owner;

  ProfileSettingsClickListener(ProfileFragment_ owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
