/*
 * Handles the pickup-history response for PickupHistoryActivity. A non-empty message is passed to
 * T.showShort. Otherwise the "data" array is loaded as Pickup records into the activity's pickups
 * list, replacing it on page 0 and appending on later pages, and then showList redraws. The page
 * size goes to lastCount.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class PickupHistoryCallback extends BaseCallback {
    final PickupHistoryActivity activity;

    PickupHistoryCallback(PickupHistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // Ends the refresh indicator started by a pull or by autoRefresh.
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public void onFailed(Response response, Exception ex) {
    }

    @Override
    public void onSuccess(String body) {
        try {
            // Only a JSON object root is processed; other roots are ignored, and malformed text is
            // caught below.
            Object jsonRoot = new JSONTokener(body).nextValue();
            if (jsonRoot instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(body, SimpleResponse.class);
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    JSONArray jsonArray = ((JSONObject) jsonRoot).optJSONArray("data");
                    List<Pickup> pickups = new ArrayList<>();
                    // A missing data array counts as an empty page: lastCount becomes 0, and on
                    // page 0 the list is emptied before redrawing.
                    if (jsonArray == null) {
                        activity.lastCount = pickups.size();
                        if (activity.page == 0) {
                            activity.pickups.clear();
                        }
                        activity.showList();
                    } else {
                        String json = jsonArray.toString();
                        pickups = JSON.parseArray(json, Pickup.class);
                        if (pickups != null) {
                            activity.lastCount = pickups.size();
                            // Example: a pull resets page to 0, so 20 parsed pickups replace the
                            // list; a later page of 5 appends them, giving 25 with lastCount 5.
                            if (activity.page == 0) {
                                activity.pickups.clear();
                            }
                            activity.pickups.addAll(pickups);
                            activity.showList();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
