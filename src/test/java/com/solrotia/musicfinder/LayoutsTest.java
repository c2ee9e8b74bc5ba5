package com.solrotia.musicfinder;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.musicfinder.recognition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyScreenLayoutInflatesWithTheAppTheme() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        int[] layouts = {
                R.layout.activity_splash, R.layout.activity_main, R.layout.fragment_home,
                R.layout.fragment_found_home, R.layout.fragment_found_lyrics, R.layout.fragment_found_available,
                R.layout.fragment_youtube_home, R.layout.bottom_sheet, R.layout.recent_item,
                R.layout.activity_all_albums, R.layout.activity_all_artists, R.layout.activity_all_track,
                R.layout.activity_album_trending, R.layout.activity_treanding_artist_details,
                R.layout.fragment_album_trending, R.layout.fragment_artist_trending, R.layout.item_album,
                R.layout.raw_item_trending, R.layout.row_item_trending_artists, R.layout.native_banner_ad_layout,
        };
        for (int layout : layouts) {
            assertNotNull(inflater.inflate(layout, new FrameLayout(context), false));
        }
    }
}
