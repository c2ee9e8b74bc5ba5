package app.listeners2;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.listeners.JsonLogger;
import app.model.TrendingTrack;
import app.trending.AlbumAdapter;
import app.util.StringUtils;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityTrendingAlbumDetails;

import e3.k_2;
import e3.q_2;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingAlbumDetailsListener implements v2.b_2 {
    public final ActivityTrendingAlbumDetails activity;

    @Override
    @SuppressLint({"SetTextI18n"})
    public void a(JSONObject response) {
        JsonLogger.log("loadAlbumDetails: ", response, "loadAlbumDetails");
        try {
            JSONObject tracksObject = response.getJSONObject("tracks");
            JSONArray data = tracksObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TrendingTrack trendingTrack = new TrendingTrack();
                // The cover and the id come from the album response, not the item, so every track
                // gets the same image and the album's id.
                trendingTrack.image = response.getString("cover_medium");
                trendingTrack.id = response.getInt("id");
                trendingTrack.name = item.getString("title");
                JSONObject artistObject = item.getJSONObject("artist");
                trendingTrack.artist = artistObject.getString("name");
                trendingTrack.artistId = artistObject.getInt("id");
                this.activity.tracks.add(trendingTrack);
            }
            // The list is set up before the header fields are read. A missing header key still
            // leaves the tracks shown, with the text below only partly filled.
            this.activity.recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
            ActivityTrendingAlbumDetails detailsActivity = this.activity;
            detailsActivity.adapter = new AlbumAdapter(detailsActivity, detailsActivity.tracks);
            ActivityTrendingAlbumDetails listActivity = this.activity;
            listActivity.recyclerView.setAdapter(listActivity.adapter);
            this.activity.adapter.a.b();
            // The count is the whole list size, including any tracks added by earlier responses.
            // For example, 12 tracks gives "• 12" followed by the total_track string.
            this.activity.trackCount.setText("\u2022 " + this.activity.tracks.size() + this.activity.getString(R.string.total_track));
            String title = response.getString("title");
            this.activity.albumTitle.setText(title);
            String label = response.getString("label");
            this.activity.albumLabel.setText("Label: " + label);
            String releaseDate = response.getString("release_date");
            this.activity.albumReleased.setText("Released: " + releaseDate);
            String recordType = response.getString("record_type");
            this.activity.albumType.setText("Type: " + recordType);
            String coverUrl = response.getString("cover_big");
            ActivityTrendingAlbumDetails loaderActivity = this.activity;
            // A new loader drawable replaces the previous one and serves as the placeholder while
            // the cover loads. The album loader is stopped.
            loaderActivity.loaderDrawable = new m1.d_2(loaderActivity);
            this.activity.loaderDrawable.e(5.0f);
            this.activity.loaderDrawable.b(30.0f);
            this.activity.loaderDrawable.c(d0.a_2.b(this.activity, R.color.bodyColor));
            this.activity.loaderDrawable.start();
            this.activity.albumLoaderDrawable.stop();
            // The same cover URL is loaded twice: once into albumImage with the placeholder, and
            // once below into songImage with a listener.
            n7.b_2.G(this.activity).q(coverUrl).o(this.activity.loaderDrawable).L(k_2.c).E(this.activity.albumImage);
            h9.d_2<Drawable> request = n7.b_2.G(this.activity).q(coverUrl);
            k_2 cacheStrategy = k_2.c;
            h9.d_2 cachedRequest = request.L(cacheStrategy);
            u3.d_2 listener = new u3.d_2() {
                @Override
                public boolean a(q_2 exception, Object model, v3.g_2 target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean b(Object resource, Object model, v3.g_2 target, b3.a_2 dataSource, boolean isFirstResource) {
                    // The activity's runnable is posted, after 1 ms, only when the image loads. A
                    // failed load never posts it.
                    TrendingAlbumDetailsListener.this.activity.handler.postDelayed(TrendingAlbumDetailsListener.this.activity.runnable, 1);
                    return false;
                }
            };
            cachedRequest.P = null;
            cachedRequest.z(listener);
            cachedRequest.E(this.activity.songImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(t2.a_2 error) {
        StringUtils.logAppended(StringUtils.builderOf("onError: "), error.j, "tAG");
    }

    public TrendingAlbumDetailsListener(ActivityTrendingAlbumDetails activityTrendingAlbumDetails) {
        this.activity = activityTrendingAlbumDetails;
    }
}
