package app.actions;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.home.MusicSheetFragment;
import app.listeners.ChartFlagCallback;
import app.model.SongInfo;
import app.trending.TrendingSongAdapter;

import java.util.Objects;

/**
 * Click listener of the chart's song rows and flag. The action selects the branch and fixes the
 * expected types of target and data: 1 shows the flag's name, 2 opens the song's sheet.
 */
public final class SongClickListener implements View.OnClickListener {

    public final Object target;
    public final Object data;
    public final int action;

    public SongClickListener(Object target, Object data, int action) {
        this.target = target;
        this.data = data;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                ChartFlagCallback flagCallback = (ChartFlagCallback) this.target;
                Objects.requireNonNull(flagCallback);
                Toast.makeText(flagCallback.activity, (String) this.data, Toast.LENGTH_SHORT).show();
                return;
            default:
                TrendingSongAdapter songAdapter = (TrendingSongAdapter) this.target;
                SongInfo song = (SongInfo) this.data;
                Objects.requireNonNull(songAdapter);
                showSongSheet((FragmentActivity) songAdapter.context, song.title, song.artist);
        }
    }

    /**
     * Opens MusicSheetFragment for the song, with the "song" and "song_artist" arguments it reads.
     */
    public static void showSongSheet(FragmentActivity activity, String song, String artist) {
        MusicSheetFragment sheet = new MusicSheetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("song", song);
        arguments.putString("song_artist", artist);
        sheet.setArguments(arguments);
        sheet.show(activity.getSupportFragmentManager(), sheet.tag);
    }
}
