// Stand-in for the OneSignal push SDK: keeps the log levels the app sets and logs the calls; no push service is reached.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    /** Log level (setLogLevel's first argument). */
    public static int g;
    /** Visual log level (setLogLevel's second argument). */
    public static int f_3;

    /** setLogLevel */
    public static void Q(int logLevel, int visualLogLevel) {
        g = logLevel;
        f_3 = visualLogLevel;
    }

    /** initWithContext */
    public static void z(Context context) {
        log("initWithContext: " + context.getPackageName());
    }

    /** setAppId */
    public static void O(String id) {
        log("setAppId: " + id);
    }

    private static void log(String message) {
        if (g >= 5) {
            Log.d("OneSignal", message);
        }
    }
}
