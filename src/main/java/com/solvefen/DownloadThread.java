/*
 * Downloads the APK named in updateInfo into a download folder on external storage, after
 * showProgressDialog has opened the progress dialog. Each chunk updates the shared progress field
 * and posts message 1, so UpdateHandler moves the bar on its own thread. End of stream posts
 * message 2, which triggers installApk. The stopped flag set by CancelListener ends the loop
 * early, and the dialog is dismissed after the try block whether the download finished or hit an
 * I/O error.
 */
package com.solvefen;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
    final UpdateChecker updater;

    DownloadThread(UpdateChecker updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        try {
            // If external storage is not mounted, nothing is downloaded and the dialog is simply
            // dismissed.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String storageRootPath = Environment
                        .getExternalStorageDirectory()
                        + "/";
                // downloadDir is stored on the shared updater because installApk rebuilds the file
                // path from it.
                updater.downloadDir = storageRootPath + "download";
                URL apkUrl = new URL(updater.updateInfo.optString(
                        "apk_url", ""));
                HttpURLConnection httpConnection = (HttpURLConnection) apkUrl
                        .openConnection();
                httpConnection.connect();
                int contentLength = httpConnection.getContentLength();
                InputStream is = httpConnection.getInputStream();

                File dir = new File(updater.downloadDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                File apkfile = new File(updater.downloadDir, updater.updateInfo
                        .optString("name", ""));
                // A server-supplied name that resolves outside the download folder, such as
                // "../x.apk", is rejected before any file is written.
                if (!isInside(dir, apkfile)) {
                    is.close();
                    throw new IOException("Invalid file name");
                }
                FileOutputStream outStream = new FileOutputStream(apkfile);
                byte[] buffer = new byte[1024];
                int count = 0;
                int downloaded = 0;
                do {
                    count = is.read(buffer);
                    // read returns -1 at end of stream. Only this path posts message 2, so a
                    // cancelled download never reaches installation.
                    if (count <= 0) {
                        // download finished: trigger installation
                        updater.handler.sendEmptyMessage(2);
                        break;
                    }
                    downloaded += count;

                    // Gives a percentage of Content-Length: 512 of 2048 bytes gives 25. If the
                    // server sends no length (-1), the value is negative.
                    updater.progress = (int) (((float) downloaded / (float) contentLength) * 100);
                    updater.handler.sendEmptyMessage(1);
                    outStream.write(buffer, 0, count);
                } while (!updater.stopped);
                outStream.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        updater.progressDialog.dismiss();
    }

    /**
     * Canonical paths resolve ".." segments. The appended separator stops a sibling folder such as
     * "download2" from matching "download".
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }
}
