package legato.com.sasa.membership.Util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import legato.com.sasa.membership.Util.callback.StringCallback;

/**
 * Parses and formats the dates the server sends. Server timestamps are "yyyy-MM-dd HH:mm:ss" on
 * the UTC+8 wall clock, so they are read and written in that zone whatever the device zone is.
 */
public class DateHelper {

    private static final String tag = LogUtil.getTag(DateHelper.class);

    public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    public static final String datePattern = "yyyy-MM-dd";

    private static final TimeZone serverTimeZone = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Days in each month, with February at 29 so that a 29 February birthday can be picked.
     */
    private static final int[] daysInMonth = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private static SimpleDateFormat newFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(serverTimeZone);
        format.setLenient(false);
        return format;
    }

    /**
     * Parses with the given pattern, or returns null when the text is empty or does not match.
     */
    private static Date tryParse(String pattern, String date) {
        if (CommonUtils.isStringEmpty(date)) {
            return null;
        }
        try {
            return newFormat(pattern).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads a full timestamp, or a plain date as its start of day.
     */
    private static Date parseServerDate(String date) {
        Date result = tryParse(dateTimePattern, date);
        if (result == null) {
            result = tryParse(datePattern, date);
        }
        return result;
    }

    /**
     * Milliseconds since the epoch for a "yyyy-MM-dd HH:mm:ss" timestamp (a plain "yyyy-MM-dd"
     * counts as its start of day). Null, empty or unparsable text gives 0, so it reads as long
     * past.
     */
    public static long dateTimeToMillis(String dateTime) {
        Date date = parseServerDate(dateTime);
        if (date == null) {
            LogUtil.logDebug(tag, "Unparsable date: " + dateTime);
            return 0L;
        }
        return date.getTime();
    }

    /**
     * Parses the text with the given pattern. Never null: text that is empty or does not match
     * gives the epoch (1970-01-01), so it sorts as the oldest date.
     */
    public static Date parseDate(String pattern, String date) {
        Date result = tryParse(pattern, date);
        return result != null ? result : new Date(0L);
    }

    /**
     * Reads the text with the given pattern and writes it back as "yyyy-MM-dd", e.g.
     * "2018-03-31 23:59:59" gives "2018-03-31". Text that does not match is returned unchanged,
     * and null gives "".
     */
    public static String normalizeDate(String pattern, String date) {
        if (date == null) {
            return "";
        }
        Date parsed = tryParse(pattern, date);
        if (parsed == null) {
            return date;
        }
        return newFormat(datePattern).format(parsed);
    }

    /**
     * The date part of a timestamp: everything before the first space, e.g. "2018-03-31 10:00:00"
     * gives "2018-03-31". Text without a space is returned as it is, and null gives "".
     */
    public static String toDatePart(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String trimmed = dateTime.trim();
        int space = trimmed.indexOf(' ');
        return space > 0 ? trimmed.substring(0, space) : trimmed;
    }

    /**
     * Drops the seconds of a "yyyy-MM-dd HH:mm:ss" timestamp, e.g. "2018-03-31 10:15:30" gives
     * "2018-03-31 10:15". Any other text is returned unchanged, and null gives "".
     */
    public static String stripSeconds(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        Date parsed = tryParse(dateTimePattern, dateTime);
        if (parsed == null) {
            return dateTime;
        }
        return newFormat("yyyy-MM-dd HH:mm").format(parsed);
    }

    /**
     * Rewrites a server date ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") in the given pattern, e.g.
     * "2018-03-31" with "dd/MM/yyyy" gives "31/03/2018". Text that cannot be read is returned
     * unchanged, and null gives "".
     */
    public static String formatDate(String date, String pattern) {
        if (date == null) {
            return "";
        }
        Date parsed = parseServerDate(date);
        if (parsed == null) {
            return date;
        }
        return newFormat(pattern).format(parsed);
    }

    /**
     * A countdown as minutes and seconds, e.g. 754000 ms gives "12:34"; from one hour on the hours
     * lead, as "1:02:03". Negative values count as 0.
     */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * Shows a birthday given as "day-month" ("5-12" or "05-12") in the current language: "5 Dec"
     * in English, "12月5日" in Chinese. Null or empty input gives "", and text that is not a valid
     * day and month is returned unchanged.
     */
    public static String formatMonthDayShort(Context context, String dayMonth) {
        if (CommonUtils.isStringEmpty(dayMonth)) {
            return "";
        }
        String[] parts = dayMonth.trim().split("-");
        if (parts.length != 2) {
            return dayMonth;
        }
        int day;
        int month;
        try {
            day = Integer.parseInt(parts[0].trim());
            month = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return dayMonth;
        }
        if (month < 1 || month > 12 || day < 1 || day > daysInMonth[month - 1]) {
            return dayMonth;
        }
        if (isChinese(context)) {
            return month + "\u6708" + day + "\u65e5";
        }
        return day + " " + DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths()[month - 1];
    }

    /**
     * An inbox date relative to today: the time for a message from today, otherwise the date
     * (with the year once it is another year). Text that cannot be read is returned unchanged,
     * and null gives "".
     */
    public static String formatRelativeDate(Context context, String dateTime) {
        if (dateTime == null) {
            return "";
        }
        Date parsed = parseServerDate(dateTime);
        if (parsed == null) {
            return dateTime;
        }
        return DateUtils.getRelativeTimeSpanString(context, parsed.getTime()).toString();
    }

    /**
     * The end of the current membership year as "dd/MM/yyyy": 31 March of this year until that day
     * has passed, then 31 March of next year. For example, on 2018-03-31 it gives "31/03/2018" and
     * on 2018-04-01 "31/03/2019".
     */
    public static String getMarchDeadline() {
        Calendar now = Calendar.getInstance(serverTimeZone);
        int year = now.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) > Calendar.MARCH) {
            year++;
        }
        return String.format(Locale.US, "31/03/%04d", year);
    }

    /**
     * Lets the user pick a day and month (no year). On confirm the text view shows the choice as
     * formatMonthDayShort gives it, and then the callback gets it as "dd-MM", e.g. "05-12" for
     * 5 December. Cancel changes nothing.
     */
    public static void showMonthDayPicker(final Context context, final TextView textView, final StringCallback callback) {
        final NumberPicker dayPicker = new NumberPicker(context);
        final NumberPicker monthPicker = new NumberPicker(context);

        String[] monthLabels = new String[12];
        String[] shortMonths = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();
        boolean chinese = isChinese(context);
        for (int i = 0; i < 12; i++) {
            monthLabels[i] = chinese ? (i + 1) + "\u6708" : shortMonths[i];
        }
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(monthLabels);
        monthPicker.setValue(1);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(daysInMonth[0]);
        dayPicker.setValue(1);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The last day follows the month, so a day past the new month's end moves to that end.
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(daysInMonth[newVal - 1]);
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = CommonUtils.dpToPx(16);
        params.setMargins(margin, 0, margin, 0);
        // Chinese reads month first, English day first.
        if (chinese) {
            layout.addView(monthPicker, params);
            layout.addView(dayPicker, params);
        } else {
            layout.addView(dayPicker, params);
            layout.addView(monthPicker, params);
        }

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String dayMonth = String.format(Locale.US, "%02d-%02d", dayPicker.getValue(), monthPicker.getValue());
                        // The text is set first, since callers check it from the callback.
                        if (textView != null) {
                            textView.setText(formatMonthDayShort(context, dayMonth));
                        }
                        if (callback != null) {
                            callback.onString(dayMonth);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
