package com.raldelin.youxiaoer.ui.activity;

import com.raldelin.youxiaoer.App;

/**
 * Runs after the second back press has closed MainActivity and clears the first press, so the next
 * back press asks again.
 */
class MainExitRunnable implements Runnable {
   final MainActivity activity;

   MainExitRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      App.getInstance().exit();
   }
}
