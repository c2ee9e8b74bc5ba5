package app.home;

import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.util.broadcastrecevier.NotificationService;

/**
 * The close button of auto mode: it stops the repeating recognition and NotificationService and
 * brings back the idle screen that the long press changed. The variant argument is not stored.
 */
public final class AutoModeCloseListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public AutoModeCloseListener(HomeFragment fragment, int variant) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        if (homeFragment.recognizer != null) {
            homeFragment.recognizer.cancel();
        }
        homeFragment.autoMode = false;
        homeFragment.requireActivity().stopService(new Intent(homeFragment.getActivity(), NotificationService.class));
        homeFragment.pulsatorAuto.stop();
        homeFragment.closeAutoPulse.stop();
        homeFragment.closeAutoBtn.setVisibility(View.GONE);
        homeFragment.startBtn.setEnabled(true);
        homeFragment.startPulse.stop();
        homeFragment.startPulse = YoYo.with(Techniques.Pulse).duration(8000).repeat(-1).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(homeFragment.startBtn);
        homeFragment.resetUi();
        homeFragment.listeningText.setText(homeFragment.getString(R.string.tapToStart));
    }
}
