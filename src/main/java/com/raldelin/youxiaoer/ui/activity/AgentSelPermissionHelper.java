/*
 * Makes contact picking depend on the read and write contacts permissions. If both are held, it
 * picks a contact at once; otherwise it shows a rationale or asks the system, and the result comes
 * back under request code 2.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AgentSelPermissionHelper {
    static final String[] CONTACT_PERMISSIONS = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};

    static void requestContactsPermission(PickupAgentSelActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CONTACT_PERMISSIONS)) {
            target.pickContact();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACT_PERMISSIONS)) {
            target.showContactsRationale(new WeakPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, CONTACT_PERMISSIONS, 2);
        }
    }

    static void handlePermissionResult(PickupAgentSelActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Unless every permission was granted, the user is sent to the app settings
                // instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickContact();
                } else {
                    target.openAppSettings();
                }
                break;
            default:
                break;
        }
    }
}
