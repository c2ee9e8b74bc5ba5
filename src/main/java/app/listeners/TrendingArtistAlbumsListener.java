/*
 * Turns the artist's album response into AlbumInfo items and shows them. onResponse appends one
 * item per entry of the "data" array to the activity's albums list. It then toggles the
 * empty-state text and attaches a new horizontal TrendingAlbumAdapter over that same list. Errors
 * are only logged.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.AlbumInfo;
import app.trending.TrendingAlbumAdapter;
import app.util.StringUtils;

import com.solrotia.musicfinder.activity.ActivityTrendingArtistDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the artist screen's horizontal album strip from the "/albums" response.
 */
public class TrendingArtistAlbumsListener implements callbacks.ResponseListener {
    public final ActivityTrendingArtistDetails activity;

    public TrendingArtistAlbumsListener(ActivityTrendingArtistDetails activityTrendingArtistDetails) {
        this.activity = activityTrendingArtistDetails;
    }

    @Override
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadArtistAlbums: ", response, "loadArtistAlbums");
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                AlbumInfo albumInfo = new AlbumInfo();
                // Every key is read with a throwing getter, so an entry missing id, title or
                // cover_medium ends the loop. Items added before it stay in the list, but the
                // adapter is not built.
                albumInfo.id = item.getInt("id");
                albumInfo.title = item.getString("title");
                albumInfo.cover = item.getString("cover_medium");
                // Each item takes its artist from the activity's name rather than from the entry.
                albumInfo.artist = this.activity.name;
                this.activity.albums.add(albumInfo);
            }
            // This is checked after the loop, so the text shows only if albums is still empty, for
            // example after an empty data array.
            this.activity.noAlbumText.setVisibility(this.activity.albums.isEmpty() ? View.VISIBLE : View.GONE);
            this.activity.topAlbumRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
            this.activity.albumAdapter = new TrendingAlbumAdapter(this.activity, this.activity.albums);
            this.activity.topAlbumRecyclerView.setAdapter(this.activity.albumAdapter);
            this.activity.albumAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(errors.ApiError error) {
        // Only logs the error detail under the tag "tAG"; the strip is not built.
        StringUtils.logAppended(StringUtils.builderOf("onError: "), error.errorDetail, "tAG");
    }
}
