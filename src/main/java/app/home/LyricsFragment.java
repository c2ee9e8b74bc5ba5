/*
 * Shows lyrics for the song saved in the SongTitle preferences. It uses the SongLyrics preference
 * cache when that holds text, and otherwise fetches in two chained requests: a track search that
 * yields a track id, then a lyrics lookup by that id. Fetched lyrics have their newlines turned
 * into <br>, are cached under SongLyrics and are rendered into lyricsView through a CoverLoader,
 * which is the same path the cached text takes. The trackId and lyrics fields carry values from
 * one callback to the next.
 */
package app.home;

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

import java.util.List;

import com.musicfinder.recognition.R;

import config.ApiKeys;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;
import app.cover.CoverLoader;
import app.cover.CoverLoadListener;
import app.util.StringUtils;
import app.listeners.JsonLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricsFragment extends Fragment
{

    public View rootView;
    public TextView lyricsView;
    /**
     * Holds a single space when nothing is cached, and onCreateView treats that as the empty
     * marker.
     */
    public String cachedLyrics;
    public String songTitle;
    public String songArtist;
    /**
     * Assigned by the search callback and read when the lyrics URL is built; on a fresh fragment
     * it stays 0 until a search result sets it.
     */
    public int trackId;
    public String lyrics;
    public String logTag = "FragmentFoundHome";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.fragment_found_lyrics, container, false);

        lyricsView = rootView.findViewById(R.id.lyricsTxt);

        SharedPreferences savedLyricsPrefs = requireContext().getSharedPreferences("SongLyrics", Context.MODE_PRIVATE);

        cachedLyrics = savedLyricsPrefs.getString("SongLyrics", " ");

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongTitle", Context.MODE_PRIVATE);

        songTitle = sharedPreferences.getString("song_title", " ");
        songArtist = sharedPreferences.getString("song_artist", "");

        // Only an exact single space counts as no cache, so any other stored string, even an empty
        // one, takes the cached branch.
        if (cachedLyrics.equals(" "))
        {

            // Title and artist are joined by a space and encoded as one q_track value, so "Hello
            // World" with an empty artist becomes "Hello%20World%20".
            String searchUrl = "https://api.musixmatch.com/ws/1.1/track.search?q_track=" + Uri.encode(songTitle + " " + songArtist) + "&f_has_lyrics=1&apikey=" + ApiKeys.musixmatchApiKey + "&page_size=1";
            // Only the logged copy has the key replaced by ***; the request itself uses the full
            // URL.
            Log.d("searchUrl", searchUrl.replace("&apikey=" + ApiKeys.musixmatchApiKey, "&apikey=***"));
            ApiClient.ApiRequest searchRequest = new ApiClient.ApiRequest(searchUrl);
            // The search gets priority 3 and the lyrics lookup below gets 4; ApiClient decides
            // what these values mean.
            searchRequest.priority = 3;
            new ApiClient(searchRequest).getAsJsonObject(new ResponseListener()
            {
                @Override
                public void onResponse(JSONObject object)
                {



                    JsonLogger.log("onResponasdasdse: ", object, logTag);

                    try
                    {
                        JSONObject message = object.getJSONObject("message");
                        JSONObject body = message.getJSONObject("body");
                        JSONArray trackList = body.getJSONArray("track_list");

                        // Each track overwrites trackId, so with several tracks the last id is
                        // kept. An empty list leaves trackId at its earlier value, and the lyrics
                        // request is still sent with it.
                        for (int i = 0; i < trackList.length(); i++)
                        {
                            JSONObject trackObj = trackList.getJSONObject(i);

                            JSONObject track = trackObj.getJSONObject("track");
                            trackId = track.getInt("track_id");
                        }

                        // The lyrics request is built inside the search callback because it needs
                        // trackId, so it cannot start before the search answer arrives.
                        String urlLyric = "https://api.musixmatch.com/ws/1.1/track.lyrics.get?track_id=" + trackId + "&apikey=" + ApiKeys.musixmatchApiKey;

                        Log.d("urlLyric", urlLyric.replace("&apikey=" + ApiKeys.musixmatchApiKey, "&apikey=***"));
                        ApiClient.ApiRequest lyricsRequest = new ApiClient.ApiRequest(urlLyric);
                        lyricsRequest.priority = 4;
                        new ApiClient(lyricsRequest).getAsJsonObject(new ResponseListener()
                        {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(JSONObject object)
                            {
                                JsonLogger.log("onResponasdasdse: ", object, logTag);

                                // A null or empty answer skips parsing and shows the no-lyrics
                                // string.
                                if (object != null && object.length() != 0)
                                {

                                    try
                                    {

                                        JSONObject message = object.getJSONObject("message");
                                        JSONObject header = message.getJSONObject("header");
                                        int status_code = header.getInt("status_code");
                                        // A 404 status in the header is checked before the body is
                                        // read, and on that path a fixed message is shown instead.
                                        if (status_code == 404)
                                        {
                                            lyricsView.setText("No Lyrics Found");
                                        }
                                        else
                                        {
                                            JSONObject body = message.getJSONObject("body");
                                            JSONObject lyrics_obj = body.getJSONObject("lyrics");

                                            lyrics = lyrics_obj.getString("lyrics_body");
                                            // For example, "a\nb" becomes "a<br>b". The cache
                                            // stores this converted form, so fresh and cached
                                            // lyrics reach CoverLoader in the same shape.
                                            lyrics = lyrics.replace("\n", "<br>");
                                            SharedPreferences prefs = requireContext().getSharedPreferences("SongLyrics", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putString("SongLyrics", lyrics);
                                            editor.apply(); //async

                                            // The listener is set before load, and both of its
                                            // handlers are empty, so any link callbacks
                                            // CoverLoader makes are ignored.
                                            CoverLoader coverLoader = new CoverLoader(lyrics);
                                            coverLoader.listener = new CoverLoadListener()
                                            {
                                                @Override
                                                public void onListLinkClick(Context context, List<String> fileList, int position)
                                                {
                                                }

                                                @Override
                                                public void onTextLinkClick(Context context, String text)
                                                {
                                                }
                                            };
                                            coverLoader.load(lyricsView);
                                            Log.d("cover_xl", lyrics);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                        // Any parse failure, such as a missing message, header,
                                        // body, lyrics or lyrics_body field, lands here and shows
                                        // the no-lyrics string.
                                        lyricsView.setText(R.string.no_lyrics_found);
                                    }

                                }
                                else
                                {
                                    lyricsView.setText(getString(R.string.no_lyrics_found));
                                }
                            }

                            @Override
                            public void onError(ApiError resp)
                            {
                                StringUtils.appendAndLog(new StringBuilder("onError: "), resp.errorDetail, logTag);
                            }
                        });

                        // This runs right after the lyrics request is sent, so it logs the id that
                        // was used and nothing from the lyrics answer.
                        Log.d("trackID", String.valueOf(trackId));

                    }
                    catch (Exception e)
                    {
                        // A missing message, body or track_list is logged, and the user is told
                        // that there are no lyrics.
                        e.printStackTrace();
                        lyricsView.setText(R.string.no_lyrics_found);
                    }
                }

                @Override
                public void onError(ApiError resp)
                {
                    // A failed search is only logged, and lyricsView keeps the text the layout
                    // gave it.
                    StringUtils.appendAndLog(new StringBuilder("onError: "), resp.errorDetail, logTag);
                }
            });
        }
        else
        {
            // Cached lyrics skip both network calls and go straight to the same CoverLoader setup
            // that a fresh fetch uses.
            CoverLoader coverLoader = new CoverLoader(cachedLyrics);
            coverLoader.listener = new CoverLoadListener()
            {
                @Override
                public void onListLinkClick(Context context, List<String> fileList, int position)
                {
                }

                @Override
                public void onTextLinkClick(Context context, String text)
                {
                }
            };
            coverLoader.load(lyricsView);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }
}
