/*
 * PermissionRequest passed to the camera rationale dialog. cancel shows the activity's denied
 * handler, and proceed asks the system for CAMERA under request code 0, which
 * onCameraPermissionResult handles.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class CameraPermissionRequest implements PermissionRequest {

	/**
	 * A weak reference keeps a pending dialog from holding the activity; once the activity is
	 * collected, both calls do nothing.
	 */
	private final WeakReference<AccountActivity> weakTarget;

	CameraPermissionRequest(AccountActivity target) {
		this.weakTarget = new WeakReference<>(target);
	}

	@Override
	public void cancel() {
		AccountActivity target = weakTarget.get();
		if (target != null) {
			target.showDeniedForCamera();
		}
	}

	@Override
	public void proceed() {
		AccountActivity target = weakTarget.get();
		if (target != null) {
			ActivityCompat.requestPermissions(target, CameraPermissionHelper.cameraPermissions, 0);
		}
	}
}
