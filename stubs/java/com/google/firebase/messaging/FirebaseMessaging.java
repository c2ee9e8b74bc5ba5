// Stand-in for Firebase Cloud Messaging: its auto-init flag (autoInit.isEnabled()), read from the app's preferences and manifest.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class FirebaseMessaging {

    public final AutoInit autoInit;

    private FirebaseMessaging(Context context) {
        this.autoInit = new AutoInit(context);
    }

    public static FirebaseMessaging getInstance() {
        // Builds a new instance on each call, unlike Firebase, which returns one shared instance.
        return new FirebaseMessaging(FirebaseApp.getInstance().context);
    }

    public static final class AutoInit {

        private final Context context;

        AutoInit(Context context) {
            this.context = context;
        }

        /** The stored choice, else the manifest's firebase_messaging_auto_init_enabled, else on. */
        public boolean isEnabled() {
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
