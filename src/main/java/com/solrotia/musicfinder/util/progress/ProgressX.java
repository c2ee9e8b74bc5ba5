/*
 * Draws a bar whose length grows with the uptime clock's position within a 1.5-second cycle,
 * placed in the middle third of the view's height. While the view is visible, each frame requests
 * the next one. Subclasses override only drawBar to place the bar differently.
 */
package com.solrotia.musicfinder.util.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.musicfinder.recognition.R;

/**
 * The home screen's listening bar: while shown, a bar runs again and again from the left edge
 * to the right one.
 */
public class ProgressX extends View {

    public static final long CYCLE_MS = 1500;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressX(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, at an uptime of 2250 ms, 2250 % 1500 = 750, so the fraction is 0.5 and the
        // bar covers half the width.
        float fraction = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        float length = getWidth() * fraction;
        float top = getHeight() / 3f;
        float bottom = getHeight() * 2 / 3f;
        drawBar(canvas, length, top, bottom);
        // Once the view is hidden, no further frame is requested, so the loop stops until
        // something invalidates the view again.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    protected void drawBar(Canvas canvas, float length, float top, float bottom) {
        canvas.drawRect(0, top, length, bottom, paint);
    }
}
