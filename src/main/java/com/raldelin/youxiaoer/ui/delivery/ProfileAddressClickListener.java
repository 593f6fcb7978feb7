package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileAddressClickListener implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileAddressClickListener(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
