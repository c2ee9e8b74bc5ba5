/*
 * Robolectric tests for the screen that shows a recognised song, with its home, lyrics, video and
 * service-link tabs and its song sheet. start commits the title and artist to the "SongTitle"
 * preferences and builds the activity with a "fromAdapter" extra. tab switches the bottom bar and
 * returns whatever fragment then sits in found_content. idleFor and await drive the main looper
 * clock so that animations and posted work run while a test waits for a network answer.
 * queuedBounce walks the looper's message queue to find pending callbacks, install makes the
 * package manager report apps as present, and nextStarted pops the next started intent's data URI.
 */
package com.solrotia.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.musicfinder.recognition.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import actions.ViewAction;
import app.home.FoundHomeFragment;
import app.home.LyricsFragment;
import app.home.MusicSheetFragment;
import app.home.ServiceLinksFragment;
import app.home.YoutubeHomeFragment;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class FoundSongActivityTest extends AppTestBase {

    /**
     * The song the tests expect full results for; tests that use "Unknown Song" by "Nobody" expect
     * the empty lyrics, video and cover paths instead.
     */
    static final String TITLE = "City Lights", ARTIST = "Nova Lane";

    static FoundSongActivity start(String title, String artist, String fromAdapter) throws Exception {
        // The preferences are written with commit, which is synchronous, so the activity sees them
        // during setup. "No" marks a fresh open; a row of the recent list reopens with "Yes", and
        // that open does not save the song again.
        useStubKeys();
        RuntimeEnvironment.getApplication().getSharedPreferences("SongTitle", 0).edit()
                .putString("song_title", title).putString("song_artist", artist).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoundSongActivity.class).putExtra("fromAdapter", fromAdapter);
        return Robolectric.buildActivity(FoundSongActivity.class, intent).setup().get();
    }

    /** Selects a tab of the bottom bar and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(FoundSongActivity activity, int tabId) {
        // The short idle afterwards lets the fragment transaction run before found_content is
        // read; without it the old tab's fragment would come back.
        activity.bottomBar.selectTabById(tabId, false);
        idleFor(100);
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.found_content);
    }

    /** Moves the clock in steps of 50 ms, so that animations get their frames. */
    static void idleFor(long millis) {
        // Always moves in whole 50 ms steps, rounding up: 100 gives 2 steps, 2500 gives 50, and 20
        // still gives one 50 ms step. A value of 0 moves nothing.
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits for the stub server while the clock moves, so that the frames (and what they hold back) run. */
    static void await(BooleanSupplier condition) {
        // waitFor repeats this lambda, so each poll advances the clock by 50 ms (idleFor rounds 20
        // up) before checking the condition.
        waitFor(() -> {
            idleFor(20);
            return condition.getAsBoolean();
        });
    }

    /** The next bounce of this type waiting in the main looper's queue, if any. */
    static <T> T queuedBounce(Class<T> type) {
        // mMessages is the head of the queue's linked list and "next" links each message, so the
        // loop visits pending messages in queue order. Only Runnable callbacks are matched, never
        // plain what-coded messages, and the first match wins. An empty queue or no match gives
        // null.
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            if (type.isInstance(message.getCallback())) {
                return type.cast(message.getCallback());
            }
        }
        return null;
    }

    /**
     * Each name becomes a minimal PackageInfo with a matching ApplicationInfo. Once registered,
     * the app buttons open their deep links instead of the install prompt or the store.
     */
    static void install(Context context, String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    static String nextStarted(FoundSongActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields a new one and
        // a later call with nothing started yields null. That is what lets await poll it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    @Test
    public void homeShowsTheSongCopiesItsTitleBouncesOnAndPlayOpensTheSheet() throws Exception {
        // On this first start the hint overlay shows; the last line of the test shows it does not
        // come back.
        FoundSongActivity activity = start(TITLE, ARTIST, "No");
        FoundHomeFragment home = (FoundHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.found_content);
        assertEquals(TITLE, home.songTitleView.getText().toString());
        assertEquals(ARTIST, home.songArtistView.getText().toString());
        assertNotNull(MainActivityTest.overlay(activity));

        // A click on the title puts it on the clipboard as the first item of the primary clip.
        home.songTitleView.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(TITLE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A bounce ends 2100 ms after it starts and queues the next one to start 1000 ms later.
        idleFor(2500);
        // Assuming the first bounce starts at once, at 2500 ms it has ended at 2100 and the next
        // one is queued for 3100. After 3100 ms more (5600), the second bounce has ended at 5200
        // and queued a third for 6200. assertNotSame shows each cycle posts a new ViewAction
        // rather than reposting the same one.
        ViewAction bounce = queuedBounce(ViewAction.class);
        assertNotNull(bounce);
        idleFor(3100);
        assertNotNull(queuedBounce(ViewAction.class));
        assertNotSame(bounce, queuedBounce(ViewAction.class));

        home.playButton.performClick();
        idleFor(100);
        // The play button opens the song sheet as a dialog fragment under the tag
        // "BottomSheetFragment", not in found_content.
        MusicSheetFragment sheet = (MusicSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        assertEquals(TITLE, sheet.titleText.getText().toString());

        assertNull(MainActivityTest.overlay(start(TITLE, ARTIST, "No")));
    }

    @Test
    public void lyricsComeFromMusixmatchAreCachedAndAnUnknownSongHasNone() throws Exception {
        FoundSongActivity activity = start(TITLE, ARTIST, "No");
        LyricsFragment lyrics = tab(activity, R.id.tab_found_lyrics);
        // The lyrics arrive as HTML with line breaks, and the view shows them as "\n". The fetched
        // text is then stored under "SongLyrics" for the next visit.
        await(() -> lyrics.lyricsView.getText().toString().contains("City lights are calling me\nDown the avenue so free"));
        assertEquals(lyrics.lyrics, activity.getSharedPreferences("SongLyrics", 0).getString("SongLyrics", null));

        // The cached copy is shown at once, without a request.
        activity.getSharedPreferences("SongLyrics", 0).edit().putString("SongLyrics", "cached<br>copy").commit();
        // Leaving the tab and coming back builds a new LyricsFragment, which finds the overwritten
        // cache and converts its "<br>" to a newline without a request. trim drops whitespace
        // around the converted text.
        tab(activity, R.id.tab_found_home);
        LyricsFragment cached = tab(activity, R.id.tab_found_lyrics);
        assertEquals("cached\ncopy", cached.lyricsView.getText().toString().trim());

        // A song the lyrics search does not know ends with the fixed text "No Lyrics Found".
        LyricsFragment unknown = tab(start("Unknown Song", "Nobody", "No"), R.id.tab_found_lyrics);
        await(() -> unknown.lyricsView.getText().toString().equals("No Lyrics Found"));
    }

    @Test
    public void videoTabShowsTheFirstVideoWithItsCountsAndOpensIt() throws Exception {
        FoundSongActivity activity = start(TITLE, ARTIST, "No");
        YoutubeHomeFragment video = tab(activity, R.id.tab_found_video);
        // The comment count is awaited before the other fields are checked. Counts show with two
        // decimals and a K or M suffix.
        await(() -> video.commentCountView.length() > 0);
        assertEquals("Nova Lane - City Lights (Official Video)", video.titleView.getText().toString());
        assertEquals("View: 1.52 M", video.viewCountView.getText().toString());
        assertEquals("Like: 48.21 K", video.likeCountView.getText().toString());
        assertEquals("Comment: 1.20 K", video.commentCountView.getText().toString());
        // The cover image loads separately, after the text fields are filled.
        await(() -> video.coverImage.getDrawable() != null);

        video.ytLayout.performClick();
        // The layout opens the watch URL built from the first result's video id.
        assertEquals("https://www.youtube.com/watch?v=vidCityLt01", nextStarted(activity));

        YoutubeHomeFragment unknown = tab(start("Unknown Song", "Nobody", "No"), R.id.tab_found_video);
        // With no video found, the layout gets no click listener and the stats row stays hidden.
        idleFor(1000);
        assertFalse(unknown.ytLayout.hasOnClickListeners());
        assertEquals(View.GONE, unknown.statsLayout.getVisibility());
    }

    @Test
    public void musicAppsOpenWhenInstalledElseTheInstallDialogOpensTheStore() throws Exception {
        FoundSongActivity activity = start(TITLE, ARTIST, "No");
        ServiceLinksFragment links = tab(activity, R.id.tab_found_links);
        // The YouTube button and the later deep links need the video id, which comes from an
        // asynchronous search.
        await(() -> links.videoId != null);

        links.spotifyButton.performClick();
        // Spotify is not installed yet, so the click shows a SweetAlertDialog; its confirm button
        // opens the Play Store page for the package.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.spotify.music&hl=en", nextStarted(activity));

        install(activity, "com.spotify.music", "com.amazon.mp3", "com.soundcloud.android", "com.vkontakte.android",
                "deezer.android.app", "ru.yandex.music", "com.apple.android.music");
        View[] buttons = {links.youtubeButton, links.vkButton, links.deezerButton, links.yandexButton,
                links.soundcloudButton, links.spotifyButton, links.amazonButton};
        // Paired with buttons by index, so both arrays must keep the same order and length. VK,
        // SoundCloud, Spotify and Amazon encode spaces as '+', while Deezer and Yandex use %20.
        String[] uris = {"https://www.youtube.com/watch?v=vidCityLt01", "vk://vk.com/audio?q=City+Lights",
                "deezer://www.deezer.com/search/City%20Lights", "yandexmusic://search?text=City%20Lights",
                "soundcloud://search?q=City+Lights", "spotify://search/City+Lights/", "amazonmusic://search/City+Lights"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(uris[i], nextStarted(activity));
        }

        // Apple Music opens the iTunes search's first track.
        links.appleButton.performClick();
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals. The Apple link comes from an iTunes lookup, so it is polled rather than
        // read at once.
        String[] apple = new String[1];
        await(() -> (apple[0] = nextStarted(activity)) != null);
        assertEquals("apple-music://music.apple.com/us/album/201?i=301", apple[0]);
    }

    /** Opens the song sheet from the home tab. */
    static MusicSheetFragment sheet(FoundSongActivity activity) {
        ((FoundHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.found_content)).playButton.performClick();
        // Only works while the home tab is shown, since it casts whatever fragment is in
        // found_content to FoundHomeFragment.
        idleFor(100);
        return (MusicSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
    }

    @Test
    public void titlesWithReservedCharactersReachTheSearchesAndTheAppsEncoded() throws Exception {
        // Unencoded, the '#' would cut the query and its key off the search URLs.
        FoundSongActivity activity = start("Slow River #2", "Marlow Reed", "No");
        // Each await below passes only if the search with the '#' in the title returned its
        // result: lyrics, a clickable video, the video id, and the sheet's cover and id.
        LyricsFragment lyrics = tab(activity, R.id.tab_found_lyrics);
        await(() -> lyrics.lyricsView.getText().toString().startsWith("Slow river take me home"));
        YoutubeHomeFragment video = tab(activity, R.id.tab_found_video);
        await(() -> video.ytLayout.hasOnClickListeners());
        ServiceLinksFragment links = tab(activity, R.id.tab_found_links);
        await(() -> "vidSlowRv04".equals(links.videoId));
        tab(activity, R.id.tab_found_home);
        MusicSheetFragment sheet = sheet(activity);
        await(() -> sheet.coverUrl != null && "vidSlowRv04".equals(sheet.videoId));

        // A '%' made the decoding of the title throw.
        FoundSongActivity percent = start("100% Pure", "", "No");
        install(percent, "com.spotify.music", "com.amazon.mp3", "com.soundcloud.android", "com.vkontakte.android", "com.apple.android.music");
        ServiceLinksFragment percentLinks = tab(percent, R.id.tab_found_links);
        View[] buttons = {percentLinks.spotifyButton, percentLinks.amazonButton, percentLinks.soundcloudButton, percentLinks.vkButton};
        // The '%' reaches every app link encoded as %25, with the space as '+'. The sheet's VK
        // button builds the same link.
        String[] uris = {"spotify://search/100%25+Pure/", "amazonmusic://search/100%25+Pure", "soundcloud://search?q=100%25+Pure",
                "vk://vk.com/audio?q=100%25+Pure"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(uris[i], nextStarted(percent));
        }
        tab(percent, R.id.tab_found_home);
        sheet(percent).vkButton.performClick();
        assertEquals("vk://vk.com/audio?q=100%25+Pure", nextStarted(percent));

        // With no artist, Apple Music searches by the title alone, from the tab and from the sheet.
        FoundSongActivity noArtist = start(TITLE, "", "No");
        // Only Apple Music is installed here; the tab's and the sheet's Apple buttons each perform
        // their own iTunes lookup.
        install(noArtist, "com.apple.android.music");
        ServiceLinksFragment appleLinks = tab(noArtist, R.id.tab_found_links);
        appleLinks.appleButton.performClick();
        String[] apple = new String[1];
        await(() -> (apple[0] = nextStarted(noArtist)) != null);
        assertEquals("apple-music://music.apple.com/us/album/201?i=301", apple[0]);
        tab(noArtist, R.id.tab_found_home);
        sheet(noArtist).appleButton.performClick();
        await(() -> (apple[0] = nextStarted(noArtist)) != null);
        assertEquals("apple-music://music.apple.com/us/album/201?i=301", apple[0]);

        // An Apple Music app that takes no such link leaves the tab as it was.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        appleLinks = tab(noArtist, R.id.tab_found_links);
        appleLinks.appleButton.performClick();
        // Copied to a final local because appleLinks is reassigned and the lambda cannot capture
        // it. launchUrl being set shows the lookup finished, yet nothing was started.
        ServiceLinksFragment answered = appleLinks;
        await(() -> answered.launchUrl != null);
        assertNull(nextStarted(noArtist));
    }

    @Test
    public void songSheetShowsTheDeezerCoverOrTheFallbackAndOffersTheApps() throws Exception {
        FoundSongActivity activity = start(TITLE, ARTIST, "No");
        MusicSheetFragment sheet = sheet(activity);
        await(() -> sheet.coverUrl != null && sheet.videoId != null);
        // The cover URL is built from the Deezer album for the song.
        assertEquals("https://e-cdns-images.dzcdn.net/images/cover/201/1000x1000-000000-80-0-0.jpg", sheet.coverUrl);

        sheet.deezerButton.performClick();
        // Without Deezer installed, the sheet shows its own install row, not a dialog. The row's
        // text is please_install followed by the app name, and a click on it opens the store.
        assertEquals(View.VISIBLE, sheet.installLayout.getVisibility());
        assertEquals(activity.getString(R.string.please_install) + " Deezer", sheet.installText.getText().toString());
        sheet.installLayout.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=deezer.android.app&hl=en", nextStarted(activity));

        install(activity, "deezer.android.app");
        sheet.deezerButton.performClick();
        assertEquals("deezer://www.deezer.com/search/City%20Lights", nextStarted(activity));

        // Deezer knows no song by this artist: SearchFallback finds the cover by the title alone.
        MusicSheetFragment fallback = sheet(start(TITLE, "Nobody", "No"));
        // On the fallback path, coverSpinner is set while coverUrl stays null.
        await(() -> fallback.coverSpinner != null);
        assertNull(fallback.coverUrl);
    }

    @Test
    public void adsRunAndAFoundSongJoinsTheRecentSongsOnceItsCoverShows() throws Exception {
        FoundSongActivity activity = start(TITLE, ARTIST, "No");
        // The song joins the recent list only once its cover shows, so the count is awaited.
        await(() -> activity.recentList.getAdapter().getItemCount() == 1);
        // The interstitial reports itself through the log under the tag "TAG", and the banner is
        // added to banner_container as its single child.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());

        // The recent row reopens its song, which is not saved twice.
        activity.recentList.measure(0, 0);
        activity.recentList.layout(0, 0, 600, 200);
        activity.recentList.getChildAt(0).performClick();
        Intent reopen = shadowOf(activity).getNextStartedActivity();
        assertEquals("Yes", reopen.getStringExtra("fromAdapter"));
        // The reopened activity gets the "Yes" extra. After 3 s it still lists one song, so that
        // open did not save the song a second time.
        FoundSongActivity recent = Robolectric.buildActivity(FoundSongActivity.class, reopen).setup().get();
        idleFor(3000);
        assertEquals(1, recent.recentList.getAdapter().getItemCount());
    }
}
