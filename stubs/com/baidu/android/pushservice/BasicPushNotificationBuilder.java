/*
 * Stand-in for the Baidu push SDK's BasicPushNotificationBuilder (com.baidu.android.pushservice),
 * which no registry serves here: the notification channel, icon, flags and defaults the app sets
 * for push notifications, kept for PushManager.setDefaultNotificationBuilder.
 */
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder {

    private String channelId;
    private String channelName;
    private int notificationFlags;
    private int statusbarIcon;
    private int notificationDefaults;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    public void setStatusbarIcon(int iconResId) {
        this.statusbarIcon = iconResId;
    }

    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }
}
