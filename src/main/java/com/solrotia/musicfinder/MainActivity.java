/*
 * Sets up the home screen. It starts a flexible in-app update check, loads an Audience Network
 * banner, requests storage permissions, bounces the chart and search tiles, shows HomeFragment and
 * wires the click, swipe and tab listeners. The "firstStart" preferences control two things:
 * whether the banner is visible and whether a two-step showcase tour runs. The tour then rewrites
 * those same keys for later launches. Request code 530 links the update manager to
 * onActivityResult, and code 200 links the storage request to onRequestPermissionsResult.
 */
package com.solrotia.musicfinder;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.musicfinder.recognition.R;
import com.onesignal.OneSignal;

import app.home.HomeFragment;
import app.home.DataHelper;

import app.endicon.ClickAction;

import app.core.ActionCallback;
import app.core.PulseEndListener;
import app.core.TabInterceptListener;

import app.listeners.AdLogListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.ExitDialogClickListener;
import app.listeners.MultiClickListener;
import app.listeners.PermissionRationaleClickListener;

import app.util.AppInitializer;
import app.util.SwipeTouchListener;

import eu.dkaratzas.android.inapp.update.Constants.UpdateMode;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import config.ApiKeys;

import nl.joery.animatedbottombar.AnimatedBottomBar;

import app.showcase.ShowcaseConfig;
import app.showcase.ShowcaseTargetView;
import app.showcase.ShowcaseTextConfig;

import app.showcase.ShowcaseBuilder;
import app.showcase.ShowcaseSequence;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance and is reachable through the class from other
     * code.
     */
    public static AnimatedBottomBar bottomBar;
    public HomeFragment initialFragment;
    public FragmentTransaction fragmentTransaction;
    public DataHelper dataHelper;

    public RelativeLayout mainLayout;
    public LinearLayoutCompat searchLayout, chartLayout;
    public RelativeLayout topLayout;

    public AdView adView;
    public AdListener adListener;
    public LinearLayout bannerContainer;

    //Appupdate
    public InAppUpdateManager updateManager;

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always asks for confirmation first.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(cn.pedant.SweetAlert.R.string.app_name);
        alertBuilder.setIcon(R.drawable.icon);
        alertBuilder.setMessage(getString(R.string.exit_dialog));
        // Not cancelable, so the user must choose Yes or No.
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton(getString(R.string.yes), new ExitDialogClickListener(this, 0));
        alertBuilder.setNegativeButton(getString(R.string.no), DismissDialogClickListener.INSTANCE);
        AlertDialog exitDialog = alertBuilder.create();
        exitDialog.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppInitializer.init(this);
        // 530 is the request code that onActivityResult checks when the update flow reports back.
        updateManager = InAppUpdateManager.Builder(this, 530)
                .resumeUpdates(true) // Resume the update, if the update was stalled.
                .mode(UpdateMode.FLEXIBLE);
        updateManager.checkForAppUpdate();
        MainApplication myApplication = (MainApplication) getApplicationContext();
        bottomBar = findViewById(R.id.bottom_bar);
        mainLayout = findViewById(R.id.mainActivity);

        searchLayout = findViewById(R.id.searchLLC);
        chartLayout = findViewById(R.id.chartLLC);
        topLayout = findViewById(R.id.top_rel);

