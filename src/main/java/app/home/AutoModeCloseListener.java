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
        if (fragment.recognizer != null) {
            fragment.recognizer.cancel();
        }
        fragment.autoMode = false;
        fragment.requireActivity().stopService(new Intent(fragment.getActivity(), NotificationService.class));
        fragment.pulsatorAuto.stop();
        fragment.closeAutoPulse.stop();
        fragment.closeAutoBtn.setVisibility(View.GONE);
        fragment.startBtn.setEnabled(true);
        fragment.startPulse.stop();
        fragment.startPulse = YoYo.with(Techniques.Pulse).duration(8000).repeat(YoYo.INFINITE).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(fragment.startBtn);
        fragment.resetUi();
        fragment.listeningText.setText(fragment.getString(R.string.tapToStart));
    }
}
