package com.solrotia.musicfinder.util.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The left half of the listening bar: it runs from the right edge to the left one, so the two
 * halves spread out from the middle.
 */
public class ProgressXLeft extends ProgressX {

    public ProgressXLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawBar(Canvas canvas, float length, float top, float bottom) {
        canvas.drawRect(getWidth() - length, top, getWidth(), bottom, paint);
    }
}
