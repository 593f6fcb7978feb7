/*
 * Calls getMsgData on the held activity each time it runs; it never reposts itself, so any repeat
 * depends on the poster.
 */
package com.raldelin.youxiaoer.ui.activity;

/**
 * Posted by MainActivity after start: asks the server for the unread message count.
 */
class MainMessagePollTask implements Runnable {
   final MainActivity activity;

   MainMessagePollTask(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.getMsgData();
   }
}
