// Stand-in for the ACRCloud SDK's default recorder: reads 16-bit PCM from android.media.AudioRecord on the config's audio source.
package i2;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class a_2 {

    final h2.b_2 config;
    private AudioRecord record;

    public a_2(h2.b_2 config, h2.a_2 client) {
        this.config = config;
    }

    int source() {
        return config.l.c;
    }

    /** Starts recording (pre-recording when called on its own). */
    public synchronized void c() {
        if (record != null) {
            return;
        }
        int channels = config.l.a == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int size = Math.max(AudioRecord.getMinBufferSize(config.l.b, channels, AudioFormat.ENCODING_PCM_16BIT), config.l.b * 2);
        AudioRecord audioRecord = new AudioRecord(source(), config.l.b, channels, AudioFormat.ENCODING_PCM_16BIT, size);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IllegalStateException("AudioRecord not initialized");
        }
        audioRecord.startRecording();
        record = audioRecord;
    }

    /** Records the given milliseconds and returns them as little-endian PCM. */
    public synchronized byte[] b(int millis) {
        boolean own = record == null;
        c();
        try {
            short[] samples = new short[config.l.b * config.l.a * millis / 1000];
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
                a();
            }
        }
    }

    /** Stops and releases the recording. */
    public synchronized void a() {
        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }
    }
}
