/*
 * Stand-in for com.d.a.a_2, an update-prompt builder from a library that is not in the tree and
 * that no registry here serves (its name is a shrunk one; the member names are those the app
 * calls). MainActivity and Tutorial_Activity feed it the "mobile_version" JSON that
 * CommonUtils.getMobileVersion takes from the fetch-all answer's data object, and show it with b().
 *
 * The JSON it reads (an object; other fields are ignored):
 *   "version"  the newest version name offered, e.g. "2.4.0" (compared part by part, as numbers,
 *              with the app's versionName);
 *   "force"    true (or 1) when the app must be updated;
 *   "url"      where the update is got (default: the app's store page, market://details?id=...);
 *   "message"  the text to show: a string, or an object keyed by language "en", "zc"
 *              (traditional Chinese), "cn" (simplified Chinese).
 * b() shows an AlertDialog when the offered version is newer than the app's. "Update" opens the
 * link; a forced update has no "Later", cannot be cancelled and closes the activity after opening
 * the link. a(days, times): a version that need not be installed is offered again only after
 * that many days since it was last offered, and at most that many times in all (kept in the
 * stand-in's preferences). a(languageType) picks the language as CommonUtils.getChineseLanguageType
 * gives it: 0 English, 1 traditional Chinese, 2 simplified Chinese.
 */
package com.d.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

    private static final String PREFS = "update_prompt_stand_in";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static final String[][] TEXTS = {
            // title, default message (%s the version), update, later
            {"Update available", "A new version (%s) is available.", "Update", "Later"},
            {"有新版本", "新版本（%s）已推出。", "更新", "稍後"},
            {"有新版本", "新版本（%s）已推出。", "更新", "稍后"},
    };
    private static final String[] MESSAGE_KEYS = {"en", "zc", "cn"};

    private final Activity activity;
    private String json;
    private long intervalDays;
    private int maxTimes = Integer.MAX_VALUE;
    private int language;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** The version JSON (see the file's header). */
    public a_2 a(String versionJson) {
        this.json = versionJson;
        return this;
    }

    /** Offer an optional update again only after days days, and at most times times. */
    public a_2 a(long days, int times) {
        this.intervalDays = Math.max(0, days);
        this.maxTimes = Math.max(0, times);
        return this;
    }

    /** 0 English, 1 traditional Chinese, 2 simplified Chinese. */
    public a_2 a(int languageType) {
        this.language = languageType >= 0 && languageType < TEXTS.length ? languageType : 0;
        return this;
    }

    /** Shows the prompt if a newer version is offered and it is due. */
    public void b() {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject offer;
        try {
            offer = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String offered = offer.optString("version", "");
        if (TextUtils.isEmpty(offered) || compareVersions(offered, installedVersion()) <= 0) {
            return;
        }
        boolean force = offer.optBoolean("force", false) || offer.optInt("force", 0) == 1;
        if (!force && !due(offered)) {
            return;
        }
        show(offered, force, link(offer), message(offer, offered));
        if (!force) {
            remember(offered);
        }
    }

    private void show(String version, final boolean force, final String link, String message) {
        String[] texts = TEXTS[language];
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(texts[0])
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton(texts[2], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(link);
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton(texts[3], null);
        }
        builder.show();
    }

    private void open(String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // Nothing on the device opens the link.
        }
    }

    private String link(JSONObject offer) {
        String url = offer.optString("url", "");
        return TextUtils.isEmpty(url) ? "market://details?id=" + activity.getPackageName() : url;
    }

    private String message(JSONObject offer, String version) {
        Object value = offer.opt("message");
        String text = null;
        if (value instanceof JSONObject) {
            text = ((JSONObject) value).optString(MESSAGE_KEYS[language], "");
            if (TextUtils.isEmpty(text)) {
                text = ((JSONObject) value).optString(MESSAGE_KEYS[0], "");
            }
        } else if (value instanceof String) {
            text = (String) value;
        }
        return TextUtils.isEmpty(text) ? String.format(TEXTS[language][1], version) : text;
    }

    private String installedVersion() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers; a missing part counts as 0. */
    static int compareVersions(String left, String right) {
        String[] a = left.trim().split("[^0-9]+");
        String[] b = right.trim().split("[^0-9]+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return part.isEmpty() ? 0 : Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean due(String version) {
        SharedPreferences prefs = prefs();
        int times = prefs.getInt(version + ".times", 0);
        long last = prefs.getLong(version + ".last", 0);
        return times < maxTimes && System.currentTimeMillis() - last >= intervalDays * DAY_MS;
    }

    private void remember(String version) {
        SharedPreferences prefs = prefs();
        prefs.edit()
                .putInt(version + ".times", prefs.getInt(version + ".times", 0) + 1)
                .putLong(version + ".last", System.currentTimeMillis())
                .apply();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }
}
