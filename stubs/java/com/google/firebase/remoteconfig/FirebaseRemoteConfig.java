// Stand-in for Firebase Remote Config: fetches the values from the config backend (the stub server), b(key) reads them, the XML defaults fill in.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "remote-config");
        thread.setDaemon(true);
        return thread;
    });
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final ConfigFetchHandler fetchHandler;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private ConfigFetchHandler.FetchResponse activeResponse;
    private long minimumFetchIntervalInSeconds = new FirebaseRemoteConfigSettings.Builder().build().minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        ConfigMetadataClient metadata = new ConfigMetadataClient(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
        this.fetchHandler = new ConfigFetchHandler(metadata, EXECUTOR);
    }

    /** The instance of the app that FirebaseApp initialised last. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context context = FirebaseApp.getInstance().context;
        if (instance == null || instance.context != context) {
            instance = new FirebaseRemoteConfig(context);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.call(EXECUTOR, () -> {
            synchronized (this) {
                // Kept only in memory, unlike Firebase, which persists the settings, so here they
                // reset on restart.
                minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
            }
            return null;
        });
    }

    /** Reads a defaultsMap XML (entry / key / value) into the defaults. */
    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        return Tasks.call(EXECUTOR, () -> {
            Map<String, String> values = new HashMap<>();
            XmlResourceParser parser = context.getResources().getXml(xmlResourceId);
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                }
            }
            parser.close();
            synchronized (this) {
                // Defaults too stay only in memory and are lost on restart, whereas Firebase
                // persists them.
                defaults.putAll(values);
            }
            return null;
        });
    }

    /** Fetches, then activates; the task's result tells whether new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        long interval;
        synchronized (this) {
            interval = minimumFetchIntervalInSeconds;
        }
        return fetchHandler.fetch(interval).onSuccessTask(EXECUTOR, response -> Tasks.forResult(activate(response)));
    }

    private synchronized boolean activate(ConfigFetchHandler.FetchResponse response) {
        // A fetch served from the cache hands back the same response object, which this identity
        // check turns into false.
        if (response == activeResponse) {
            return false;
        }
        activeResponse = response;
        active = new HashMap<>(response.values);
        return true;
    }

    /** getString: the active value, else the default, else "". */
    public synchronized String b(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
