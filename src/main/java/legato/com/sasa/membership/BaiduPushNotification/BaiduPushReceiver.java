/*
 * Receives callbacks from the Baidu push service and turns them into stored state, launcher badge
 * changes and navigation. A successful bind stores the channel and user ids and, when the sent
 * flag is not yet set, asks the API client to register the push token. An arriving notification
 * sets the badge to 1, and a click clears it. A click then parses the custom content JSON and
 * routes the user in one of three ways: into the resumed MainActivity by rewriting its intent,
 * into a fresh MainActivity task, or through Splash_Activity when the app is not in the
 * foreground. The unbind, tag and plain message callbacks only log.
 */
package legato.com.sasa.membership.BaiduPushNotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import legato.com.sasa.membership.Activity.MainActivity;
import legato.com.sasa.membership.Activity.Splash_Activity;
import legato.com.sasa.membership.Util.AppPreferences;
import legato.com.sasa.membership.Util.CommonUtils;
import legato.com.sasa.membership.Util.LogUtil;
import legato.com.sasa.membership.api.ApiClient;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduPushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {

        LogUtil.logInfo("Baidu", "onBind" + " errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);

        // Only errorCode 0 counts as a successful bind. Any other code leaves the stored ids and
        // the sent flag untouched, so a later successful bind can still register the token.
        if(errorCode == 0)
        {
            LogUtil.logInfo("Baidu","绑定成功");
            // The ids are stored on every successful bind, even when the token was already sent,
            // so the preferences always hold the ids from the most recent bind.
            AppPreferences.setPushTokenAndUserId(context, channelId, userId);
            // The sent flag is set before the registration call and whatever its outcome, so every
            // later bind skips registration until the flag is cleared elsewhere.
            if (!AppPreferences.isSentBaiduToken(context)) {
                AppPreferences.setSentBaiduToken(context);
                ApiClient.getInstance(context).registerPushToken();
            }
        }
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

        LogUtil.logInfo("Baidu", "onUnbind");

    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

        LogUtil.logInfo("Baidu", "onSetTags");

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {

        LogUtil.logInfo("Baidu", "onDelTags");

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

        LogUtil.logInfo("Baidu", "onListTags");

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {

        LogUtil.logInfo("Baidu", "onMessage : " + message + " " + customContentString);

    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContent) {

        LogUtil.logInfo("Baidu", "onNotificationClicked : " + title + " " + description + " " + customContent);

        // The badge that onNotificationArrived sets to 1 is cleared on any click, before the
        // payload is parsed, so it is cleared even when parsing fails.
        ShortcutBadger.removeCount(context);

        try
        {
            // customContent must be a JSON object with integer keys "type" and "value". A missing
            // or non-integer key, or text that is not a JSON object, throws JSONException and
            // takes the catch path below. "expire" and "start" are optional, and optString yields
            // an empty string when they are absent. For example, {"type":2,"value":15} gives type
            // 2, value 15, and expire and start both "".
            JSONObject json = new JSONObject(customContent);
            int type = json.getInt("type");
            int value = json.getInt("value");
            String couponExpire = json.optString("expire");
            String couponStart  = json.optString("start");

            // The running activity is reused only when the process is running and not in the
            // background. If getResumedActivity then returns null, nothing is launched, and the
            // click only clears the badge.
            if (CommonUtils.isAppRunning(context) && !CommonUtils.isAppInBackground(context)) {

                LogUtil.logInfo("Baidu", "onNotificationClicked appStart true : " + CommonUtils.getTopActivityName(context));
                //有主界面在，把通告由intent传到主界面
                final Activity currentActivity = CommonUtils.getResumedActivity();
                if(currentActivity != null) {
                    LogUtil.logInfo("Baidu", "onNotificationClicked appStart true Activity Not Null");
                    if (currentActivity instanceof MainActivity) {
                        LogUtil.logInfo("Baidu", "onNotificationClicked appStart true Activity Not Null instanceof MainActivity");

                        // Rewriting the live MainActivity's own intent and calling
                        // handleLaunchIntent delivers the payload without starting a new activity.
                        // These extras use the PUSH_ keys, which differ from the lowercase keys
                        // sent to Splash_Activity below.
                        Intent intent = ((MainActivity) currentActivity).getIntent();
                        intent.putExtra("PUSH", true);
                        intent.putExtra("PUSH_TYPE", type);
                        intent.putExtra("PUSH_ID", value);
                        intent.putExtra("PUSH_COUPON_EXPIRE", couponExpire);
                        intent.putExtra("PUSH_COUPON_START", couponStart);
                        ((MainActivity) currentActivity).setIntent(intent);
                        ((MainActivity) currentActivity).handleLaunchIntent();
                    } else {
                        // Another activity is on top, so MainActivity is started from the
                        // application context. NEW_TASK is needed to start an activity from a
                        // non-activity context, and CLEAR_TASK combined with NEW_TASK clears the
                        // existing task first, leaving MainActivity as its only activity.
                        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                        intent.putExtra("PUSH", true);
                        intent.putExtra("PUSH_TYPE", type);
                        intent.putExtra("PUSH_ID", value);
                        intent.putExtra("PUSH_COUPON_EXPIRE", couponExpire);
                        intent.putExtra("PUSH_COUPON_START", couponStart);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                }
            } else {
                LogUtil.logInfo("Baidu", "onNotificationClicked appStart false");
                // The app is not in the foreground, so it restarts through Splash_Activity. The
                // payload goes under the keys type, value, expire and start instead of the PUSH_
                // keys that MainActivity is given above.
                Intent intent = new Intent(context.getApplicationContext(), Splash_Activity.class);
                intent.putExtra("PUSH", true);
                intent.putExtra("type", type);
                intent.putExtra("value", value);
                intent.putExtra("expire", couponExpire);
                intent.putExtra("start", couponStart);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.getApplicationContext().startActivity(intent);
                ShortcutBadger.removeCount(context);
            }

        }
        catch (JSONException e) {
            // A payload that fails to parse still opens the app along the same three routes as the
            // success path, but only with PUSH set to false and no type, id or coupon extras.
            if (CommonUtils.isAppRunning(context) && !CommonUtils.isAppInBackground(context)) {
                final Activity currentActivity = CommonUtils.getResumedActivity();
                if(currentActivity != null) {
                    if (currentActivity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) currentActivity;
                        Intent intent = mainActivity.getIntent();
                        intent.putExtra("PUSH", false);
                        mainActivity.setIntent(intent);
                        mainActivity.handleLaunchIntent();
                    } else {
                        Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                        intent.putExtra("PUSH", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                }
            } else {
                Intent intent = new Intent(context.getApplicationContext(), Splash_Activity.class);
                intent.putExtra("PUSH", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.getApplicationContext().startActivity(intent);
            }
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContent) {

        LogUtil.logInfo("Baidu", "onNotificationArrived : " + title + " " + description + " " + customContent);
        // The count is set to 1 rather than incremented, so several arrived notifications still
        // show a badge of 1.
        ShortcutBadger.applyCount(context, 1);

    }
}
