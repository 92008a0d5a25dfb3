// Stand-in for Crashlytics: there is no crash-report service here; log messages go to logcat.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String msg) {
        Log.d("Crashlytics", msg);
    }
}
