package dialogs;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.musicfinder.recognition.R;

import app.home.MusicSheetFragment;
import libs.mjn.prettydialog.PrettyDialog;
import media.SearchFallback;

/**
 * A kinded callback; each method casts target for its own caller, so the kind is not stored. Kind
 * 6 is a PrettyDialog's close icon, which dismisses that dialog and closes the activity under it;
 * kind 5 is the music sheet's first cover lookup.
 */
public final class DialogDismissListener implements DialogCallback, SearchFallback.Listener {

    public final Object target;

    public DialogDismissListener(Object target, int kind) {
        this.target = target;
    }

    @Override
    public void dismissAndExit() {
        PrettyDialog dialog = (PrettyDialog) target;
        dialog.dismiss();
        dialog.getOwnerActivity().finish();
    }

    /**
     * Shows the found cover behind the loading spinner, which stops once Deezer's cover loads; an
     * answer that comes after the sheet has closed is dropped.
     */
    @Override
    public void onSongFound(String coverUrl) {
        MusicSheetFragment fragment = (MusicSheetFragment) target;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingSpinner = new CircularProgressDrawable(fragment.requireActivity());
        fragment.loadingSpinner.setStrokeWidth(5.0f);
        fragment.loadingSpinner.setCenterRadius(30.0f);
        fragment.loadingSpinner.setColorSchemeColors(ContextCompat.getColor(fragment.requireActivity(), R.color.colorAccent));
        fragment.loadingSpinner.start();
        Glide.with(fragment).load(coverUrl).placeholder(fragment.loadingSpinner).into(fragment.albumImage);
    }
}
