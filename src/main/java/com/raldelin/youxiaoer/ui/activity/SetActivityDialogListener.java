/*
 * Dialog button on the settings screen that calls the activity's logout for whichever button it is
 * attached to.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.DialogInterface;

class SetActivityDialogListener implements DialogInterface.OnClickListener {

	final SetActivity activity;

	SetActivityDialogListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logout();
	}
}
