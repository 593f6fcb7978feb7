/*
 * Passed to the fragment's camera rationale so the user's choice can continue the request. proceed
 * asks for the camera permission with REQUEST_CAMERA, and cancel shows the denied message. The
 * fragment is held weakly, so both calls do nothing once it has been collected.
 */
package com.raldelin.youxiaoer.ui.delivery;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

final class CameraPermissionRequest implements PermissionRequest {
    
	private final WeakReference<ParcelListFragment> fragmentRef;

	CameraPermissionRequest(ParcelListFragment fragment) {
		fragmentRef = new WeakReference<ParcelListFragment>(fragment);
	}
	
	@Override
	public void proceed() {
		ParcelListFragment parcelListFragment = fragmentRef.get();
		if (parcelListFragment != null) {
			parcelListFragment.requestPermissions(CameraPermissions.CAMERA_PERMISSIONS, CameraPermissions.REQUEST_CAMERA);
		}

	}

	@Override
	public void cancel() {
		ParcelListFragment parcelListFragment = fragmentRef.get();
		if (parcelListFragment != null) {
			parcelListFragment.showDeniedForCamera();
		}
	}

}
