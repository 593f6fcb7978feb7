/*
 * Runs the camera permission flow for the account screen. requestCamera opens the camera at once
 * when CAMERA is granted. It shows the rationale with a CameraPermissionRequest when the system
 * advises one, and otherwise asks the system under request code 0. onCameraPermissionResult
 * handles that code: a grant opens the camera, and a denial goes to the never-ask handler when no
 * rationale would show, or to the denied handler otherwise.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

	static final String[] cameraPermissions = { "android.permission.CAMERA" };

	static void requestCamera(AccountActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
			target.showCamera();
		} else {
			if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
				target.showRationaleForCamera(new CameraPermissionRequest(target));
			} else {
				ActivityCompat.requestPermissions(target, cameraPermissions, 0);
			}
		}
	}

	static void onCameraPermissionResult(AccountActivity target, int requestCode, int[] grantResults) {
		// Only request code 0 is handled; results for any other code are ignored.
		switch (requestCode) {
			case 0:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.showCamera();
				} else {
					if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
						target.showNeverAskForCamera();
					} else {
						target.showDeniedForCamera();
					}
				}
				break;
		}
	}
}
