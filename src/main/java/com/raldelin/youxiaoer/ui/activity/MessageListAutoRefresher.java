/*
 * Runnable that triggers the message list's pull-to-refresh frame from code, so a refresh runs as
 * if the user had pulled down.
 */
package com.raldelin.youxiaoer.ui.activity;

class MessageListAutoRefresher implements Runnable {
   final MessageListActivity activity;

   MessageListAutoRefresher(MessageListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.ptrFrame.autoRefresh();
   }
}
