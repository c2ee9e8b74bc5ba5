/*
 * Sends JSON GET requests through one Volley queue shared by every ApiClient and created on first
 * use from AppInitializer.context. Each request's integer priority selects a Volley priority by
 * ordinal. The listener receives either the JSON response or the error wrapped in ApiError.
 */
package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.util.AppInitializer;
import errors.ApiError;
import callbacks.ResponseListener;

/**
 * GETs a URL and hands its JSON object to a listener on the main thread, through Volley.
 */
public class ApiClient<T> {

    private static RequestQueue queue;

    public final ApiRequest<T> request;

    public ApiClient(ApiRequest<T> request) {
        this.request = request;
    }

    public void getAsJsonObject(final ResponseListener listener) {
        // The priority is read into a local here, so the request keeps the value the field had
        // when this method ran.
        final int priority = request.priority;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, request.url, null,
                listener::onResponse, error -> listener.onError(new ApiError(error))) {
            @Override
            public Priority getPriority() {
                // The int indexes Volley's priority enum and is capped at its last entry: the
                // default of 1 gives NORMAL, and any value of 3 or more gives IMMEDIATE.
                return Priority.values()[Math.min(priority, Priority.values().length - 1)];
            }
        };
        queue(AppInitializer.context).add(jsonRequest);
    }

    /**
     * The method is synchronized so that two first calls from different threads cannot each create
     * a queue.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

    /**
     * The URL to GET and the priority of the request.
     */
    public static class ApiRequest<T> {

        public final String url;

        public int priority = 1;

        public ApiRequest(String url) {
            this.url = url;
        }
    }
}
