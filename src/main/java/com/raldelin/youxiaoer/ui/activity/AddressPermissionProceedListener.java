/*
 * Dialog button for the address editor that calls proceed on the pending permission request it was
 * built with, which goes on to the system permission prompt.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class AddressPermissionProceedListener implements DialogInterface.OnClickListener {

	final AddressEditActivity activity;
	final PermissionRequest permissionRequest;

	AddressPermissionProceedListener(AddressEditActivity activity, PermissionRequest permissionRequest) {
		this.activity = activity;
		this.permissionRequest = permissionRequest;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		permissionRequest.proceed();
	}
}
