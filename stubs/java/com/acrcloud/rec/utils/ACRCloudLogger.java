// Stand-in for the ACRCloud SDK's ACRCloudLogger: debug logs debug lines while debugEnabled is on, error logs errors.
package com.acrcloud.rec.utils;

import android.util.Log;

public class ACRCloudLogger {

    /** Debug logging on or off. */
    public static boolean debugEnabled;

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
