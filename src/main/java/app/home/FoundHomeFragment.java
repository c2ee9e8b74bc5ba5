/*
 * Builds the found-song screen from the title and artist saved in the SongTitle preferences. It
 * bounces the play button after a delay and hands this fragment to the click handlers on the play
 * button and the title. On the first visit it also shows a showcase pointing at the play button.
 * It then writes false to the firstStartFoundHome flag so that later visits skip the showcase.
 */
package app.home;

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

import com.musicfinder.recognition.R;

import app.database.DatabaseHelper;
import app.showcase.ShowcaseConfig;
import app.showcase.ShowcaseTextConfig;
import app.showcase.ShowcaseTargetView;
import app.showcase.ShowcaseBuilder;
import app.endicon.ClickAction;
import app.listeners.MultiClickListener;
import app.core.EventLoadingCallback;

public class FoundHomeFragment extends Fragment
{

    public View rootView;
    public TextView songTitleView;
    public TextView songArtistView;
    public ImageView playButton;
    public String songTitle;
    public String songArtist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.fragment_found_home, container, false);

        requireActivity().getIntent().getStringExtra("fromAdapter");

        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        dbHelper.getWritableDatabase();
        dbHelper.close();

        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("SongTitle", Context.MODE_PRIVATE);

        // A missing title falls back to a single space, while the artist falls back to an empty
        // string; the lyrics and YouTube screens use the same defaults.
        songTitle = sharedPreferences.getString("song_title", " ");
        songArtist = sharedPreferences.getString("song_artist", "");
        songTitleView = rootView.findViewById(R.id.SongTitle);
        songArtistView = rootView.findViewById(R.id.SongArtist);
        playButton = rootView.findViewById(R.id.PlayBtn);

        ImageView backButton = rootView.findViewById(R.id.Back);
        LinearLayout bottomSheetLayout = rootView.findViewById(R.id.bottom_sheet);

        // This is looked up with the same id as playButton, so the bounce and the showcase target
        // the same view.
        View playBtn = rootView.findViewById(R.id.PlayBtn);

        animatePlayButton(playBtn);

        songArtistView.setText(songArtist);
        songTitleView.setText(songTitle);

        Log.d("songTitle", songTitle);
        Log.d("songArtist", songArtist);

        playButton.setOnClickListener(new ClickAction(this, 5));

        songTitleView.setOnClickListener(new MultiClickListener(this, 4));

        SharedPreferences savedToRecentPrefs = requireContext()
                .getSharedPreferences("savedTORecent",

                        android.content.Context.MODE_PRIVATE);
        // The savedTORecent value is only read and logged here; a missing key logs a single space.
        String savedShowcase =
                savedToRecentPrefs.getString("savedTORecent", " ");
        Log.d("savedTORecent", savedShowcase);
        SharedPreferences firstStartPrefs = requireContext().getSharedPreferences("firstStartFoundHome", Context.MODE_PRIVATE);

        // The flag defaults to true, so the showcase runs whenever the key has never been written.
        if (firstStartPrefs.getBoolean("firstStartFoundHome", true))
        {

            // Perform your first-start actions here

            FragmentActivity activity = requireActivity();
            // The title, its gravity and style, and the focus target are assigned just below;
            // every other setting keeps the value passed to this constructor.
            ShowcaseConfig config = new ShowcaseConfig(null, null, 0.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, false, null, 0L, false, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, null, null, null, null, null, null, -1, 15);
            ShowcaseTextConfig textConfig = new ShowcaseTextConfig(null, null, null, null, null, 31);
            // For a title of Hello, the text reads "To listen Hello" on one line and "Click Here!"
            // on the next.
            String title = "To listen " + songTitle + "\nClick Here!";
            config.title = title;
            textConfig.styledTitle = null;
            config.titleGravity = Gravity.CENTER;
            config.titleStyle = R.style.MyShowCaseTextView;
            config.focusTarget = new ShowcaseTargetView(playButton);
            new ShowcaseBuilder(activity, config, textConfig, null).show();

            // Writing false under the same key that was read above stops the showcase from
            // appearing again; apply saves it without blocking the UI thread.
            SharedPreferences.Editor editor = requireContext().getSharedPreferences("firstStartFoundHome", Context.MODE_PRIVATE).edit();

            editor.putBoolean("firstStartFoundHome", false);

            editor.apply();
        }


        return rootView;
    }

    public void animatePlayButton(View playBtn)
    {
        // The bounce waits 1100 ms and runs for 1000 ms; at its end, this fragment and the button
        // are handed to EventLoadingCallback.
        YoYo.with(Techniques.Bounce)
                .duration(1000)
                .delay(1100)
                .onEnd(new EventLoadingCallback(this, playBtn))
                .playOn(playBtn);
    }

}
