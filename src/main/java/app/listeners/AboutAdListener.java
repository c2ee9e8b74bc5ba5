/*
 * Ad listener for the about screen that only writes each ad event to the error log: the SDK error
 * message on failure, and the placement id on load, click and impression. The constructor keeps no
 * reference to the activity.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solrotia.musicfinder.AboutActivity;

public class AboutAdListener implements AdListener {

  public AboutAdListener(AboutActivity activity) {}

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.e("FacebookAdsError", adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.e("FacebookAdsonAdLoaded", ad.getPlacementId());
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.e("FacebookAdsonAdClicked", ad.getPlacementId());
  }

  @SuppressLint("LongLogTag")
  @Override
  public void onLoggingImpression(Ad ad) {
    Log.e("FacebookAdsonLoggingImpression", ad.getPlacementId());
  }
}
