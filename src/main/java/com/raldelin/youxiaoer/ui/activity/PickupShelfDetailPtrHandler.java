/*
 * Pull-to-refresh handler for the shelf detail screen. A pull is allowed only when the activity's
 * scrollContainer, not the content argument, is at its top, and a refresh reloads the pickup
 * through loadPickup.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PickupShelfDetailPtrHandler implements PtrHandler {
    final PickupShelfDetailActivity activity;

    PickupShelfDetailPtrHandler(PickupShelfDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.scrollContainer, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadPickup();
    }
}
