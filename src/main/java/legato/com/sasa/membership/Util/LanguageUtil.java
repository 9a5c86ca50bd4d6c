/*
 * Keeps the app language in AppPreferences as one of three codes, "en", "zh-hant" or "zh-hans",
 * and turns it into a Locale, a display label, a numeric index or a server query parameter. When
 * no code is stored yet, applyLocale first derives one from the device locale through saveLocale.
 * That uses the locale tag on API 24 and later, and an exact locale match before that.
 * changeLanguage stores a new code, applies it to the current resources and relaunches the app's
 * launch activity. wrapContext builds a configuration context for the stored code on API 24 and
 * later.
 */
package legato.com.sasa.membership.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Matched with Locale.equals, which also compares script and variant, so only a plain zh_CN or
     * zh_SG locale counts.
     */
    private static final Locale[] simplifiedLocales = new Locale[]{
            new Locale("zh", "CN"),
            new Locale("zh", "SG")
    };

    private static final Locale[] traditionalLocales = new Locale[]{
            new Locale("zh", "TW"),
            new Locale("zh", "HK"),
            new Locale("zh", "MO")
    };

    /**
     * Writes the new code and applies it to this activity's resources. It then starts the launch
     * activity with "Extra_Change" set to true and "From_Login" set to isFromLaunch, and finishes
     * this activity.
     */
    public static void changeLanguage(Activity context, String language, boolean isFromLaunch) {
        LogUtil.logInfo("aaaa", "The lang is " + AppPreferences.getLanguage(context));
        // set clicked language
        AppPreferences.putValue(context, 1, "Language", language);
        LogUtil.logInfo("aaaa", "The lang is " + AppPreferences.getLanguage(context));
        applyLocale(context);

        // relaunch the app so the new language is applied
        Intent intent = context.getBaseContext().getPackageManager().getLaunchIntentForPackage(context.getBaseContext().getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (isFromLaunch) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        else
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("Extra_Change", true);
        intent.putExtra("From_Login", isFromLaunch);
        CommonUtils.startActivityWithoutAnim(intent, context);
        context.finish();
    }

    public static void applyLocale(Activity context) {
        String language = AppPreferences.getLanguage(context);
        // With no stored code, the device locale is converted and stored, then read back for use
        // below.
        if (CommonUtils.isStringEmpty(language)) {
            saveLocale(context);
            language = AppPreferences.getLanguage(context);
        }

        // change locale
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = null;
        // Three separate checks map each stored code to a Locale; e.g. "zh-hant" gives
        // Locale.TRADITIONAL_CHINESE, which is zh_TW.
        if (language.equals("en")) locale = Locale.ENGLISH;
        if (language.equals("zh-hant"))
            locale = Locale.TRADITIONAL_CHINESE;
        if (language.equals("zh-hans"))
            locale = Locale.SIMPLIFIED_CHINESE;
        // Sets the process-wide default too, so later locale-sensitive formatting follows the app
        // language.
        Locale.setDefault(locale);
        config.locale = locale;

        // apply to new resource configuration
        resources.updateConfiguration(config, dm);
    }

    public static Context wrapContext(Context context) {

        String language = AppPreferences.getLanguage(context);
        Locale locale = null;
        if (language.equals("en")) locale = Locale.ENGLISH;
        if (language.equals("zh-hant"))
            locale = Locale.TRADITIONAL_CHINESE;
        if (language.equals("zh-hans"))
            locale = Locale.SIMPLIFIED_CHINESE;

        Configuration config = context.getResources().getConfiguration();

        // Below API 24 nothing changes and the passed context comes back as is, so callers must
        // use the returned context, not the one they passed in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context = context.createConfigurationContext(config);
        }
        return context;
    }

    private static String getIso3Language(Context context) {
        return context.getResources().getConfiguration().locale.getISO3Language();
    }

    public static boolean isEnglish(Context context) {
        // getISO3Language gives "eng" for any English locale, whatever the country; e.g. en_US and
        // en_GB both count.
        return getIso3Language(context).equals("eng");
    }

    public static String getLanguageCode(Context context){
        return AppPreferences.getLanguage(context);
    }

    /**
     * Any code other than the three, including an empty one, falls back to "2", the same as
     * "zh-hant".
     */
    public static String getLanguageIndex(Context context){
        String language = getLanguageCode(context);
        if(language.equals("en")) return "1";
        if(language.equals("zh-hant")) return "2";
        if(language.equals("zh-hans")) return "3";
        return "2";
    }

    /**
     * Unknown codes fall back to the traditional-Chinese label, matching the fallback in
     * getLanguageIndex.
     */
    public static String getLanguageLabel(Context context){
        String language = getLanguageCode(context);
        if(language.equals("en")) return "EN";
        if(language.equals("zh-hant")) return "繁";
        if(language.equals("zh-hans")) return "简";
        return "繁";
    }

    public static Locale getCurrentLocale(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the configuration holds a priority list, and the first entry is
            // the one in effect.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        return locale;
    }

    private static void saveLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the locale string is normalized, e.g. "zh_HK_#Hant" gives
            // "zh-hant"; earlier versions need an exact match in localeToCode, e.g. zh_HK gives
            // "zh-hant" but fr_FR gives "en".
            AppPreferences.setLanguage(context, normalizeLanguage(getLocaleTag(context)));
        } else {
            AppPreferences.setLanguage(context, localeToCode(getCurrentLocale(context)));
        }
    }

    public static String getLocaleTag(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.logInfo("Language", context.getResources().getConfiguration().getLocales().get(0).toString());
            // Locale.toString gives language_COUNTRY, plus "_#Script" when a script is set, e.g.
            // "zh_TW_#Hant" or "en_US".
            return context.getResources().getConfiguration().getLocales().get(0).toString();
        } else {
            return context.getResources().getConfiguration().locale.toString();
        }
    }

    /**
     * Beyond the script and country rules, any other tag containing zh, such as "zh_HK", gives
     * "zh-hant", and anything without zh, such as "fr_FR", gives "en".
     */
    public static String normalizeLanguage(String lang) {
        LogUtil.logInfo("Language", lang);
        // "Hans" and "Hant" are tested before plain "zh", so a script tag wins. For example
        // "zh_CN_#Hans" gives "zh-hans", while "zh_CN" or "zh_SG" with no script also gives "zh-hans".
        if (lang.toLowerCase().contains("Hans".toLowerCase()))
            return "zh-hans";
        else if (lang.toLowerCase().contains("Hant".toLowerCase()))
            return "zh-hant";
        else if (lang.toLowerCase().contains("zh_cn") || lang.toLowerCase().contains("zh_sg"))
            return "zh-hans";
        else if (lang.toLowerCase().contains("zh".toLowerCase()))
            return "zh-hant";
        else
            return "en";
    }

    public static String localeToCode(Locale locale) {
        // Any locale outside the five listed, including a bare zh or a zh_CN carrying a script,
        // maps to "en".
        if (locale.equals(traditionalLocales[0]) || locale.equals(traditionalLocales[1]) || locale.equals(traditionalLocales[2]))
            return "zh-hant";
        else if (locale.equals(simplifiedLocales[0]) || locale.equals(simplifiedLocales[1]))
            return "zh-hans";
        else
            return "en";
    }

    public static String getServerLangParam(Context context){
        String language = AppPreferences.getLanguage(context);
        if(language.equals("en")) return "?lang=en_US";
        if(language.equals("zh-hant")) return "?lang=zh_HK";
        if(language.equals("zh-hans")) return "?lang=zh_CN";
        // Unknown or empty codes give an empty string, so the request carries no lang parameter at
        // all.
        return "";
    }


}
