/*
 * A text view that takes its line height from Material text attributes. At construction, when
 * textAppearanceLineHeightEnabled resolves true or is absent, it uses a line height from the
 * view's own MaterialTextView attributes, or else one from the text appearance those attributes
 * reference. setTextAppearance repeats the appearance lookup for each new appearance.
 * findFirstDimension serves both paths and follows theme-attribute references, so either a direct
 * dimension or one set in the theme works.
 */
package app.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.musicfinder.recognition.R;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class LineHeightTextView extends AppCompatTextView {
    // Returns the first of the given attributes that resolves to a dimension, or -1 if none does
    public static int findFirstDimension(Context context, TypedArray typedArray, int... attrIndices) {
        int dimension = -1;
        // The loop stops at the first index giving a non-negative size. With indices 1 and 2 where
        // only 2 is set, index 1 yields -1 and index 2's pixel size is returned.
        for (int i = 0; i < attrIndices.length && dimension < 0; i++) {
            int index = attrIndices[i];
            TypedValue typedValue = new TypedValue();
            // The value points to a theme attribute
            if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                // The referenced attribute is read from the context's theme, so a theme that
                // doesn't define it gives -1.
                TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                dimension = themeAttributes.getDimensionPixelSize(0, -1);
                themeAttributes.recycle();
            } else {
                dimension = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return dimension;
    }

    public final void applyLineHeight(Resources.Theme theme, int resId) {
        TypedArray attributes = theme.obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
        int lineHeight = findFirstDimension(getContext(), attributes, 0, 1);
        attributes.recycle();
        // A negative result means no line height was found, and the current one is kept.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The overlay wrap has to happen inside the super call, the constructor's first statement,
        // so that the view is built on the wrapped context.
        super(MaterialThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        // getContext() returns the context built by MaterialThemeOverlay.wrap, not the raw parameter, so every lookup
        // below uses that context.
        Context themedContext = getContext();
        if (MaterialAttributes.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = themedContext.getTheme();
            TypedArray attributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
            int lineHeight = findFirstDimension(themedContext, attributes, 1, 2);
            boolean hasLineHeight = true;
            attributes.recycle();
            if (lineHeight == -1) {
                hasLineHeight = false;
            }
            // Without an explicit line height, fall back to the one of the text appearance
            if (!hasLineHeight) {
                // The array is obtained again because the first one was recycled above and can't
                // be read after that.
                TypedArray appearanceAttributes = theme.obtainStyledAttributes(attributeSet, R.styleable.MaterialTextView, android.R.attr.textViewStyle, 0);
                int resourceId = appearanceAttributes.getResourceId(0, -1);
                appearanceAttributes.recycle();
                if (resourceId != -1) {
                    applyLineHeight(theme, resourceId);
                }
            }
        }
    }

    @Override // android.widget.TextView
    public void setTextAppearance(Context context, int resId) {
        // The appearance is applied first and the line height afterwards, so the line height taken
        // from the appearance is set last.
        super.setTextAppearance(context, resId);
        // This check reads the passed context, not the view's own wrapped context.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }
}
