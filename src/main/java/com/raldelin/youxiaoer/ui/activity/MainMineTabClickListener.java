/*
 * Holds one MainActivity and forwards the mine tab's clicks; onTabClick must recognise that tab by
 * the view it gets.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes clicks on the mine tab to MainActivity.onTabClick, with the view unchanged.
 */
class MainMineTabClickListener implements View.OnClickListener {
   final MainActivity activity;

   MainMineTabClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onTabClick(view);
   }
}
