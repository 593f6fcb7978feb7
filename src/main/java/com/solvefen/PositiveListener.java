/*
 * Handles the update button: it closes the prompt, then opens the progress dialog, which itself
 * starts the APK download.
 */
package com.solvefen;

import android.content.DialogInterface;

class PositiveListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    PositiveListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.showProgressDialog();
    }
}
