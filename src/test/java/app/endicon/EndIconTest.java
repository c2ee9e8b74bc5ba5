/*
 * Checks the password-toggle end icon of a Material TextInputLayout. The field starts masked with
 * the button unchecked. Each click on the end icon button flips both the transformation method and
 * the checked state.
 */
package app.endicon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.musicfinder.recognition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndIconTest {

    /**
     * Initializes the icon before adding a password field holding text. The test then expects the
     * field to be masked once it is attached.
     */
    private static TextInputEditText attach(EndIconDelegate icon) {
        icon.initialize();
        TextInputEditText field = new TextInputEditText(icon.textInputLayout.getContext());
        field.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setText("secret");
        icon.textInputLayout.addView(field);
        return field;
    }

    private static TextInputLayout layout() {
        // TextInputLayout reads Material attributes, so it is built inside a MaterialComponents
        // theme.
        return new TextInputLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light));
    }

    @Test
    public void passwordToggleMasksAndShowsTheField() {
        PasswordToggleEndIcon icon = new PasswordToggleEndIcon(layout(), 0);
        TextInputEditText field = attach(icon);
        // The end icon is the CheckableImageButton under Material's text_input_end_icon id.
        CheckableImageButton button = icon.textInputLayout.findViewById(R.id.text_input_end_icon);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(button.isChecked());

        // First click: the transformation method is removed so the text shows, and the button
        // becomes checked.
        button.performClick();
        assertNull(field.getTransformationMethod());
        assertTrue(button.isChecked());

        // Second click: the password mask is back and the button is unchecked again.
        button.performClick();
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(button.isChecked());
    }
}
