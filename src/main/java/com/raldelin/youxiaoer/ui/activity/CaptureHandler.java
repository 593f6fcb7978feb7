/*
 * Receives the outcome of the image scan, dismisses the progress dialog, and then either hands the
 * decoded text to handleScanResult (code 300) or toasts the failure text (code 303). These codes
 * match the ones CaptureScanRunnable sends.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CaptureHandler extends Handler {
  private final CaptureActivity activity;

  CaptureHandler(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.progressDialog.dismiss();
    switch (msg.what) {
      // 解析二维码
      case 300:
        activity.handleScanResult((String) msg.obj);
        break;

      // 解析二维码失败
      case 303:
        Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_LONG).show();
        break;
    }
  }
}
