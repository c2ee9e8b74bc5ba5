/*
 * Clickable text span that carries one string. A click passes the context and that string to
 * CoverLoadListener.onTextLinkClick, does nothing while no listener is assigned, and the span
 * keeps ClickableSpan's default underlined link style.
 */
package app.spans;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import app.cover.CoverLoadListener;

public class TextLinkSpan extends ClickableSpan {

    public CoverLoadListener listener;
    public Context context;
    public String text;

    public TextLinkSpan(Context ctx, String text) {
        this.context = ctx;
        this.text = text;
    }

    @Override
    public void onClick(View textView) {
        CoverLoadListener listener = this.listener;
        if (listener != null) {
            listener.onTextLinkClick(context, text);
        }
    }
}
