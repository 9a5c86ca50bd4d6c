/*
 * Maps the app's current language code to localized database column names. Each method compares
 * LanguageUtil.getLanguageCode with "zh-hans" and then "zh-hant". It returns the base name with a
 * "_cn" or "_zh" suffix, or the bare name for any other code. The comparisons are exact and
 * case-sensitive, so a code such as "zh-Hant" falls back to the bare name. Nothing is cached:
 * every call asks LanguageUtil again.
 */
package legato.com.sasa.membership.database;

import android.content.Context;

import legato.com.sasa.membership.Util.LanguageUtil;

/**
 * Returns the column names that match the current language.
 */
public class ColumnNames {

    /**
     * Example: with "zh-hans" this returns "name_cn", with "zh-hant" it returns "name_zh", and
     * with "en" or any other code it returns "name".
     */
    public static String getNameColumn(Context context) {
        String nameColumn = "name";
        // getLanguageCode is called again in the else-if, so a code that matches neither value
        // costs two lookups before the default stands.
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            nameColumn = "name_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            nameColumn = "name_zh";
        }
        return nameColumn;
    }

    public static String getAddressColumn(Context context) {
        String addressColumn = "address";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            addressColumn = "address_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            addressColumn = "address_zh";
        }
        return addressColumn;
    }

    public static String getImageColumn(Context context) {
        String imageColumn = "image";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            imageColumn = "image_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            imageColumn = "image_zh";
        }
        return imageColumn;
    }

    /**
     * Like every getter here, this returns a column name, not a value; for example, "zh-hans"
     * gives "title_cn".
     */
    public static String getTitleColumn(Context context) {
        String titleColumn = "title";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            titleColumn = "title_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            titleColumn = "title_zh";
        }
        return titleColumn;
    }

    public static String getThumbnailColumn(Context context) {
        String thumbnailColumn = "thumbnail";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            thumbnailColumn = "thumbnail_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            thumbnailColumn = "thumbnail_zh";
        }
        return thumbnailColumn;
    }

    public static String getDescColumn(Context context) {
        String desColumn = "desc";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            desColumn = "desc_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            desColumn = "desc_zh";
        }
        return desColumn;
    }

    public static String getShortDescColumn(Context context) {
        String shortDescColumn = "short_desc";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            shortDescColumn = "short_desc_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            shortDescColumn = "short_desc_zh";
        }
        return shortDescColumn;
    }

    public static String getLongDescColumn(Context context) {
        // The suffix follows the whole base name with its underscore, so "zh-hans" yields
        // "long_desc_cn".
        String longDescColumn = "long_desc";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            longDescColumn = "long_desc_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            longDescColumn = "long_desc_zh";
        }
        return longDescColumn;
    }

    public static String getContentColumn(Context context) {
        String contentColumn = "content";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            contentColumn = "content_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            contentColumn = "content_zh";
        }
        return contentColumn;
    }

    public static String getUnitColumn(Context context) {
        String unitColumn = "unit";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            unitColumn = "unit_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            unitColumn = "unit_zh";
        }
        return unitColumn;
    }

    public static String getDiscountLevelColumn(Context context) {
        // For "zh-hant" this gives "discount_level_zh"; the default "discount_level" serves
        // English and every unmatched code.
        String disColumn = "discount_level";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            disColumn = "discount_level_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            disColumn = "discount_level_zh";
        }
        return disColumn;
    }

    public static String getShareMessageColumn(Context context) {
        String shareColumn = "share_message";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            shareColumn = "share_message_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            shareColumn = "share_message_zh";
        }
        return shareColumn;
    }

    public static String getTcColumn(Context context) {
        String tcColumn = "tc";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            tcColumn = "tc_cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            tcColumn = "tc_zh";
        }
        return tcColumn;
    }

    /**
     * Returns a bare language tag rather than a column name: "en" by default, "cn" for "zh-hans"
     * and "zc" for "zh-hant". Its traditional-Chinese value therefore differs from the "_zh"
     * column suffix the other methods use.
     */
    public static String getLanguageSuffix(Context context) {
        String languageSuffix = "en";
        if (LanguageUtil.getLanguageCode(context).equals("zh-hans")) {
            languageSuffix = "cn";
        } else if (LanguageUtil.getLanguageCode(context).equals("zh-hant")) {
            languageSuffix = "zc";
        }
        return languageSuffix;
    }

    /**
     * Takes no context and has no localized variants, so every language reads the same "youku_id"
     * column.
     */
    public static String getYoukuIdColumn() {
        return "youku_id";
    }

}
