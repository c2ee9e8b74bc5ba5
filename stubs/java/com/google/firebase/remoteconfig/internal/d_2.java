// Stand-in for Firebase Remote Config's metadata client: the preferences (a) holding the last fetch status and time, and their lock (b).
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class d_2 {

    public final SharedPreferences a;
    public final Object b = new Object();

    public d_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
