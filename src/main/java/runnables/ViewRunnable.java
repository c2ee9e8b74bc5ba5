package runnables;

import android.view.View;

import com.solrotia.musicfinder.MainActivity;

import app.trackdetails.FoundHomeFragment;

/**
 * Starts a bounce again once its pause is over: kind 2 is the main screen's search tile, 3 the
 * play button of a track's home tab.
 */
public final class ViewRunnable implements Runnable {

    public final Object owner;
    public final View view;
    public final int kind;

    public ViewRunnable(Object owner, View view, int kind) {
        this.owner = owner;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((MainActivity) owner).pulseViewSearchLLC(view);
        } else {
            ((FoundHomeFragment) owner).animateButton(view);
        }
    }
}
