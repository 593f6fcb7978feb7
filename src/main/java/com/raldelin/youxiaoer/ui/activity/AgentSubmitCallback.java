/*
 * Handles a server response for PickupAgentSelActivity. For a JSON object body with a non-empty
 * message, the message is passed to T.showShort and the screen stays open. An empty message sets
 * result code 1 and closes the activity.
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

class AgentSubmitCallback extends BaseCallback {
    final PickupAgentSelActivity activity;

    AgentSubmitCallback(PickupAgentSelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The start, finish and failure hooks are empty, so a failed request gives no feedback here
     * and the activity stays open.
     */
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
    public void onSuccess(String content) {
        try {
            // A body that is not a JSON object is ignored; malformed JSON is caught and only
            // printed.
            Object json = new JSONTokener(content).nextValue();
            if (json instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(content, SimpleResponse.class);
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    activity.setResult(1);
                    activity.closeActivity();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
