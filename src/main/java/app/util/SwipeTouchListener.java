/*
 * Turns horizontal flings into clicks on MainActivity's chart or search tile. Touches are fed to a
 * GestureDetector, which calls back into this same object.
 */
package app.util;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solrotia.musicfinder.MainActivity;

/**
 * Swipes on the main screen, as its tour tells: a swipe right opens the charts (the chart tile),
 * a swipe left searches (the search tile).
 */
public class SwipeTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    public final MainActivity activity;
    private final GestureDetector detector;

    public SwipeTouchListener(MainActivity activity) {
        this.activity = activity;
        this.detector = new GestureDetector(activity, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returning true here makes GestureDetector keep tracking the gesture, so onFling is
        // reported later.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        float dx = end.getX() - start.getX();
        // A fling counts only when it moves at least 100 px across, moves more across than down,
        // and goes at least 100 px/s sideways. For example, dx 150, dy 40 at 500 px/s passes.
        if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(dx) < Math.abs(end.getY() - start.getY()) || Math.abs(velocityX) < SWIPE_VELOCITY) {
            return false;
        }
        if (dx > 0) {
            activity.chartLayout.performClick();
        } else {
            activity.searchLayout.performClick();
        }
        return true;
    }
}
