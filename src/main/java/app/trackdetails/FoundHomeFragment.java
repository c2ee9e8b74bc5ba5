/*
 * Shows the recognized song's title and artist, taken from ActivityTrendingTracksDetails, and
 * bounces the play button. Clicks on the title go to ClickAction with the value 6, and clicks on
 * the play button go to ButtonClickListener with 7. The first time the view is created, it also
 * shows a showcase that highlights the play button, then records in shared preferences that it was
 * shown. The flag is read and written under the same file name and key, so later views skip the
 * tutorial.
 */
package app.trackdetails;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;

import app.core.ActionCallback;
import app.endicon.ButtonClickListener;
import app.endicon.ClickAction;
import app.util.StringUtils;

import app.showcase.ShowcaseBuilder;
import app.showcase.ShowcaseConfig;
import app.showcase.ShowcaseTargetView;
import app.showcase.ShowcaseTextConfig;

import java.util.Objects;

public class FoundHomeFragment extends Fragment {
    // View references
    public ImageView playButton;
    public TextView songTitleView, songArtistView;

    // Track info
    public String songTitle, songArtist;

    // Root view
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout
        rootView = inflater.inflate(com.musicfinder.recognition.R.layout.fragment_found_home, container, false);

        // Retrieve track info from activity
        ActivityTrendingTracksDetails activity = (ActivityTrendingTracksDetails) getContext();
        this.songTitle = activity.songTitle;
        this.songArtist = activity.songArtist;
        StringUtils.logAppended(new StringBuilder().append(songTitle), songArtist, "myDataFromActivity");

        // Initialize UI components
        songTitleView = rootView.findViewById(com.musicfinder.recognition.R.id.SongTitle);
        songArtistView = rootView.findViewById(com.musicfinder.recognition.R.id.SongArtist);
        playButton = rootView.findViewById(com.musicfinder.recognition.R.id.PlayBtn);
        LinearLayout bottomSheet = rootView.findViewById(com.musicfinder.recognition.R.id.bottom_sheet);

        // Animate play button
        animateButton(rootView.findViewById(com.musicfinder.recognition.R.id.PlayBtn));

        // Set track info
        songArtistView.setText(songArtist);
        songTitleView.setText(songTitle);
        songTitleView.setOnClickListener(new ClickAction(FoundHomeFragment.this, 6));

        Log.e("songTitle", songTitle);
        Log.e("songArtist", songArtist);

        // Play button click
        playButton.setOnClickListener(new ButtonClickListener(FoundHomeFragment.this, 7));

        // Show one-time tutorial for first start
        SharedPreferences preferencesFirstStart = requireContext().getSharedPreferences("firstStartFoundHome", Context.MODE_PRIVATE);
        // The flag defaults to true when the key is absent, so the first run with empty
        // preferences shows the tutorial.
        boolean firstStartFoundHome = preferencesFirstStart.getBoolean("firstStartFoundHome", true);

        if (firstStartFoundHome) {
            // Create showcase configuration
            FragmentActivity hostActivity = requireActivity();
            // The config is built from positional arguments, and then the title, click-through,
            // gravity, style and focus target are set as fields below.
            ShowcaseConfig config = new ShowcaseConfig(null, null, 0.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, false, null, 0L, false, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, false, null, null, null, null, null, null, null, -1, 15);

            ShowcaseTextConfig textConfig = new ShowcaseTextConfig(null, null, null, null, null, 31);

            // The title is the click_to_listen string followed directly by the song title, with no
            // separator added here.
            String title = requireContext().getString(com.musicfinder.recognition.R.string.click_to_listen) + songTitle;
            Objects.requireNonNull(title, "title");
            config.title = title;
            textConfig.styledTitle = null;
            config.clickThroughTarget = true;
            config.titleGravity = Gravity.CENTER;
            config.titleStyle = com.musicfinder.recognition.R.style.MyShowCaseTextView;

            Objects.requireNonNull(playButton, "view");
            // The showcase focuses on the play button assigned above.
            config.focusTarget = new ShowcaseTargetView(playButton);

            new ShowcaseBuilder(hostActivity, config, textConfig, null).show();

            // Save that the tutorial was seen
            SharedPreferences.Editor editor = getActivity().getSharedPreferences("firstStartFoundHome", Context.MODE_PRIVATE).edit();
            editor.putBoolean("firstStartFoundHome", false);
            editor.apply();
        }

        return rootView;
    }

    // Animate play button with bounce effect
    public void animateButton(View view) {
        // The bounce lasts 1000 ms and starts 1100 ms after the call. When it ends, ActionCallback
        // receives this fragment, the view and the value 6.
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .delay(1100)
                .onEnd(new ActionCallback(FoundHomeFragment.this, view, 6))
                .playOn(view);
    }
}
