package actions;

import app.listeners.SplashConfigCallback;
import dialogs.DialogCallback;
import libs.mjn.prettydialog.PrettyDialog;

/**
 * The OK button of the splash's licence dialog: it closes the dialog and the splash. The variant
 * argument is not stored.
 */
public final class DialogActionListener implements DialogCallback {

    public final SplashConfigCallback callback;
    public final PrettyDialog dialog;

    public DialogActionListener(SplashConfigCallback callback, PrettyDialog dialog, int variant) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void dismissAndExit() {
        dialog.dismiss();
        callback.activity.finish();
    }
}
