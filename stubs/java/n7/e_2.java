// Stand-in for FirebaseApp: e(ctx) is initializeApp; it holds the application context the Firebase stand-ins use.
package n7;

import android.content.Context;

public final class e_2 {

    private static e_2 instance;

    public final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    /** initializeApp */
    public static synchronized e_2 e(Context context) {
        instance = new e_2(context.getApplicationContext());
        return instance;
    }

    public static synchronized e_2 getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }
}
