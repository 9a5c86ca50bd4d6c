package legato.com.sasa.membership.Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens: text checks and formatting, the shared progress dialog,
 * toasts and alert dialogs, keyboard and screen metrics, activity starts, share and barcode
 * bitmaps, and app and network state.
 */
public class CommonUtils {

    private static final String tag = LogUtil.getTag(CommonUtils.class);

    /**
     * Two back presses within this time leave the screen.
     */
    private static final long exitInterval = 2000L;

    /**
     * File name of the image shared through CustomIntent; its FileProvider path is the cache
     * root.
     */
    private static final String shareImageName = "share.jpg";

    private static final Pattern passwordPattern = Pattern.compile("^[A-Za-z0-9]{6,15}$");

    private static final Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * The one progress dialog on screen, and the context it was shown in. Both are cleared when
     * it is dismissed.
     */
    private static Dialog progressDialog;
    private static Context progressContext;

    private static Toast toast;

    private static long lastBackPressTime = 0L;

    // region Text

    /**
     * True for null and for text that is empty once trimmed. The text "null" is not empty.
     */
    public static boolean isStringEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * Money with thousands separators and at most two decimals, e.g. 1234.5 gives "1,234.5" and
     * 99.0 gives "99".
     */
    public static String formatMoney(double amount) {
        DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(amount);
    }

