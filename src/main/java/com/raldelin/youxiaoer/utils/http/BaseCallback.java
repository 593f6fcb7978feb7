/*
 * Abstract callback that keeps the Context it was made with for subclasses. HttpUtils calls
 * onFinish after each outcome, whether onSuccess or onFailed, so shared cleanup belongs there.
 */
package com.raldelin.youxiaoer.utils.http;

import android.content.Context;

import com.squareup.okhttp.Response;

/**
 * Callback of an HttpUtils request. All four methods run on the main thread: onStart before the
 * request, then onSuccess or onFailed, then onFinish.
 */
public abstract class BaseCallback {

    protected Context context;

    public BaseCallback(Context context) {
        this.context = context;
    }

    public abstract void onStart();

    public abstract void onFinish();

    public abstract void onSuccess(String body);

    /**
     * A network error (response is null) or a reply whose code is not 200.
     */
    public abstract void onFailed(Response response, Exception e);
}
