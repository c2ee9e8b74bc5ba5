package app.endicon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.solrotia.musicfinder.MainActivity;

import app.actions.SongClickListener;
import app.home.FoundHomeFragment;

/**
 * Clicks of several owners. The action picks the branch and the type target is cast to: 3 is the
 * main screen's search tile, 5 the play button of the found song's home tab, and any other action
 * copies the title of a track's home tab.
 */
public final class ClickAction implements View.OnClickListener {

    public final Object target;
    public final int action;

    public ClickAction(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                // Searching is the home tab's start button: it starts a recognition.
                ((MainActivity) this.target).initialFragment.startBtn.performClick();
                return;
            case 5:
                // The play button offers the song in the music apps, through the song's sheet.
                FoundHomeFragment fragment = (FoundHomeFragment) this.target;
                SongClickListener.showSongSheet(fragment.requireActivity(), fragment.songTitle, fragment.songArtist);
                return;
            default:
                app.trackdetails.FoundHomeFragment trackHome = (app.trackdetails.FoundHomeFragment) this.target;
                ClipboardManager clipboard = (ClipboardManager) trackHome.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", trackHome.songTitle));
                Toast.makeText(trackHome.requireActivity(), trackHome.songTitle + " - Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        }
    }
}
