/*
 * Forwards every click it receives to MessageDetailActivity_.onClick, so a single activity method
 * handles each view this listener is attached to.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class MessageDetailClickListener implements View.OnClickListener {
   final MessageDetailActivity_ activity;

   MessageDetailClickListener(MessageDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onClick(view);
   }
}
