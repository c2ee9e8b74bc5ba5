// Stand-in for the ACRCloud SDK's logger: f logs debug lines while l is on, h logs errors.
package n7;

import android.util.Log;

public class b_2 {

    /** Debug logging on or off. */
    public static boolean l;

    public static void f(String tag, String message) {
        if (l) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void h(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
