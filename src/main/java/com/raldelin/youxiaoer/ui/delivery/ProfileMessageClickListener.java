package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileMessageClickListener implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileMessageClickListener(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
