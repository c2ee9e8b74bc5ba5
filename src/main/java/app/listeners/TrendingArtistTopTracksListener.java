/*
 * Turns the artist's top-tracks response into TrackInfo items and shows them in a two-column
 * vertical grid. onResponse appends one item per "data" entry to the activity's topTracks list.
 * Each item takes the track's id and title, the nested album's id, cover and title, and the nested
 * artist's id. It then toggles the empty-state text and attaches a new TrackListHost over the same
 * list. Errors are only logged.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackInfo;
import app.tracks.TrackListHost;
import app.util.StringUtils;

import com.solrotia.musicfinder.activity.ActivityTrendingArtistDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the artist screen's top-tracks grid from the "/top?limit=20" response.
 */
public class TrendingArtistTopTracksListener implements callbacks.ResponseListener {
    public final ActivityTrendingArtistDetails activity;

    public TrendingArtistTopTracksListener(ActivityTrendingArtistDetails activityTrendingArtistDetails) {
        this.activity = activityTrendingArtistDetails;
    }

    @Override
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadTopTracks: ", response, "loadTopTracks");
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.id = item.getInt("id");
                trackInfo.title = item.getString("title");
                // album and artist are nested objects. If either is missing, getJSONObject throws,
                // the loop stops and the grid is not set up, though earlier tracks stay in
                // topTracks.
                JSONObject albumObject = item.getJSONObject("album");
                trackInfo.albumId = albumObject.getInt("id");
                trackInfo.coverImg = albumObject.getString("cover_medium");
                trackInfo.albumTitle = albumObject.getString("title");
                JSONObject artistObject = item.getJSONObject("artist");
                trackInfo.artistId = artistObject.getInt("id");
                this.activity.topTracks.add(trackInfo);
            }
            // The text shows only if topTracks is still empty after the loop, for example when
            // data is an empty array.
            this.activity.noTrackText.setVisibility(this.activity.topTracks.isEmpty() ? View.VISIBLE : View.GONE);
            // A span count of 2 fills two columns row by row, and the grid scrolls vertically.
            this.activity.topSongRecyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, RecyclerView.VERTICAL, false));
            this.activity.songAdapter = new TrackListHost(this.activity, this.activity.topTracks);
            this.activity.topSongRecyclerView.setAdapter(this.activity.songAdapter);
            this.activity.songAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(errors.ApiError error) {
        // Only logs the error detail under the tag "tAG"; the grid is not built.
        StringUtils.logAppended(StringUtils.builderOf("onError: "), error.errorDetail, "tAG");
    }
}
