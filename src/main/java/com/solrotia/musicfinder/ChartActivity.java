/*
 * Shows the Deezer chart in four horizontal lists. onCreate sets up the loader and the lists,
 * wires the navigation buttons, and sends two requests at priority 3: the chart, handled by
 * ChartListener, and the flag, handled by ChartFlagCallback. ChartListener parses the chart JSON
 * into the four list fields, hides the loader and hands each list to its adapter. Back and the
 * all-tracks button both start the next screen with a fade transition and finish this one.
 */
package com.solrotia.musicfinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityAllTracks;

import app.listeners.ChartFlagCallback;
import app.listeners.ChartNavClickListener;
import app.listeners.JsonLogger;
import app.listeners.MultiClickListener;
import app.model.AlbumInfo;
import app.model.ArtistInfo;
import app.model.SongInfo;
import app.model.TrackInfo;
import app.trending.TrendingAlbumAdapter;
import app.trending.TrendingArtistAdapter;
import app.trending.TrendingSongAdapter;
import app.trending.TrendingTrackAdapter;
import app.util.StringUtils;
import common.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Deezer chart: trending songs, tracks, artists and albums (ten of each), the country flag,
 * and the buttons to all albums, artists and tracks and back to main.
 */
public class ChartActivity extends AppCompatActivity {

    public ImageView flagView;
    public ImageView loader;
    public CircularProgressDrawable loaderDrawable;
    /**
     * ChartListener fills these four lists once and then passes them to the adapters. Songs and
     * tracks are built from the same chart entries.
     */
    public final ArrayList<SongInfo> songs = new ArrayList<>();
    public final ArrayList<TrackInfo> tracks = new ArrayList<>();
    public final ArrayList<ArtistInfo> artists = new ArrayList<>();
    public final ArrayList<AlbumInfo> albums = new ArrayList<>();
    public RecyclerView songRecyclerView, trackRecyclerView, artistRecyclerView, albumRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        flagView = findViewById(R.id.flag);
        loader = findViewById(R.id.loader);
        loaderDrawable = new CircularProgressDrawable(this);
        loaderDrawable.setStrokeWidth(7.0F);
        loaderDrawable.setCenterRadius(35.f);
        loaderDrawable.setColorSchemeColors(ContextCompat.getColor(this, R.color.bodyColor));
        loaderDrawable.start();
        loader.setImageDrawable(loaderDrawable);
        // Each list scrolls sideways. list() gives each one its own horizontal
        // LinearLayoutManager, and adapters arrive only with the chart response.
        songRecyclerView = list(R.id.trendingSongRecyclerView);
        trackRecyclerView = list(R.id.trendingTrackRecyclerView);
        artistRecyclerView = list(R.id.trendingArtistRecyclerView);
        albumRecyclerView = list(R.id.trendingAlbumRecyclerView);

