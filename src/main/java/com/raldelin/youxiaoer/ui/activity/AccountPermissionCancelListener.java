/*
 * Dialog button for the account screen that calls cancel on the pending permission request it was
 * built with. With a CameraPermissionRequest, this shows the activity's camera-denied handler.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class AccountPermissionCancelListener implements DialogInterface.OnClickListener {

	final AccountActivity activity;
	final PermissionRequest permissionRequest;

	AccountPermissionCancelListener(AccountActivity activity, PermissionRequest permissionRequest) {
		this.activity = activity;
		this.permissionRequest = permissionRequest;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		permissionRequest.cancel();
	}
}
