/*
 * Handles the reply to a cancel-agent request. The start, finish and failure hooks are empty, so
 * no dialog shows and a failed request changes nothing. A top-level JSON object is parsed as
 * SimpleResponse, and its message decides the outcome. Anything else, such as an array or
 * malformed text, is ignored or only logged.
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
 * Handles replies to actions on a locker pickup. On success the detail is reloaded rather than
 * edited locally.
 */
class PickupLockerCancelAgentCallback extends BaseCallback {
    final PickupLockerDetailActivity activity;

    PickupLockerCancelAgentCallback(PickupLockerDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailed(Response response, Exception ex) {
    }

    @Override
    public void onSuccess(String body) {
        try {
            // nextValue returns only the top-level value, so an array reply never reaches the
            // message check.
            Object jsonRoot = new JSONTokener(body).nextValue();
            if (jsonRoot instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(body, SimpleResponse.class);
                String msg = response.getMessage();
                // With a non-empty message no reload is scheduled, and the shown state stays as it
                // was.
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    // The reload goes through the activity's own scheduleLoad, so the new state
                    // comes from the server.
                    activity.scheduleLoad();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
