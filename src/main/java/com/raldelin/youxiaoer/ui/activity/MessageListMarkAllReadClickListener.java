/*
 * Forwards the mark-all-read button's clicks; onButtonClick is shared with the back button, so it
 * must tell them apart by the view.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes every click on to MessageListActivity_.onButtonClick, with the view unchanged.
 */
class MessageListMarkAllReadClickListener implements View.OnClickListener {
   final MessageListActivity_ activity;

   MessageListMarkAllReadClickListener(MessageListActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onButtonClick(view);
   }
}
