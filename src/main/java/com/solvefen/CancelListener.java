/*
 * Dismisses the download progress dialog and sets the shared stopped flag, which ends
 * DownloadThread's read loop after its current chunk.
 */
package com.solvefen;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final UpdateChecker updater;

    CancelListener(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updater.stopped = true;
    }
}
