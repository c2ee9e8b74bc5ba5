/*
 * A single click listener class whose action code picks both the casts applied to target and data
 * and what the click opens: an about-screen website, a track details screen from either of two
 * adapters, or a URL from a fragment. Each branch casts without checking, so the action, target
 * type and data type passed to the constructor must match.
 */
package app.listeners;

import common.AppUtils;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;

import app.home.MusicSheetFragment;
import app.model.TrackInfo;
import app.model.TrendingTrack;
import app.adapters.TracksAdapter;
import app.trending.AlbumAdapter;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DataClickListener implements View.OnClickListener {

  public final Object data;
  public final Object target;

  public DataClickListener(Object target, Object data, int action) {
    this.action = action;
    this.target = target;
    this.data = data;
  }

  /**
   * 0 is the about website, 1 an album entry, 2 a track list entry, and anything else a URL
   * string.
   */
  public final int action;

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        JSONObject data = (JSONObject) this.data;
        AboutJsonCallback aboutCallback = (AboutJsonCallback) target;
        Objects.requireNonNull(aboutCallback);
        try {
          // The link comes from the app_website key of the psg object; if the key is absent, the
          // JSONException is printed and nothing opens.
          Intent developerWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("app_website")));
          aboutCallback.activity.startActivity(developerWebsite);

        } catch (JSONException e) {
          e.printStackTrace();
        }
        return;
      case 1:
        TrendingTrack trendItem = (TrendingTrack) this.data;
        AlbumAdapter albumAdapter = (AlbumAdapter) target;
        Objects.requireNonNull(albumAdapter);
        // Album entries pass the track's own id and the id of the album it was listed in.
        Intent trackIntent = new Intent(albumAdapter.context, ActivityTrendingTracksDetails.class);
        // Every extra goes through String.valueOf, so a null field arrives as the text null rather
        // than being absent.
        trackIntent.putExtra("id", String.valueOf(trendItem.id));
        trackIntent.putExtra("albumID", String.valueOf(trendItem.albumId));
        trackIntent.putExtra("artistID", String.valueOf(trendItem.artistId));
        trackIntent.putExtra("title", String.valueOf(trendItem.title));
        trackIntent.putExtra("artist", String.valueOf(trendItem.artist));
        trackIntent.putExtra("coverIMG", String.valueOf(trendItem.coverImg));
        albumAdapter.context.startActivity(trackIntent);
        // The transition is applied on the adapter's context after the details screen starts.
        AppUtils.applyTransition(albumAdapter.context, "fadein-to-fadeout");
        return;
      case 2:
        TrackInfo trackInfoItem = (TrackInfo) this.data;
        TracksAdapter tracksAdapter = (TracksAdapter) target;
        Objects.requireNonNull(tracksAdapter);
        Intent intent = new Intent(tracksAdapter.context, ActivityTrendingTracksDetails.class);
        // Uses the same keys as the album branch, so the details screen reads both sources alike.
        intent.putExtra("id", String.valueOf(trackInfoItem.id));
        intent.putExtra("artistID", String.valueOf(trackInfoItem.artistId));
        intent.putExtra("albumID", String.valueOf(trackInfoItem.albumId));
        intent.putExtra("title", String.valueOf(trackInfoItem.title));
        intent.putExtra("artist", String.valueOf(trackInfoItem.artist));
        intent.putExtra("coverIMG", String.valueOf(trackInfoItem.coverImg));
        tracksAdapter.context.startActivity(intent);
        AppUtils.applyTransition(tracksAdapter.context, "fadein-to-fadeout");
        return;
      // Any other action treats data as a URL and opens it through the fragment's startActivity.
      default:
        // The fragment variable is typed as a plain Fragment but cast to MusicSheetFragment, so
        // any other fragment type fails here.
        String url = (String) this.data;
        androidx.fragment.app.Fragment fragment = (MusicSheetFragment) target;
        Objects.requireNonNull(fragment);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
  }
}
