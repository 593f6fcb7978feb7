/*
 * Brackets the feedback request with the activity's loading dialog, and reads the reply as a
 * SimpleResponse once it is known to be a JSON object.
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

/**
 * Handles the feedback reply: a message is shown as an error and the text stays; otherwise the
 * user is thanked and the screen closes.
 */
class FeedBackCallback extends BaseCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        activity.hideLoadingDialog();
    }

    /**
     * Transport failures show nothing, so the text stays in place for another try.
     */
    @Override
    public void onFailed(Response response, Exception e) {
    }

    @Override
    public void onSuccess(String text) {
        try {
            Object json = new JSONTokener(text).nextValue();
            // A reply that is not a JSON object is ignored silently.
            if (json instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(text, SimpleResponse.class);
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    T.showShort(context, "提交成功，感谢您的反馈");
                    // closeActivity also hides the keyboard before finishing.
                    activity.closeActivity();
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }
}
