package work;

import android.util.Log;

/**
 * The work library's logger.
 */
public class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger get() {
        return INSTANCE;
    }

    /** Logs a debug message under the tag. */
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
