package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileEditClickListener implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileEditClickListener(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
