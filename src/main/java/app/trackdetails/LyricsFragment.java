/*
 * Shows lyrics for the track held by the hosting details activity by chaining two JSON requests.
 * onCreateView reads the track and artist names from the activity and searches for one matching
 * track with lyrics. Only inside that search callback does it request the lyrics for the found
 * track_id. The lyrics text gets HTML-style line breaks, is cached in private shared preferences
 * and is passed to CoverLoader to fill lyricsView. A parse failure or an empty lyrics response
 * shows the no-lyrics string, while request errors are only logged.
 */
package app.trackdetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;

import java.util.List;

import config.ApiKeys;
import app.util.StringUtils;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;
import app.listeners.JsonLogger;
import app.cover.CoverLoader;
import app.cover.CoverLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricsFragment extends Fragment {

    public View rootView;
    /**
     * Holds the track_id parsed from the search response; if track_list is empty it keeps its
     * previous value (0 on a new instance) and the lyrics request is still sent with it.
     */
    public int trackId;
    public String trackName,artistName;
    public TextView lyricsView;
    /**
     * Lyrics text with each newline replaced by <br>, the same value that is cached and handed to
     * CoverLoader.
     */
    public String lyrics;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_found_lyrics,container,false);
        lyricsView = rootView.findViewById(R.id.lyricsTxt);
        // The cast requires the host to be ActivityTrendingTracksDetails; any other host throws
        // ClassCastException.
        ActivityTrendingTracksDetails activity = (ActivityTrendingTracksDetails) getActivity();
        trackName = activity.trackName;
        artistName = activity.artistName;
        // Both names are URI-encoded so spaces and symbols stay inside their query values;
        // f_has_lyrics=1 and page_size=1 ask for a single track that has lyrics.
        String searchUrl = "https://api.musixmatch.com/ws/1.1/track.search?q_track="+ Uri.encode(trackName) +"&q_artist="+
                Uri.encode(artistName)+"&f_has_lyrics=1"+"&apikey="+ ApiKeys.musixmatchApiKey+"&page_size="+1;
        Log.d("searchUrl",searchUrl);
        ApiClient.ApiRequest searchRequest = new ApiClient.ApiRequest<>(searchUrl);
        searchRequest.priority = 3;
        new ApiClient<>(searchRequest).getAsJsonObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                JsonLogger.log("onResponasdasdse: ",response,"mTagLyrics");
                try {
                    // Walks message.body.track_list; a missing key throws and the outer catch
                    // shows the no-lyrics text.
                    JSONObject message = response.getJSONObject("message");
                    JSONObject body = message.getJSONObject("body");
                    JSONArray track_list = body.getJSONArray("track_list");

                    // The loop keeps the last track_id it sees, which with page_size=1 is the only
                    // result.
                    for ( int i = 0; i < track_list.length(); i++) {
                        JSONObject item = track_list.getJSONObject(i);
                        JSONObject track = item.getJSONObject("track");

                        trackId = track.getInt("track_id");
                    }
                    // The lyrics URL is built only after the search response is parsed, because it
                    // needs trackId.
                    String urlLyric = "https://api.musixmatch.com/ws/1.1/track.lyrics.get?track_id="+ trackId +
                            "&apikey="+ApiKeys.musixmatchApiKey;
                    Log.d("urlLyric",urlLyric);
                    ApiClient.ApiRequest apiRequest = new ApiClient.ApiRequest<>(urlLyric);
                    apiRequest.priority = 4;
                    new ApiClient<>(apiRequest).getAsJsonObject(new ResponseListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(JSONObject response) {
                            JsonLogger.log("onResponasdasdse: ",response,"mTagLyrics");
                            // A null or empty object is treated as no lyrics before any
                            // getJSONObject call, which would otherwise throw.
                            if (response == null || response.length() == 0){
                                lyricsView.setText(getString(R.string.no_lyrics_found));
                            }else {
                            try {
                                JSONObject message = response.getJSONObject("message");
                                JSONObject header = message.getJSONObject("header");
                                int status_code = header.getInt("status_code");
                                // Only status_code 404 is handled as not found; any other code
                                // goes on to parse body.lyrics.lyrics_body.
                                if (status_code == 404){
                                    lyricsView.setText("No Lyrics Found");
                                }else {

                                    JSONObject body = message.getJSONObject("body");
                                    JSONObject lyricsObject = body.getJSONObject("lyrics");
                                    String lyricsBody = lyricsObject.getString("lyrics_body");
                                    // For example "line one\nline two" becomes "line one<br>line
                                    // two".
                                    lyrics = lyricsBody.replace("\n","<br>");
                                    // requireActivity throws if the fragment is already detached
                                    // when the response arrives; the value is stored under key
                                    // SongLyrics, replacing the previous track's lyrics, and apply
                                    // writes it in the background.
                                    SharedPreferences lyricsPrefs = requireActivity()
                                            .getSharedPreferences("SongLyrics", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor edit = lyricsPrefs.edit();
                                    edit.putString("SongLyrics",lyrics);
                                    edit.apply();
                                    CoverLoader coverLoader = new CoverLoader(lyrics);
                                    coverLoader.listener = new CoverLoadListener() {
                                                @Override
                                                public void onListLinkClick(Context context, List<String> cover, int type) {

                                                }

                                                @Override
                                                public void onTextLinkClick(Context context, String parsedData) {

                                                }

                                            };
                                    coverLoader.load(lyricsView);
                                    Log.d("cover_xl",lyrics);
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                                // Any parse error in the lyrics response, such as a missing
                                // lyrics_body, falls back to the no-lyrics string.
                                lyricsView.setText(R.string.no_lyrics_found);
                            }
                            }
                        }
                        @Override
                        public void onError(ApiError apiError) {
                            // A failed lyrics request is only logged, so lyricsView is left
                            // unchanged.
                            String TAG = "mTagLyrics";
                            StringUtils.logMessage(new StringBuilder()
                                    .append("onError: "),apiError.errorDetail,TAG);
                        }
                    });
                    Log.d("trackID",String.valueOf(trackId));
                } catch (Exception e) {
                    e.printStackTrace();
                    lyricsView.setText(R.string.no_lyrics_found);
                }
            }

            @Override
            public void onError(ApiError apiError) {
                // A failed search is only logged, so no lyrics request is sent and lyricsView is
                // left unchanged.
                String TAG = "mTagLyrics";
                StringUtils.logMessage(new StringBuilder()
                        .append("onError: "),apiError.errorDetail,TAG);
            }
        });
        return rootView;
    }
}
