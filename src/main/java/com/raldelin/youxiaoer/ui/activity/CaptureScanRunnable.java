/*
 * Decodes the image at activity.photoPath through scanningImage and reports back through
 * resultHandler. Code 300 carries the decoded text; code 303 carries a failure message when no
 * result is found.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Message;

import com.google.zxing.Result;

class CaptureScanRunnable implements Runnable {
  private final CaptureActivity activity;

  CaptureScanRunnable(CaptureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Result result = activity.scanningImage(activity.photoPath);
    // 扫描二维码/条码回传
    if (result != null) {
      Message message = activity.resultHandler.obtainMessage();
      message.what = 300;
      message.obj = result.getText();
      activity.resultHandler.sendMessage(message);
    } else {
      Message message = activity.resultHandler.obtainMessage();
      message.what = 303;
      message.obj = "Scan failed!";
      activity.resultHandler.sendMessage(message);
    }
  }
}
