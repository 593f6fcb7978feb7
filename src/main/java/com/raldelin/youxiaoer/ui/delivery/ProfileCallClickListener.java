package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileCallClickListener implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileCallClickListener(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
