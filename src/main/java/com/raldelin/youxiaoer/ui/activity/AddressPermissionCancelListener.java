/*
 * Dialog button for the address editor that calls cancel on the pending permission request it was
 * built with, ending that request without a system prompt.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

class AddressPermissionCancelListener implements DialogInterface.OnClickListener {

	final AddressEditActivity activity;
	final PermissionRequest permissionRequest;

	AddressPermissionCancelListener(AddressEditActivity activity, PermissionRequest permissionRequest) {
		this.activity = activity;
		this.permissionRequest = permissionRequest;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		permissionRequest.cancel();
	}
}
