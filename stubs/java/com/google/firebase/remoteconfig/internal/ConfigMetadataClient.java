// Stand-in for Firebase Remote Config's ConfigMetadataClient: the preferences holding the last fetch status and time, and their lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {

    public final SharedPreferences preferences;
    public final Object lock = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
