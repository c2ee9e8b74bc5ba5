/*
 * Turns an HTML string into styled text for a TextView in one pass. load parses the HTML with this
 * object as the tag handler, swaps the framework's link, image and bullet spans for the app's own
 * spans, then sets the text and a link movement method. During parsing, handleTag records where
 * each <ol> opens and closes, and load reads those offsets once parsing is done. The recorded
 * offsets are only meaningful within a single load call.
 */
package app.cover;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.spans.ListLinkSpan;
import app.spans.NumberedMarginSpan;
import app.spans.TextLinkSpan;

/**
 * Renders an HTML text (lyrics with <br>, the splash line) into a TextView. Links become
 * TextLinkSpans, images ListLinkSpans over the list of all image sources, and the items of an <ol>
 * are numbered with NumberedMarginSpan. Clicks go to listener.
 */
public class CoverLoader implements Html.TagHandler {

    /**
     * Set this before load: each new span copies the reference at load time, so a later change
     * does not reach spans already shown.
     */
    public CoverLoadListener listener;
    public final String html;

    // Start and end of each <ol> in the rendered text, in pairs
    private final List<Integer> orderedLists = new ArrayList<>();

    public CoverLoader(String html) {
        this.html = html;
    }

    public void load(TextView textView) {
        Context context = textView.getContext();
        // Cleared first so that offsets left from an earlier load are not paired with this one's.
        orderedLists.clear();
        // Html.fromHtml calls handleTag while it parses, so orderedLists is already filled when
        // this returns.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, this));

        for (URLSpan urlSpan : text.getSpans(0, text.length(), URLSpan.class)) {
            TextLinkSpan span = new TextLinkSpan(context, urlSpan.getURL());
            span.listener = listener;
            replace(text, urlSpan, span);
        }

        // The images are sorted by start offset, so the index given to each ListLinkSpan follows
        // their order in the text.
        ImageSpan[] images = sorted(text, text.getSpans(0, text.length(), ImageSpan.class));
        List<String> sources = new ArrayList<>();
        for (ImageSpan image : images) {
            sources.add(image.getSource());
        }
        // Each image keeps its ImageSpan and gains a ListLinkSpan over the same range, and all of
        // them share one sources list. For example, with three images, tapping the second one
        // passes index 1.
        for (int i = 0; i < images.length; i++) {
            ListLinkSpan span = new ListLinkSpan(context, sources, i);
            span.listener = listener;
            text.setSpan(span, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The offsets are read in pairs (open, close), and n + 1 < size stops a lone trailing
        // offset from being used. Bullets in each range are numbered from 1 in text order, so
        // lists of 2 and 3 items show 1,2 and then 1,2,3.
        for (int n = 0; n + 1 < orderedLists.size(); n += 2) {
            BulletSpan[] items = sorted(text, text.getSpans(orderedLists.get(n), orderedLists.get(n + 1), BulletSpan.class));
            for (int i = 0; i < items.length; i++) {
                replace(text, items[i], new NumberedMarginSpan(textView.getPaint(), i + 1));
            }
        }

        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ol")) {
            orderedLists.add(output.length());
        }
    }

    /**
     * The new span takes the old span's exact range and flags, so it behaves at its edges as the
     * old one did.
     */
    private static void replace(SpannableStringBuilder text, Object old, Object span) {
        int start = text.getSpanStart(old);
        int end = text.getSpanEnd(old);
        int flags = text.getSpanFlags(old);
        text.removeSpan(old);
        text.setSpan(span, start, end, flags);
    }

    /**
     * Sorts the given array in place by span start and returns that same array.
     */
    private static <T> T[] sorted(Spanned text, T[] spans) {
        Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        return spans;
    }
}
