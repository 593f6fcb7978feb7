// Stand-in for the Baidu push SDK's PushManager. startWork binds this install: it makes an app id,
// user id and channel id once (kept in its own SharedPreferences "baidu_push_standin") and
// broadcasts them, with error code 0, to the app's own package (action
// com.baidu.android.pushservice.action.RECEIVE), where the app's PushMessageReceiver gets onBind.
// No push messages ever arrive.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Starts and stops push.
 */
public class PushManager {

    private static final String PREFS = "baidu_push_standin";

    private static final Random RANDOM = new Random();

    private static CustomPushNotificationBuilder defaultNotificationBuilder;

    /**
     * loginType and apiKey are ignored here: the ids are random digits made on the device. The
     * Baidu SDK's startWork instead registers the app with Baidu's push servers through its API
     * key.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("user_id")) {
            prefs.edit()
                    .putString("app_id", randomDigits(7))
                    .putString("user_id", randomDigits(18))
                    .putString("channel_id", randomDigits(19))
                    .commit();
        }
        prefs.edit().putBoolean("working", true).commit();

        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_APP_ID, prefs.getString("app_id", null));
        intent.putExtra(PushConstants.EXTRA_USER_ID, prefs.getString("user_id", null));
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, prefs.getString("channel_id", null));
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, randomDigits(9));
        context.sendBroadcast(intent);
    }

    /**
     * Unbinds: the install keeps its ids for the next startWork.
     */
    public static void stopWork(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("working", false).commit();
    }

    public static void setDefaultNotificationBuilder(Context context, CustomPushNotificationBuilder builder) {
        defaultNotificationBuilder = builder;
    }

    private static String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        digits.append(1 + RANDOM.nextInt(9));
        while (digits.length() < count) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }
}
