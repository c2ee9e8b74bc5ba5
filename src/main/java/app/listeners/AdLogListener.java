/*
 * Receives Facebook ad callbacks and only writes to the Android log: errors log their message, a
 * loaded ad logs its placement id, and clicks and impressions do nothing.
 */
package app.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solrotia.musicfinder.MainActivity;

public class AdLogListener implements AdListener {

    public AdLogListener(MainActivity mainActivity) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FacebookAdsError", adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Uses error level and the same tag as onError, so load events also show up under
        // FacebookAdsError.
        Log.e("FacebookAdsError", ad.getPlacementId());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
