/*
 * End-icon delegate that adds nothing to EndIconDelegate beyond its layout-taking constructor.
 */
package app.endicon;

public class DefaultEndIcon extends EndIconDelegate {

  public DefaultEndIcon(com.google.android.material.textfield.TextInputLayout materialTextInputLayout) {
    super(materialTextInputLayout);
  }
}
