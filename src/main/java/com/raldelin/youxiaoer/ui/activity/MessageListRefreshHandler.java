/*
 * Connects the pull-to-refresh frame to the message list by deciding when a pull may start and
 * reloading from the first page when it does.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MessageListRefreshHandler implements PtrHandler {
   final MessageListActivity activity;

   MessageListRefreshHandler(MessageListActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
      // A pull is allowed only when recyclerView, not the frame's own content view, is scrolled to
      // its top.
      return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.recyclerView, header);
   }

   @Override
   public void onRefreshBegin(PtrFrameLayout frame) {
      // Both counters are reset to 0 before loading, so MessageListCallback treats the reply as
      // page 0 and clears the old list.
      this.activity.loadedCount = 0;
      this.activity.page = 0;
      this.activity.loadMessages();
   }
}
