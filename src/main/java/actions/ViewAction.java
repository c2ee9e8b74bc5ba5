package actions;

import android.view.View;

import app.home.FoundHomeFragment;

/**
 * Starts the play button's bounce of the found song's home tab again. The variant argument is not
 * stored.
 */
public final class ViewAction implements Runnable {

    public final FoundHomeFragment fragment;
    public final View view;

    public ViewAction(FoundHomeFragment fragment, View view, int variant) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.animatePlayButton(view);
    }
}
