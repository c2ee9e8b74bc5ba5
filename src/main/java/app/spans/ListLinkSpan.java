/*
 * Clickable text span tied to one position in a list of URLs. A click forwards the context, the
 * list and the position to a CoverLoadListener, and the span is drawn in the link colour without
 * an underline.
 */
package app.spans;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

import app.cover.CoverLoadListener;

public class ListLinkSpan extends ClickableSpan {

    /**
     * Assigned from outside after construction; while it is null, clicks do nothing.
     */
    public CoverLoadListener listener;
    public Context context;
    public List<String> urls;
    public int position;

    public ListLinkSpan(Context ctx, List<String> urls, int position) {
        this.context = ctx;
        this.urls = urls;
        this.position = position;
    }

    @Override
    public void onClick(View textView) {
        // Read into a local once, so the null check and the call use the same listener.
        CoverLoadListener listener = this.listener;
        if (listener != null) {
            listener.onListLinkClick(context, urls, position);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {// override updateDrawState
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false); // set to false to remove underline
    }
}
