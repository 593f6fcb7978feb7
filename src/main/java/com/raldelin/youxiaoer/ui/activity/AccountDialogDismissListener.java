/*
 * Click listener that dismisses the AlertDialog it was built with whenever the view it is attached
 * to is tapped, for use from AccountActivity.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.view.View;

class AccountDialogDismissListener implements View.OnClickListener {

    final AccountActivity activity;

    final android.support.v7.app.AlertDialog dialog;

    AccountDialogDismissListener(AccountActivity activity, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
