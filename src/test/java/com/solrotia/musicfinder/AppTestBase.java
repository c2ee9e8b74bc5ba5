package com.solrotia.musicfinder;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import config.ApiKeys;
import stubs.StubRouting;
import stubs.StubServer;

/**
 * Shared base of the Robolectric tests: the stub web server and the routing of the app's hosts to it (once per JVM),
 * the stub keys as a test's own input, what the microphone hears, and waiting for the server while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startStubs() throws Exception {
        StubServer.start();
        StubRouting.install();
    }

    /** Also holds animation frames until the clock moves (idleFor), so the screens' endless animations let idle() end. */
    @Before
    public void resetStubs() {
        StubServer.reset();
        ShadowAudioRecord.clearSource();
        ShadowChoreographer.setPaused(true);
    }

    /** Sets config.ApiKeys to the stub server's keys, each remote config key under its field's name (acr_host_v2: acrHostV2). */
    protected static void useStubKeys() throws Exception {
        JSONObject keys = StubServer.start().remoteConfig;
        for (Iterator<String> names = keys.keys(); names.hasNext(); ) {
            String name = names.next();
            StringBuilder field = new StringBuilder();
            for (String part : name.toLowerCase(Locale.ROOT).split("_")) {
                field.append(field.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
            }
            ApiKeys.class.getField(field.toString()).set(null, keys.getString(name));
        }
    }

    /** Makes AudioRecord hear the tone of the catalog song with this title; silence for any other title. */
    protected static void playSong(String title) throws Exception {
        double frequency = 0;
        JSONArray songs = StubServer.start().catalog.getJSONArray("songs");
        for (int i = 0; i < songs.length(); i++) {
            if (songs.getJSONObject(i).getString("title").equals(title)) {
                frequency = songs.getJSONObject(i).getDouble("frequency");
            }
        }
        double hertz = frequency;
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * hertz * sample / record.getSampleRate()));
                }
                return size;
            }
        });
    }

    /** Runs the main looper (and its clock, so frames pass) until the condition holds (at most 10 s), so that answers of the stub server arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
