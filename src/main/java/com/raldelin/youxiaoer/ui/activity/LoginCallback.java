/*
 * Drives the login request's lifecycle: the loading dialog is shown on start and hidden on finish,
 * whatever the outcome. onSuccess runs only for a top-level JSON object and reads it twice, once
 * as SimpleResponse for its message and once through org.json for "data". This class shows no
 * toast of its own for a failed request or malformed JSON, and the login screen stays open.
 */
package com.raldelin.youxiaoer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.session.UserStore;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the login reply: a message is shown as an error; otherwise the user in "data" is stored,
 * the full profile is fetched and the main screen replaces the login screen.
 */
class LoginCallback extends BaseCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Context context) {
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

    @Override
    public void onFailed(Response response, Exception e) {
    }

    @Override
    public void onSuccess(String text) {
        try {
            // nextValue returns only the top-level value, so an array or bare string reply skips
            // every step below.
            Object json = new JSONTokener(text).nextValue();
            if (json instanceof JSONObject) {
                SimpleResponse response = JSON.parseObject(text, SimpleResponse.class);
                String msg = response.getMessage();
                if (!TextUtils.isEmpty(msg)) {
                    T.showShort(context, msg);
                    return;
                }
                // A reply with no message and no "data" object leaves the screen unchanged.
                JSONObject data = ((JSONObject) json).optJSONObject("data");
                if (data != null) {
                    User user = JSON.parseObject(data.toString(), User.class);
                    // A user without an id would count as logged out on the next start.
                    if (user != null && !TextUtils.isEmpty(user.getId())) {
                        // The user is stored before MainActivity_ starts; finish then removes the
                        // login screen, so back does not return to it.
                        UserStore.setLogin(context, user);
                        UserStore.getUserFromServer(context);
                        activity.startActivity(new Intent(context, MainActivity_.class));
                        activity.finish();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
