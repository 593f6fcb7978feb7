/*
 * Holds one MainActivity; onTabClick gets the clicked view, so it must tell the tabs apart by that
 * view alone.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes clicks on the home tab to MainActivity.onTabClick, with the view unchanged.
 */
class MainHomeTabClickListener implements View.OnClickListener {
   final MainActivity activity;

   MainHomeTabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onTabClick(view);
   }
}
