// Stand-in for the ACRCloud SDK's recorder of recorder type 1: records from the voice-recognition source, whatever recorderConfig.source says.
package com.acrcloud.rec.record;

import android.media.MediaRecorder;

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.ACRCloudConfig;

public class VoiceRecognitionRecorder extends DefaultRecorder {

    public VoiceRecognitionRecorder(ACRCloudConfig config, ACRCloudClient client) {
        super(config, client);
    }

    @Override
    int source() {
        return MediaRecorder.AudioSource.VOICE_RECOGNITION;
    }
}
