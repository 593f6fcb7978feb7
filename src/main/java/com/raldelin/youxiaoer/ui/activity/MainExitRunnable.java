/*
 * Holds a MainActivity that run never reads; run calls exit on the App singleton, and the
 * one-second wait belongs to whoever posts it.
 */
package com.raldelin.youxiaoer.ui.activity;

import com.raldelin.youxiaoer.App;

/**
 * Runs a second after the second back press has closed MainActivity: ends the app (App.exit finishes
 * every activity and exits the process).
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
