/*
 * Holds one MainActivity; the message tab shares onTabClick with the other tabs, which must tell
 * them apart by the view.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes clicks on the message tab to MainActivity.onTabClick, with the view unchanged.
 */
class MainMessageTabClickListener implements View.OnClickListener {
   final MainActivity activity;

   MainMessageTabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onTabClick(view);
   }
}
