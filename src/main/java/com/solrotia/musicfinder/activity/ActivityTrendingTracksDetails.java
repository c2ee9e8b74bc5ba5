/*
 * Shows one track's details as five tabs. onCreate copies the intent extras into public fields,
 * builds the tab bar and then attaches a listener that swaps in a new fragment for each selected
 * tab. The fields are set before any fragment is created, so every fragment can read them.
 */
package com.solrotia.musicfinder.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.musicfinder.recognition.R;

import app.trackdetails.AlbumFragment;
import app.trackdetails.ArtistFragment;
import app.trackdetails.FoundHomeFragment;
import app.trackdetails.LyricsFragment;
import app.trackdetails.VideoStatsFragment;

/**
 * Details for one track, from the extras DataClickListener and TrendingClickListener put. Its tabs
 * are the track's home, album, artist, lyrics and video; each tab's fragment reads its data from
 * these public fields.
 */
public class ActivityTrendingTracksDetails extends AppCompatActivity {

    public String artistId;
    public String albumId;
    public String trackName;
    public String artistName;
    public String songTitle;
    public String songArtist;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_tracks_details);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so these fields can be null.
        artistId = intent.getStringExtra("artistID");
        albumId = intent.getStringExtra("albumID");
        trackName = intent.getStringExtra("title");
        artistName = intent.getStringExtra("artist");
        // songTitle and songArtist start as the same strings as trackName and artistName; because
        // they are separate fields, reassigning one pair later leaves the other pair unchanged.
        songTitle = trackName;
        songArtist = artistName;

        tabLayout = findViewById(R.id.trackTabs);
        // The order of these titles must match the positions in showTab: 0 is home, 1 album, 2
        // artist, 3 lyrics and 4 video.
        int[] titles = {R.string.tab_home, R.string.tab_album, R.string.tab_artist, R.string.tab_lyrics, R.string.tab_video};
        for (int title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // The listener is attached only after the tabs are added, so building the bar reaches
        // showTab through no listener; the first screen comes from the explicit showTab(0) below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Only a fresh start shows the home tab, because on recreation the fragment manager
        // restores the fragment it already had.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    public void showTab(int position) {
        Fragment fragment;
        // Any position outside 1 to 4, including 0, falls through to the home fragment.
        switch (position) {
            case 1:
                fragment = new AlbumFragment();
                break;
            case 2:
                fragment = new ArtistFragment();
                break;
            case 3:
                fragment = new LyricsFragment();
                break;
            case 4:
                fragment = new VideoStatsFragment();
                break;
            default:
                fragment = new FoundHomeFragment();
        }
        // replace removes the fragment already in the container, so each tab switch builds a new
        // fragment rather than reusing the old one.
        getSupportFragmentManager().beginTransaction().replace(R.id.trackTabContainer, fragment).commit();
    }
}
