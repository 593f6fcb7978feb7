/*
 * Forwards each click on the view it is attached to into AboutActivity_.onBackClicked, passing the
 * clicked view through unchanged.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class AboutActivityClickListener implements View.OnClickListener {
  private final com.raldelin.youxiaoer.ui.activity.AboutActivity_ activity;

  AboutActivityClickListener(com.raldelin.youxiaoer.ui.activity.AboutActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackClicked(view);
  }
}
