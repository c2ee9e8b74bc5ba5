// Stand-in for Facebook Audience Network's InterstitialAd: its empty creative is shown and closed at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        AudienceNetworkAds.load(this, listener, () -> loaded = true);
    }

    /** Shows the loaded creative once: displayed, impression, dismissed. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Fires displayed, impression and dismissed in one post and opens no screen, unlike the
        // real SDK, whose ad stays up until closed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public static class InterstitialLoadAdConfig {

        InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
