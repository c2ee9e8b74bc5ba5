/*
 * Fills the artist details screen from one artist response. It stores and shows the artist name,
 * copies that name into every album already in the activity's albums list, and refreshes their
 * adapter when one exists. It shortens nb_fan into a fan count string, kept in the activity's
 * fanCountText and shown with a "Fan: " prefix. Finally it loads picture_medium into artistImage
 * behind a fresh spinner. An exception at any step is printed and skips the steps after it, and
 * onError only logs.
 */
package app.listeners;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.TextView;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityTrendingArtistDetails;


import java.text.DecimalFormat;

import org.json.JSONObject;

import app.model.AlbumInfo;
import app.util.StringUtils;

public class TrendingArtistDetailsListener implements callbacks.ResponseListener {
    public final ActivityTrendingArtistDetails activity;

    @Override
    public void onError(errors.ApiError error) {
        StringUtils.logAppended(StringUtils.builderOf("onError: "), error.errorDetail, "tAG");
    }

    public TrendingArtistDetailsListener(ActivityTrendingArtistDetails activityTrendingArtistDetails) {
        this.activity = activityTrendingArtistDetails;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onResponse(JSONObject response) {
        JsonLogger.log("loadAlbumDetails: ", response, "loadAlbumDetails");
        try {
            this.activity.name = response.getString("name");
            this.activity.artistNameText.setText(this.activity.name);
            this.activity.topTitle.setText(this.activity.name + " Details");
            // Albums that arrived before this response were stored with a null artist name.
            for (AlbumInfo album : this.activity.albums) {
                album.artist = this.activity.name;
            }
            // The album adapter may not exist yet, in which case only the album objects are
            // updated.
            if (this.activity.albumAdapter != null) {
                this.activity.albumAdapter.notifyDataSetChanged();
            }
            int fans = response.getInt("nb_fan");
            // Going through the decimal string yields the same value as a plain int-to-double
            // conversion.
            double parseDouble = Double.parseDouble(String.valueOf(fans));
            // The pattern always prints two decimals, and DecimalFormat's default HALF_EVEN
            // rounding can carry a value up to the next whole number.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            // Shorten the fan count with a K, M, B or T suffix
            if (parseDouble < 0.0d || parseDouble >= 1000) {
                long thousand = 1000L;
                // Each level enters its nested check when the value is below its lower bound or at
                // or above its upper bound. Only the level whose range holds the value takes its
                // own else branch.
                if (parseDouble < thousand || parseDouble >= 1000000) {
                    long million = 1000000L;
                    if (parseDouble < million || parseDouble >= 1000000000) {
                        long billion = 1000000000L;
                        if (parseDouble < billion || parseDouble >= 1000000000000L) {
                            if (parseDouble >= 1000000000000L) {
                                String formatted = decimalFormat.format(parseDouble / ((double) 1000000000000L));
                                StringBuilder builder = new StringBuilder();
                                builder.append(formatted);
                                builder.append(" T");
                                this.activity.fanCountText = builder.toString();
                            } else {
                                // Negative counts pass every outer check and land here, so -5 is
                                // shown as "-5".
                                decimalFormat.format(parseDouble);
                                this.activity.fanCountText = String.valueOf(fans);
                            }
                        } else {
                            // For example, 1,234,567,890 fans give 1.23456789 and "1.23 B".
                            String formatted = decimalFormat.format(parseDouble / ((double) billion));
                            StringBuilder builder = new StringBuilder();
                            builder.append(formatted);
                            builder.append(" B");
                            this.activity.fanCountText = builder.toString();
                        }
                    } else {
                        // For example, 2,500,000 passes the first two checks and fails this one,
                        // and 2.5 becomes "2.50 M".
                        String formatted = decimalFormat.format(parseDouble / ((double) million));
                        StringBuilder builder = new StringBuilder();
                        builder.append(formatted);
                        builder.append(" M");
                        this.activity.fanCountText = builder.toString();
                    }
                } else {
                    // For example, 1,500 gives "1.50 K", while 999,999 gives 999.999, which rounds
                    // to "1000.00 K".
                    String formatted = decimalFormat.format(parseDouble / ((double) thousand));
                    StringBuilder builder = new StringBuilder();
                    builder.append(formatted);
                    builder.append(" K");
                    this.activity.fanCountText = builder.toString();
                }
            } else {
                decimalFormat.format(parseDouble);
                // Counts from 0 to 999 are shown unshortened, so 999 gives "999".
                this.activity.fanCountText = String.valueOf(fans);
            }
            TextView textView = this.activity.fanCount;
            StringBuilder fanText = new StringBuilder();
            fanText.append("Fan: ");
            fanText.append(this.activity.fanCountText);
            // The label reads, for example, "Fan: 2.50 M".
            textView.setText(fanText.toString());
            String pictureUrl = response.getString("picture_medium");
            // Logs the picture URL at debug level under the tag picture_medium.
            Log.d("picture_medium", pictureUrl);
            this.activity.loaderDrawable = new CircularProgressDrawable(this.activity);
            this.activity.loaderDrawable.setStrokeWidth(5.0f);
            this.activity.loaderDrawable.setCenterRadius(30.0f);
            this.activity.loaderDrawable.setColorSchemeColors(ContextCompat.getColor(this.activity, R.color.bodyColor));
            this.activity.loaderDrawable.start();
            // The activity's previous imageLoaderDrawable stops while the new spinner serves as
            // the placeholder, and DATA caches the downloaded source data on disk.
            this.activity.imageLoaderDrawable.stop();
            Glide.with(this.activity).load(pictureUrl).placeholder(this.activity.loaderDrawable).diskCacheStrategy(DiskCacheStrategy.DATA).into(this.activity.artistImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
