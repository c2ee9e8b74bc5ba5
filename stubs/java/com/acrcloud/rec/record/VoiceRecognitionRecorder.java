// Stand-in for the ACRCloud SDK's recorder of recorder type 1: records from the voice-recognition source, whatever l.c says.
package i2;

import android.media.MediaRecorder;

public class b_2 extends a_2 {

    public b_2(h2.b_2 config, h2.a_2 client) {
        super(config, client);
    }

    @Override
    int source() {
        return MediaRecorder.AudioSource.VOICE_RECOGNITION;
    }
}
