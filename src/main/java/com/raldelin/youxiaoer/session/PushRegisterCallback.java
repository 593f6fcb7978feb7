/*
 * Callback for the push-register POST in UserStore.bPushRegister. Every hook is empty, so the
 * request's success or failure is ignored and nothing is shown to the user.
 */
package com.raldelin.youxiaoer.session;

import android.content.Context;

import com.squareup.okhttp.Response;
import com.raldelin.youxiaoer.utils.http.BaseCallback;

final class PushRegisterCallback extends BaseCallback {

    PushRegisterCallback(Context context) {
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

    }

    @Override
    public void onFailed(Response errorResponse, Exception e) {

    }
}
