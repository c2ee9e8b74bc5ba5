package app.util;

import android.util.Log;

/**
 * Builds log lines and interpolates keyframe values.
 */
public class StringUtils {

    public static StringBuilder startBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return startBuilder(start);
    }

    /**
     * Appends the value to the builder and logs the result under the tag.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Log.e(tag, builder.toString());
    }

    public static void logAppended(StringBuilder builder, Object value, String tag) {
        appendAndLog(builder, value, tag);
    }

    public static void logMessage(StringBuilder builder, Object value, String tag) {
        appendAndLog(builder, value, tag);
    }

    /**
     * The value at the fraction between start and end of the keyframe span that begins at base.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        return base + (end - start) * fraction;
    }
}
