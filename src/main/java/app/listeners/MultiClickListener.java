/*
 * One click listener class for several screens, where action selects both the behaviour and the
 * cast applied to target. The actions leave about for main with a slide animation, move from chart
 * to all albums or from main to chart, go back from all tracks, copy the found song title, or open
 * a video. A target of the wrong type for its action throws ClassCastException.
 */
package app.listeners;

import common.AppUtils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.AboutActivity;
import com.solrotia.musicfinder.ChartActivity;
import com.solrotia.musicfinder.MainActivity;
import com.solrotia.musicfinder.activity.ActivityAllAlbums;
import com.solrotia.musicfinder.activity.ActivityAllTracks;

import app.home.FoundHomeFragment;
import app.home.YoutubeHomeFragment;

import java.util.Objects;

public final class MultiClickListener implements View.OnClickListener {

  public final Object target;

  public MultiClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  // Selects which of the click behaviours below runs
  public final int action;

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        AboutActivity about = (AboutActivity) target;
        Intent mainIntent = new Intent(about, MainActivity.class);
        about.startActivity(mainIntent);
        // A slide animation replaces the fade transition that the other screen changes use.
        about.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        about.finish();
        return;
      case 1:
        ChartActivity activity = (ChartActivity) target;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, ActivityAllAlbums.class));
        AppUtils.applyTransition(activity, "fadein-to-fadeout");
        activity.finish();
        return;
      case 2:
        MainActivity mainActivity = (MainActivity) target;
        Objects.requireNonNull(mainActivity);
        // Unlike cases 0 and 1, no transition is applied between starting the chart and finishing.
        mainActivity.startActivity(new Intent(mainActivity, ChartActivity.class));
        mainActivity.finish();
        return;
      case 3:
        ((ActivityAllTracks) target).onBackPressed();
        return;
      case 4:
        FoundHomeFragment fragment = (FoundHomeFragment) target;
        // requireActivity throws if the fragment is detached when the click arrives.
        ClipboardManager fragmentClipboard = (ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        fragmentClipboard.setPrimaryClip(ClipData.newPlainText("text", fragment.songTitle));
        // The toast shows the copied title followed by a fixed confirmation.
        Toast.makeText(fragment.requireActivity(), fragment.songTitle + " - Copied to Clipboard!", Toast.LENGTH_SHORT).show();
        return;
      default:
        YoutubeHomeFragment.VideoResponseListener listener = (YoutubeHomeFragment.VideoResponseListener) target;
        Objects.requireNonNull(listener);
        // The owner's videoId is appended to the YouTube watch prefix and opened with ACTION_VIEW
        // from the owner's activity.
        String youTubeLink = "https://www.youtube.com/watch?v=" + listener.owner.videoId;
        listener.owner.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youTubeLink)));
    }
  }
}
