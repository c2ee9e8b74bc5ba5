package app.core;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.solrotia.musicfinder.MainActivity;

/**
 * Ends a bounce of the main screen's chart tile and starts the next one 800 ms later, as
 * ActionCallback does for the search tile. The variant argument is not stored.
 */
public final class PulseEndListener implements YoYo.AnimatorCallback, Runnable {

    public final MainActivity activity;
    public final View view;

    public PulseEndListener(MainActivity activity, View view, int variant) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void call(Animator animator) {
        new Handler().postDelayed(this, 800);
    }

    @Override
    public void run() {
        activity.pulseViewChartLLC(view);
    }
}
