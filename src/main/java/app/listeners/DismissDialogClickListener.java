/*
 * Shared, stateless dialog button listener that cancels the dialog, which also fires any cancel
 * listener set on it; use INSTANCE.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

  public static final DismissDialogClickListener INSTANCE;

  static {
    DismissDialogClickListener listener = new DismissDialogClickListener();
    INSTANCE = listener;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.cancel();
  }
}
