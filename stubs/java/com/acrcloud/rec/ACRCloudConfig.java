// Stand-in for the ACRCloud SDK's ACRCloudConfig: host, keys, listener and recorder settings of a recognizer (h2.a_2).
package h2;

import android.content.Context;
import android.media.MediaRecorder;

public class b_2 implements Cloneable {

    /** Host, access key and secret of single recognitions. */
    public String a = "", b = "", c = "";
    public d_2 d;
    /** Partner device info, sent by the login task. */
    public e_2 e;
    /** Host, access key and secret of auto mode; non-empty ones override a, b and c in the client's auto config. */
    public String g = "", h = "", i = "";
    /** Recorder type: 1 the voice-recognition recorder (i2.b_2), 4 a recorder of the app's own (x), else AudioRecord on l.c (i2.a_2). */
    public int k;
    public RecorderConfig l = new RecorderConfig();
    public Context n;
    /** Milliseconds of audio per recognition (client.i) when above zero. */
    public int t;
    public i2.a_2 x;
    /** Identify path (l2.b_2.k) and signature version (h2.a_2.k) when not empty. */
    public String z = "", A = "";
    /** Log the device in (n2.a_2) when the client starts. */
    public boolean C = true;

    @Override
    public b_2 clone() {
        try {
            b_2 copy = (b_2) super.clone();
            copy.l = l.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class RecorderConfig implements Cloneable {

        /** Channels. */
        public int a = 1;
        /** Sample rate in Hz. */
        public int b = 8000;
        /** android.media.MediaRecorder.AudioSource of the recording. */
        public int c = MediaRecorder.AudioSource.MIC;
        /** Report the volume of each recording to the listener's g (the app turns it off; the stand-in reports none). */
        public boolean f = true;
        /** Milliseconds of pre-recording; above zero the client records from its start. */
        public int i;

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
