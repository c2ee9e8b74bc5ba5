package app.core;

import android.content.Intent;

import com.solrotia.musicfinder.AboutActivity;
import com.solrotia.musicfinder.MainActivity;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * The main screen's bottom bar: tab 0 opens the charts as the chart tile does, tab 2 the about
 * screen; both keep the home tab selected. Tab 1 is home itself.
 */
public final class TabInterceptListener implements AnimatedBottomBar.OnTabInterceptListener {

    public final MainActivity activity;

    public TabInterceptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTabIntercepted(int lastIndex, AnimatedBottomBar.Tab lastTab, int newIndex, AnimatedBottomBar.Tab newTab) {
        switch (newIndex) {
            case 0:
                activity.chartLayout.performClick();
                return false;
            case 2:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                activity.finish();
                return false;
            default:
                return true;
        }
    }
}
