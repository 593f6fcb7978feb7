/*
 * Handles the reply to a shelf sign-in request, with the same parse and branch steps as the
 * cancel-agent reply. The start, finish and failure hooks are empty, so no dialog shows and a
 * failed request changes nothing. A top-level JSON object is parsed as SimpleResponse, and its
 * message alone decides between a toast and a refresh. The refresh reloads the detail, so the new
 * state comes from the server.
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
 * Handles a pickup shelf operation result; success reloads the detail through startRefresh.
 */
class PickupShelfSignInCallback extends BaseCallback {

    final PickupShelfDetailActivity activity;

    PickupShelfSignInCallback(PickupShelfDetailActivity activity, Context context) {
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
            // nextValue returns only the top-level value, so the type check below rejects an array
            // or bare string before fastjson parses the text.
            Object obj = tokener.nextValue();
            // A response that is not a JSON object is ignored.
            if (obj instanceof JSONObject) {

                SimpleResponse message = JSON.parseObject(response, SimpleResponse.class);
                String tip = message.getMessage();
                // An empty message counts as success; a non-empty one goes to T.showShort and no
                // refresh happens.
                if (!TextUtils.isEmpty(tip)) {

                    T.showShort(context, tip);
                } else {

                    // startRefresh causes a new detail request, whose reply
                    // PickupShelfDetailCallback then renders.
                    this.activity.startRefresh();
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged.
            e.printStackTrace();
        }
    }
}
