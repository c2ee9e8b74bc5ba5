/*
 * Interstitial listener for the found-song screen that shows the ad as soon as it loads and logs
 * every other event. The activity's interstitialAd must be assigned before loading starts, because
 * onAdLoaded calls show on that field rather than on the ad it receives.
 */
package app.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.solrotia.musicfinder.FoundSongActivity;

public class FoundSongInterstitialListener implements InterstitialAdListener {

  public final FoundSongActivity activity;

  @Override
  public void onInterstitialDisplayed(Ad ad) {
    Log.e("TAG", "Interstitial ad displayed.");
  }

  @Override
  public void onInterstitialDismissed(Ad ad) {
    Log.e("TAG", "Interstitial ad dismissed.");
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    Log.e("FacebookAdsError", adError.getErrorMessage());
    // The failure is logged twice: once under the shared ads tag and once with the load-failure
    // wording.
    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
  }

  @Override
  public void onAdLoaded(Ad ad) {
    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
    // Show the ad
    activity.interstitialAd.show();
  }

  @Override
  public void onAdClicked(Ad ad) {
    Log.d("TAG", "Interstitial ad clicked!");
  }

  @Override
  public void onLoggingImpression(Ad ad) {
    Log.d("TAG", "Interstitial ad impression logged!");
  }

  public FoundSongInterstitialListener(FoundSongActivity activity) {
    this.activity = activity;
  }
}
