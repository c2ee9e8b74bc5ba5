/*
 * Opens a detail screen when a trending row is tapped, choosing the screen by type. Type 0 treats
 * the target as a TrendingArtistAdapter and the item as an ArtistInfo and opens the artist
 * details; any other value treats them as an AlbumListHost and an AlbumInfo and opens the album
 * details. Both paths pass the item's id as the string extra "id", start the activity from the
 * target's context, then apply the "fadein-to-fadeout" transition.
 */
package app.trending;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotia.musicfinder.activity.ActivityTrendingAlbumDetails;
import com.solrotia.musicfinder.activity.ActivityTrendingArtistDetails;

import app.adapters.AlbumListHost;
import common.AppUtils;
import app.model.AlbumInfo;
import app.model.ArtistInfo;

import java.util.Objects;

public final class ArtistAlbumClickListener implements View.OnClickListener {
    public final Object target;
    public final Object item;
    /**
     * Selects the branch in onClick; target and item must match the types that branch casts to, or
     * the tap throws ClassCastException.
     */
    public final int type;

    public ArtistAlbumClickListener(RecyclerView.Adapter target, Object item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                TrendingArtistAdapter trendingArtistAdapter = (TrendingArtistAdapter) this.target;
                ArtistInfo artistInfo = (ArtistInfo) this.item;
                // Throws NullPointerException here if no adapter was given, before any intent is
                // built.
                Objects.requireNonNull(trendingArtistAdapter);
                Intent artistIntent = new Intent(trendingArtistAdapter.context, ActivityTrendingArtistDetails.class);
                artistIntent.putExtra("id", String.valueOf(artistInfo.id));
                trendingArtistAdapter.context.startActivity(artistIntent);
                AppUtils.applyTransition(trendingArtistAdapter.context, "fadein-to-fadeout");
                return;
            default:
                AlbumListHost albumListAdapter = (AlbumListHost) this.target;
                AlbumInfo albumInfo = (AlbumInfo) this.item;
                Objects.requireNonNull(albumListAdapter);
                Intent intent = new Intent(albumListAdapter.context, ActivityTrendingAlbumDetails.class);
                intent.putExtra("id", String.valueOf(albumInfo.id));
                albumListAdapter.context.startActivity(intent);
                AppUtils.applyTransition(albumListAdapter.context, "fadein-to-fadeout");
                return;
        }
    }
}
