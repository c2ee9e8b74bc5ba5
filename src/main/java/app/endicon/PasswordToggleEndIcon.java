/*
 * Password-toggle end icon for a TextInputLayout: it keeps the attached EditText and supplies the
 * icon drawable, description and click listener. It hides characters by installing
 * PasswordTransformationMethod on the field. setEditText must run before the password methods can
 * act, since each one checks for a null field and, without one, does nothing or reports the
 * password as visible. Text changes and attachment both refresh the icon's checked state through
 * the inherited updateIconCheckedState.
 */
package app.endicon;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.musicfinder.recognition.R;

public class PasswordToggleEndIcon extends EndIconDelegate {

  public EditText editText;
  /**
   * Default drawable, which the constructor replaces when given a nonzero custom id.
   */
  public int iconResId =
    R.drawable.design_password_eye;

  public final View.OnClickListener clickListener = new ButtonClickListener(this, 1);

  public PasswordToggleEndIcon(
    final com.google.android.material.textfield.TextInputLayout endIconLayout, int customEndIconDrawableId) {
    super(endIconLayout);
    // Zero means no custom drawable, so the default is kept.
    if (customEndIconDrawableId != 0) {
      iconResId = customEndIconDrawableId;
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    updateIconCheckedState();
  }

  @Override
  public int getIconContentDescriptionRes() {
    return R.string.password_toggle_content_description;
  }

  @Override
  public int getIconDrawableRes() {
    return iconResId;
  }

  @Override
  public View.OnClickListener getOnIconClickListener() {
    return clickListener;
  }

  @Override
  public boolean isIconClickable() {
    return true;
  }

  @Override
  public void setEditText(EditText editText) {
    this.editText = editText;
    // Runs updateIconCheckedState() as soon as a field is attached, the same call onTextChanged makes on every edit.
    updateIconCheckedState();
  }

  // True when the field's input type is one of the password variations
  private boolean shouldTogglePassword() {
    return editText != null
      && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
      || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
      || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
      || editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
  }

  @Override
  public void hidePassword() {
    if (editText != null) {
      editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public boolean isPasswordVisible() {
    // With no field attached this returns true, so the password counts as visible.
    return !(editText != null
      && editText.getTransformationMethod() instanceof PasswordTransformationMethod);
  }

  @Override
  public void hidePasswordIfNeeded() {
    // Only fields whose input type equals a password variation get hidden; other fields keep their
    // current transformation.
    if (shouldTogglePassword()) {
      hidePassword();
    }
  }
}
