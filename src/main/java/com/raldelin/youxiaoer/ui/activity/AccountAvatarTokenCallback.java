/*
 * Turns the upload credential reply into two fields on AccountActivity and then calls its
 * showAvatarPicker. The request shows no loading state and reports failure only through the
 * server's message text.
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
 * Fetches upload credentials for AccountActivity and opens the avatar picker once both values are
 * present.
 */
class AccountAvatarTokenCallback extends BaseCallback {
    /**
     * Held so that the reply can write uploadKey and uploadToken straight into the activity's
     * fields.
     */
    final AccountActivity activity;

    AccountAvatarTokenCallback(AccountActivity accountActivity, Context context) {
        super(context);
        this.activity = accountActivity;
    }

    /**
     * Left empty, so no loading dialog appears while the request runs.
     */
    @Override
    public void onStart() {
    }

    @Override public void onFinish() {
    }

    /**
     * Transport failures are ignored and show no toast.
     */
    @Override
    public void onFailed(Response response, Exception ex) {
    }

    @Override
    public void onSuccess(String text) {
        try {
            // Only a JSON object reply is handled; an array or a bare value falls through and
            // nothing happens.
            Object json = new JSONTokener(text).nextValue();
            if (json instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(text, SimpleResponse.class);
                String msg = response.getMessage();
                // A non-empty message stops here, and the stored credentials keep their earlier
                // values.
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    JSONObject data = ((JSONObject) json).optJSONObject("data");
                    // A reply without a data object returns silently and leaves the earlier
                    // credentials untouched.
                    if (data == null) return;
                    // Missing fields default to empty strings rather than null.
                    activity.uploadKey = data.optString("key", "");
                    activity.uploadToken = data.optString("token", "");
                    // Both values are stored even when one is empty, replacing earlier ones. The
                    // picker opens only when both are non-empty.
                    if (!TextUtils.isEmpty(activity.uploadKey) && !TextUtils.isEmpty(activity.uploadToken)) {
                        activity.showAvatarPicker();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, so the user sees nothing.
            e.printStackTrace();
        }
    }
}
