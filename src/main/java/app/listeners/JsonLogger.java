package app.listeners;

import android.util.Log;

/**
 * Logs a JSON answer after a prefix.
 */
public class JsonLogger {

    public static void log(String prefix, Object json, String tag) {
        Log.e(tag, prefix + json);
    }
}
