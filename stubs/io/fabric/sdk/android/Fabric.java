/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), which no registry serves here: with() takes
 * the kits to start (the Crashlytics stand-in) and starts nothing; no data leaves the device.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Object... kits) {
        // The stand-in kits need no start-up.
    }
}
