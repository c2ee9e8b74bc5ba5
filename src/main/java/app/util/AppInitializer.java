package app.util;

import android.content.Context;

/**
 * Keeps the application context that ApiClient's request queue is made with.
 */
public class AppInitializer {

    public static Context context;

    public static void init(Context context) {
        AppInitializer.context = context.getApplicationContext();
    }
}
