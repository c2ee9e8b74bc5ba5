/*
 * Applies the artist info response to ArtistFragment. It stores and shows the name and copies it
 * onto any albums already listed. It formats the fan count with a scale suffix and replaces the
 * initial spinner with a Glide load of the medium picture. It works with ArtistAlbumsCallback only
 * through the shared albums list and albumAdapter field, and a JSON error stops processing at the
 * failing step.
 */
package app.trackdetails;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import android.annotation.SuppressLint;
import android.util.Log;

import com.musicfinder.recognition.R;

import app.listeners.JsonLogger;
import app.model.AlbumInfo;
import app.util.StringUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class ArtistInfoCallback implements callbacks.ResponseListener {

    public final ArtistFragment artistFragment;

    public ArtistInfoCallback(ArtistFragment artistFragment) {
        this.artistFragment = artistFragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(JSONObject json) {
        // Log the JSON response for debugging
        JsonLogger.log("loadAlbumDetails: ", json, "loadAlbumDetails");

        try {
            // Get artist's name and set it to the TextView
            artistFragment.artistName = json.getString("name");
            artistFragment.nameView.setText(artistFragment.artistName);
            // Albums that arrived before this response were stored with a null artist name.
            for (AlbumInfo album : artistFragment.albums) {
                album.artist = artistFragment.artistName;
            }
            // albumAdapter is null until ArtistAlbumsCallback has run. In that case no refresh is
            // needed, because that adapter will be built over the list already updated here.
            if (artistFragment.albumAdapter != null) {
                artistFragment.albumAdapter.notifyDataSetChanged();
            }

            // Subscriber count formatting
            int fan = json.getInt("nb_fan");
            // The int becomes a double through its string form, so the divisions below keep their
            // fractional part.
            double subscriberCount = Double.parseDouble(String.valueOf(fan));
            // Two decimals are always printed. For example, 987 fans give "987.00" from the first
            // branch.
            DecimalFormat df = new DecimalFormat("0.00");

            if (subscriberCount >= 0 && subscriberCount < 1000) {
                artistFragment.fanCountText = df.format(subscriberCount);
            } else if (subscriberCount >= 1000 && subscriberCount < 1000000) {
                artistFragment.fanCountText = df.format(subscriberCount / 1000) + " K";
            } else if (subscriberCount >= 1000000 && subscriberCount < 1000000000) {
                // For example, 1234567 fans fail the first two ranges and become 1234567 / 1000000
                // = 1.234567, printed as "1.23 M".
                artistFragment.fanCountText = df.format(subscriberCount / 1000000) + " M";
            } else if (subscriberCount >= 1000000000 && subscriberCount < 1000000000000L) {
                artistFragment.fanCountText = df.format(subscriberCount / 1000000000) + " B";
            } else if (subscriberCount >= 1000000000000L) {
                artistFragment.fanCountText = df.format(subscriberCount / 1000000000000L) + " T";
            } else {
                // Only negative counts reach this branch, and they are printed unscaled.
                artistFragment.fanCountText = df.format(subscriberCount);
            }

            // Update the subscriber count TextView
            artistFragment.fanView.setText("Fan: " + artistFragment.fanCountText);

            // Get the profile image URL and load it
            String pictureMedium = json.getString("picture_medium");
            Log.d("pictureffBig", pictureMedium);

            // Set up a placeholder loader
            artistFragment.coverLoader = new CircularProgressDrawable(artistFragment.getContext());
            artistFragment.coverLoader.setStrokeWidth(5f);
            artistFragment.coverLoader.setCenterRadius(30f);
            artistFragment.coverLoader.setColorSchemeColors(ContextCompat.getColor(artistFragment.getContext(), R.color.bodyColor));
            artistFragment.coverLoader.start();

            // Stop placeholder loader animation
            artistFragment.placeholderLoader.stop();

            // Load the artist profile image into the ImageView
            Glide.with(artistFragment.getContext())
                    .load(pictureMedium)
                    .placeholder(artistFragment.coverLoader)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(artistFragment.artistImage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures only log, so the name, fan count and picture stay unset.
     */
    @Override
    public void onError(errors.ApiError error) {
        // Handle the error response
        StringUtils.logAppended(StringUtils.startBuilder("onError: "), error.errorDetail, "tAG");
    }
}
