/*
 * Handles the track list response. It logs the JSON, hides the loader, and builds a TrackInfo for
 * each entry of tracks.data from the entry's own id and title plus its nested artist and album
 * objects. The tracks are appended to the activity's tracks list, which is then shown in a
 * two-column vertical grid through a new TracksAdapter. Errors are only logged.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.TracksAdapter;
import app.model.TrackInfo;
import app.util.StringUtils;

import com.solrotia.musicfinder.activity.ActivityAllTracks;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllTracksListener implements callbacks.ResponseListener {
    public final ActivityAllTracks activity;

    @Override
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadTracksData: ", response, "loadTracksData");
        // The loader is hidden before parsing, whatever its outcome.
        this.activity.loader.setVisibility(View.GONE);
        try {
            JSONObject tracksObject = response.getJSONObject("tracks");
            JSONArray data = tracksObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.id = item.getInt("id");
                trackInfo.title = item.getString("title");
                // Every track needs both an artist object and an album object. If either is
                // absent, getJSONObject throws, and the remaining tracks, the grid and the adapter
                // are all skipped.
                JSONObject artistObject = item.getJSONObject("artist");
                trackInfo.artist = artistObject.getString("name");
                trackInfo.artistId = artistObject.getInt("id");
                JSONObject albumObject = item.getJSONObject("album");
                trackInfo.coverImg = albumObject.getString("cover_big");
                trackInfo.albumId = albumObject.getInt("id");
                this.activity.tracks.add(trackInfo);
            }
            // The grid and adapter are set only once every item has parsed, and a new adapter
            // replaces any earlier one.
            this.activity.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, GridLayoutManager.VERTICAL, false));
            this.activity.adapter = new TracksAdapter(this.activity, this.activity.tracks);
            this.activity.recyclerView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(errors.ApiError error) {
        StringUtils.logAppended(StringUtils.builderOf("onError: "), error.errorDetail, "tAG");
    }

    public AllTracksListener(ActivityAllTracks activityAllTracks) {
        this.activity = activityAllTracks;
    }
}
