/*
 * Robolectric tests of the splash screen: each builds SplashActivity with setup() and checks the
 * styled credit line, the config fetch into ApiKeys, the licence dialog whose button or close icon
 * finishes the activity, the fetch ending after denied permissions or a pause and resume, and the
 * no-internet dialog when offline. waitFor from AppTestBase awaits the asynchronous steps, and the
 * helpers texts and find walk a dialog's decor view.
 */
package com.solrotia.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;


import com.musicfinder.recognition.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import config.ApiKeys;
import libs.mjn.prettydialog.PrettyDialog;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void fetchesConfigIntoApiKeysThenLicenceDialogClosesSplash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Blanking the static keys first means the later equality checks can only pass if this
        // run's fetch wrote them.
        ApiKeys.googleYtApiKey = "";
        ApiKeys.acrAccessV4 = "";
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Spanned love = (Spanned) splash.loveView.getText();
        assertEquals("Made with love for music", love.toString());
        assertEquals(1, love.getSpans(0, love.length(), StyleSpan.class).length);

        // The keys are checked only once a PrettyDialog shows, the point by which the test expects
        // the fetch to have stored them.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        assertEquals("stub-youtube-key", ApiKeys.googleYtApiKey);
        assertEquals("stub-acr-access-4", ApiKeys.acrAccessV4);
        Dialog licence = ShadowDialog.getLatestDialog();
        assertTrue(texts(licence.getWindow().getDecorView()).contains(splash.getString(R.string.license_msg)));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // find returns the first Button in depth-first order, and clicking it is expected to
        // finish the splash.
        find(licence.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(splash.isFinishing());

        // The close icon finishes the splash too.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waiting for a dialog other than the first one keeps the next find from reaching the
        // stale dialog of the earlier splash.
        waitFor(() -> ShadowDialog.getLatestDialog() != licence);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).performClick();
        assertTrue(again.isFinishing());
    }

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    @Test
    public void everyPermissionDeniedStillFetchesConfig() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result for request code 101 reports both permissions denied, in PERMISSIONS order,
        // and the splash is still expected to show the licence dialog.
        splash.onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(splash.getString(R.string.license_msg)));
    }

    @Test
    public void leavingDuringTheFetchAndReturningStillEndsIt() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onRequestPermissionsResult(101, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.pause().stop().restart().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
    }

    @Test
    public void offlineShowsNoInternetDialog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // There is no waitFor here, because the test expects the no-internet dialog to exist as
        // soon as setup returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(splash.getString(R.string.slow_no_internet_msg)));
    }

    /**
     * Joins the text of every TextView under the view, depth first, each followed by a newline. A
     * TextView is not descended into, and other leaves add nothing. For example, a title "Hi"
     * above a Button "OK" gives "Hi\nOK\n".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Depth-first search that returns the view itself if it is an instance of type (subclasses
     * included), else the first match among its children, or null when nothing matches.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
