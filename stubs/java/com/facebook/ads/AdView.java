// Stand-in for Facebook Audience Network's banner AdView: an empty banner of the ad size's height.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {

    private final String placementId;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** Releases the banner; from then on the ad reads as invalidated. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd() {
        loadAd(buildLoadAdConfig().build());
    }

    public void loadAd(AdViewLoadConfig config) {
        // Makes no request: the ad loads an empty creative and only re-lays itself out, unlike the
        // real SDK, which fetches a banner.
        AudienceNetworkAds.load(this, config.listener, this::requestLayout);
    }

    public static class AdViewLoadConfig {

        AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
