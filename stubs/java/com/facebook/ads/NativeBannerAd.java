// Stand-in for Facebook Audience Network's NativeBannerAd: an empty creative (no advertiser, no call to action).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAd implements Ad {

    private final String placementId;
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        AudienceNetworkAds.load(this, listener, () -> {
            if (listener != null) {
                listener.onMediaDownloaded(this);
            }
        });
    }

    /**
     * These getters give fixed values, not ones from a loaded ad as in the real SDK.
     */
    public String getAdCallToAction() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /** Clicks on the given views report onAdClicked; the impression is logged once registered. */
    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            registeredViews.add(view);
        }
        // Logs the impression at once on registering, not when the ad appears on screen as in the
        // real SDK.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    public static class NativeLoadAdConfig {

        NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
