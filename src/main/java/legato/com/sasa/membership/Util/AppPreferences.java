/*
 * Stores the app's session, sync and settings values in the private "SaSa" SharedPreferences file,
 * with one static getter and setter per key. Every setter goes through putValue, which picks the
 * typed editor call from a numeric code and commits synchronously, so the value is on disk when
 * the setter returns. Each getter supplies its own default for an absent key, so a fresh install
 * reads empty strings, 0, or the flag default chosen for that key. Login state is derived rather
 * than stored, and changing the VIP number also resets inbox state.
 */
package legato.com.sasa.membership.Util;

import android.content.Context;
import android.content.SharedPreferences;

import legato.com.sasa.membership.database.DatabaseHelper;

public class AppPreferences {
    public static String initialDateTime = "2016-01-01 10:00:00";
    private static final Long epochZero = 0l;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("SaSa", Context.MODE_PRIVATE);
    }

    /**
     * Changes only the in-memory AppConfig.testMode, so nothing is persisted and a new process
     * starts from that field's own initial value.
     */
    public static void setConfigFlag(Context context, boolean forceValue) {
        AppConfig.testMode = forceValue;
    }

    /**
     * Each value is read twice, once for the log line and once for the check; an empty default
     * from either key makes the result false.
     */
    public static boolean isLoggedIn(Context context) {
        LogUtil.logInfo("isLogin", "isLogin : " + getVIPNumber(context) + " AccessToken : " + getAccessToken(context));
        return !CommonUtils.isStringEmpty(getAccessToken(context)) && !CommonUtils.isStringEmpty(getVIPNumber(context));
    }

    public static String getLanguage(Context context) {
        return getPreferences(context).getString("Language", "");
    }

    public static boolean isDbExist(Context context) {
        return getPreferences(context).getBoolean("DbExist", false);
    }

    public static String getGetAllUT(Context context) {
        return getPreferences(context).getString("GetAllUT", "");
    }

    public static boolean isFirstGetAll(Context context) {
        return getPreferences(context).getBoolean("FirstGetAll", true);
    }

    public static String getFirstGetAllUT(Context context) {
        return getPreferences(context).getString("FirstGetAllUT", "");
    }

    public static void setCampaignUT(Context context, String CampaignUT) {
        putValue(context, 1, "GetCampaignUT", CampaignUT);
    }

    public static String getCampaignUT(Context context) {
        return getPreferences(context).getString("GetCampaignUT", "");
    }

    public static String getAccessToken(Context context) {
        return getPreferences(context).getString("AccessToken", "");
    }

    public static void setAccessToken(Context context, String accessToken) {
        putValue(context, 1, "AccessToken", accessToken);
    }

    public static void clearAccessToken(Context context) {
        putValue(context, 1, "AccessToken", "");
    }

    public static String getVIPNumber(Context context) {
        return getPreferences(context).getString("VIPNumber", "");
    }

    public static void setVIPNumber(Context context, String vipNumber) {
        // Any change clears the non-public inbox through DatabaseHelper and resets InboxUserUT to
        // "0" before the new number is saved. This includes the first save over the "" default and
        // a null argument, since equals(null) is false. Example: stored "123", new "456" clears,
        // resets, then stores "456", while saving "123" again leaves the inbox alone.
        if (!getVIPNumber(context).equals(vipNumber)) {
            DatabaseHelper.getInstance(context).clearNonPublicInbox();
            setInboxUserUT(context, "0");
        }
        putValue(context, 1, "VIPNumber", vipNumber);
    }

    public static String getPushToken(Context context) {
        return getPreferences(context).getString("PushToken", "");
    }

    public static String getUserId(Context context) {
        return getPreferences(context).getString("UserId", "");
    }

    public static void setPushTokenAndUserId(Context context, String pushToken, String userId) {
        putValue(context, 1, "PushToken", pushToken);
        putValue(context, 1, "UserId", userId);
    }

    public static void setLanguage(Context context, String language) {
        putValue(context, 1, "Language", language);
    }

    public static String getCouponUT(Context context) {
        return getPreferences(context).getString("CouponUT", "");
    }

    public static void setCouponUT(Context context, String couponUT) {
        putValue(context, 1, "CouponUT", couponUT);
    }

    public static void setInboxUT(Context context, String InboxUT) {
        putValue(context, 1, "InboxUT", InboxUT);
    }

    public static void setGetAllUT(Context context, String UT) {
        putValue(context, 1, "GetAllUT", UT);
    }

    public static String getInboxUT(Context context) {
        // When InboxUT was never stored, the fallback is FirstGetAllUT, itself "" if that is also
        // absent.
        return getPreferences(context).getString("InboxUT", getFirstGetAllUT(context));
    }

    public static void setNewsPromotionUT(Context context, String part1UpdateTime) {
        putValue(context, 1, "NewsPromotionUT", part1UpdateTime);
    }

    public static String getNewsPromotionUT(Context context) {
        return getPreferences(context).getString("NewsPromotionUT", "");
    }

    public static String getInboxUserUT(Context context) {
        // Defaults to "0" rather than "", the same value setVIPNumber writes when the member
        // changes.
        return getPreferences(context).getString("InboxUserUT", "0");
    }

    public static void setInboxUserUT(Context context, String InboxUT) {
        putValue(context, 1, "InboxUserUT", InboxUT);
    }

    public static boolean isPushNotificationEnable(Context context) {
        return getPreferences(context).getBoolean("PushNotificationEnable", true);
    }

    public static void setPushNotificationEnable(Context context, boolean enable) {
        // true as default value
        putValue(context, 3, "PushNotificationEnable", enable);
    }

    /**
     * Stores a long under any caller-chosen key; a null value throws NullPointerException when
     * putValue unboxes it for putLong.
     */
    public static void setLongValue(Context context, String key, Long value) {
        putValue(context, 5, key, value);
    }

    public static Long getUpdateTimeGetAll (Context context){
        return getPreferences(context).getLong("updateTimeGetAll", epochZero);
    }

    public static boolean isGetVIPNumberFromDB(Context context) {
        // Reads true until resetGetVIPNumberFromDB stores false, and no method here stores true
        // again.
        return getPreferences(context).getBoolean("getVIPNumberFromDB", true);
    }

    public static void resetGetVIPNumberFromDB(Context context) {
        putValue(context,3, "getVIPNumberFromDB",false);
    }

    public static void setShowVerifyPopup(Context context, boolean value) {
        putValue(context,3, "show_verify_popup", value);
    }

    public static boolean isShowVerifyPopup(Context context) {
        return getPreferences(context).getBoolean("show_verify_popup", true);
    }

    /**
     * Only ever stores true, so through this class the flag can be set but never cleared;
     * setAndroidPDb works the same way.
     */
    public static void setSentBaiduToken(Context context) {
        putValue(context,3, "sentBaiduToken", true);
    }

    public static boolean isSentBaiduToken(Context context) {
        return getPreferences(context).getBoolean("sentBaiduToken", false);
    }

    public static boolean isAndroidPDb(Context context) {
        return getPreferences(context).getBoolean("AndroidP_DB", false);
    }

    public static void setAndroidPDb(Context context) {
        putValue(context,3, "AndroidP_DB", true);
    }

    // type: 1 = String, 2 = Int, 3 = Boolean, 4 = Float, 5 = Long
    public static void putValue(Context context, int type, String key, Object value) {
        // A fresh editor is opened on every call, and the commit at the end blocks the calling
        // thread until the write finishes.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The value must be of the class its code names, or the cast throws ClassCastException. An
        // unknown code matches no case, so nothing is put, but the empty edit is still committed.
        switch (type) {
            case 1:
                // A null String is accepted; SharedPreferences treats putString with null as a
                // removal, so the getter then returns its default.
                editor.putString(key, (String) value);
                break;
            case 2:
                editor.putInt(key, (int) value);
                break;
            case 5:
                editor.putLong(key, (Long) value);
                break;
            case 3:
                editor.putBoolean(key, (boolean) value);
                break;
            case 4:
                editor.putFloat(key, (float) value);
                break;
        }
        editor.commit();
    }
}
