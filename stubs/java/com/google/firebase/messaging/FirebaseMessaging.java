// Stand-in for Firebase Cloud Messaging: its auto-init flag (g.b()), read from the app's preferences and manifest.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;

public class FirebaseMessaging {

    public final AutoInit g;

    private FirebaseMessaging(Context context) {
        this.g = new AutoInit(context);
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(n7.e_2.getInstance().context);
    }

    public static final class AutoInit {

        private final Context context;

        AutoInit(Context context) {
            this.context = context;
        }

        /** isEnabled: the stored choice, else the manifest's firebase_messaging_auto_init_enabled, else on. */
        public boolean b() {
            SharedPreferences preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
            if (preferences.contains("auto_init")) {
                return preferences.getBoolean("auto_init", true);
            }
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return info.metaData.getBoolean("firebase_messaging_auto_init_enabled");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // the app's own package is always found
            }
            return true;
        }
    }
}
