/*
 * Turns a tap on a trending album or track row into a detail screen, choosing the screen by type.
 * Type 0 expects a TrendingAlbumAdapter and an AlbumInfo and sends only the album id. Type 1
 * expects a TrendingTrackAdapter and a TrackInfo, and any other type expects a TrackListHost and a
 * TrackInfo. Both of these send the track's id, artist and album ids, title, artist and cover as
 * string extras to the track details screen. Every branch starts the activity from the target's
 * context and then applies the "fadein-to-fadeout" transition.
 */
package app.trending;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotia.musicfinder.activity.ActivityTrendingAlbumDetails;
import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;

import common.AppUtils;
import app.model.AlbumInfo;
import app.model.TrackInfo;
import app.tracks.TrackListHost;

import java.util.Objects;

public final class TrendingClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    /**
     * Must match the adapter and item types the caller passes; a mismatch throws
     * ClassCastException on tap, not when the listener is built.
     */
    public final int type;

    public TrendingClickListener(RecyclerView.Adapter target, Object item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                TrendingAlbumAdapter albumAdapter = (TrendingAlbumAdapter) this.target;
                AlbumInfo albumInfo = (AlbumInfo) this.item;
                Objects.requireNonNull(albumAdapter);
                Intent albumIntent = new Intent(albumAdapter.context, ActivityTrendingAlbumDetails.class);
                albumIntent.putExtra("id", String.valueOf(albumInfo.id));
                albumAdapter.context.startActivity(albumIntent);
                AppUtils.applyTransition(albumAdapter.context, "fadein-to-fadeout");
                return;
            case 1:
                TrendingTrackAdapter trendingAdapter = (TrendingTrackAdapter) this.target;
                TrackInfo trendingTrack = (TrackInfo) this.item;
                Objects.requireNonNull(trendingAdapter);
                Intent trackIntent = new Intent(trendingAdapter.context, ActivityTrendingTracksDetails.class);
                // Each value goes through String.valueOf, so a null object field arrives as the
                // text "null" rather than as a missing extra.
                trackIntent.putExtra("id", String.valueOf(trendingTrack.id));
                trackIntent.putExtra("artistID", String.valueOf(trendingTrack.artistId));
                trackIntent.putExtra("albumID", String.valueOf(trendingTrack.albumId));
                trackIntent.putExtra("title", String.valueOf(trendingTrack.title));
                trackIntent.putExtra("artist", String.valueOf(trendingTrack.artist));
                trackIntent.putExtra("coverIMG", String.valueOf(trendingTrack.coverImg));
                trendingAdapter.context.startActivity(trackIntent);
                AppUtils.applyTransition(trendingAdapter.context, "fadein-to-fadeout");
                return;
            // Reached for every type other than 0 and 1. Its extras use the same keys as case 1,
            // so the details screen reads both the same way.
            default:
                TrackListHost host = (TrackListHost) this.target;
                TrackInfo trackInfo = (TrackInfo) this.item;
                Objects.requireNonNull(host);
                Intent intent = new Intent(host.context, ActivityTrendingTracksDetails.class);
                intent.putExtra("id", String.valueOf(trackInfo.id));
                intent.putExtra("artistID", String.valueOf(trackInfo.artistId));
                intent.putExtra("albumID", String.valueOf(trackInfo.albumId));
                intent.putExtra("title", String.valueOf(trackInfo.title));
                intent.putExtra("artist", String.valueOf(trackInfo.artist));
                intent.putExtra("coverIMG", String.valueOf(trackInfo.coverImg));
                host.context.startActivity(intent);
                AppUtils.applyTransition(host.context, "fadein-to-fadeout");
                return;
        }
    }
}
