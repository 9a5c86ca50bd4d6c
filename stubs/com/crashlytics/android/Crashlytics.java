/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves here:
 * the crash-reporting kit handed to Fabric.with. It reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
