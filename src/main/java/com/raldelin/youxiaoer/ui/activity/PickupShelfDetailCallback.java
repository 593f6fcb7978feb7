/*
 * Handles the shelf pickup detail reply. onFinish always ends the refresh, whatever the outcome.
 * onSuccess runs only for a top-level JSON object, which is read twice: as SimpleResponse for its
 * message and through org.json for "data". The parsed Pickup is written to the activity's pickup
 * field before renderPickup reads it.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.Pickup;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the pickup detail response and renders it on PickupShelfDetailActivity.
 */
class PickupShelfDetailCallback extends BaseCallback {

    final PickupShelfDetailActivity activity;

    PickupShelfDetailCallback(PickupShelfDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {
        // Ends the refresh started by the pull or autoRefresh, so the layout leaves its refreshing
        // state.
        this.activity.refreshLayout.refreshComplete();
    }

    /**
     * Empty, but onFinish still ends the refresh, so a failed load does not leave the spinner
     * running.
     */
    @Override
    public void onFailed(Response response, Exception e) {}

    @Override
    public void onSuccess(String response) {
        try {
            JSONTokener tokener = new JSONTokener(response);
            Object obj = tokener.nextValue();
            // A response that is not a JSON object, such as an array or a bare string, is ignored.
            if (obj instanceof JSONObject) {

                SimpleResponse message = JSON.parseObject(response, SimpleResponse.class);
                String tip = message.getMessage();
                // A non-empty message takes priority: it goes to T.showShort and data is not read.
                if (!TextUtils.isEmpty(tip)) {

                    T.showShort(context, tip);
                } else {

                    JSONObject jsonObject = ((JSONObject) obj).optJSONObject("data");
                    // A reply with no "data" object returns early and leaves both the pickup field
                    // and the screen unchanged.
                    if (jsonObject == null) return;
                    // The field is overwritten before the id check, so a pickup without an id
                    // still replaces the previous one even though nothing is rendered.
                    activity.pickup = JSON.parseObject(jsonObject.toString(), Pickup.class);
                    // The pickup is only rendered when it has an id; otherwise the screen keeps
                    // what it showed before.
                    if (this.activity.pickup != null && this.activity.pickup.getId() != null) {

                        this.activity.renderPickup();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the user gets no message.
            e.printStackTrace();
        }
    }
}
