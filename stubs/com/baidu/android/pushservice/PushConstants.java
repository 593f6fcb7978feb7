// Stand-in for the Baidu push SDK's PushConstants: the login type of PushManager.startWork, and
// the bind broadcast that PushManager sends and PushMessageReceiver reads.
package com.baidu.android.pushservice;

/**
 * Push constants.
 */
public final class PushConstants {

    /** startWork's login type: the third argument is the app's API key. */
    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Action of the broadcast to the app's own receiver (declare it in the manifest's intent-filter). */
    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    static final String EXTRA_METHOD = "method";

    static final String METHOD_BIND = "method_bind";

    static final String EXTRA_ERROR_CODE = "error_msg";

    static final String EXTRA_APP_ID = "app_id";

    static final String EXTRA_USER_ID = "user_id";

    static final String EXTRA_CHANNEL_ID = "channel_id";

    static final String EXTRA_REQUEST_ID = "request_id";

    private PushConstants() {
    }
}
