// Stand-in for the OneSignal push SDK: keeps the log levels the app sets and logs the calls; no push service is reached.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    /** Logcat log level (setLogLevel's first argument). */
    public static int logCatLevel;
    /** Visual log level (setLogLevel's second argument). */
    public static int visualLogLevel;

    public static void setLogLevel(int logCatLevel, int visualLogLevel) {
        OneSignal.logCatLevel = logCatLevel;
        OneSignal.visualLogLevel = visualLogLevel;
    }

    public static void initWithContext(Context context) {
        log("initWithContext: " + context.getPackageName());
    }

    public static void setAppId(String id) {
        log("setAppId: " + id);
    }

    private static void log(String message) {
        if (logCatLevel >= 5) {
            Log.d("OneSignal", message);
        }
    }
}
