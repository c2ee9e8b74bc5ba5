/*
 * Robolectric tests for the main screen: the home tiles and their bounces, the swipe and the
 * bottom tabs, the exit dialog, the storage permission result, the one-time hint and tour, and
 * banner release on destroy. start grants RECORD_AUDIO before setup and returns the built
 * activity. overlay, tap and findRecycler are static so that FoundSongActivityTest and
 * RecognitionTest can use them too.
 */
package com.solrotia.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.PulseEndListener;
import app.home.HomeFragment;
import app.showcase.ShowcaseBuilder;
import runnables.ViewRunnable;

public class MainActivityTest extends AppTestBase {

    static MainActivity start() throws Exception {
        useStubKeys();
        // The grant is given before setup, so the activity already holds the recording permission
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeInContentTilesSwipesTabsAndBack() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        // The banner ad view is added to bannerContainer as its single child.
        assertEquals(1, activity.bannerContainer.getChildCount());

        // Each tile's bounce queues its next one when it ends.
        FoundSongActivityTest.idleFor(3200);
        assertNotNull(FoundSongActivityTest.queuedBounce(ViewRunnable.class));
        assertNotNull(FoundSongActivityTest.queuedBounce(PulseEndListener.class));

        activity.chartLayout.performClick();
        assertEquals(ChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A rightward drag on mainLayout, from x 100 to 500 at y 500 over 100 ms, opens
        // ChartActivity as the chart tile does.
        long now = SystemClock.uptimeMillis();
        activity.mainLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        activity.mainLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 500, 0));
        activity.mainLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 500, 500, 0));
        assertEquals(ChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // bottomBar is static on MainActivity; findRecycler takes the first RecyclerView among its
        // direct children.
        RecyclerView tabs = findRecycler(MainActivity.bottomBar);
        // Measuring and laying out at exactly 900 by 150 makes the RecyclerView create its item
        // views, so getChildAt(2), the third tab, exists. That tab opens AboutActivity, and
        // afterwards the selected index is 1.
        tabs.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 900, 150);
        tabs.getChildAt(2).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, MainActivity.bottomBar.getSelectedIndex());

        // Back does not finish at once; it shows a dialog with the exit_dialog text.
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(activity.getString(R.string.exit_dialog), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void deniedStorageShowsToastAndRationaleThatAsksAgain() throws Exception {
        MainActivity activity = start();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Request code 200 with READ granted and WRITE denied. Because a rationale should show for
        // WRITE, the denial produces both the all_permission_denied toast and the need_permission
        // dialog.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.all_permission_denied), ShadowToast.getTextOfLatestToast());

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.need_permission), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The dialog's positive button asks again with the same request code, 200.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void hintShowsOnceThenTourOnceAndBannerAfterIt() throws Exception {
        // On the first start the banner is GONE and the press_hold_text hint shows; one tap
        // dismisses it.
        MainActivity first = start();
        assertEquals(View.GONE, first.bannerContainer.getVisibility());
        ShowcaseBuilder.Overlay hint = overlay(first);
        assertTrue(hint.title.getText().toString().startsWith(first.getString(R.string.press_hold_text)));
        tap(hint);
        assertNull(overlay(first));

        // Within a test, a second instance shows the banner and runs the tour, swipe_right then
        // swipe_left, one step per tap. A third instance shows no overlay.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, second.bannerContainer.getVisibility());
        assertTrue(overlay(second).title.getText().toString().startsWith(second.getString(R.string.swipe_right)));
        tap(overlay(second));
        assertTrue(overlay(second).title.getText().toString().startsWith(second.getString(R.string.swipe_left)));
        tap(overlay(second));
        assertNull(overlay(second));

        assertNull(overlay(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void destroyReleasesTheBanners() throws Exception {
        useStubKeys();
        // Destroying each screen invalidates its banner view. FoundSongActivity is built here
        // without extras.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().destroy().get().adView.isAdInvalidated());
        assertTrue(Robolectric.buildActivity(FoundSongActivity.class).setup().destroy().get().adView.isAdInvalidated());
        assertTrue(Robolectric.buildActivity(AboutActivity.class).setup().destroy().get().bannerAdView.isAdInvalidated());
    }

    static ShowcaseBuilder.Overlay overlay(Activity activity) {
        // Only direct children of the decor view are searched, and the first Overlay found is
        // returned, or null when none is attached.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowcaseBuilder.Overlay) {
                return (ShowcaseBuilder.Overlay) decor.getChildAt(i);
            }
        }
        return null;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A press and release at (1, 1), 10 ms apart, reaches the view as a tap through
        // dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static RecyclerView findRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        // Fails the calling test with "no tabs" when no RecyclerView is a direct child.
        throw new AssertionError("no tabs");
    }
}
