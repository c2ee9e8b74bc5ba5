/*
 * Turns an album JSON response into the AlbumFragment screen. It rebuilds the fragment's track
 * list from the nested tracks array and attaches a fresh vertical AlbumAdapter. It fills the
 * title, label, release and type text views, then swaps the fragment's placeholder spinner for a
 * Glide load of the large cover. All state lives in public fields of the fragment passed to the
 * constructor, so those views and the list must exist before a response arrives. Failures are only
 * logged.
 */
package app.trackdetails;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import android.annotation.SuppressLint;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.musicfinder.recognition.R;

import app.listeners.JsonLogger;
import app.model.TrendingTrack;
import app.trending.AlbumAdapter;
import app.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumDetailsLoader implements callbacks.ResponseListener {

    public final AlbumFragment albumFragment;

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject json) {
        // Handle the successful response
        JsonLogger.log("loadAlbumDetails: ", json, "loadAlbumDetails");
        try {
            // A missing key or wrong type throws a JSONException, and the catch below skips every
            // later step. So a response without tracks leaves the title, texts and cover
            // unchanged.
            JSONObject tracksObject = json.getJSONObject("tracks");

            JSONArray trackList = tracksObject.getJSONArray("data");
            albumFragment.tracks.clear();
            for (int i = 0; i < trackList.length(); i++) {
                JSONObject track = trackList.getJSONObject(i);

                TrendingTrack model = new TrendingTrack();
                // Every track gets the album-level medium cover and album id from the outer
                // object, not from its own entry.
                model.coverImg = json.getString("cover_medium");
                model.title = track.getString("title");
                model.id = track.getInt("id");
                model.albumId = json.getInt("id");
                JSONObject artist = track.getJSONObject("artist");
                model.artist = artist.getString("name");
                model.artistId = artist.getInt("id");
                // tracks is only created in AlbumFragment.onCreateView, so a second response appends to the
                // same list, cleared above so that a restarted fragment lists each track once.
                albumFragment.tracks.add(model);

            }

            // A new layout manager and adapter are built on each response instead of reusing
            // trackAdapter, so the adapter always wraps the current tracks list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(albumFragment.getContext(), LinearLayoutManager.VERTICAL, false);
            albumFragment.tracksRecycler.setLayoutManager(layoutManager);
            albumFragment.trackAdapter = new AlbumAdapter(albumFragment.getContext(), albumFragment.tracks);
            albumFragment.tracksRecycler.setAdapter(albumFragment.trackAdapter);
            albumFragment.trackAdapter.notifyDataSetChanged();

            // The count comes from the list size after parsing. For example, 12 entries in data
            // give "• 12 Total Tracks Available:".
            albumFragment.totalCountView.setText("• "+ albumFragment.tracks.size() + " Total Tracks Available:");



            String title = json.getString("title");
            albumFragment.titleView.setText(title);
            String label = json.getString("label");
            albumFragment.labelView.setText("Label Album: "+label);
            String released = json.getString("release_date");
            albumFragment.releasedView.setText("Released: "+ released);
            String type = json.getString("record_type");
            albumFragment.typeView.setText("Type: "+ type);

            String coverBig = json.getString("cover_big");



            // This smaller spinner (stroke 5, radius 30) is Glide's placeholder while cover_big
            // downloads. placeholderLoader is the larger one drawn before the response.
            albumFragment.coverLoader = new CircularProgressDrawable(albumFragment.getContext());
            albumFragment.coverLoader.setStrokeWidth(5.0f);
            albumFragment.coverLoader.setCenterRadius(30f);
            albumFragment.coverLoader.setColorSchemeColors(ContextCompat.getColor(albumFragment.getContext(), R.color.bodyColor));
            albumFragment.coverLoader.start();


            // placeholderLoader was started in AlbumFragment.onCreateView and set on albumImage. It is
            // stopped only on this path, never in onError.
            albumFragment.placeholderLoader.stop();


            // Load album artwork
            Glide.with(albumFragment.getContext())
                    .load(coverBig)
                    .placeholder(albumFragment.coverLoader)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(albumFragment.albumImage);

        }catch (Exception e){
            // Errors are only printed, and the fragment keeps whatever views were already set.
            e.printStackTrace();
        }




    }
    /**
     * Network or API failures only log the error detail. No view changes, so the cover keeps its
     * spinner.
     */
    @Override
    public void onError(errors.ApiError error) {
        // Handle the error response
        StringUtils.logAppended(StringUtils.startBuilder("onError: "), error.errorDetail, "tAG");
    }

    /**
     * Holds the fragment whose public fields the response handler reads and writes.
     */
    public AlbumDetailsLoader(AlbumFragment albumFragment) {

        this.albumFragment = albumFragment;
    }
}
