/*
 * Runs on the background thread started by UpdateChecker.startCheck. It fetches the update JSON
 * from the query URL and passes the stream to parseUpdate. It then either shows the update dialog
 * or, if warnings are enabled, toasts the up-to-date message.
 */
package com.solvefen;

import android.os.Looper;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class CheckTask implements Runnable {
    final UpdateChecker updater;

    CheckTask(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // A Looper is prepared so the toast and dialog can be created on this worker thread, and
        // loop() at the end blocks to service them.
        Looper.prepare();
        try {
            URL url = new URL(updater.downloadUrl);
            System.out.println("url:" + url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            System.out.println("connection:" + conn);
            InputStream inStream = conn.getInputStream();
            System.out.println("inStream:" + inStream);
            if (updater.parseUpdate(inStream)) {
                updater.showUpdateDialog();
            } else {
                if (updater.warnOnFail) {
                    Toast.makeText(updater.context, updater.latestMessage,
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any network or parse failure is only printed, so no dialog or toast appears in that
            // case.
            e.printStackTrace();
        }
        Looper.loop();
    }
}
