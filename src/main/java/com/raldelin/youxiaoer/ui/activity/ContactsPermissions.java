package com.raldelin.youxiaoer.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runtime-permission helper for the contact picker in AddressEditActivity.
 */
final class ContactsPermissions {
    
	/**
	 * Read and write are requested together, and both must be granted before pickContact runs.
	 */
	static final String[] CONTACTS_PERMISSIONS = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

	/**
	 * onContactsPermissionResult matches on this code and ignores all other codes.
	 */
	private static final int REQUEST_CONTACTS = 1;
	
	/**
	 * Checks the dynamically-controlled permission and starts requesting permission if it is not
	 * granted.
	 */
	static void checkContactsPermission(AddressEditActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, CONTACTS_PERMISSIONS)) {
			target.pickContact();

		} else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACTS_PERMISSIONS)) {
			target.showContactsRationale(new AddressEditPermissionRequest(target));

		} else {
			ActivityCompat.requestPermissions(target, CONTACTS_PERMISSIONS, REQUEST_CONTACTS);
		}
	}

	/**
	 * Handles the result of the request for contacts permissions.
	 */
	static void onContactsPermissionResult(AddressEditActivity target, int requestCode, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CONTACTS:
			// Check if all required permissions have been granted
			if (PermissionUtils.verifyPermissions(grantResults)) {
				// Contacts permissions have been granted. Start picking a contact.
				target.pickContact();
			} else {
				// Any denial sends the user to the app settings screen instead of asking again.
				target.openAppSettings();
			}
			break;
		}
	}

}
