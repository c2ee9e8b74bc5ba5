package common;

import android.app.Activity;
import android.content.Context;

/**
 * Screen transitions named as the callers name them.
 */
public final class AppUtils {

    /**
     * Applies the named transition to the activity that just started another one or finished;
     * "fadein-to-fadeout" fades the new screen in and the old one out.
     */
    public static void applyTransition(Context context, String animation) {
        if ("fadein-to-fadeout".equals(animation) && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
