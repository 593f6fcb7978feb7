/*
 * Turns payment messages into user feedback for SendDetailActivity on the handler's looper.
 * Message what 1 carries an Alipay result string, parsed by PayResult. Message what 2 signals a
 * failure posted from the WeChat path. Only a success status triggers autoRefresh so the order
 * detail reloads; pending and failed outcomes just show a toast.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.raldelin.youxiaoer.session.PayResult;
import com.raldelin.youxiaoer.utils.T;

public class PaymentHandler extends Handler {

    final SendDetailActivity activity;

    /**
     * Binds to the calling thread's looper, so it must be built on a thread that has one, such as
     * the UI thread.
     */
    public PaymentHandler(SendDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public PaymentHandler(SendDetailActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the String result posted by AlipayTask; any other type throws
                // ClassCastException here.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                Log.d("result", payResult.toString());

                String resultStatus = payResult.getResultStatus();
                // “9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    T.showShort(this.activity.activityContext, "支付成功");
                    this.activity.autoRefresh();
                } else {
                    // “8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        T.showShort(this.activity.activityContext, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        T.showShort(this.activity.activityContext, "支付失败");
                    }
                }
                break;
            case 2:
                T.showShort(this.activity.activityContext, "支付失败");
                break;
            default:
                break;
        }
    }
}
