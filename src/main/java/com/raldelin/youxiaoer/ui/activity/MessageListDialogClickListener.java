/*
 * Dialog button handler that asks MessageListActivity to mark all messages read, whatever button
 * index triggered it.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

class MessageListDialogClickListener implements DialogInterface.OnClickListener {
   final MessageListActivity activity;

   MessageListDialogClickListener(MessageListActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.markAllRead();
   }
}
