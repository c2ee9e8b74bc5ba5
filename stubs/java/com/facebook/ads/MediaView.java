// Stand-in for Facebook Audience Network's MediaView: the image view of a native ad's icon (empty creative: nothing in it).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
