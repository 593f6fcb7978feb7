/*
 * Handles the deny button of the camera permission rationale dialog by cancelling the pending
 * permission request, which ends the permission flow without asking.
 */
package com.raldelin.youxiaoer.ui.delivery;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class PermissionCancelListener implements android.content.DialogInterface.OnClickListener {
    final ParcelListFragment owner;
    final PermissionRequest request;

    PermissionCancelListener(ParcelListFragment owner, PermissionRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.cancel();
    }
}
