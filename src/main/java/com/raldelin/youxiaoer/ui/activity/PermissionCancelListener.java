/*
 * Dialog button listener that cancels the pending permission request. For a WeakPermissionRequest,
 * cancelling opens the app settings if the activity still exists.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionCancelListener implements DialogInterface.OnClickListener {
    final PickupAgentSelActivity activity;
    final PermissionRequest request;

    PermissionCancelListener(PickupAgentSelActivity activity, PermissionRequest permissionRequest) {
        this.activity = activity;
        this.request = permissionRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
    }
}
