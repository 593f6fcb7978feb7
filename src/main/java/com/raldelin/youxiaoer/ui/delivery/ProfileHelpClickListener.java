package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileHelpClickListener implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileHelpClickListener(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
