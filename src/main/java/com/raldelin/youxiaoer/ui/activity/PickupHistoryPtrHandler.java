/*
 * Drives pull-to-refresh on the history screen. A pull is allowed only when the recycler view is
 * scrolled to its top. A refresh resets paging, hides the keyboard and reloads.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

import com.raldelin.youxiaoer.utils.KeyboardUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PickupHistoryPtrHandler implements PtrHandler {
    final PickupHistoryActivity activity;

    PickupHistoryPtrHandler(PickupHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Zeroing page makes PickupHistoryCallback replace the list instead of appending to it.
        activity.lastCount = 0;
        activity.page = 0;
        KeyboardUtils.closeKeybord(activity.searchEdit, activity.activityContext);
        activity.loadPickups();
    }
}