        findViewById(R.id.Back).setOnClickListener(new ChartNavClickListener(this, 0));
        findViewById(R.id.allArtists).setOnClickListener(new ChartNavClickListener(this, 1));
        findViewById(R.id.allAlbums).setOnClickListener(new MultiClickListener(this, 1));
        // All tracks opens ActivityAllTracks and finishes this screen, so going back from there
        // does not land on this instance.
        findViewById(R.id.allTracks).setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityAllTracks.class));
            AppUtils.applyTransition(this, "fadein-to-fadeout");
            finish();
        });

        network.ApiClient.ApiRequest chartRequest = new network.ApiClient.ApiRequest<>("https://api.deezer.com/chart");
        chartRequest.priority = 3;
        new network.ApiClient<>(chartRequest).getAsJsonObject(new ChartListener());

        network.ApiClient.ApiRequest flagRequest = new network.ApiClient.ApiRequest<>("https://musicfinder.example/api/flag");
        flagRequest.priority = 3;
        new network.ApiClient<>(flagRequest).getAsJsonObject(new ChartFlagCallback(this));
    }

    /**
     * Looks up a RecyclerView and gives it a horizontal, non-reversed LinearLayoutManager. It
     * returns the view so onCreate can keep it in a field.
     */
    private RecyclerView list(int id) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    public void onBackPressed() {
        // Back starts MainActivity and finishes this screen, rather than returning to whatever
        // screen was below it.
        startActivity(new Intent(this, MainActivity.class));
        AppUtils.applyTransition(this, "fadein-to-fadeout");
        finish();
    }

    /**
     * Fills the four lists from the chart's "tracks", "artists" and "albums"; the songs and the
     * tracks are both the chart's tracks.
     */
    public class ChartListener implements callbacks.ResponseListener {

        @Override
        public void onResponse(JSONObject response) {
            // The loader is hidden before parsing, so it also goes away when the JSON turns out
            // malformed.
            JsonLogger.log("loadChart: ", response, "loadChart");
            loader.setVisibility(View.GONE);
            // A missing key or wrong type throws and stops parsing at that point, and the lists
            // keep what was added so far. For example, if "artists" is missing, songs and tracks
            // are full but artists and albums stay empty.
            try {
                JSONArray trackData = response.getJSONObject("tracks").getJSONArray("data");
                for (int i = 0; i < trackData.length(); i++) {
                    JSONObject item = trackData.getJSONObject(i);
                    JSONObject artistObject = item.getJSONObject("artist");
                    JSONObject albumObject = item.getJSONObject("album");
                    // Each chart track yields two rows: a SongInfo for the songs list and a
                    // TrackInfo carrying the track, artist and album ids. Both share the title,
                    // the artist name and the album's cover_big image.
                    SongInfo songInfo = new SongInfo();
                    songInfo.title = item.getString("title");
                    songInfo.artist = artistObject.getString("name");
                    songInfo.cover = albumObject.getString("cover_big");
                    songs.add(songInfo);
                    TrackInfo trackInfo = new TrackInfo();
                    trackInfo.id = item.getInt("id");
                    trackInfo.title = songInfo.title;
                    trackInfo.artist = songInfo.artist;
                    trackInfo.artistId = artistObject.getInt("id");
                    trackInfo.albumId = albumObject.getInt("id");
                    trackInfo.coverImg = songInfo.cover;
                    tracks.add(trackInfo);
                }
                JSONArray artistData = response.getJSONObject("artists").getJSONArray("data");
                for (int i = 0; i < artistData.length(); i++) {
                    JSONObject item = artistData.getJSONObject(i);
                    ArtistInfo artistInfo = new ArtistInfo();
                    artistInfo.id = item.getInt("id");
                    artistInfo.name = item.getString("name");
                    artistInfo.image = item.getString("picture_big");
                    artists.add(artistInfo);
                }
                JSONArray albumData = response.getJSONObject("albums").getJSONArray("data");
                for (int i = 0; i < albumData.length(); i++) {
                    JSONObject item = albumData.getJSONObject(i);
                    AlbumInfo albumInfo = new AlbumInfo();
                    albumInfo.id = item.getInt("id");
                    albumInfo.title = item.getString("title");
                    albumInfo.cover = item.getString("cover_big");
                    // An album's artist name sits in a nested artist object, unlike a track's,
                    // which is read above from the same kind of object.
                    albumInfo.artist = item.getJSONObject("artist").getString("name");
                    albums.add(albumInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Adapters are set after the try block, so the lists show whatever was parsed, even
            // nothing at all.
            songRecyclerView.setAdapter(new TrendingSongAdapter(ChartActivity.this, songs));
            trackRecyclerView.setAdapter(new TrendingTrackAdapter(ChartActivity.this, tracks));
            artistRecyclerView.setAdapter(new TrendingArtistAdapter(ChartActivity.this, artists));
            albumRecyclerView.setAdapter(new TrendingAlbumAdapter(ChartActivity.this, albums));
        }

        @Override
        public void onError(errors.ApiError error) {
            // An error is only logged with the ApiError's detail. The loader stays visible, and
            // the lists get no adapters.
            StringUtils.logAppended(StringUtils.builderOf("onError: "), error.errorDetail, "tAG");
        }
    }
}
