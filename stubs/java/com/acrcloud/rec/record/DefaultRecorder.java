// Stand-in for the ACRCloud SDK's default recorder: reads 16-bit PCM from android.media.AudioRecord on the config's audio source.
package com.acrcloud.rec.record;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.ACRCloudConfig;

public class DefaultRecorder {

    final ACRCloudConfig config;
    private AudioRecord record;

    public DefaultRecorder(ACRCloudConfig config, ACRCloudClient client) {
        this.config = config;
    }

    int source() {
        return config.recorderConfig.source;
    }

    /** Starts recording (pre-recording when called on its own). */
    public synchronized void startRecording() {
        if (record != null) {
            return;
        }
        int channels = config.recorderConfig.channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int size = Math.max(AudioRecord.getMinBufferSize(config.recorderConfig.rate, channels, AudioFormat.ENCODING_PCM_16BIT), config.recorderConfig.rate * 2);
        AudioRecord audioRecord = new AudioRecord(source(), config.recorderConfig.rate, channels, AudioFormat.ENCODING_PCM_16BIT, size);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IllegalStateException("AudioRecord not initialized");
        }
        audioRecord.startRecording();
        record = audioRecord;
    }

    /** Records the given milliseconds and returns them as little-endian PCM. */
    public synchronized byte[] record(int millis) {
        boolean own = record == null;
        startRecording();
        try {
            short[] samples = new short[config.recorderConfig.rate * config.recorderConfig.channels * millis / 1000];
            for (int n = 0; n < samples.length; ) {
                int read = record.read(samples, n, samples.length - n);
                if (read <= 0) {
                    throw new IllegalStateException("AudioRecord read " + read);
                }
                n += read;
            }
            byte[] pcm = new byte[samples.length * 2];
            for (int n = 0; n < samples.length; n++) {
                pcm[2 * n] = (byte) samples[n];
                pcm[2 * n + 1] = (byte) (samples[n] >> 8);
            }
            return pcm;
        } finally {
            if (own) {
                release();
            }
        }
    }

    /** Stops and releases the recording. */
    public synchronized void release() {
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
    }
}
