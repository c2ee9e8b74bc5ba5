package t1;

import android.util.Log;

/**
 * The work library's logger.
 */
public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 e() {
        return INSTANCE;
    }

    /** Logs a debug message under the tag. */
    public void a(String tag, String message) {
        Log.d(tag, message);
    }
}
