/*
 * Ad listener for the found-song screen that logs the error message on failure and the placement
 * id on load, both under the same error tag; clicks and impressions are ignored.
 */
package app.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solrotia.musicfinder.FoundSongActivity;

public class FoundSongAdListener implements AdListener {

  public FoundSongAdListener(FoundSongActivity activity) {}

  @Override
  public void onError(Ad ad, AdError error) {
    Log.e("FacebookAdsError", error.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.e("FacebookAdsError", ad.getPlacementId());
  }

  @Override
  public void onAdClicked(Ad ad) {}

  @Override
  public void onLoggingImpression(Ad ad) {}
}
