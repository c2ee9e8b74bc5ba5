/*
 * Fills the album details screen from one album response. It first builds a TrendingTrack for each
 * entry of tracks.data and shows them in a vertical list through a new AlbumAdapter. It then
 * writes the track count, title, label, release date and record type. Finally it loads the album's
 * cover_big image twice with Glide: into albumImage behind a fresh spinner placeholder, and into
 * songImage with a listener that posts the activity's runnable once the image is ready. An
 * exception at any step is printed and skips every later step, so views set earlier keep their new
 * values.
 */
package app.listeners;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.TrendingTrack;
import app.trending.AlbumAdapter;
import app.util.StringUtils;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityTrendingAlbumDetails;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingAlbumDetailsListener implements callbacks.ResponseListener {
    public final ActivityTrendingAlbumDetails activity;

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadAlbumDetails: ", response, "loadAlbumDetails");
        try {
            JSONObject tracksObject = response.getJSONObject("tracks");
            JSONArray data = tracksObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TrendingTrack trendingTrack = new TrendingTrack();
                // The cover and the album id come from the album response, not the item, so every track
                // gets the same image and the album's id.
                trendingTrack.coverImg = response.getString("cover_medium");
                trendingTrack.id = item.getInt("id");
                // Because cover_medium and id are read from the album for each track, an album
                // lacking either fails on the first track, and none of the details below are
                // shown. An empty data array never reads them here.
                trendingTrack.albumId = response.getInt("id");
                trendingTrack.title = item.getString("title");
                JSONObject artistObject = item.getJSONObject("artist");
                trendingTrack.artist = artistObject.getString("name");
                trendingTrack.artistId = artistObject.getInt("id");
                this.activity.tracks.add(trendingTrack);
            }
            this.activity.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
            this.activity.adapter = new AlbumAdapter(this.activity, this.activity.tracks);
            this.activity.recyclerView.setAdapter(this.activity.adapter);
            this.activity.adapter.notifyDataSetChanged();
            // The count covers the whole tracks list, including any tracks added before this
            // response. With 12 tracks the text is the bullet, a space, 12, and then the
            // total_track string with nothing in between.
            this.activity.totalCount.setText("\u2022 " + this.activity.tracks.size() + this.activity.getString(R.string.total_track));
            String title = response.getString("title");
            this.activity.albumTitle.setText(title);
            String label = response.getString("label");
            // The English prefixes are joined directly to the values, which is what the
            // SetTextI18n suppression covers.
            this.activity.albumLabel.setText("Label: " + label);
            String releaseDate = response.getString("release_date");
            this.activity.albumReleased.setText("Released: " + releaseDate);
            String recordType = response.getString("record_type");
            this.activity.albumType.setText("Type: " + recordType);
            String coverUrl = response.getString("cover_big");
            this.activity.loaderDrawable = new CircularProgressDrawable(this.activity);
            this.activity.loaderDrawable.setStrokeWidth(5.0f);
            this.activity.loaderDrawable.setCenterRadius(30.0f);
            this.activity.loaderDrawable.setColorSchemeColors(ContextCompat.getColor(this.activity, R.color.bodyColor));
            this.activity.loaderDrawable.start();
            // The activity's earlier albumLoaderDrawable is stopped as the new spinner takes over
            // as the placeholder.
            this.activity.albumLoaderDrawable.stop();
            // DATA caches the downloaded source bytes on disk rather than decoded or transformed
            // results.
            Glide.with(this.activity).load(coverUrl).placeholder(this.activity.loaderDrawable).diskCacheStrategy(DiskCacheStrategy.DATA).into(this.activity.albumImage);
            RequestBuilder<Drawable> request = Glide.with(this.activity).load(coverUrl);
            RequestBuilder<Drawable> cachedRequest = request.diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide and posts nothing.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The runnable is posted only on success, with a 1 ms delay. Returning false
                    // still lets Glide set the image on the target.
                    TrendingAlbumDetailsListener.this.activity.handler.postDelayed(TrendingAlbumDetailsListener.this.activity.runnable, 1);
                    return false;
                }
            };
            cachedRequest.listener(listener);
            // into starts the request, so the listener is attached to the builder before it.
            cachedRequest.into(this.activity.songImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(errors.ApiError error) {
        // Only logs, leaving the list and detail views unchanged.
        StringUtils.logAppended(StringUtils.builderOf("onError: "), error.errorDetail, "tAG");
    }

    public TrendingAlbumDetailsListener(ActivityTrendingAlbumDetails activityTrendingAlbumDetails) {
        this.activity = activityTrendingAlbumDetails;
    }
}
