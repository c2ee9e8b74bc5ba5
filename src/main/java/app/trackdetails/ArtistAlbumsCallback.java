/*
 * Fills the artist screen's horizontal album strip from a JSON response whose data array lists
 * albums. Each entry becomes an AlbumInfo with id, title, medium cover and the fragment's current
 * artist name. A new TrendingAlbumAdapter is then attached over the whole list, and errors are
 * only logged.
 */
package app.trackdetails;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.JsonLogger;
import app.model.AlbumInfo;
import app.trending.TrendingAlbumAdapter;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtistAlbumsCallback implements callbacks.ResponseListener {

    public final ArtistFragment artistFragment;


    public ArtistAlbumsCallback(ArtistFragment artistFragment) {

        this.artistFragment = artistFragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject json) {
        // Handle the successful response
        JsonLogger.log("loadAlbumDetails: ", json, "loadAlbumDetails");
        try {
            JSONArray albumList = json.getJSONArray("data");
            for (int i = 0; i < albumList.length(); i++) {
                JSONObject album = albumList.getJSONObject(i);

                AlbumInfo model = new AlbumInfo();

                int id = album.getInt("id");
                model.id = id;
                String title = album.getString("title");
                model.title = title;
                String coverImage = album.getString("cover_medium");
                model.cover = coverImage;
                // artistName is set by ArtistInfoCallback. If that response has not arrived yet
                // this is null, and ArtistInfoCallback back-fills it later.
                model.artist = artistFragment.artistName;

                // albums is only created in ArtistFragment.onCreateView, so a repeated response appends.
                artistFragment.albums.add(model);

            }

            // The adapter and horizontal layout manager are rebuilt on each response around the
            // shared albums list. albumAdapter stays null until this point, which
            // ArtistInfoCallback checks before refreshing.
            LinearLayoutManager layoutManager = new LinearLayoutManager(artistFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
            artistFragment.topAlbumsRecycler.setLayoutManager(layoutManager);
            artistFragment.albumAdapter = new TrendingAlbumAdapter(artistFragment.getContext(), artistFragment.albums);
            artistFragment.topAlbumsRecycler.setAdapter(artistFragment.albumAdapter);
            artistFragment.albumAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }


    }
    @Override
    public void onError(errors.ApiError error) {
        // Handle the error response
        StringUtils.logAppended(StringUtils.startBuilder("onError: "), error.errorDetail, "tAG");
    }
}
