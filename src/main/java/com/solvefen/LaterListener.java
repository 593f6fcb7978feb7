/*
 * Handles the "later" button of the update dialog by only dismissing it, so no download starts and
 * no state changes.
 */
package com.solvefen;

import android.content.DialogInterface;

class LaterListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    LaterListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
