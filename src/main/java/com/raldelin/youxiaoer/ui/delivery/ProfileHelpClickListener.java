/*
 * Passes every click straight to ProfileFragment_.onMenuClick along with the clicked view; the
 * listener itself keeps no state.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileHelpClickListener implements View.OnClickListener {
  final ProfileFragment_ owner;

  ProfileHelpClickListener(ProfileFragment_ owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
