package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

/**
 * Passes every click on to MessageListActivity_.onButtonClick, with the view unchanged.
 */
class MessageListClickListener2 implements View.OnClickListener {
   final MessageListActivity_ activity;

   MessageListClickListener2(MessageListActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onButtonClick(view);
   }
}
