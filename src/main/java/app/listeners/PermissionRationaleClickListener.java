package app.listeners;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.solrotia.musicfinder.MainActivity;

/**
 * OK of the dialog that says why storage access is needed: asks for it again with the request
 * code and order that MainActivity.onRequestPermissionsResult reads.
 */
public final class PermissionRationaleClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public PermissionRationaleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]
                {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }
}
