package app.home;

import android.view.View;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.MainActivity;

/**
 * Tap on the start button: when the engine is ready and no recognition runs, it shows the
 * listening screen and starts one recognition, whose result reaches HomeFragment.onResult. The variant
 * argument is not stored.
 */
public final class RecognizeClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public RecognizeClickListener(HomeFragment fragment, int variant) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        if (!homeFragment.isEngineReady || homeFragment.isBusy) {
            return;
        }
        homeFragment.isBusy = true;
        homeFragment.isRecording = true;
        MainActivity.bottomBar.setVisibility(View.GONE);
        homeFragment.listeningText.setText(homeFragment.getString(R.string.listening));
        homeFragment.progressX.setVisibility(View.VISIBLE);
        homeFragment.progressXLeft.setVisibility(View.VISIBLE);
        homeFragment.progressBar.setVisibility(View.VISIBLE);
        homeFragment.pulsator.start();
        homeFragment.recognizer.startRecognize();
    }
}
