/*
 * Shows the current song, read from the "SongTitle" preferences, with its cover art, the
 * recent-songs list from DatabaseHelper, and a bottom bar whose tabs swap fragments into one
 * container. The cover URL comes from saved preferences when the screen was opened from the recent
 * list, or else from a Deezer search through ArtworkLoader, which turns to SearchFallback when
 * there is no match. After the cover loads, ArtworkLoader saves a newly recognized song and
 * refreshes the recent list. Banner and interstitial ads load alongside.
 */
package com.solrotia.musicfinder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.musicfinder.recognition.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.database.DatabaseHelper;
import app.home.FoundHomeFragment;
import app.home.LyricsFragment;
import app.home.ServiceLinksFragment;
import app.home.YoutubeHomeFragment;
import app.listeners.FoundSongAdListener;
import app.listeners.FoundSongInterstitialListener;
import app.trending.RecentSongsAdapter;
import common.AppUtils;
import config.ApiKeys;
import kotlin.Unit;
import media.SearchFallback;
import nl.joery.animatedbottombar.AnimatedBottomBar;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;

/**
 * Shows the song saved in the "SongTitle" preferences: its cover, the recent songs, and the tabs
 * home, lyrics, video and music apps. A song that the recognition found ("fromAdapter" "No") joins
 * the recent songs once its cover has shown; one opened from the recent list ("Yes") does not.
 */
public class FoundSongActivity extends AppCompatActivity {

    public InterstitialAd interstitialAd;
    public AdView adView;
    public AnimatedBottomBar bottomBar;
    public ImageView coverImage;
    public RecyclerView recentList;
    public DatabaseHelper dbHelper;
    public String songTitle;
    public String songArtist;
    public boolean fromAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_song);
        SharedPreferences songPref = getSharedPreferences("SongTitle", MODE_PRIVATE);
        // The title defaults to a single space and the artist to an empty string, so the search
        // query is never built from null.
        songTitle = songPref.getString("song_title", " ");
        songArtist = songPref.getString("song_artist", "");
        // Only the exact extra "Yes" marks a song opened from the recent list. A missing extra
        // counts as a new recognition.
        fromAdapter = "Yes".equals(getIntent().getStringExtra("fromAdapter"));
        // LyricsFragment's one cached copy belongs to the song shown here.
        getSharedPreferences("SongLyrics", MODE_PRIVATE).edit().clear().apply();

        coverImage = findViewById(R.id.found_cover);
        recentList = findViewById(R.id.recent_list);
        recentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dbHelper = new DatabaseHelper(this);
        // The recent list shows right away, before any new song is saved, and ArtworkLoader.run
        // reads it again afterwards.
        showRecentSongs();

        ArtworkLoader artworkLoader = new ArtworkLoader();
        if (fromAdapter) {
            // RecentSongClickListener saved the row's cover with the song.
            artworkLoader.onSongFound(getSharedPreferences("SongCoverArtRecent", MODE_PRIVATE).getString("SongCoverArtRecent", ""));
        } else {
            // The query joins title and artist with a space and URL-encodes it. For example,
            // "Hello" and "Adele" become q=Hello%20Adele. limit=1 asks for a single match, which
            // onResponse reads as data[0].
            String url = "https://api.deezer.com/search?q=" + Uri.encode(songTitle + " " + songArtist) + "&limit=1";
            new ApiClient<>(new ApiClient.ApiRequest<>(url)).getAsJsonObject(artworkLoader);
        }

        adView = new AdView(this, ApiKeys.facebookBannerAdsId, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new FoundSongAdListener(this)).build());
        // FoundSongInterstitialListener shows the interstitial as soon as it loads.
        interstitialAd = new InterstitialAd(this, ApiKeys.facebookInterstitialAdsId);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new FoundSongInterstitialListener(this)).build());

        bottomBar = findViewById(R.id.found_bottom_bar);
        // The bar takes a Kotlin function type, so the lambda must return Unit.INSTANCE.
        bottomBar.setOnTabSelected(tab -> {
            showTab(tab.getId());
            return Unit.INSTANCE;
        });
        // Home is shown at start without any tab event, as the default content.
        showTab(R.id.tab_found_home);
    }

    /**
     * Any id other than lyrics, video or links, home included, gets FoundHomeFragment. Each call
     * builds a new fragment and replaces the one in found_content.
     */
    public void showTab(int tabId) {
        Fragment fragment;
        if (tabId == R.id.tab_found_lyrics) {
            fragment = new LyricsFragment();
        } else if (tabId == R.id.tab_found_video) {
            fragment = new YoutubeHomeFragment();
        } else if (tabId == R.id.tab_found_links) {
            fragment = new ServiceLinksFragment();
        } else {
            fragment = new FoundHomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.found_content, fragment).commit();
    }

    public void showRecentSongs() {
        // Each call builds a new adapter from a fresh database read, so the list includes songs
        // added since the last call.
        recentList.setAdapter(new RecentSongsAdapter(this, dbHelper.getRecentSongs()));
    }

    @Override
    public void onBackPressed() {
        // The recognition finished the main screen, so back opens it again.
        startActivity(new Intent(this, MainActivity.class));
        AppUtils.applyTransition(this, "fadein-to-fadeout");
        finish();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Loads the song's cover: Deezer's first match, else what SearchFallback finds. One second after
     * the cover shows (DelayedRetryListener), a found song is saved and the recent list read again.
     */
    public class ArtworkLoader implements ResponseListener, SearchFallback.Listener, Runnable {

        /**
         * The URL is kept so run() saves the same cover that was shown.
         */
        public String coverUrl;

        @Override
        public void onResponse(JSONObject response) {
            try {
                // A total of 0 means Deezer found nothing. SearchFallback then gets the title and
                // this loader as the listener for its result.
                if (response.getInt("total") == 0) {
                    SearchFallback.search(songTitle, this, FoundSongActivity.this);
                } else {
                    // Uses the album cover_xl image of the first hit.
                    onSongFound(response.getJSONArray("data").getJSONObject(0).getJSONObject("album").getString("cover_xl"));
                }
            } catch (JSONException e) {
                Log.d("ArtworkLoader", e.getLocalizedMessage());
            }
        }

        @Override
        public void onError(ApiError error) {
            // On a failed request no cover loads, and run() never fires, so the song is not saved.
            Log.e("ArtworkLoader", "onError: " + error.errorDetail);
        }

        @Override
        public void onSongFound(String coverUrl) {
            this.coverUrl = coverUrl;
            // Glide shows the placeholder while loading. DelayedRetryListener receives this loader
            // as the Runnable and a main-thread Handler to post it on, so run() touches the views
            // on the UI thread.
            Glide.with(FoundSongActivity.this)
                    .load(coverUrl)
                    .placeholder(R.drawable.placeholder)
                    .listener(new DelayedRetryListener(this, new Handler(Looper.getMainLooper()), this))
                    .into(coverImage);
        }

        @Override
        public void run() {
            // A song opened from the recent list is already stored, so only a new recognition is
            // added. Both cases refresh the list.
            if (!fromAdapter) {
                dbHelper.addSong(songTitle, songArtist, coverUrl);
            }
            showRecentSongs();
        }
    }
}
