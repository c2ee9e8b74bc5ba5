/*
 * Handles the album list response for the all-albums screen. It logs the JSON and hides the
 * loader. It then turns each entry of albums.data into an AlbumInfo appended to the activity's
 * albums list, and sets a two-column vertical grid with a new AlbumListHost over that list.
 * onError only logs, leaving the loader and the list as they were.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.AlbumListHost;
import app.model.AlbumInfo;
import app.util.StringUtils;

import com.solrotia.musicfinder.activity.ActivityAllAlbums;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllAlbumsListener implements callbacks.ResponseListener {
    public final ActivityAllAlbums activity;

    @Override
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadAlbumData: ", response, "loadAlbumData");
        // The loader is hidden before parsing, so it stays hidden even when
        // parsing fails.
        this.activity.loader.setVisibility(View.GONE);
        try {
            JSONObject albumsObject = response.getJSONObject("albums");
            JSONArray data = albumsObject.getJSONArray("data");
            // A missing key or a wrong type in any item throws and ends the loop. The grid and
            // adapter setup below is then skipped, while items already added stay in the list.
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.id = item.getInt("id");
                albumInfo.title = item.getString("title");
                albumInfo.cover = item.getString("cover_big");
                albumInfo.artist = item.getJSONObject("artist").getString("name");
                // The list is appended to and never cleared, so a repeated response adds its
                // albums after the earlier ones.
                this.activity.albums.add(albumInfo);
            }
            this.activity.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2, GridLayoutManager.VERTICAL, false));
            this.activity.adapter = new AlbumListHost(this.activity, this.activity.albums);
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

    public AllAlbumsListener(ActivityAllAlbums activityAllAlbums) {
        this.activity = activityAllAlbums;
    }
}