// Banner ad
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);


        // Instantiate an AdView object.
        adView = new AdView(this, ApiKeys.facebookBannerAdsId, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        bannerContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        bannerContainer.addView(adView);

        // Request an ad
        adView.loadAd();



        // Set an ad listener to get notified when an ad is loaded, clicked, etc.
        adListener = new AdLogListener(this);

        // Build the ad request with the ad listener
        AdView.AdViewLoadConfig loadConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();


        // Load the ad request
        adView.loadAd(loadConfig);
        // The test device id comes from a string resource rather than being hard-coded.
        AdSettings.addTestDevice(getString(R.string.FbAdsTestDevice));


        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        // The result for code 200 is read by position, so index 0 is read storage and index 1 is
        // write storage, matching this array order.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]
                {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);

        //wave_animation
        pulseViewSearchLLC(findViewById(R.id.searchLLC));
        pulseViewChartLLC(findViewById(R.id.chartLLC));

        dataHelper = new DataHelper();
        initialFragment = new HomeFragment();

        // Written as "Yes" on every create, whatever the value was before.
        SharedPreferences recentPref = getSharedPreferences("savedTORecent", MODE_PRIVATE);
        SharedPreferences.Editor recentEdit = recentPref.edit();
        recentEdit.putString("savedTORecent", "Yes");
        recentEdit.apply();

        // Clears every SongLyrics entry on each create, so lyrics stored earlier do not carry over
        // to this run.
        SharedPreferences.Editor writer = getApplicationContext().getSharedPreferences("SongLyrics", Context.MODE_PRIVATE).edit();
        writer.clear();
        writer.apply();

        chartLayout.setOnClickListener(new MultiClickListener(this, 2));
        searchLayout.setOnClickListener(new ClickAction(this, 3));
        // The anonymous subclass adds nothing, so it behaves exactly like SwipeTouchListener.
        mainLayout.setOnTouchListener(new SwipeTouchListener(MainActivity.this) {
        });

        bottomBar.setOnTabInterceptListener(new TabInterceptListener(this));

        // Selects the second tab (index 1), then shows HomeFragment in the content container.
        bottomBar.selectTabAt(1, true);
        showFragment(initialFragment);

        //Onesigale Push
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.logCatLevel = 7;
        OneSignal.visualLogLevel = 1;

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // The threshold and session values are handed to RatingDialog through the builder. show()
        // is then called on every create.
        RatingDialog.Builder ratingBuilder = new RatingDialog.Builder(this);

        ratingBuilder.threshold = 3f;
        ratingBuilder.session = 2;

        ratingBuilder.ratingBarColor = R.color.colorAccent;

        RatingDialog ratingDialog = new RatingDialog(MainActivity.this, ratingBuilder);
        ratingDialog.show();


        // Both keys default to "0" when absent. On a fresh install the banner is hidden and the
        // tour is skipped, because "0" is not "1".
        SharedPreferences pref = getSharedPreferences("firstStart", MODE_PRIVATE);
        String isFirstStartFM = pref.getString("firstStartFM", "0");
        String isFirstStartAV = pref.getString("firstStartAV", "0");

        // Only the exact value "0" hides the banner. Any other stored value, such as the "1"
        // written after the tour, shows it.
        if (isFirstStartFM.equals("0")) {
            bannerContainer.setVisibility(View.GONE);
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
        }

        // The tour runs only when firstStartAV is exactly "1". Afterwards it is set to "2", so
        // later creates skip the tour unless the value becomes "1" again.
        if (isFirstStartAV.equals("1")) {

            // Builds a config full of defaults through the long constructor. The fields set below
            // override the title text, colour, gravity, style and focus target.
            ShowcaseConfig chartConfig = new ShowcaseConfig(null, null, 0.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, false, null, 0L, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, null, null, null, null, null, null, -1, 15);
            ShowcaseTextConfig chartTextConfig = new ShowcaseTextConfig(null, null, null, null, null, 31);
            // The trailing blank lines, together with bottom gravity, push the visible text up
            // away from the bottom edge.
            chartConfig.title = getString(R.string.swipe_right) + "\n \n \n \n \n \n \n";
            chartTextConfig.styledTitle = null;
            chartConfig.titleColor = Color.GREEN;
            chartConfig.titleGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            chartConfig.titleStyle = R.style.MyShowCaseTextView;
            chartConfig.focusTarget = new ShowcaseTargetView(chartLayout);
            // The chart step highlights chartLayout. The search step below does the same for
            // searchLayout.
            ShowcaseBuilder chartStep = new ShowcaseBuilder(this, chartConfig, chartTextConfig, null);


            ShowcaseConfig searchConfig = new ShowcaseConfig(null, null, 0.0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, false, false, null, 0L, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, null, null, null, null, null, null, -1, 15);
            ShowcaseTextConfig searchTextConfig = new ShowcaseTextConfig(null, null, null, null, null, 31);
            searchConfig.title = getString(R.string.swipe_left) + "\n \n \n \n \n \n \n";
            searchTextConfig.styledTitle = null;
            searchConfig.titleColor = Color.GREEN;
            searchConfig.titleGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            searchConfig.titleStyle = R.style.MyShowCaseTextView;
            searchConfig.focusTarget = new ShowcaseTargetView(searchLayout);
            ShowcaseBuilder searchStep = new ShowcaseBuilder(this, searchConfig, searchTextConfig, null);



            // Steps play in the order they are added: chart first, then search.
            ShowcaseSequence sequence = new ShowcaseSequence();
            sequence.items.add(chartStep);

            sequence.items.add(searchStep);


            sequence.show();
            // Persisted after show() starts the tour. Setting firstStartFM to "1" makes the next
            // create show the banner.
            SharedPreferences.Editor editor = getSharedPreferences("firstStart", MODE_PRIVATE).edit();
            editor.putString("firstStartFM", "1");
            editor.putString("firstStartAV", "2");
            editor.apply();
        }
    }


    @SuppressLint("ShowToast")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 200 is handled. Any other code gets just the superclass behaviour.
        switch (requestCode) {
            case 200:
                // An empty result array, as when the request is interrupted, skips all feedback.
                if (grantResults.length > 0) {
                    boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (readStorage && writeStorage) {
                        Toast.makeText(this, getString(R.string.all_permission_granted), Toast.LENGTH_LONG).cancel();
                    } else {
                        Toast.makeText(this, getString(R.string.all_permission_denied), Toast.LENGTH_LONG).show();

                        // The rationale check exists only from API 23. It returns true when the
                        // user denied the permission before without choosing not to be asked
                        // again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                PermissionRationaleClickListener rationaleListener = new PermissionRationaleClickListener(this);
                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(MainActivity.this);
                                alertBuilder.setMessage(getString(R.string.need_permission));
                                alertBuilder.setPositiveButton(getString(R.string.ok), rationaleListener);
                                // A null listener means Cancel simply dismisses the dialog.
                                alertBuilder.setNegativeButton(getString(R.string.cancel), null);
                                AlertDialog rationaleDialog = alertBuilder.create();
                                rationaleDialog.show();
                            }

                        }
                    }
                }
                break;
        }
    }

    /**
     * Replaces whatever is in R.id.content with the given fragment and commits asynchronously. A
     * fresh transaction is stored in fragmentTransaction on each call.
     */
    public void showFragment(Fragment fragment) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment, null);
        getSupportFragmentManager().executePendingTransactions();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    //Appupdate
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled update flow starts a new update check at once. Other result codes and
        // request codes go straight to the superclass.
        if (requestCode == 530) {
            if (resultCode == RESULT_CANCELED) {
                updateManager.checkForAppUpdate();
                Log.d("TAG", "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass teardown, so the AdView's resources are
        // released along with the activity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {

        super.onRestart();
    }

    /**
     * Bounces the view for 2000 ms after a 700 ms delay, then hands the view and 3 to
     * ActionCallback when it ends.
     */
    public void pulseViewSearchLLC(View view) {
        YoYo.with(Techniques.Bounce).duration(2000L).delay(700L).onEnd(new ActionCallback(this, view, 3)).playOn(view);
    }
    /**
     * Same bounce with a 1100 ms delay. The end is handled by PulseEndListener instead.
     */
    public void pulseViewChartLLC(View view) {
        YoYo.with(Techniques.Bounce).duration(2000L).delay(1100L).onEnd(new PulseEndListener(this, view, 3)).playOn(view);
    }


}
