/*
 * Carries the contacts permission request for AddressEditActivity. proceed asks the system for
 * ContactsPermissions.CONTACTS_PERMISSIONS with request code 1, and cancel calls openAppSettings
 * instead.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class AddressEditPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a finished activity alive; both methods do
     * nothing once the reference is cleared.
     */
    private final WeakReference<AddressEditActivity> weakTarget;

    AddressEditPermissionRequest(AddressEditActivity target) {
        this.weakTarget = new WeakReference<AddressEditActivity>(target);
    }

    @Override
    public void proceed() {
        AddressEditActivity target = weakTarget.get();
        if (target == null) return;

        // 获取权限
        ActivityCompat.requestPermissions(target, ContactsPermissions.CONTACTS_PERMISSIONS, 1);
    }

    @Override
    public void cancel() {
        AddressEditActivity target = weakTarget.get();
        if (target == null) return;

        target.openAppSettings();
    }
}
