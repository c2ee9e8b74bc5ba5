/*
 * Robolectric tests of song recognition, driven through the HomeFragment that MainActivity shows
 * first. Each test picks what is heard with playSong, then starts listening with a tap or a long
 * press. A match stores the title in the "SongTitle" preferences, starts FoundSongActivity once
 * and finishes the main screen. Silence shows NoMusicFound, a request limit moves recognition to
 * the next key config, and a long press runs auto mode under a foreground NotificationService
 * until closed.
 */
package com.solrotia.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.acrcloud.rec.ACRCloudResult;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.util.broadcastrecevier.NotificationService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;
import config.ApiKeys;
import stubs.StubServer;

public class RecognitionTest extends AppTestBase {

    @Test
    public void tapListensAndMatchOpensFoundSong() throws Exception {
        playSong("Neon Rain");
        MainActivity activity = MainActivityTest.start();
        HomeFragment home = activity.initialFragment;

        home.startBtn.performClick();
        // While listening, the text reads listening, progressX is visible and the static bottom
        // bar is hidden.
        assertEquals(activity.getString(R.string.listening), home.listeningText.getText().toString());
        assertEquals(View.VISIBLE, home.progressX.getVisibility());
        assertEquals(View.GONE, MainActivity.bottomBar.getVisibility());

        // The activity finishes once a match is found, so finishing marks the end of recognition.
        waitFor(() -> activity.isFinishing());
        assertEquals("Neon Rain", activity.getSharedPreferences("SongTitle", Context.MODE_PRIVATE).getString("song_title", null));
        assertEquals(FoundSongActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Of several matches, the first (the best) opens, once.
        shadowOf(activity).clearNextStartedActivities();
        // The fields are filled in order: title, album name, artist name.
        String match = "{\"title\":\"%s\",\"album\":{\"name\":\"%s\"},\"artists\":[{\"name\":\"%s\"}]}";
        // Status code 0 with two music entries. Only the first, "Paper Boats", is saved and
        // opened, and the null check after shows just one activity was started.
        home.onResult(new ACRCloudResult("{\"status\":{\"code\":0},\"metadata\":{\"music\":[" + String.format(match, "Paper Boats", "Paper Boats",
                "Marlow Reed") + "," + String.format(match, "Low Tide", "Low Tide", "Echo Harbor") + "]}}"));
        assertEquals("Paper Boats", activity.getSharedPreferences("SongTitle", Context.MODE_PRIVATE).getString("song_title", null));
        assertEquals(FoundSongActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void silenceShowsNoMusicAndLimitRotatesKeys() throws Exception {
        playSong("silence");
        MainActivity activity = MainActivityTest.start();
        HomeFragment home = activity.initialFragment;
        String noMusic = activity.getString(R.string.NoMusicFound);

        home.startBtn.performClick();
        waitFor(() -> home.listeningText.getText().toString().equals(noMusic));

        // With acr_requests_per_key set to 0, requests exceed the limit and the fragment moves on
        // through its configs until configIndex is 2, whose access key is ApiKeys.acrAccessV2.
        JSONObject catalog = StubServer.start().catalog;
        int limit = catalog.getInt("acr_requests_per_key");
        catalog.put("acr_requests_per_key", 0);
        try {
            home.startBtn.performClick();
            waitFor(() -> home.configIndex == 2);
            assertEquals(ApiKeys.acrAccessV2, home.config.accessKey);
        } finally {
            // The limit is put back in finally, so it is restored even when the wait or assertion
            // fails.
            catalog.put("acr_requests_per_key", limit);
        }
    }

    @Test
    public void longPressRunsAutoModeInForegroundUntilClosed() throws Exception {
        MainActivity activity = MainActivityTest.start();
        HomeFragment home = activity.initialFragment;

        // A long press starts NotificationService and creates the auto-recognition worker.
        home.startBtn.performLongClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertNotNull(home.recognizer.mAutoRecognizeWorker);
        // Building the service from the started intent and running startCommand yields the
        // foreground notification, posted on the "autoModeActiveServices" channel.
        NotificationService running = Robolectric.buildService(NotificationService.class, service).create().startCommand(0, 1).get();
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertEquals("autoModeActiveServices", notification.getChannelId());

        // Closing auto mode stops the service, clears the worker, hides the close button and
        // resets the text to tapToStart.
        home.closeAutoBtn.performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(home.recognizer.mAutoRecognizeWorker);
        assertEquals(View.GONE, home.closeAutoBtn.getVisibility());
        assertEquals(activity.getString(R.string.tapToStart), home.listeningText.getText().toString());
    }
}
