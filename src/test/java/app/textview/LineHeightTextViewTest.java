/*
 * Checks where LineHeightTextView takes its line height. An explicit lineHeight attribute wins at
 * construction; without one, the line height comes from the textAppearance style.
 */
package app.textview;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;

import com.musicfinder.recognition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    // Material's own test styles: 200px line heights, directly or through the theme's themeLineHeight.
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.TestThemeWithLineHeight);

    @Test
    public void lineHeightComesFromTheAttributesOrTheTextAppearance() {
        // An explicit 30px attribute gives exactly 30.
        LineHeightTextView own = new LineHeightTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.lineHeight, "30px").build());
        assertEquals(30, own.getLineHeight());

        LineHeightTextView fromAppearance = new LineHeightTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/TestStyleWithLineHeight").build());
        assertEquals(200, fromAppearance.getLineHeight());

        // Applying a style that sets the line height through the theme attribute replaces the
        // explicit 30 with the theme's 200.
        own.setTextAppearance(context, R.style.TestStyleWithThemeLineHeightAttribute);
        assertEquals(200, own.getLineHeight());
        int before = fromAppearance.getLineHeight();
        // A style without any line height leaves the earlier value unchanged.
        fromAppearance.setTextAppearance(context, R.style.TestStyleWithoutLineHeight);
        assertEquals(before, fromAppearance.getLineHeight());
    }
}
