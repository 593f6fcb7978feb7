package com.raldelin.youxiaoer.ui.delivery;

import android.support.v4.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

/**
 * Camera-permission helper for ParcelListFragment that tells a plain denial apart from "never ask
 * again".
 */
final class CameraPermissions {
	
	static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

	static final int REQUEST_CAMERA = 3;
	
	/**
	 * Checks the dynamically-controlled permission and starts requesting permission if it is not
	 * granted.
	 */
	static void checkCameraPermission(ParcelListFragment target) {
		FragmentActivity activity = target.getActivity();
		if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
			target.showCamera();
		} else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
			target.showRationaleForCamera(new CameraPermissionRequest(target));

		} else {
			// The fragment makes the request so that the result comes back to the fragment rather
			// than only to its activity.
			target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
		}
	}

	/**
	 * Handles the result of the request for camera permissions.
	 */
	static void onCameraPermissionResult(ParcelListFragment target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (PermissionUtils.verifyPermissions(grantResults)) {
				// Camera permission has been granted.
				target.showCamera();
			} else {
				// After a denial, a false rationale flag means the user chose not to be asked
				// again.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), CAMERA_PERMISSIONS)) {
					// Permission denied with "Never ask again" checked.
					target.showNeverAskForCamera();
				} else {
					// Permission denied, but it may still be asked for again.
					target.showDeniedForCamera();
				}
			}
			break;
		}
	}
}
