/*
 * Runs process-wide setup before any activity starts. It initialises Firebase, then configures the
 * shared Remote Config instance, which SplashActivity later fetches through the static field. It
 * also creates a notification channel and initialises OneSignal.
 */
package com.solrotia.musicfinder;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.musicfinder.recognition.R;
import com.onesignal.OneSignal;

import app.util.AppInitializer;

public class MainApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.setLogLevel(7, 1);
        FirebaseApp.initializeApp(getApplicationContext());
        AppInitializer.init(getApplicationContext());
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // With a 120-second minimum, a fetch within two minutes of the last successful one is
        // served from cached values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(120L).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The XML defaults apply until a fetch is activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Notification channels exist only from API 26. Creating one that already has the same id
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("autoModeActiveServices", "Auto Mode Active Service Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(serviceChannel);
        }
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }



}