    /**
     * A whole number with thousands separators, e.g. 12345 gives "12,345".
     */
    public static String formatThousands(int number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * Rounds half up to the given number of decimal places, e.g. 1.534 with 2 gives 1.53. NaN
     * and infinite values are returned as they are.
     */
    public static double roundDouble(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Hides all but the last four characters of a card number, e.g. "1234567890123456" gives
     * "************3456". Null gives "".
     */
    public static String maskCardNumber(String number) {
        if (number == null) {
            return "";
        }
        int visible = Math.min(4, number.length());
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < number.length() - visible; i++) {
            masked.append('*');
        }
        return masked.append(number.substring(number.length() - visible)).toString();
    }

    /**
     * Hides the digits between the first and the last, the two the phone checks show, e.g.
     * "91234567" gives "9******7". Null gives "", and two characters or fewer stay as they are.
     */
    public static String maskPhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        if (number.length() <= 2) {
            return number;
        }
        StringBuilder masked = new StringBuilder();
        masked.append(number.charAt(0));
        for (int i = 1; i < number.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(number.charAt(number.length() - 1)).toString();
    }

    /**
     * Checks the address format only; callers show the message.
     */
    public static boolean isEmailValid(Context context, String email) {
        return !isStringEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A password is 6 to 15 letters or digits, the characters AlphanumericFilter and the length
     * filters let through. Callers show the message.
     */
    public static boolean isPasswordValid(Context context, String password) {
        return password != null && passwordPattern.matcher(password).matches();
    }

    /**
     * True when the "yyyy-MM-dd HH:mm:ss" time is still ahead of the device clock. Empty or
     * unparsable text counts as past.
     */
    public static boolean isFutureDate(String dateTime) {
        return DateHelper.dateTimeToMillis(dateTime) > System.currentTimeMillis();
    }

    public static long minutesToMillis(int minutes) {
        return minutes * 60L * 1000L;
    }

    /**
     * True when the text holds a Chinese character (CJK unified ideographs U+4E00 to U+9FA5).
     */
    public static boolean containsChinese(String text) {
        return text != null && chinesePattern.matcher(text).find();
    }

    /**
     * True unless the text starts with a Latin letter A to Z, so digits, symbols and Chinese
     * characters all fall under the "#" index. Empty text counts as a non-letter.
     */
    public static boolean isNonLetter(String text) {
        if (text == null || text.length() == 0) {
            return true;
        }
        char first = text.charAt(0);
        return !((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z'));
    }

    /**
     * The distinct index letters of the names in order of first appearance: the upper-cased first
     * letter, or "#" for a name that starts with anything else (see isNonLetter). Empty names are
     * skipped.
     */
    public static ArrayList<String> getFirstLetters(List<String> names) {
        ArrayList<String> letters = new ArrayList<>();
        if (names == null) {
            return letters;
        }
        for (String name : names) {
            if (name == null || name.length() == 0) {
                continue;
            }
            String first = name.substring(0, 1).toUpperCase(Locale.ENGLISH);
            String letter = isNonLetter(first) ? "#" : first;
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        return letters;
    }

    /**
     * Chinese script of the app language, for the update prompt: 0 not Chinese (English), 1
     * traditional, 2 simplified.
     */
    public static int getChineseLanguageType(Context context) {
        String language = AppPreferences.getLanguage(context);
        if ("zh-hant".equals(language)) return 1;
        if ("zh-hans".equals(language)) return 2;
        return 0;
    }

    /**
     * Position of an area code in the country_code / select_country_code arrays: 852 is 0, 853 is
     * 1 and 86 is 2. Any other code gives 0, Hong Kong.
     */
    public static int getPhoneRegionIndex(int areaCode) {
        switch (areaCode) {
            case 853:
                return 1;
            case 86:
                return 2;
            case 852:
            default:
                return 0;
        }
    }
    // endregion

    // region Dialogs and toasts

    private static boolean canShowDialog(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * Shows the shared, non-cancelable progress dialog. A call while it is already showing for
     * the same context does nothing; for another context the old one is closed first.
     */
    public static void showProgressDialog(Context context) {
        if (!canShowDialog(context)) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            if (progressContext == context) {
                return;
            }
            dismissProgressDialog();
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        try {
            dialog.show();
            progressDialog = dialog;
            progressContext = context;
        } catch (WindowManager.BadTokenException e) {
            LogUtil.logInfo(tag, "Progress dialog not shown: " + e.getMessage());
        }
    }

    /**
     * Closes the shared progress dialog; safe to call when none is showing.
     */
    public static void dismissProgressDialog() {
        Dialog dialog = progressDialog;
        progressDialog = null;
        progressContext = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window went away with its activity.
                LogUtil.logInfo(tag, "Progress dialog already detached");
            }
        }
    }

    /**
     * A short toast; a new one replaces the one still showing.
     */
    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A message with a single OK button.
     */
    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialogWithButton(context, message, listener, context.getString(android.R.string.ok));
    }

    /**
     * A message with a single button of the given text. It cannot be cancelled, so the button is
     * the only way on.
     */
    public static void showConfirmDialogWithButton(Context context, String message, DialogInterface.OnClickListener listener, String buttonText) {
        if (!canShowDialog(context)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * A titled message with a positive and a negative button. Either listener may be null, in
     * which case that button only closes the dialog. A null title shows none.
     */
    public static void showTitledDialog(Context context, String title, String message,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener,
                                        String positiveText, String negativeText) {
        if (!canShowDialog(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener);
        if (!isStringEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * showTitledDialog without a title.
     */
    public static void showTwoButtonDialog(Context context, String message,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener,
                                           String positiveText, String negativeText) {
        showTitledDialog(context, null, message, positiveListener, negativeListener, positiveText, negativeText);
    }

    /**
     * A list of choices; the listener gets the index picked. A null title shows none.
     */
    public static void showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        if (!canShowDialog(context)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (!isStringEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }
    // endregion

    // region Screen and keyboard

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /**
     * Closes the soft keyboard of an activity; any other context is ignored.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard when it is hidden and hides it when it is shown, for the given
     * field.
     */
    public static void toggleKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInputFromWindow(view.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Total height of every row of the list and the dividers between them, measured at the list's
     * width, so the list can be sized to its content.
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int width = listView.getWidth();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            total += item.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            total += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        return total + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /**
     * Hides the status bar of an activity; any other context is ignored.
     */
    public static void setFullscreenFlag(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    // endregion

    // region Activities

    /**
     * Starts the intent with no transition. From a context that is not an activity the intent is
     * started in a new task.
     */
    public static void startActivityWithoutAnim(Intent intent, Context context) {
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    /**
     * Starts the intent for a result with no transition; the context must be an activity, which
     * receives the result under requestCode.
     */
    public static void startActivityForResultWithoutAnim(Intent intent, Context context, int requestCode) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The first back press shows a hint; a second one within two seconds finishes the activity.
     */
    public static void exitOnDoubleBack(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastBackPressTime < exitInterval) {
            lastBackPressTime = 0L;
            if (toast != null) {
                toast.cancel();
            }
            activity.finish();
        } else {
            lastBackPressTime = now;
            showToast(activity, getExitHint(activity));
        }
    }

    private static String getExitHint(Context context) {
        String language = LanguageUtil.getLanguageIndex(context);
        if ("1".equals(language)) return "Press back again to exit";
        if ("3".equals(language)) return "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa";
        return "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u9375\u9000\u51fa";
    }
    // endregion

    // region App and network state

    /**
     * The app's version name, or with versionCode true its version code, e.g. "2.1" or "45". ""
     * when the package cannot be read.
     */
    public static String getAppVersion(Context context, boolean versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (versionCode) {
                return String.valueOf(info.versionCode);
            }
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The "mobile_version" entry of a fetch-all answer's data object as JSON text, for the update
     * prompt. Null when the answer has none or is not JSON.
     */
    public static String getMobileVersion(String response) {
        if (isStringEmpty(response)) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data == null || data.isNull("mobile_version")) {
                return null;
            }
            return data.get("mobile_version").toString();
        } catch (JSONException e) {
            LogUtil.logInfo(tag, "No mobile version: " + e.getMessage());
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while the app has a task with activities in it.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        String packageName = context.getPackageName();
        try {
            for (ActivityManager.RunningTaskInfo task : manager.getRunningTasks(100)) {
                if (task.numActivities > 0 && task.baseActivity != null
                        && packageName.equals(task.baseActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            LogUtil.logInfo(tag, "Tasks not readable: " + e.getMessage());
        }
        return false;
    }

    /**
     * True unless the app's process is the foreground one.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Class name of the activity on top of the app's task, or "" when there is none.
     */
    public static String getTopActivityName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        try {
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (SecurityException e) {
            LogUtil.logInfo(tag, "Tasks not readable: " + e.getMessage());
        }
        return "";
    }

    /**
     * The activity of this process that is resumed now, read from the process's ActivityThread
     * records; null when none is resumed or the records cannot be read.
     */
    public static Activity getResumedActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            if (activities == null) {
                return null;
            }
            for (Object record : activities.values()) {
                Class<?> recordClass = record.getClass();
                Field pausedField = recordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (Exception e) {
            LogUtil.logInfo(tag, "Resumed activity not readable: " + e);
        }
        return null;
    }
    // endregion

    // region Bitmaps

    /**
     * Downloads and decodes an image; null on any failure. Blocks, so call it off the UI thread.
     */
    public static Bitmap downloadBitmap(String imageUrl) {
        if (isStringEmpty(imageUrl)) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            LogUtil.logInfo(tag, "Image download failed: " + e.getMessage());
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the bitmap as share.jpg in the cache directory and returns that directory's path,
     * where CustomIntent looks for share.jpg. "" when there is no bitmap or the write fails.
     */
    public static String saveShareImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File directory = context.getCacheDir();
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(new File(directory, shareImageName));
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)) {
                return "";
            }
            output.flush();
            return directory.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.logInfo(tag, "Share image not saved: " + e.getMessage());
            return "";
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Encodes the content as a black-and-white code of the given format and size, e.g. the member
     * card's QR code or a coupon's CODE_39 barcode. A size of 0 or less keeps QrCodeGenerator's
     * 400x400. Null when the content cannot be encoded.
     */
    public static Bitmap buildShareBitmap(Context context, String content, int width, int height, BarcodeFormat format) {
        if (isStringEmpty(content)) {
            return null;
        }
        QrCodeGenerator generator = QrCodeGenerator.create()
                .setContent(content)
                .setFormat(format)
                .setErrorCorrection(ErrorCorrectionLevel.M);
        if (width > 0 && height > 0) {
            generator.setSize(width, height);
        }
        return generator.build();
    }
    // endregion
}
