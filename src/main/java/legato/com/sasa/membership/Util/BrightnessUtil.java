package legato.com.sasa.membership.Util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Overrides the screen brightness of one activity's window, e.g. full brightness while a code is
 * shown for scanning. Raising it first needs the write-settings permission: without it the
 * system screen for that permission opens under request code 101, and the activity raises the
 * brightness again from onActivityResult once it is granted.
 */
public class BrightnessUtil {

    public static final int requestWriteSettings = 101;

    /**
     * Sets the window brightness: 1f is full, and any negative value (-1f) removes the override so
     * the system brightness applies again. Restoring always happens at once; raising happens only
     * with the write-settings permission, otherwise the permission screen is opened instead.
     */
    public static void setScreenBrightness(Activity activity, float brightness) {
        if (brightness >= 0f && Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestWriteSettings);
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness < 0f
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.min(brightness, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
        activity.getWindow().setAttributes(params);
    }

    /**
     * True while setScreenBrightness has an override in place on the activity's window.
     */
    public static boolean isBrightnessOverridden(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness >= 0f;
    }
}
