/*
 * Handles the country response on the chart screen. It loads the flag image URL into the
 * activity's flag view as a circle with Glide, caching the fetched source data on disk, and gives
 * the view a SongClickListener that carries the country name. A missing flag or name key is caught
 * and printed, which leaves the view unchanged; errors are only logged.
 */
package app.listeners;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.util.Log;

import com.solrotia.musicfinder.ChartActivity;

import org.json.JSONObject;

import app.actions.SongClickListener;

public class ChartFlagCallback implements callbacks.ResponseListener {

  public final ChartActivity activity;

  @SuppressLint("SetTextI18n")
  @Override
  public void onResponse(JSONObject response) {
    Log.e("tAG", "onRespoasadanse: " + response);
    try {
      String flagLink = response.getString("flag");
      String flagName = response.getString("name");
      Glide.with(activity)
        .load(flagLink)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .apply(RequestOptions.circleCropTransform())
        .into(activity.flagView);
      activity.flagView.setOnClickListener(new SongClickListener(this, flagName, 1));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onError(errors.ApiError error) {
    Log.e("tAG", "onError: " + error.errorDetail);
  }

  public ChartFlagCallback(ChartActivity activity) {
    this.activity = activity;
  }
}
