/*
 * Keeps the member's phone number in its own SecurePreferences file, with a static in-memory
 * cache, and hands it out only while AppPreferences reports a login. The context and cache are
 * static and shared by all instances, and getInstance swaps in the caller's context each time.
 */
package legato.com.sasa.membership.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class PhoneNumberStore {

    public static PhoneNumberStore instance;
    static Context context;
    public static long phoneNumber;

    public PhoneNumberStore(Context aContext) {
        context = aContext;
    }

    public void setContext(Context aContext) {
        context = aContext;
    }

    public static PhoneNumberStore getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberStore(context);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return new com.securepreferences.SecurePreferences(context, "YOUR_SECURE_PREFS_PASSWORD", "SecureSaSa.xml");
    }

    public void setPhoneNumber(long number) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("phoneNumber", number);
        editor.commit();
        phoneNumber = number;
    }

    public long getPhoneNumber() {
        // Logged out, the cache resets to 0 and 0 is returned without reading the store. Logged in
        // with a 0 cache, the number is reloaded, and a stored value that is not a long gives 0.
        if (AppPreferences.isLoggedIn(context)) {
            if (phoneNumber == 0) {
                try {
                    phoneNumber = getPreferences(context).getLong("phoneNumber", 0);
                } catch (ClassCastException e) {
                    phoneNumber = 0;
                }
            }
        } else {
            phoneNumber = 0;
        }
        return phoneNumber;
    }
}
