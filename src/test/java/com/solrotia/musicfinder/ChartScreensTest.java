/*
 * Covers the chart screen, its "all" lists, the album, artist and track detail screens, and the
 * track detail tabs, all against stub catalog data. Data arrives asynchronously, so each test
 * waits for the last view or adapter it depends on. Clicks are checked through the intents the
 * activities start, read in launch order, or through fragments found after the main looper runs.
 * Failed loads change no views, so for unknown ids the tests wait on log tags instead.
 */
package com.solrotia.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityAllAlbums;
import com.solrotia.musicfinder.activity.ActivityAllArtists;
import com.solrotia.musicfinder.activity.ActivityAllTracks;
import com.solrotia.musicfinder.activity.ActivityTrendingAlbumDetails;
import com.solrotia.musicfinder.activity.ActivityTrendingArtistDetails;
import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.home.MusicSheetFragment;
import app.listeners.TrendingArtistDetailsListener;
import app.trackdetails.AlbumFragment;
import app.trackdetails.ArtistFragment;
import app.trackdetails.FoundHomeFragment;
import app.trackdetails.LyricsFragment;
import app.trackdetails.VideoStatsFragment;

public class ChartScreensTest extends AppTestBase {

    /**
     * The extras come as alternating key and value strings; for example, "id", "201" puts extra
     * id=201.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes the next started intent off Robolectric's queue, so repeated calls see the launches
     * one by one in order.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out. measure(0, 0) passes
     * unspecified specs, and the 1000×1000 layout produces at least the first row, which is then
     * clicked.
     */
    private static void clickRow(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
    }

    @Test
    public void chartShowsListsFlagButtonsAndASongSheet() {
        ChartActivity chart = start(ChartActivity.class);
        // The album adapter and the flag's click listener are among the last things set, so once
        // both exist the other lists are filled.
        waitFor(() -> chart.albumRecyclerView.getAdapter() != null && chart.flagView.hasOnClickListeners());
        // The counts match the stub catalog: five songs and tracks, three artists and albums.
        assertEquals(5, chart.songRecyclerView.getAdapter().getItemCount());
        assertEquals(5, chart.trackRecyclerView.getAdapter().getItemCount());
        assertEquals(3, chart.artistRecyclerView.getAdapter().getItemCount());
        assertEquals(3, chart.albumRecyclerView.getAdapter().getItemCount());

        chart.flagView.performClick();
        assertEquals("United States", ShadowToast.getTextOfLatestToast());
        chart.findViewById(R.id.allAlbums).performClick();
        assertEquals(ActivityAllAlbums.class.getName(), started(chart));
        chart.findViewById(R.id.allArtists).performClick();
        assertEquals(ActivityAllArtists.class.getName(), started(chart));
        chart.findViewById(R.id.allTracks).performClick();
        assertEquals(ActivityAllTracks.class.getName(), started(chart));
        chart.findViewById(R.id.Back).performClick();
        assertEquals(MainActivity.class.getName(), started(chart));

        clickRow(chart.songRecyclerView);
        // Lets the main looper run the fragment transaction that shows the song's bottom sheet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        MusicSheetFragment sheet = (MusicSheetFragment) chart.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        // The sheet receives the clicked row's title and artist as arguments.
        assertEquals("City Lights", sheet.getArguments().getString("song"));
        assertEquals("Nova Lane", sheet.getArguments().getString("song_artist"));
    }

