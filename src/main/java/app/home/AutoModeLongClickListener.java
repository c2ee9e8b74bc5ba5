/*
 * Turns a long press on the home start button into continuous automatic recognition. On a press
 * while HomeFragment.autoMode is false, it switches the UI to the listening state and starts
 * looping pulses on the start and close buttons. It then starts an auto-recognize worker on the
 * fragment's recognizer, which needs the client.mAutoConfig that HomeFragment.onCreateView
 * prepares. Every press, including repeats while auto mode is on, vibrates, starts
 * NotificationService and restarts pulsatorAuto. All state it reads and writes lives in public
 * fields of the fragment given to the constructor.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.utils.ACRCloudLogger;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.MainActivity;
import com.solrotia.musicfinder.util.broadcastrecevier.NotificationService;

public final class AutoModeLongClickListener implements View.OnLongClickListener {
    /**
     * The fragment whose views, animations and recognizer this listener drives. Its public fields
     * are read and written directly.
     */
    public final HomeFragment fragment;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Shown on every press. The branch below replaces it with the listening text, so it only
        // stays when auto mode was already on.
        fragment.listeningText.setText(fragment.getString(R.string.autoModeActive));
        MainActivity.bottomBar.setVisibility(View.GONE);
        if (!fragment.autoMode) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.autoModeActive), Toast.LENGTH_LONG).show();
            fragment.closeAutoBtn.setVisibility(View.VISIBLE);
            fragment.listeningText.setText(fragment.getString(R.string.listening));
            // A disabled startBtn no longer runs the tap-to-recognize click listener while auto
            // mode is on.
            fragment.startBtn.setEnabled(false);
            fragment.pulsatorAuto.start();
            // Replaces the 8000 ms pulse handle that onCreateView stored in startPulse with an
            // endless 1500 ms pulse.
            fragment.startPulse = YoYo.with(Techniques.Pulse).duration(1500L).repeat(YoYo.INFINITE).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(fragment.rootView.findViewById(R.id.StartBtn));
            fragment.closeAutoPulse = YoYo.with(Techniques.Pulse).duration(1500L).repeat(YoYo.INFINITE).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).playOn(fragment.rootView.findViewById(R.id.closeauto));
            // Set before the worker is started, so the flag is true whether or not the start below
            // succeeds.
            fragment.autoMode = true;
            // recognizer is null after HomeFragment.onDestroy. In that case only the flag is set.
            ACRCloudClient client = fragment.recognizer;
            if (client != null) {
                boolean started = false;
                // Without client.mAutoConfig no worker is created and client.mAutoRecognizeWorker is left unchanged.
                if (client.mAutoConfig == null) {
                    ACRCloudLogger.error("ACRCloudClient", "this.mAutoConfig == null");
                } else {
                    try {
                        // AutoRecognizeWorker is an inner class, so it is created through the
                        // client instance.
                        ACRCloudClient.AutoRecognizeWorker worker = client.new AutoRecognizeWorker();
                        client.mAutoRecognizeWorker = worker;
                        worker.start();
                        started = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // This leaves client.mAutoRecognizeWorker holding no worker whose start threw.
                        client.mAutoRecognizeWorker = null;
                    }
                }
                if (!started) {
                    fragment.autoMode = true;
                }
            } else {
                fragment.autoMode = true;
            }
        }
        ((Vibrator) fragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
        // The service is started on every long press, even when auto mode was already on.
        Intent intent = new Intent(fragment.getActivity(), NotificationService.class);
        Context context = fragment.getActivity();
        // API 26 and above use the ContextCompat.startForegroundService path. Older levels call startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground soon after it starts, or
            // Android stops it.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
        fragment.pulsatorAuto.start();
        // Returning false reports the long press as not consumed.
        return false;
    }

    public AutoModeLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
