// Stand-in for the ACRCloud SDK's ACRCloudClient: records with its recorder (mRecorder), posts the audio to the configured host (HttpClient), hands the answer to the listener.
package com.acrcloud.rec;

import android.os.Handler;
import android.os.Looper;

import com.acrcloud.rec.network.HttpClient;
import com.acrcloud.rec.record.DefaultRecorder;
import com.acrcloud.rec.utils.ACRCloudLogger;

import java.io.IOException;
import java.util.UUID;

public class ACRCloudClient {

    /** Login tasks started in this process. */
    public static int loginTaskCount;
    /** Signature version of the identify requests. */
    public static String signatureVersion = "1";

    /** Config of single recognitions. */
    public ACRCloudConfig mConfig;
    /** Config of auto mode: a clone of mConfig with the overrides of hostAuto, accessKeyAuto and accessSecretAuto. */
    public ACRCloudConfig mAutoConfig;
    public DefaultRecorder mRecorder;
    /** The running auto mode worker. */
    public AutoRecognizeWorker mAutoRecognizeWorker;
    /** Device id. */
    public String mDeviceId = "";
    /** Pre-recording is running. */
    public boolean mPreRecording;
    /** A single recognition is running. */
    public volatile boolean mRecognizing;
    /** Milliseconds of audio per recognition. */
    public int mRecordTime = 10000;
    /** This client has logged in. */
    public boolean mLoggedIn;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** A new device id. */
    public String createDeviceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** One recognition with the config mConfig; false while one runs or without a recorder. */
    public boolean startRecognize() {
        if (mRecognizing || mRecorder == null) {
            return false;
        }
        mRecognizing = true;
        new Thread(() -> {
            String json = recognize(mConfig);
            main.post(() -> {
                if (mRecognizing) {
                    mRecognizing = false;
                    deliver(mConfig, json);
                }
            });
        }, "acrcloud-recognize").start();
        return true;
    }

    /** Drops the running recognition and stops the auto mode worker. */
    public void cancel() {
        mRecognizing = false;
        AutoRecognizeWorker worker = mAutoRecognizeWorker;
        mAutoRecognizeWorker = null;
        if (worker != null) {
            worker.interrupt();
        }
    }

    String recognize(ACRCloudConfig config) {
        byte[] pcm;
        try {
            pcm = mRecorder.record(mRecordTime);
        } catch (RuntimeException ex) {
            ACRCloudLogger.error("ACRCloudClient", "record error: " + ex);
            return status(2000, "Record Error");
        }
        try {
            return HttpClient.identify(config, pcm);
        } catch (IOException ex) {
            ACRCloudLogger.error("ACRCloudClient", "http error: " + ex);
            return status(2001, "Http Error");
        }
    }

    public static String status(int code, String message) {
        return "{\"status\":{\"code\":" + code + ",\"msg\":\"" + message + "\",\"version\":\"1.0\"}}";
    }

    private static void deliver(ACRCloudConfig config, String json) {
        ACRCloudLogger.debug("ACRCloudClient", json);
        if (config.acrCloudResultWithAudioListener instanceof IACRCloudListener) {
            ((IACRCloudListener) config.acrCloudResultWithAudioListener).onResult(json);
        }
        if (config.acrCloudResultWithAudioListener != null) {
            config.acrCloudResultWithAudioListener.onResult(new ACRCloudResult(json));
        }
    }

    /** Auto mode: recognises with the config mAutoConfig again and again until cancelled. */
    public class AutoRecognizeWorker extends Thread {

        public AutoRecognizeWorker() {
            super("acrcloud-auto");
        }

        @Override
        public void run() {
            while (mAutoRecognizeWorker == this) {
                String json = recognize(mAutoConfig);
                main.post(() -> {
                    if (mAutoRecognizeWorker == this) {
                        deliver(mAutoConfig, json);
                    }
                });
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        }
    }
}
