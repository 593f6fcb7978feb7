/*
 * Passes the push library's bind result to UserStore.registBpush, along with the context, userId
 * and channelId it reports.
 */
package com.raldelin.youxiaoer.session;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * Receives the push bind result of PushManager.startWork and registers its ids with the server.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
                       String channelId, String requestId) {
        // A nonzero errorCode is dropped, with no retry and no message.
        if (errorCode == 0) {
            UserStore.registBpush(context, userId, channelId);
        }
    }
}
