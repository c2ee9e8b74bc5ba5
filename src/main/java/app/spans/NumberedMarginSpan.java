/*
 * Leading margin span that indents a paragraph by the width of its number label, such as "3. ",
 * and draws that label only on the first line the span covers.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;

public class NumberedMarginSpan implements LeadingMarginSpan {
    public final String prefix;
    public final int width;

    public NumberedMarginSpan(TextPaint paint, int number) {
        this.prefix = Integer.toString(number).concat(". ");
        // Measured once with the paint given here; the margin matches the drawn label only if the
        // paint used at draw time has the same text settings.
        this.width = (int) paint.measureText(prefix);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return width;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            int st = spanned.getSpanStart(this);
            // This method runs for every line; comparing the line start with the span start keeps
            // the label on the span's first line only, and text that is not Spanned gets no label.
            if (st == start) canvas.drawText(prefix, x, baseline, paint);
        }
    }
}
