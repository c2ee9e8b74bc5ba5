/*
 * Reopens a song from the recent list. On tap it saves the song's cover art, title and artist to
 * two private SharedPreferences files, then starts FoundSongActivity with the extra "fromAdapter"
 * set to "Yes". The values are captured when RecentSongsAdapter binds the row, so a tap uses what
 * the row showed at bind time.
 */
package app.trending;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.solrotia.musicfinder.FoundSongActivity;

import common.AppUtils;

import java.util.Objects;

public final class RecentSongClickListener implements View.OnClickListener {
    public final RecentSongsAdapter adapter;
    public final String coverArt;
    public final String title;
    public final String artist;

    public RecentSongClickListener(RecentSongsAdapter adapter, String coverArt, String title, String artist) {
        this.adapter = adapter;
        this.coverArt = coverArt;
        this.title = title;
        this.artist = artist;
    }

    @Override
    public final void onClick(View view) {
        RecentSongsAdapter recentAdapter = this.adapter;
        // Throws NullPointerException if the listener was built without an adapter, before
        // anything is saved.
        Objects.requireNonNull(recentAdapter);
        // apply writes to disk later but updates the in-memory values at
        // once, so the launched screen already sees them.
        SharedPreferences.Editor edit = view.getContext().getSharedPreferences("SongCoverArtRecent", Context.MODE_PRIVATE).edit();
        edit.putString("SongCoverArtRecent", coverArt);
        edit.apply();
        // Title and artist share one file under separate keys, apart from the cover art file.
        SharedPreferences.Editor titleEdit = view.getContext().getSharedPreferences("SongTitle", Context.MODE_PRIVATE).edit();
        titleEdit.putString("song_title", title);
        titleEdit.putString("song_artist", artist);
        titleEdit.apply();
        Intent intent = new Intent(view.getContext(), FoundSongActivity.class);
        intent.putExtra("fromAdapter", "Yes");
        view.getContext().startActivity(intent);
        AppUtils.applyTransition(recentAdapter.context, "fadein-to-fadeout");
    }
}
