// Stand-in for CircleProgressBar (com.dinuscxj.progressbar): a ring in the accent colour, with the formatter's text (if any) in the middle.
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
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ProgressFormatter formatter = (progress, max) -> (100 * progress / max) + "%";

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray accent = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = accent.getColor(0, Color.MAGENTA);
        accent.recycle();
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * density);
        ring.setColor(color);
        text.setColor(color);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * density);
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        formatter = progressFormatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ring);
        if (formatter != null) {
            canvas.drawText(formatter.format(0, 100).toString(), getWidth() / 2f,
                    getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
        }
    }
}
