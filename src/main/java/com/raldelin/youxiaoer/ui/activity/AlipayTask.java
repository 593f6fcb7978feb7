/*
 * Runnable for a worker thread that calls the Alipay SDK with the signed order string and posts
 * the raw result to the activity's uiHandler with what set to 1, the result case PaymentHandler
 * parses.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {

    final AlipayOrderCallback callback;

    final String payInfo;

    AlipayTask(AlipayOrderCallback callback, String payInfo) {
        this.callback = callback;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(callback.activity);
        String result = alipay.pay(this.payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        callback.activity.uiHandler.sendMessage(msg);
    }
}
