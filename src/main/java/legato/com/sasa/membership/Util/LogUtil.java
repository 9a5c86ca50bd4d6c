package legato.com.sasa.membership.Util;

import android.util.Log;

public class LogUtil {

    /**
     * Equals 5.
     */
    private static final int prefixLength = "sasa_".length();

    /**
     * Simple check for debug/live mode and set log enable/disable.
     */
    public static boolean isDebug = !"release".equalsIgnoreCase("release");

    /**
     * Returns a log tag with prefix "sasa_" appended with the provided value.
     *
     * @param value Value to append to the "sasa_" prefix for the log tag.
     * @return log tag.
     */
    public static String withPrefix(String value) {
        // Max tag length is 23 so take one less char since it's used behind "sasa_".
        int maxTagLengh = 23 - prefixLength;
        // With the 5-character prefix the limit is 18. A longer value is cut to 17 characters,
        // giving a 22-character tag.
        if (value.length() > maxTagLengh) {
            return "sasa_" + value.substring(0, maxTagLengh - 1);
        }

        return "sasa_" + value;
    }

    /**
     * Creates a simple log tag, as above, with the given class.  Uses the class simple name as the
     * tag, with the "sasa_" prefix.
     *
     * @param aClass Calling class.
     * @return log tag.
     */
    public static String getTag(Class aClass) {
        return withPrefix(aClass.getSimpleName());
    }

    /**
     * Print log in Debug level.
     *
     * @param tag     Tag for this log.
     * @param message Message for this log.
     */
    public static void logDebug(String tag, String message) {
        // Debug output also needs the tag to be loggable at DEBUG level.
        if (isDebug && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    /**
     * Print log in Info level.
     *
     * @param tag     Tag for this log.
     * @param message Message for this log.
     */
    public static void logInfo(String tag, String message) {
        if (isDebug) {
            Log.i(tag, message);
        }
    }
}
