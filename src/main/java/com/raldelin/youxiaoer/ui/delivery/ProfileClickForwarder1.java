package com.raldelin.youxiaoer.ui.delivery;

import android.view.View;

class ProfileClickForwarder1 implements View.OnClickListener {
  final ProfileFragmentViews owner;

  ProfileClickForwarder1(ProfileFragmentViews owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.onMenuClick(view);
  }
}
