/*
 * Gallery option in the account screen's picture dialog: it closes the dialog and opens the system
 * picker for any image type.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Intent;
import android.view.View;

class AccountPickImageClickListener implements View.OnClickListener {

	final AccountActivity activity;
	final android.support.v7.app.AlertDialog dialog;

	AccountPickImageClickListener(AccountActivity activity, android.support.v7.app.AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picked image comes back to the activity's onActivityResult under request code 2.
		activity.startActivityForResult(intent, 2);
	}
}
