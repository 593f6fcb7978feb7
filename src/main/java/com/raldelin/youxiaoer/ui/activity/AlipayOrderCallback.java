/*
 * Handles the server reply to an Alipay order request for SendDetailActivity. A non-empty message
 * is shown as a toast. Otherwise the order string and signature are stored on the activity, and a
 * worker thread running AlipayTask starts the payment, whose result later reaches the activity's
 * uiHandler. The start, finish and failure hooks do nothing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AlipayOrderCallback extends BaseCallback {

    final SendDetailActivity activity;

    AlipayOrderCallback(SendDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

    @Override
    public void onFailed(Response response, Exception e) {}

    @Override
    public void onSuccess(String response) {
        try {
            JSONTokener tokener = new JSONTokener(response);
            // Only a top-level JSON object is processed; an array or plain value is ignored
            // silently, and malformed text ends in the catch.
            Object obj = tokener.nextValue();
            if (obj instanceof JSONObject) {

                SimpleResponse message = JSON.parseObject(response, SimpleResponse.class);
                String tip = message.getMessage();
                // A non-empty message counts as a server-side error and stops the payment flow.
                if (!TextUtils.isEmpty(tip)) {

                    T.showShort(context, tip);
                } else {

                    JSONObject jsonObject = ((JSONObject) obj).optJSONObject("data");
                    if (jsonObject != null) {

                        // A reply without a data object leaves whatever order and sign an earlier
                        // request stored on the activity; optString gives an empty string for a
                        // missing key.
                        activity.orderInfo = jsonObject.optString("data");
                        activity.orderSign = jsonObject.optString("sign");
                    }
                    if (!TextUtils.isEmpty(activity.orderInfo) && !TextUtils.isEmpty(activity.orderSign)) {

                        // For example, orderInfo a=1 and sign xyz give a=1&sign="xyz"& followed by
                        // the activity's sign type text.
                        final String payInfo = activity.orderInfo + "&sign=\"" + activity.orderSign + "\"&" + activity.getSignType();
                        Runnable payRunnable = new AlipayTask(this, payInfo);
                        // The pay call runs on its own thread so the UI thread is not held while
                        // it waits.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
