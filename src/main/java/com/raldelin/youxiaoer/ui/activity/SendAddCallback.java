/*
 * Handles the server reply after saving a sender. The activity's loading dialog is shown on start
 * and hidden on finish. On a reply without an error message, the submitted title, phone, area and
 * address are copied into the activity's current user, that user is stored as the recent sender,
 * and the screen closes with result code 1. A non-empty message is shown as a toast and the screen
 * stays open. The form values are captured at construction, so later edits to the form do not
 * change what is saved.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class SendAddCallback extends BaseCallback {

    final SendAddActivity activity;

    final String title;

    final String mobile;

    final String areaText;

    final String address;

    SendAddCallback(SendAddActivity activity, Context context, String title, String mobile, String areaText, String address) {
        super(context);
        this.activity = activity;
        this.title = title;
        this.mobile = mobile;
        this.areaText = areaText;
        this.address = address;
    }

    @Override
    public void onStart() {
        this.activity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        this.activity.hideLoadingDialog();
    }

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
                if (!TextUtils.isEmpty(tip)) {

                    T.showShort(context, tip);
                } else {

                    this.activity.currentUser.setTitle(title);
                    this.activity.currentUser.setMobile(mobile);
                    // The area id is set only when the sender has an id; the district id is used
                    // when present, otherwise the city id.
                    if (this.activity.sender.getId() != null) {
                        if (this.activity.sender.getDistrict() != null) {

                            this.activity.currentUser.setAreaId(this.activity.sender.getDistrict().getId());
                        } else {

                            this.activity.currentUser.setAreaId(this.activity.sender.getCity().getId());
                        }
                    }
                    this.activity.currentUser.setAreaText(this.areaText);
                    this.activity.currentUser.setAddress(this.address);
                    UserStore.setRecentSender(context, this.activity.currentUser);

                    // Result code 1 tells the caller that a sender was saved, before finish closes
                    // the screen.
                    this.activity.setResult(1);
                    this.activity.finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
