/*
 * Handles the end of the splash screen's remote config task. On success it copies the fetched
 * entries into the static ApiKeys fields, then compares the package_name entry with the running
 * app's package name. A match opens MainActivity and closes the splash, while a mismatch shows a
 * dialog built from the license_msg string that can't be cancelled. Because ApiKeys is static, the
 * values written here are what every later reader of those fields sees.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.MainActivity;
import com.solrotia.musicfinder.MainApplication;
import com.solrotia.musicfinder.SplashActivity;

import libs.mjn.prettydialog.PrettyDialog;

import config.ApiKeys;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import dialogs.DialogDismissListener;
import actions.DialogActionListener;

public class SplashConfigCallback implements OnCompleteListener<Boolean> {

    /**
     * Splash screen that receives the package_name value in its text field and is then either left
     * for MainActivity or shown the dialog.
     */
    public final SplashActivity activity;

    public SplashConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onComplete(Task<Boolean> task) {
        // When task.isSuccessful() is false nothing happens: ApiKeys keep their earlier values and the splash
        // stays open.
        if (task.isSuccessful()) {
            // Stored on the activity before the comparison below; a null here would make that
            // equals call throw a NullPointerException.
            activity.text = MainApplication.remoteConfig.b("package_name");
            MainApplication.remoteConfig.b("update_version");
            MainApplication.remoteConfig.b("update_url");
            MainApplication.remoteConfig.b("app_version_code");
            // Each ApiKeys field is overwritten from its own key; the ACR host, access and secret
            // entries come in four numbered sets.
            ApiKeys.googleYtApiKey = MainApplication.remoteConfig.b("GOOGLE_YT_API_KEY");
            ApiKeys.musixmatchApiKey = MainApplication.remoteConfig.b("MUSIXMATCH_API_KEY");
            ApiKeys.facebookBannerAdsId = MainApplication.remoteConfig.b("FACEBOOK_BANNER_ADS_ID");
            ApiKeys.facebookInterstitialAdsId = MainApplication.remoteConfig.b("FACEBOOK_INTERSTITIAL_ADS_ID");
            ApiKeys.facebookNativeBannerAdsId = MainApplication.remoteConfig.b("FACEBOOK_NATIVE_BANNER_ADS_ID");
            ApiKeys.acrHost = MainApplication.remoteConfig.b("acr_host");
            ApiKeys.acrAccess = MainApplication.remoteConfig.b("acr_access");
            ApiKeys.acrSecret = MainApplication.remoteConfig.b("acr_secret");
            ApiKeys.acrHostV2 = MainApplication.remoteConfig.b("acr_host_v2");
            ApiKeys.acrAccessV2 = MainApplication.remoteConfig.b("acr_access_v2");
            ApiKeys.acrSecretV2 = MainApplication.remoteConfig.b("acr_secret_v2");
            ApiKeys.acrHostV3 = MainApplication.remoteConfig.b("acr_host_v3");
            ApiKeys.acrAccessV3 = MainApplication.remoteConfig.b("acr_access_v3");
            ApiKeys.acrSecretV3 = MainApplication.remoteConfig.b("acr_secret_v3");
            ApiKeys.acrHostV4 = MainApplication.remoteConfig.b("acr_host_v4");
            ApiKeys.acrAccessV4 = MainApplication.remoteConfig.b("acr_access_v4");
            ApiKeys.acrSecretV4 = MainApplication.remoteConfig.b("acr_secret_v4");
            // Passes only when the fetched package_name matches the app's package name exactly,
            // case included.
            if (activity.text.equals(activity.getPackageName())) {
                Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
                activity.startActivity(mainIntent);
                // Placed right after startActivity so it replaces the default transition; finish()
                // then drops the splash from the back stack so Back does not return to it.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                activity.finish();
            } else {
                final PrettyDialog dialog = new PrettyDialog(activity);
                dialog.q(activity.getString(R.string.dialog_error));
                dialog.r(R.color.dialog_text);
                dialog.o(activity.getString(R.string.license_msg));
                dialog.p(R.color.dialog_text);
                dialog.m(false);
                // The close icon gets a DialogDismissListener with 6 and the OK button below gets
                // a DialogActionListener holding this callback with 2; those numbers are passed to
                // the listeners as given.
                dialog.n(R.drawable.pdlg_icon_close, R.color.dialog_color, new DialogDismissListener(dialog, 6));
                dialog.l(
                        activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok),
                        R.color.dialog_white_text,
                        R.color.dialog_color,
                        new DialogActionListener(this, dialog, 2)
                );
                // With cancelling off, Back and touches outside the dialog do not close it, so
                // only its own buttons act.
                dialog.setCancelable(false);
                dialog.show();
            }
            // Logged only when task.isSuccessful() is true; a failed fetch logs nothing here.
            Log.d("TAG", "Config params updated: " + task.getResult().booleanValue());
        }
    }
}
