/*
 * Stand-in for Baidu mobile statistics' StatService (com.baidu.mobstat), which no registry serves
 * here. Nothing is sent anywhere: page starts, page ends and events are written to the log under
 * the tag "StatService".
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatService {

    private static final String TAG = "StatService";

    public static void setAppKey(String appKey) {
        Log.d(TAG, "app key set");
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end: " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, int count,
                               Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " (" + label + ") x" + count + " " + attributes);
    }
}
