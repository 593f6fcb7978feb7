/*
 * Pull-to-refresh handler for SendDetailActivity: a pull is allowed only while the activity's
 * scrollView cannot scroll further up, and a refresh reloads data through bindExpressInfo.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SendDetailRefreshHandler implements PtrHandler {

    final SendDetailActivity activity;

    SendDetailRefreshHandler(SendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's scrollView is checked in place of the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.bindExpressInfo();
    }
}
