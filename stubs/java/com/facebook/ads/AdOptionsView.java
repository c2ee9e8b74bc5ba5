// Stand-in for Facebook Audience Network's AdOptionsView: the small "ad choices" info icon of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

public class AdOptionsView extends ImageView {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
        setImageResource(android.R.drawable.ic_dialog_info);
        setContentDescription("Ad choices: " + ad.getPlacementId());
    }
}
