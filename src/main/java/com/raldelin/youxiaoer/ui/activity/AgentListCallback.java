/*
 * Handles the user-list response for PickupAgentSelActivity. A non-empty server message is passed
 * to T.showShort. Otherwise the "data" array is loaded as User objects into the activity's agents
 * list, replacing it on page 0 and appending on later pages, and then updateList redraws. The page
 * size goes to loadedCount.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AgentListCallback extends BaseCallback {
    final PickupAgentSelActivity activity;

    AgentListCallback(PickupAgentSelActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The start, finish and failure hooks do nothing, so a failed request leaves agents and
     * loadedCount as they were.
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
            // Only a JSON object root is handled; other roots are ignored, and malformed text
            // throws JSONException, caught below.
            Object json = new JSONTokener(content).nextValue();
            if (json instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(content, SimpleResponse.class);
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                } else {
                    JSONArray jsonArray = ((JSONObject) json).optJSONArray("data");
                    List<User> users = new ArrayList<>();
                    // A missing data array counts as an empty page: loadedCount becomes 0, and
                    // page 0 empties the list.
                    if (jsonArray == null) {
                        activity.loadedCount = users.size();
                        if (activity.page == 0) {
                            activity.agents.clear();
                        }
                        activity.updateList();
                    } else {
                        users = JSON.parseArray(jsonArray.toString(), User.class);
                        if (users != null) {
                            // Example: page 0 returning 10 users replaces the list with those 10;
                            // a later page of 3 appends them, giving 13 with loadedCount 3.
                            activity.loadedCount = users.size();
                            if (activity.page == 0) {
                                activity.agents.clear();
                            }
                            activity.agents.addAll(users);
                            activity.updateList();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
