/*
 * Handles the reply to the user-info GET started by UserStore.getUserFromServer. onSuccess first
 * checks that the body is a JSON object, then shows any non-empty message as a short toast and
 * stops. Otherwise it parses the data object into a User and saves it through UserStore.setLogin.
 */
package com.raldelin.youxiaoer.session;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.bean.SimpleResponse;
import com.raldelin.youxiaoer.bean.User;
import com.raldelin.youxiaoer.utils.T;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class UserInfoCallback extends BaseCallback {

    UserInfoCallback(Context context) {
        super(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(String response) {

        try {

            // nextValue reads only the first value, so a reply that is an array or a bare string
            // is skipped silently; malformed text throws JSONException, caught below.
            Object jsonResponse = new JSONTokener(response).nextValue();

            if (jsonResponse instanceof JSONObject) {

                SimpleResponse simpleResponse = JSON.parseObject(response, SimpleResponse.class);
                String message = simpleResponse.getMessage();
                // Any non-empty message ends handling here, so the user is not stored even when
                // the same reply also carries data.
                if (!TextUtils.isEmpty(message)) {

                    T.showShort(context, message);
                    return;
                }

                JSONObject data = ((JSONObject) jsonResponse).optJSONObject("data");
                if (data != null) {

                    User user = JSON.parseObject(data.toString(), User.class);
                    // A User without an id is not saved, since setLogin writes user_id
                    // unconditionally.
                    if (user != null && user.getId() != null) {

                        UserStore.setLogin(context, user);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(Response errorResponse, Exception e) {

    }
}
