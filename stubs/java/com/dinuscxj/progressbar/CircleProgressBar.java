// Stand-in for CircleProgressBar (com.dinuscxj.progressbar): a ring in the accent colour; the app sets no formatter, so no text is drawn.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray accent = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = accent.getColor(0, Color.MAGENTA);
        accent.recycle();
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * density);
        ring.setColor(color);
    }

    /**
     * Ignores the formatter and draws only a full ring in the accent colour, with no progress arc
     * or text, unlike the library.
     */
    public void setProgressFormatter(ProgressFormatter progressFormatter) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ring);
    }
}
