/*
 * Wraps Baidu PushManager calls behind the user's push preference. startPush does nothing when the
 * preference is off. Otherwise it configures the default notification style (channel, auto-cancel,
 * status bar icon, all defaults) and then starts the service with login type 0. resumePush and
 * stopPush check the service's enabled state first, so they only resume a stopped service or stop
 * a running one.
 */
package legato.com.sasa.membership.BaiduPushNotification;

import android.app.Notification;
import android.content.Context;

import cn.com.sasa.membership.R;

import com.baidu.android.pushservice.BasicPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

import legato.com.sasa.membership.Util.AppPreferences;

public class PushHelper
{
    public static void startPush(Context context)
    {
        if (AppPreferences.isPushNotificationEnable(context)) {

            BasicPushNotificationBuilder basicPushNotificationBuilder= new BasicPushNotificationBuilder();

            basicPushNotificationBuilder.setChannelId("SaSa");
            basicPushNotificationBuilder.setChannelName("SaSa");
            basicPushNotificationBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
            basicPushNotificationBuilder.setStatusbarIcon(R.drawable.icon_push);
            basicPushNotificationBuilder.setNotificationDefaults(Notification.DEFAULT_ALL);

            // The builder is registered before startWork, so the default style is already in place
            // when the service starts.
            PushManager.setDefaultNotificationBuilder(context,basicPushNotificationBuilder);
            // login type 0: API key
            PushManager.startWork(context.getApplicationContext(), 0,"YOUR_BAIDU_API_KEY");
        }

    }

    public static boolean isPushAllowed(Context context)
    {
        return AppPreferences.isPushNotificationEnable(context);
    }

    public static void resumePush(Context context)
    {
        if (!PushManager.isPushEnabled(context)){
            PushManager.resumeWork(context);
        }

    }

    public static void stopPush(Context context)
    {
        if (PushManager.isPushEnabled(context)) {
            PushManager.stopWork(context);
        }

    }
}
