/*
 * Click listener for the chart screen's navigation: action 0 opens MainActivity and any other
 * value opens ActivityAllArtists.
 */
package app.listeners;

import common.AppUtils;
import android.content.Intent;
import android.view.View;

import com.solrotia.musicfinder.ChartActivity;
import com.solrotia.musicfinder.MainActivity;
import com.solrotia.musicfinder.activity.ActivityAllArtists;

import java.util.Objects;

public final class ChartNavClickListener implements View.OnClickListener {

  public final ChartActivity activity;
  public final int action;

  public ChartNavClickListener(ChartActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        ChartActivity chart = this.activity;
        Objects.requireNonNull(chart);
        // Each branch starts the next screen, applies the fade transition and finishes the chart
        // activity, so back navigation does not return to it.
        chart.startActivity(new Intent(chart, MainActivity.class));
        AppUtils.applyTransition(chart, "fadein-to-fadeout");
        chart.finish();
        return;
      default:
        ChartActivity chartActivity = this.activity;
        Objects.requireNonNull(chartActivity);
        // For example, action 1 and action 5 both land here.
        chartActivity.startActivity(new Intent(chartActivity, ActivityAllArtists.class));
        AppUtils.applyTransition(chartActivity, "fadein-to-fadeout");
        chartActivity.finish();
    }
  }
}
