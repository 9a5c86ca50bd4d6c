/*
 * Stand-in for the Youku cloud player's YoukuPlayerConfig (com.youku.cloud.player), which no
 * registry serves here: the process-wide set-up (client credentials, initialisation, logging). The
 * stand-in player contacts no service, so the values are only kept.
 */
package com.youku.cloud.player;

import android.content.Context;

public final class YoukuPlayerConfig {

    private static String clientId;
    private static String clientSecret;
    private static boolean log;

    private YoukuPlayerConfig() {
    }

    public static void setClientIdAndSecret(String id, String secret) {
        clientId = id;
        clientSecret = secret;
    }

    public static void onInitial(Context context) {
        // Nothing to load.
    }

    public static void setLog(boolean enabled) {
        log = enabled;
    }

    static boolean isLog() {
        return log;
    }
}
