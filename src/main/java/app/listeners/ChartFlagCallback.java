package app.listeners;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solrotia.musicfinder.ChartActivity;

import org.json.JSONObject;

import app.actions.SongClickListener;

/**
 * Loads the flag image from the response into the chart's flag view and makes it clickable with
 * the flag name.
 */
public class ChartFlagCallback implements v2.b_2 {

  public final ChartActivity activity;

  @SuppressLint("SetTextI18n")
  @Override
  public void a(JSONObject response) {
    Log.e("tAG", "onRespoasadanse: " + response);
    // Both keys are read before loading starts, so if either is missing the flag view stays
    // unchanged.
    try {
      String flagLink = response.getString("flag");
      String flagName = response.getString("name");
      n7.b_2.G(activity)
        .q(flagLink)
        .L(e3.k_2.c)
        .J(u3.e_2.z())
        .E(activity.flagView);
      activity.flagView.setOnClickListener(new SongClickListener(this, flagName, 1));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Errors are only logged.
   */
  @Override
  public void b(t2.a_2 anError) {
    Log.e("tAG", "onError: " + anError.j);
  }

  public ChartFlagCallback(ChartActivity activity) {
    this.activity = activity;
  }
}
