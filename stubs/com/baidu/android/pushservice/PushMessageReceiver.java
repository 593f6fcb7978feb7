// Stand-in for the Baidu push SDK's PushMessageReceiver: the base of the app's push receiver.
// onReceive turns the bind broadcast sent by PushManager.startWork into onBind.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push events; the app's subclass is declared in its manifest with the action
 * "com.baidu.android.pushservice.action.RECEIVE".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the bind broadcast is handled here, and any other broadcast is dropped. The Baidu
        // SDK's receiver also dispatches messages, notification clicks, unbind and tag results to
        // their own callbacks.
        if (PushConstants.METHOD_BIND.equals(intent.getStringExtra(PushConstants.EXTRA_METHOD))) {
            onBind(context, intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0),
                    intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                    intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                    intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID),
                    intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID));
        }
    }

    /**
     * The result of startWork: errorCode 0 and the ids of this install.
     */
    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);
}
