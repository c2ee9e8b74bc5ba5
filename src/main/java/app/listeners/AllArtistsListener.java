/*
 * Handles the artist list response. After logging it and hiding the loader, each entry of
 * artists.data becomes an ArtistInfo with its id, name and picture_big, added to the activity's
 * artists list. The list is then shown in a two-column vertical grid through a fresh
 * ArtistsAdapter. Errors are only logged.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ArtistsAdapter;
import app.model.ArtistInfo;
import app.util.StringUtils;

import com.solrotia.musicfinder.activity.ActivityAllArtists;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllArtistsListener implements callbacks.ResponseListener {
    public final ActivityAllArtists activity;

    @Override
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadTracksData: ", response, "loadTracksData");
        // The loader is hidden before parsing, so it stays hidden even on a
        // malformed response.
        this.activity.loader.setVisibility(View.GONE);
        try {
            JSONObject artistsObject = response.getJSONObject("artists");
            JSONArray data = artistsObject.getJSONArray("data");
            // Parsing stops at the first item lacking id, name or picture_big. The catch below
            // prints the exception, and the recycler view gets no new layout or adapter.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                ArtistInfo artistInfo = new ArtistInfo();
                artistInfo.id = item.getInt("id");
                artistInfo.name = item.getString("name");
                artistInfo.image = item.getString("picture_big");
                this.activity.artists.add(artistInfo);
            }
            this.activity.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, GridLayoutManager.VERTICAL, false));
            // Each successful response replaces the adapter, which is given the whole accumulated
            // list.
            this.activity.adapter = new ArtistsAdapter(this.activity, this.activity.artists);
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

    public AllArtistsListener(ActivityAllArtists activityAllArtists) {
        this.activity = activityAllArtists;
    }
}
