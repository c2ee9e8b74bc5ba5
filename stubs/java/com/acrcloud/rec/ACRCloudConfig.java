// Stand-in for the ACRCloud SDK's ACRCloudConfig: host, keys, listener and recorder settings of a recognizer (ACRCloudClient).
package com.acrcloud.rec;

import android.content.Context;
import android.media.MediaRecorder;

import com.acrcloud.rec.record.DefaultRecorder;

public class ACRCloudConfig implements Cloneable {

    /** Host, access key and secret of single recognitions. */
    public String host = "", accessKey = "", accessSecret = "";
    public IACRCloudResultWithAudioListener acrCloudResultWithAudioListener;
    /** Partner device info, sent by the login task. */
    public IACRCloudPartnerDeviceInfo acrCloudPartnerDeviceInfo;
    /** Host, access key and secret of auto mode; non-empty ones override host, accessKey and accessSecret in the client's auto config. */
    public String hostAuto = "", accessKeyAuto = "", accessSecretAuto = "";
    /** Recorder type: 1 the voice-recognition recorder (VoiceRecognitionRecorder), 4 a recorder of the app's own (userRecorderEngine), else AudioRecord on recorderConfig.source (DefaultRecorder). */
    public int recorderType;
    public RecorderConfig recorderConfig = new RecorderConfig();
    public Context context;
    /** Milliseconds of audio per recognition (client.mRecordTime) when above zero. */
    public int recordTime;
    public DefaultRecorder userRecorderEngine;
    /** Identify path (HttpClient.identifyPath) and signature version (ACRCloudClient.signatureVersion) when not empty. */
    public String identifyPath = "", signatureVersion = "";
    /** Log the device in (DeviceLoginTask) when the client starts. */
    public boolean loginOnStart = true;

    @Override
    public ACRCloudConfig clone() {
        try {
            ACRCloudConfig copy = (ACRCloudConfig) super.clone();
            copy.recorderConfig = recorderConfig.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class RecorderConfig implements Cloneable {

        /** Channels. */
        public int channels = 1;
        /** Sample rate in Hz. */
        public int rate = 8000;
        /** android.media.MediaRecorder.AudioSource of the recording. */
        public int source = MediaRecorder.AudioSource.MIC;
        /** Report the volume of each recording to the listener's onVolumeChanged (the app turns it off; the stand-in reports none). */
        public boolean isVolumeCallback = true;
        /** Milliseconds of pre-recording; above zero the client records from its start. */
        public int preRecordTime;

        @Override
        public RecorderConfig clone() {
            try {
                return (RecorderConfig) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
