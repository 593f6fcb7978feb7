package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes clicks on the message tab to MainActivity.onTabClick, with the view unchanged.
 */
class MainClickListenerB implements View.OnClickListener {
   final MainActivity activity;

   MainClickListenerB(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onTabClick(view);
   }
}
