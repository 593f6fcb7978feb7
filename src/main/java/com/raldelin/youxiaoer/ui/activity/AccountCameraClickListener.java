/*
 * Camera option in the account screen's picture dialog: it closes the dialog first, then hands off
 * to CameraPermissionHelper, which opens the camera or asks for permission.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class AccountCameraClickListener implements View.OnClickListener {

	final AccountActivity activity;
	final android.support.v7.app.AlertDialog dialog;

	AccountCameraClickListener(AccountActivity activity, android.support.v7.app.AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		CameraPermissionHelper.requestCamera(activity);
	}
}
