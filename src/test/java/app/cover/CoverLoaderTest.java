/*
 * Loads a small HTML string into a TextView and checks the spans it produces. A <br> becomes a
 * newline and a link keeps its text under a TextLinkSpan whose click passes the href. Each image
 * gets a ListLinkSpan whose click passes all image sources with the clicked index. List items get
 * NumberedMarginSpans numbered from one.
 */
package app.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.spans.ListLinkSpan;
import app.spans.NumberedMarginSpan;
import app.spans.TextLinkSpan;

@RunWith(RobolectricTestRunner.class)
public class CoverLoaderTest {

    @Test
    public void rendersBreaksLinksImagesAndNumberedItems() {
        List<String> clicks = new ArrayList<>();
        CoverLoader loader = new CoverLoader("first<br>second <a href=\"https://x.example/\">site</a>"
                + "<ol><li>one</li><li>two</li></ol><img src=\"a.png\"><img src=\"b.png\">");
        // Records each click as text so both click kinds can be compared in order in one list.
        loader.listener = new CoverLoadListener() {
            @Override
            public void onListLinkClick(Context context, List<String> urls, int position) {
                clicks.add(urls + "@" + position);
            }

            @Override
            public void onTextLinkClick(Context context, String text) {
                clicks.add(text);
            }
        };
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        loader.load(view);
        Spanned text = (Spanned) view.getText();

        assertTrue(text.toString().startsWith("first\nsecond site"));
        text.getSpans(0, text.length(), TextLinkSpan.class)[0].onClick(view);
        ListLinkSpan[] images = text.getSpans(0, text.length(), ListLinkSpan.class);
        // Clicking the second image passes the sources of every image and its own index, 1.
        images[1].onClick(view);
        assertEquals(List.of("https://x.example/", "[a.png, b.png]@1"), clicks);
        NumberedMarginSpan[] items = text.getSpans(0, text.length(), NumberedMarginSpan.class);
        assertEquals("1. ", items[0].prefix);
        assertEquals("2. ", items[1].prefix);
        // The second item's span covers the item text; it reads "two" once surrounding whitespace
        // is trimmed.
        assertEquals("two", text.subSequence(text.getSpanStart(items[1]), text.getSpanEnd(items[1])).toString().trim());
    }
}
