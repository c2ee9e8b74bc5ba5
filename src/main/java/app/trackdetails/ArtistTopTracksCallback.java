/*
 * Turns the artist top-tracks response into TrackInfo entries and shows them in a two-column
 * vertical grid through a new TrackListHost adapter on ArtistFragment. Each entry takes its id and
 * title from the track, and its cover, album id and album title from the nested album object. It
 * also takes the artist id from the nested artist object. Errors are only logged.
 */
package app.trackdetails;

import android.annotation.SuppressLint;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.JsonLogger;
import app.model.TrackInfo;
import app.tracks.TrackListHost;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArtistTopTracksCallback implements callbacks.ResponseListener {

    public final ArtistFragment artistFragment;

    public ArtistTopTracksCallback(ArtistFragment artistFragment) {

        this.artistFragment = artistFragment;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject json) {
        // Handle the successful response
        JsonLogger.log("loadAlbumDetails: ", json, "loadAlbumDetails");
        try {
            // A missing key in any entry throws and the catch skips the grid setup. The entries
            // parsed before it stay in topTracks, but the adapter is not rebuilt.
            JSONArray trackList = json.getJSONArray("data");
            for (int i = 0; i < trackList.length(); i++) {
                JSONObject track = trackList.getJSONObject(i);
                TrackInfo model = new TrackInfo();
                int id = track.getInt("id");
                model.id = id;
                String title = track.getString("title");
                model.title = title;


                JSONObject albumData = track.getJSONObject("album");
                int albumId = albumData.getInt("id");
                model.albumId = albumId;
                // Unlike the album screen, the cover comes from each track's own album object.
                String imageLink = albumData.getString("cover_medium");
                model.coverImg = imageLink;
                String albumTitle = albumData.getString("title");
                model.albumTitle = albumTitle;


                JSONObject artistData = track.getJSONObject("artist");
                int artistId = artistData.getInt("id");
                model.artistId = artistId;

                // topTracks is only created in ArtistFragment.onCreateView, so a repeated response appends
                // duplicates.
                artistFragment.topTracks.add(model);

            }


            // Span count 2 lays tracks out two per row, so 20 tracks give 10 rows.
            GridLayoutManager layoutManager = new GridLayoutManager(artistFragment.getContext(), 2, RecyclerView.VERTICAL, false);

            artistFragment.topTracksRecycler.setLayoutManager(layoutManager);
            artistFragment.trackAdapter = new TrackListHost(artistFragment.getContext(), artistFragment.topTracks);
            artistFragment.topTracksRecycler.setAdapter(artistFragment.trackAdapter);
            artistFragment.trackAdapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }




    }
    /**
     * Failures only log, and the grid is left as it was.
     */
    @Override
    public void onError(errors.ApiError error) {
        // Handle the error response
        StringUtils.logAppended(StringUtils.startBuilder("onError: "), error.errorDetail, "tAG");
    }
}
