/*
 * Turns the server's WeChat prepay reply into a PayReq and hands it to the activity's wxApi to
 * start the WeChat payment. A non-empty message is shown as a toast. A data object without an
 * appid sends what 2 to the activity's uiHandler, the failure case in PaymentHandler. The start,
 * finish and failure hooks do nothing.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.bean.WeixinSign;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class WeixinPayCallback extends BaseCallback {

    final SendDetailActivity activity;

    WeixinPayCallback(SendDetailActivity activity, Context context) {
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
            Object obj = tokener.nextValue();
            if (obj instanceof JSONObject) {

                SimpleResponse message = JSON.parseObject(response, SimpleResponse.class);
                String tip = message.getMessage();
                // The reply is parsed again into a fresh JSONObject to read data; when data is
                // missing or not an object, the result is null, and if there is also no message
                // nothing further happens.
                JSONObject dataObject = new JSONObject(response).optJSONObject("data");
                if (!TextUtils.isEmpty(tip)) {

                    T.showShort(context, tip);
                } else if (dataObject != null) {

                    WeixinSign weixinSign = JSON.parseObject(dataObject.toString(), WeixinSign.class);
                    // A missing appid means the signature cannot be used, so a failure is reported
                    // instead of calling the SDK.
                    if (weixinSign.getAppid() != null) {

                        // The package value is read straight from the raw JSON and set on the
                        // bean; getString throws JSONException when the key is absent, so no
                        // request is sent.
                        weixinSign.setPackageValue(dataObject.getString("package"));
                        PayReq payReq = new PayReq();
                        payReq.appId = weixinSign.getAppid();
                        payReq.partnerId = weixinSign.getPartnerid();
                        payReq.prepayId = weixinSign.getPrepayid();
                        payReq.packageValue = weixinSign.getPackageValue();
                        payReq.nonceStr = weixinSign.getNoncestr();
                        payReq.timeStamp = weixinSign.getTimestamp();
                        payReq.sign = weixinSign.getSign();

                        activity.wxApi.sendReq(payReq);
                    } else {

                        // 2: payment failed
                        Message failMessage = new Message();
                        failMessage.what = 2;
                        activity.uiHandler.sendMessage(failMessage);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
