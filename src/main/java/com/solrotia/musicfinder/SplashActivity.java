/*
 * Runs on the splash screen. It shows a styled text, clears the APP_CONFIG preferences and checks
 * write-storage and record-audio permissions. It asks for them only when at least one is missing.
 * Whatever the user answers, control ends in checkNetworkAndFetchConfig: online, it fetches and
 * activates the shared Remote Config with SplashConfigCallback; offline, it shows a blocking error
 * dialog. The fetch task and the text field let onRestart attach the callback again if it was lost
 * while stopped.
 */
package com.solrotia.musicfinder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.musicfinder.recognition.R;

import app.core.EventLoadingCallback;
import app.core.ActionCallback;

import app.permission.PermissionRequest;
import app.permission.Permissions;

import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import libs.mjn.prettydialog.PrettyDialog;

import app.cover.CoverLoader;
import app.cover.CoverLoadListener;

import app.listeners.SplashConfigCallback;

import app.permission.listener.PermissionCallback;

public class SplashActivity extends AppCompatActivity implements PermissionCallback {

    public static final int NONE_VALUE = 0;
    public PermissionRequest permissionHelper;
    public TextView loveView;
    public String text;
    public RequestQueue requestQueue;
    public Task<Boolean> fetch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        loveView = findViewById(R.id.loeSp);
        String love = getString(R.string.love);

        // Both link callbacks are empty, so link clicks in the loaded text do nothing.
        CoverLoader coverLoader = new CoverLoader(love);
        coverLoader.listener = new CoverLoadListener() {
            @Override
            public void onListLinkClick(Context context, List<String> list, int i) {
            }

            @Override
            public void onTextLinkClick(Context context, String message) {
            }
        };
        coverLoader.load(loveView);


// Instantiate the RequestQueue.
        requestQueue = Volley.newRequestQueue(this);

        // Emptied on every launch, before the new config fetch, so values from an earlier run are
        // gone.
        SharedPreferences.Editor writer = getApplicationContext().getSharedPreferences("APP_CONFIG", Context.MODE_PRIVATE).edit();
        writer.clear();
        writer.apply();


        // Request code 101 is what onRequestPermissionsResult checks before handling a result.
        this.permissionHelper = new PermissionRequest.Builder()
                .setPermissionReceiver(this)
                .setContext(this)
                .setPermissionListener(this)
                .setRequestCode(101)
                .addPermission(Permissions.WRITE_EXTERNAL_STORAGE, Permissions.RECORD_AUDIO)
                .build();

        // Ask for all permissions unless every one of them is already granted
        PermissionRequest request = permissionHelper;
        Context context = request.context;
        String[] requested = request.permissions.toArray(new String[0]);
        boolean allGranted = true;
        // Stops at the first permission that is not granted. For example, write granted and audio
        // missing gives allGranted false.
        for (String permission : requested) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (!allGranted) {
            for (String permission : request.permissions.toArray(new String[0])) {
                // Set when any of the permissions qualifies for a rationale. This code never
                // resets it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(request.activity, permission)) {
                    request.showRationale = true;
                }
            }
            ActivityCompat.requestPermissions(request.activity, request.permissions.toArray(new String[0]), request.requestCode);
        } else {
            ((SplashActivity) request.listener).checkNetworkAndFetchConfig(request.requestCode, request.permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequest helper = permissionHelper;
        // Results for other request codes get only the superclass handling.
        if (helper.requestCode == requestCode) {
            ArrayList<String> grantedList = new ArrayList<>();
            ArrayList<String> deniedList = new ArrayList<>();

            // permissions[i] is paired with grantResults[i]. For example, write granted and audio
            // denied give granted [write] and denied [audio], so only the first branch fires. Each
            // non-empty result therefore triggers exactly one call, while an empty result array
            // triggers none.
            for (int i = 0; i < grantResults.length; i++) {
                int permissionResult = grantResults[i];
                if (permissionResult == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permissions[i]);
                } else {
                    deniedList.add(permissions[i]);
                }
            }

            // Continues with the config fetch, passing just the granted permissions; when every
            // one was denied, the denied branch starts it with the empty list.
            if (!grantedList.isEmpty()) {
                ((SplashActivity) helper.listener).checkNetworkAndFetchConfig(helper.requestCode, grantedList);
            }

            if (!deniedList.isEmpty()) {
                // Throws NullPointerException if no listener was set on the helper.
                Objects.requireNonNull(helper.listener);
                if (grantedList.isEmpty()) {
                    ((SplashActivity) helper.listener).checkNetworkAndFetchConfig(helper.requestCode, grantedList);
                }
            }
        }
    }

    public void checkNetworkAndFetchConfig(
            int requestCode,
            ArrayList<String> grantedList) {
        // Without a connection, nothing is fetched and the dialog below is shown instead.
        if (NetworkUtils.isConnected(this)) {
            FirebaseRemoteConfig remoteConfig = MainApplication.remoteConfig;
            // Because the listener is registered with this activity, it is removed if the activity
            // stops before the fetch completes.
            // onRestart adds it back while its result is still unhandled.
            fetch = remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new SplashConfigCallback(this));
        } else {
            // setCancelable(false) stops back presses and outside taps from closing the dialog.
            PrettyDialog mDialog = new PrettyDialog(this);
            mDialog
                    .q(getString(R.string.dialog_error))
                    .r(R.color.dialog_text)
                    .o(getString(R.string.slow_no_internet_msg))
                    .p(R.color.dialog_text)
                    .m(false)
                    .n(
                            R.drawable.pdlg_icon_close,
                            R.color.dialog_color,
                            new EventLoadingCallback(this, mDialog)
                    )

                    .l(
                            getString(cn.pedant.SweetAlert.R.string.dialog_ok),
                            R.color.dialog_white_text,
                            R.color.dialog_color,
                            new ActionCallback(this, mDialog, 4)
                    )
                    .setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // text stays null until the callback has handled a successful fetch; a listener added to a
        // finished fetch runs at once.
        if (fetch != null && text == null) {
            fetch.addOnCompleteListener(this, new SplashConfigCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Volley dispatchers after teardown, so any requests still queued are not sent.
        requestQueue.stop();
    }

}
