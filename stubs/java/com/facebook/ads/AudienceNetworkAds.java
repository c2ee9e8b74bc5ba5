// Stand-in for Facebook Audience Network's AudienceNetworkAds: no ad server; every ad "loads" an empty creative on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    public static void initialize(Context appContext) {
    }

    /** Posts the load result: an error without a placement id, else onLoaded and then the listener's onAdLoaded. */
    static void load(Ad ad, AdListener listener, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.getPlacementId() == null || ad.getPlacementId().isEmpty()) {
                if (listener != null) {
                    listener.onError(ad, new AdError("No fill: no placement id"));
                }
                return;
            }
            onLoaded.run();
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }
}
