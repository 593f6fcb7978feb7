/*
 * Runs on the Handler's thread: message 1 copies the shared progress percentage into the bar,
 * message 2 launches installApk, and other codes are ignored.
 */
package com.solvefen;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final UpdateChecker updater;

    UpdateHandler(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            updater.progressBar.setProgress(updater.progress);
            break;
        case 2:
            updater.installApk();
            break;
        default:
            break;
        }
    }
}
