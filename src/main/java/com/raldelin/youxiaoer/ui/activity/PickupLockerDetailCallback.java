/*
 * Handles a single-pickup response for PickupLockerDetailActivity. For a JSON object body with a
 * non-empty message, the message is passed to T.showShort. Otherwise the "data" object is parsed
 * into the activity's pickup field and bound to the views. onFinish ends the refresh indicator.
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

class PickupLockerDetailCallback extends BaseCallback {
    final PickupLockerDetailActivity activity;

    PickupLockerDetailCallback(PickupLockerDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public void onFailed(Response response, Exception ex) {
    }

    @Override
    public void onSuccess(String body) {
        try {
            // A non-object root is ignored; malformed text is caught and printed.
            Object jsonRoot = new JSONTokener(body).nextValue();
            if (jsonRoot instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(body, SimpleResponse.class);
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    JSONObject jsonObject = ((JSONObject) jsonRoot).optJSONObject("data");
                    // A missing data object returns early and leaves the pickup field unchanged.
                    if (jsonObject == null) return;
                    // The field is assigned before the check, so a parsed pickup without an id
                    // replaces the old value but is not bound.
                    activity.pickup = JSON.parseObject(jsonObject.toString(), Pickup.class);
                    if (activity.pickup!= null && activity.pickup.getId() != null) {
                        activity.bindPickup();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
