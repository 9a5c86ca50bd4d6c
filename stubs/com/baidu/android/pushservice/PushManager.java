/*
 * Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice), which no registry
 * serves here. It reaches no push service. startWork marks push on and answers at once with a
 * successful bind: a broadcast (PushMessageReceiver.ACTION_RECEIVE, method bind) to the app's own
 * package carrying the API key as app id and a user id and channel id made once per install and
 * kept in the stand-in's preferences. stopWork marks push off and answers with an unbind;
 * resumeWork marks it on again and binds again. isPushEnabled reads the mark.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushManager {

    private static final String PREFS = "baidu_push_stand_in";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";

    private static BasicPushNotificationBuilder defaultBuilder;

    private PushManager() {
    }

    public static void setDefaultNotificationBuilder(Context context, BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** loginType 0 means the key is an API key; it is the only kind the stand-in meets. */
    public static void startWork(Context context, int loginType, String apiKey) {
        prefs(context).edit().putBoolean(KEY_ENABLED, true).putString(KEY_API_KEY, apiKey).apply();
        sendBind(context);
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, false).apply();
        Intent intent = result(context, PushMessageReceiver.METHOD_UNBIND);
        context.sendBroadcast(intent);
    }

    public static void resumeWork(Context context) {
        prefs(context).edit().putBoolean(KEY_ENABLED, true).apply();
        sendBind(context);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    private static void sendBind(Context context) {
        SharedPreferences prefs = prefs(context);
        String userId = prefs.getString(KEY_USER_ID, null);
        String channelId = prefs.getString(KEY_CHANNEL_ID, null);
        if (userId == null || channelId == null) {
            userId = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000L));
            channelId = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000000L));
            prefs.edit().putString(KEY_USER_ID, userId).putString(KEY_CHANNEL_ID, channelId).apply();
        }
        Intent intent = result(context, PushMessageReceiver.METHOD_BIND);
        intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, prefs.getString(KEY_API_KEY, ""));
        intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, userId);
        intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
        context.sendBroadcast(intent);
    }

    private static Intent result(Context context, String method) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_METHOD, method);
        intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        return intent;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
