/*
 * Drives an in-app update. checkUpdate stores the query URL and starts CheckTask, whose call to
 * parseUpdate compares the server JSON with the installed versionCode. If the server version is
 * newer, the update dialog leads through PositiveListener to the progress dialog and
 * DownloadThread. Handler messages then update the bar and finally call installApk. The
 * package-private fields are state shared with these helpers across threads: updateInfo comes from
 * the check, downloadDir and progress from the download, and stopped from the cancel button.
 */
package com.solvefen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;

import org.json.JSONObject;

public class UpdateChecker {
    Context context;

    /**
     * Set by CancelListener and read by DownloadThread's loop. This class never resets it, so
     * after a cancel, a later download on the same instance stops after its first chunk.
     */
    boolean stopped = false;

    boolean warnOnFail = false;

    /**
     * 是否只在wifi下进行检测更新
     */
    private boolean wifiOnly = false;

    String latestMessage = "已经是最新版本";

    private String titleText = "软件更新";
    private String promptText = "检测到新版本，立即更新吗？";
    private String updateButtonText = "更新";
    private String laterButtonText = "稍后更新";
    private String downloadingTitle = "正在更新";
    private String cancelButtonText = "取消";

    private String notWifiMessage = "当前非wifi环境";

    JSONObject updateInfo;
    int progress;

    Dialog progressDialog;
    ProgressBar progressBar;

    String downloadUrl;
    String downloadDir;

    /**
     * A no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one. Progress and install messages run there.
     */
    Handler handler = new UpdateHandler(this);

    public UpdateChecker(Context context) {
        this.context = context;
    }

    private int getVersionCode(Context ctx) {
        int version = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0);
            // Returns 0 if the package lookup fails, so any positive server version then counts as
            // newer.
            version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void startCheck() {
        try {
            new Thread(new CheckTask(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean parseUpdate(InputStream is) {
        boolean needUpdate = false;
        try {
            // A read or JSON failure leaves updateInfo unchanged: null on a first check, so no
            // update is reported.
            updateInfo = new JSONObject(UpdateUtil.inputStream2String(is));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (updateInfo != null) {
            int versionCode = getVersionCode(context);
            boolean update = updateInfo.optBoolean("update", false);
            int serverVersionCode = updateInfo.optInt("version_code", 0);
            // Both the server's update flag and a higher version_code are needed: server 12 over
            // installed 11 prompts, but 11 over 11 does not.
            if (update && serverVersionCode > versionCode) {
                needUpdate = true;
            }

        }
        return needUpdate;
    }

    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(titleText);
        builder.setMessage(promptText);

        builder.setPositiveButton(updateButtonText, new PositiveListener(this));

        // When force is true the later button is hidden, and with setCancelable(false) updating is
        // the only way out of the dialog.
        if (!updateInfo.optBoolean("force", false)) {
            builder.setNegativeButton(laterButtonText, new LaterListener(this));
        }
        builder.create().show();
    }

    final void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(downloadingTitle);

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        linearLayout.setLayoutParams(pars);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        progressBar = new ProgressBar(context);
        // A plain ProgressBar is indeterminate-only, so this field is cleared before
        // setIndeterminate(false) takes effect. If the field does not exist, FieldUtil throws
        // here.
        FieldUtil.setFieldValue(progressBar, "mOnlyIndeterminate", new Boolean(false));
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(context.getResources().getDrawable(
                android.R.drawable.progress_horizontal));
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(
                android.R.drawable.progress_indeterminate_horizontal));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 40);// 这里指定了进度条的高度和宽度
        layoutParams.topMargin = 50;
        linearLayout.addView(progressBar, layoutParams);

        builder.setView(linearLayout);

        builder.setNegativeButton(cancelButtonText, new CancelListener(this));

        progressDialog = builder.create();
        progressDialog.show();

        // The download starts only after progressDialog and progressBar exist, because
        // DownloadThread and UpdateHandler use both.
        startDownload();
    }

    private void startDownload() {
        new DownloadThread(this).start();
    }

    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    final void installApk() {
        File apkfile = new File(downloadDir, updateInfo.optString(
                "name", ""));
        // Repeats DownloadThread's path check, treating canonicalisation errors as outside.
        // Installation is skipped silently if the file is outside the folder or missing.
        if (!isInside(new File(downloadDir), apkfile) || !apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * 检查版本更新
     * @param downloadUrl 版本更新信息查询接口
     */
    public void checkUpdate(String downloadUrl) {
        // With Wi-Fi-only mode set and no Wi-Fi connection, the check is skipped, and a toast
        // appears only if warnings are enabled.
        if (wifiOnly && !UpdateUtil.isWifi(context)) {
            if (warnOnFail) {
                Toast.makeText(context, notWifiMessage, Toast.LENGTH_LONG).show();
            }
            return;
        }
        // This is the update query address read by CheckTask. The APK address comes later from
        // updateInfo's apk_url.
        this.downloadUrl = downloadUrl;
        startCheck();
    }

    /**
     * 是否只在wifi下进行检测更新
     */
    public void setOnlyWifi(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    /**
     * 在不是最新版本或者不在wifi网络的时候是否提醒 
     */
    public void setWarn(boolean warn) {
        this.warnOnFail = warn;
    }
}
