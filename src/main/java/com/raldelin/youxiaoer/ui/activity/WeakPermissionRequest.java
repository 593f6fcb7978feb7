/*
 * Permission request handed to the contacts rationale dialog. It holds the activity only weakly,
 * so the dialog does not keep it alive, and both actions do nothing once the activity is gone.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class WeakPermissionRequest implements PermissionRequest {
    private final WeakReference<PickupAgentSelActivity> weakActivity;

    WeakPermissionRequest(PickupAgentSelActivity activity) {
        this.weakActivity = new WeakReference<>(activity);
    }

    @Override
    public void cancel() {
        PickupAgentSelActivity activity = weakActivity.get();
        if (activity == null) return;
        activity.openAppSettings();
    }

    @Override
    public void proceed() {
        PickupAgentSelActivity activity = weakActivity.get();
        if (activity == null) return;
        // Request code 2 matches the one AgentSelPermissionHelper.handlePermissionResult handles.
        ActivityCompat.requestPermissions(activity, AgentSelPermissionHelper.CONTACT_PERMISSIONS, 2);
    }
}
