/*
 * Dialog button listener that exits the app: it casts the stored object to MainActivity, sends its
 * task to the background, then kills the process. The variant argument is not kept.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Process;

import com.solrotia.musicfinder.MainActivity;

public final class   ExitDialogClickListener implements DialogInterface.OnClickListener {

  public final Object activity;

  public ExitDialogClickListener(Object activity, int variant) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    MainActivity mainActivity = (MainActivity) activity;
    mainActivity.moveTaskToBack(true);
    // End the whole process, not only the activity
    Process.killProcess(Process.myPid());
    System.exit(1);
  }
}
