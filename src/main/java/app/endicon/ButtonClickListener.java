package app.endicon;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.solrotia.musicfinder.activity.ActivityAllAlbums;
import com.solrotia.musicfinder.activity.ActivityTrendingAlbumDetails;

import app.actions.SongClickListener;
import app.trackdetails.FoundHomeFragment;

/**
 * Button clicks of several owners. The action picks the branch and the type target is cast to:
 * 1 toggles a password field's mask, 4 and 5 are the back buttons of the album screens, and any
 * other action is the play button of the track's home tab.
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final Object target;
    public final int action;

    public ButtonClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 1:
                PasswordToggleEndIcon endIcon = (PasswordToggleEndIcon) this.target;
                EditText editText = endIcon.editText;
                if (editText == null) {
                    return;
                }
                // The cursor stays where it was when the mask is swapped.
                int selection = editText.getSelectionEnd();
                editText.setTransformationMethod(endIcon.isPasswordVisible() ? PasswordTransformationMethod.getInstance() : null);
                if (selection >= 0) {
                    editText.setSelection(selection);
                }
                return;
            case 4:
                ((ActivityAllAlbums) this.target).onBackPressed();
                return;
            case 5:
                ((ActivityTrendingAlbumDetails) this.target).onBackPressed();
                return;
            default:
                // The play button offers the song in the music apps, through the song's sheet.
                FoundHomeFragment fragment = (FoundHomeFragment) this.target;
                SongClickListener.showSongSheet(fragment.requireActivity(), fragment.songTitle, fragment.songArtist);
        }
    }
}
