/*
 * Dialog button for the account screen that calls proceed on the pending permission request it was
 * built with. With a CameraPermissionRequest, this brings up the system CAMERA prompt under
 * request code 0.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class AccountPermissionProceedListener implements DialogInterface.OnClickListener {

	final AccountActivity activity;
	final PermissionRequest permissionRequest;

	AccountPermissionProceedListener(AccountActivity activity, PermissionRequest permissionRequest) {
		this.activity = activity;
		this.permissionRequest = permissionRequest;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		permissionRequest.proceed();
	}
}
