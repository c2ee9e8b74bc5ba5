// Stand-in for the ACRCloud SDK's ACRCloudClient: records with its recorder (d), posts the audio to the configured host (l2.b_2), hands the answer to the listener.
package h2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

public class a_2 {

    /** Login tasks started in this process. */
    public static int m;
    /** Signature version of the identify requests. */
    public static String k = "1";

    /** Config of single recognitions. */
    public h2.b_2 a;
    /** Config of auto mode: a clone of a with the overrides of g, h and i. */
    public h2.b_2 b;
    public i2.a_2 d;
    /** The running auto mode worker. */
    public b_2 e;
    /** Device id. */
    public String f = "";
    /** Pre-recording is running. */
    public boolean g;
    /** A single recognition is running. */
    public volatile boolean h;
    /** Milliseconds of audio per recognition. */
    public int i = 10000;
    /** This client has logged in. */
    public boolean l;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** A new device id. */
    public String d() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** startRecognize: one recognition with the config a; false while one runs or without a recorder. */
    public boolean c() {
        if (h || d == null) {
            return false;
        }
        h = true;
        new Thread(() -> {
            String json = recognize(a);
            main.post(() -> {
                if (h) {
                    h = false;
                    deliver(a, json);
                }
            });
        }, "acrcloud-recognize").start();
        return true;
    }

    /** cancel: drops the running recognition and stops the auto mode worker. */
    public void a() {
        h = false;
        b_2 worker = e;
        e = null;
        if (worker != null) {
            worker.interrupt();
        }
    }

    String recognize(h2.b_2 config) {
        byte[] pcm;
        try {
            pcm = d.b(i);
        } catch (RuntimeException ex) {
            n7.b_2.h("ACRCloudClient", "record error: " + ex);
            return status(2000, "Record Error");
        }
        try {
            return l2.b_2.a(config, pcm);
        } catch (IOException ex) {
            n7.b_2.h("ACRCloudClient", "http error: " + ex);
            return status(2001, "Http Error");
        }
    }

    public static String status(int code, String message) {
        return "{\"status\":{\"code\":" + code + ",\"msg\":\"" + message + "\",\"version\":\"1.0\"}}";
    }

    private static void deliver(h2.b_2 config, String json) {
        n7.b_2.f("ACRCloudClient", json);
        if (config.d instanceof f) {
            ((f) config.d).f(json);
        }
        if (config.d != null) {
            config.d.e(new c_2(json));
        }
    }

    /** Auto mode: recognises with the config b again and again until cancelled. */
    public class b_2 extends Thread {

        public b_2() {
            super("acrcloud-auto");
        }

        @Override
        public void run() {
            while (e == this) {
                String json = recognize(b);
                main.post(() -> {
                    if (e == this) {
                        deliver(b, json);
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
