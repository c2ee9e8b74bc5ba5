package app.dialogs;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Shared SweetAlertDialog button listeners.
 */
public final class DialogListeners {

    // A cancel button closes its dialog and does nothing else.
    public static final SweetAlertDialog.OnSweetClickListener cancelClickListener = SweetAlertDialog::dismissWithAnimation;
}
