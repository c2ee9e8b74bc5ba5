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
        if (!fragment.isEngineReady || fragment.isBusy) {
            return;
        }
        fragment.isBusy = true;
        fragment.isRecording = true;
        MainActivity.bottomBar.setVisibility(View.GONE);
        fragment.listeningText.setText(fragment.getString(R.string.listening));
        fragment.progressX.setVisibility(View.VISIBLE);
        fragment.progressXLeft.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.pulsator.start();
        fragment.recognizer.startRecognize();
    }
}
