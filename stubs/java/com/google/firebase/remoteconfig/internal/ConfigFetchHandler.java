// Stand-in for Firebase Remote Config's ConfigFetchHandler: fetches the config from the backend (the stub server) and records the fetch status in its metadata client.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import app.core.ActionCallback;
import app.core.ResultCallback;

public class ConfigFetchHandler {

    public static final String FETCH_URL =
            "https://firebaseremoteconfig.googleapis.com/v1/projects/musicfinder/namespaces/firebase:fetch";

    public final ConfigMetadataClient metadataClient;
    private final Executor executor;
    private volatile FetchResponse cached;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient, Executor executor) {
        this.metadataClient = metadataClient;
        this.executor = executor;
    }

    /** The cached response while it is younger than the interval, else a new one from the backend. */
    @SuppressWarnings("unchecked")
    public Task<FetchResponse> fetch(long minimumFetchIntervalInSeconds) {
        Date now = new Date();
        Task<FetchResponse> fetch;
        FetchResponse last = cached;
        boolean fresh;
        synchronized (metadataClient.lock) {
            fresh = metadataClient.preferences.getInt("last_fetch_status", 0) == -1
                    && now.getTime() - metadataClient.preferences.getLong("last_fetch_time_in_millis", 0) < minimumFetchIntervalInSeconds * 1000;
        }
        // The cache lives only in memory, so the first fetch after a restart always goes to the
        // backend; Firebase keeps fetched configs on disk.
        if (last != null && fresh) {
            fetch = Tasks.forResult(last);
        } else {
            fetch = Tasks.call(executor, this::fetchFromBackend)
                    .onSuccessTask(executor, response -> Tasks.call(executor, () -> cached = response)
                            .onSuccessTask(executor, new ResultCallback(response, 0)));
        }
        return fetch.continueWithTask(executor, new ActionCallback(this, now, 0));
    }

    private FetchResponse fetchFromBackend() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(FETCH_URL).openConnection();
        // Sends no body, headers or credentials, unlike the real client's request.
        connection.setRequestMethod("POST");
        int code = connection.getResponseCode();
        if (code == 429) {
            // Carries no throttle end time, unlike Firebase's exception of this name.
            throw new FirebaseRemoteConfigFetchThrottledException("Fetch was throttled.");
        }
        if (code != 200) {
            throw new IOException("Fetch failed: HTTP " + code);
        }
        JSONObject entries = new JSONObject(read(connection.getInputStream())).optJSONObject("entries");
        Map<String, String> values = new HashMap<>();
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
        }
        return new FetchResponse(values);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** The fetched values. */
    public static class FetchResponse {

        public final Map<String, String> values;

        public FetchResponse(Map<String, String> values) {
            this.values = Collections.unmodifiableMap(values);
        }
    }
}
