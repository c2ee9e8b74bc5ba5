package media;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;

/**
 * Finds a song's cover through the iTunes search when Deezer has none, and hands the artwork URL
 * of the first result to the listener. No result calls nothing.
 */
public final class SearchFallback {

    public interface Listener {
        void onSongFound(String coverUrl);
    }

    public static void search(String query, final Listener listener, final Activity activity) {
        String url = "https://itunes.apple.com/search?term=" + Uri.encode(query) + "&limit=1";
        new ApiClient<>(new ApiClient.ApiRequest<>(url)).getAsJsonObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray results = response.getJSONArray("results");
                    // The answer may come after the screen that asked for it has closed.
                    if (results.length() != 0 && !activity.isFinishing()) {
                        listener.onSongFound(results.getJSONObject(0).getString("artworkUrl100"));
                    }
                } catch (JSONException e) {
                    Log.d("SearchFallback", e.getLocalizedMessage());
                }
            }

            @Override
            public void onError(ApiError error) {
                Log.e("SearchFallback", "onError: " + error.errorDetail);
            }
        });
    }
}
