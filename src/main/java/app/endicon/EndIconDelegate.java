package app.endicon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.musicfinder.recognition.R;

/**
 * Base of the end icons: puts a subclass's icon on the TextInputLayout, hands it the layout's
 * field once attached and follows the field's edits. The base icon has no drawable and no action.
 */
public abstract class EndIconDelegate implements TextWatcher, TextInputLayout.OnEditTextAttachedListener {

  public final TextInputLayout textInputLayout;

  public EndIconDelegate(TextInputLayout textInputLayout) {
    this.textInputLayout = textInputLayout;
  }

  public void initialize() {
    textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
    textInputLayout.setEndIconDrawable(getIconDrawableRes());
    textInputLayout.setEndIconContentDescription(getIconContentDescriptionRes());
    textInputLayout.setEndIconOnClickListener(getOnIconClickListener());
    textInputLayout.setEndIconCheckable(isIconClickable());
    textInputLayout.addOnEditTextAttachedListener(this);
  }

  @Override
  public void onEditTextAttached(TextInputLayout layout) {
    EditText field = layout.getEditText();
    field.removeTextChangedListener(this);
    field.addTextChangedListener(this);
    setEditText(field);
    hidePasswordIfNeeded();
  }

  /**
   * Checks the icon while the text shows, unchecks it while it is masked.
   */
  public final void updateIconCheckedState() {
    CheckableImageButton icon = textInputLayout.findViewById(R.id.text_input_end_icon);
    icon.setChecked(isPasswordVisible());
  }

  public int getIconDrawableRes() {
    return 0;
  }

  public int getIconContentDescriptionRes() {
    return 0;
  }

  public View.OnClickListener getOnIconClickListener() {
    return null;
  }

  public boolean isIconClickable() {
    return false;
  }

  public void setEditText(EditText editText) {
  }

  public void hidePassword() {
  }

  public boolean isPasswordVisible() {
    return true;
  }

  public void hidePasswordIfNeeded() {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
