/*
 * Holds one MainActivity; the pickup tips view shares onTabClick with the tabs, so that method
 * must recognise it by the view.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes clicks on the pickup tips view to MainActivity.onTabClick, with the view unchanged.
 */
class MainPickupTipsClickListener implements View.OnClickListener {
   final MainActivity activity;

   MainPickupTipsClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onTabClick(view);
   }
}
