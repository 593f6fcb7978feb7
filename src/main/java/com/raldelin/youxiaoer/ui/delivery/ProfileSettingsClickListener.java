package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileSettingsClickListener implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileSettingsClickListener(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