    @Test
    public void allScreensShowTheChartAndOpenDetails() {
        ActivityAllAlbums albums = start(ActivityAllAlbums.class);
        waitFor(() -> albums.adapter != null);
        assertEquals(3, albums.adapter.getItemCount());
        clickRow(albums.recyclerView);
        assertEquals(ActivityTrendingAlbumDetails.class.getName(), started(albums));

        ActivityAllArtists artists = start(ActivityAllArtists.class);
        waitFor(() -> artists.adapter != null);
        assertEquals(3, artists.adapter.getItemCount());
        clickRow(artists.recyclerView);
        assertEquals(ActivityTrendingArtistDetails.class.getName(), started(artists));

        ActivityAllTracks tracks = start(ActivityAllTracks.class);
        waitFor(() -> tracks.adapter != null);
        assertEquals(5, tracks.adapter.getItemCount());
        clickRow(tracks.recyclerView);
        // The intent to the track details carries the clicked track's title.
        Intent details = shadowOf(tracks).getNextStartedActivity();
        assertEquals(ActivityTrendingTracksDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("City Lights", details.getStringExtra("title"));

        // Each list screen's Back returns to the chart and finishes itself.
        for (Activity screen : new Activity[]{albums, artists, tracks}) {
            screen.findViewById(R.id.Back).performClick();
            assertEquals(ChartActivity.class.getName(), started(screen));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void albumDetailsShowHeaderTracksCoverAndBlurredCopy() {
        ActivityTrendingAlbumDetails album = start(ActivityTrendingAlbumDetails.class, "id", "201");
        // The blurred copy of the cover is waited for as the last image set.
        waitFor(() -> album.blurryImage.getDrawable() != null);
        assertEquals("Night Lines", album.albumTitle.getText().toString());
        assertEquals("Label: Stub Records", album.albumLabel.getText().toString());
        assertEquals("\u2022 2 tracks", album.totalCount.getText().toString());
        assertEquals(2, album.adapter.getItemCount());
        assertNotNull(album.songImage.getDrawable());
        clickRow(album.recyclerView);
        // Clicking a track passes both its own id, 301, and the album id, 201.
        Intent details = shadowOf(album).getNextStartedActivity();
        assertEquals("301", details.getStringExtra("id"));
        assertEquals("201", details.getStringExtra("albumID"));
    }

    @Test
    public void artistDetailsShowNameFansPictureTopTracksAndAlbums() throws Exception {
        ActivityTrendingArtistDetails artist = start(ActivityTrendingArtistDetails.class, "id", "101");
        waitFor(() -> artist.songAdapter != null && artist.albumAdapter != null && artist.fanCountText != null);
        assertEquals("Nova Lane", artist.artistNameText.getText().toString());
        // The stub artist's fan count is shown scaled, with two decimals and a unit letter.
        assertEquals("Fan: 1.23 M", artist.fanCount.getText().toString());
        assertEquals(2, artist.songAdapter.getItemCount());
        assertEquals(1, artist.albumAdapter.getItemCount());
        clickRow(artist.topSongRecyclerView);
        assertEquals("301", shadowOf(artist).getNextStartedActivity().getStringExtra("id"));

        // Feeds the listener JSON directly, without the network, to check the fan-count
        // formatting. Below a thousand the count stays raw (950). 48210 / 1000 gives "48.21 K".
        // 2147483647, the largest int, is about 2.147 billion and rounds to "2.15 B".
        TrendingArtistDetailsListener listener = new TrendingArtistDetailsListener(artist);
        String[][] fans = {{"950", "950"}, {"48210", "48.21 K"}, {"2147483647", "2.15 B"}};
        for (String[] fan : fans) {
            listener.onResponse(new JSONObject().put("name", "N").put("nb_fan", Integer.parseInt(fan[0])).put("picture_medium", ""));
            assertEquals("Fan: " + fan[1], artist.fanCount.getText().toString());
        }
    }

    @Test
    public void trackDetailsTabsShowHomeAlbumArtistLyricsAndVideo() throws Exception {
        useStubKeys();
        ActivityTrendingTracksDetails track = start(ActivityTrendingTracksDetails.class,
                "id", "301", "artistID", "101", "albumID", "201", "title", "City Lights", "artist", "Nova Lane");
        // Tab 0 shows the title passed in the intent and needs no wait. Tabs 1 to 4 (album,
        // artist, lyrics, video) each wait for their own data.
        assertEquals("City Lights", ((FoundHomeFragment) tab(track, 0)).songTitleView.getText().toString());
        AlbumFragment album = (AlbumFragment) tab(track, 1);
        waitFor(() -> "Night Lines".contentEquals(album.titleView.getText()));
        ArtistFragment artist = (ArtistFragment) tab(track, 2);
        waitFor(() -> artist.trackAdapter != null && artist.albumAdapter != null && "Nova Lane".contentEquals(artist.nameView.getText()));
        assertEquals(2, artist.trackAdapter.getItemCount());
        LyricsFragment lyrics = (LyricsFragment) tab(track, 3);
        waitFor(() -> lyrics.lyricsView.getText().toString().startsWith("City lights are calling me"));
        VideoStatsFragment video = (VideoStatsFragment) tab(track, 4);
        waitFor(() -> video.viewCountView.getText().toString().equals("View: 1.52 M"));
    }

    @Test
    public void albumTabOpensEachTrackAndListsItOnceAfterTheScreenComesBack() {
        // The intent has no "id" extra; the album tab still lists the album's tracks and each row
        // opens its own track.
        Intent intent = new Intent().putExtra("artistID", "101").putExtra("albumID", "201").putExtra("title", "City Lights").putExtra("artist", "Nova Lane");
        ActivityController<ActivityTrendingTracksDetails> controller = Robolectric.buildActivity(ActivityTrendingTracksDetails.class, intent).setup();
        AlbumFragment album = (AlbumFragment) tab(controller.get(), 1);
        waitFor(() -> album.trackAdapter != null);
        clickRow(album.tracksRecycler);
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("301", details.getStringExtra("id"));
        assertEquals("201", details.getStringExtra("albumID"));

        // Sends the screen through a full stop and restart, so the album tab loads again when it
        // comes back.
        controller.pause().stop().restart().start().resume();
        // Waits for the second loadAlbumDetails log entry. The count then still reads 2 tracks
        // rather than a doubled list.
        waitFor(() -> ShadowLog.getLogsForTag("loadAlbumDetails").size() == 2);
        assertEquals("\u2022 2 Total Tracks Available:", album.totalCountView.getText().toString());
    }

    /**
     * Selecting a tab replaces the fragment in trackTabContainer once the main looper runs. The
     * fragment found there is the one for that position.
     */
    private static Fragment tab(ActivityTrendingTracksDetails activity, int position) {
        activity.tabLayout.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity.getSupportFragmentManager().findFragmentById(R.id.trackTabContainer);
    }

    @Test
    public void unknownIdsKeepTheLoaders() {
        ActivityTrendingAlbumDetails album = start(ActivityTrendingAlbumDetails.class, "id", "999");
        ActivityTrendingArtistDetails artist = start(ActivityTrendingArtistDetails.class, "id", "999");
        // Unknown ids change no views, so the test waits for the log entries of the failed loads
        // instead.
        waitFor(() -> ShadowLog.getLogsForTag("loadAlbumDetails").size() == 2 && !ShadowLog.getLogsForTag("loadTopTracks").isEmpty()
                && !ShadowLog.getLogsForTag("loadArtistAlbums").isEmpty());
        // The placeholder drawables stay in place and every list stays empty.
        assertSame(album.albumLoaderDrawable, album.albumImage.getDrawable());
        assertTrue(album.tracks.isEmpty());
        assertSame(artist.imageLoaderDrawable, artist.artistImage.getDrawable());
        assertTrue(artist.topTracks.isEmpty() && artist.albums.isEmpty());
    }
}
