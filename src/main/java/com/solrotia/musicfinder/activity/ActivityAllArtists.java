/*
 * Shows a full-screen list of chart artists. onCreate inflates the layout, wires the back button
 * and starts a spinning loader. It then sends a request to the same chart endpoint as the album
 * screen, limited to 50 entries. The reply goes to an AllArtistsListener built around this
 * activity, and the public fields are the state it can reach. Nothing in this class fills artists
 * or sets adapter. Back navigation returns to ChartActivity and closes this screen.
 */
package com.solrotia.musicfinder.activity;

import common.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArtistsAdapter;
import clicks.StartClickListener;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.ChartActivity;
import app.listeners.AllArtistsListener;
import app.model.ArtistInfo;

import java.util.ArrayList;

public class ActivityAllArtists extends AppCompatActivity {

    public ImageView loader;
    public CircularProgressDrawable loaderDrawable;
    public static final int defaultIndex = 0;
    /**
     * Null until onCreate swaps in an empty list, which happens before the request is sent.
     */
    public ArrayList<ArtistInfo> artists = null;
    public ArtistsAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_artists);
        ImageView back = findViewById(R.id.Back);
        // The number 3 is passed unchanged to StartClickListener; its meaning is decided in that
        // class.
        back.setOnClickListener(new StartClickListener(ActivityAllArtists.this, 3));
        loader = findViewById(R.id.loader);
        artists = new ArrayList<>();
        // spinning drawable shown in the loader view
        loaderDrawable = new CircularProgressDrawable(ActivityAllArtists.this);
        loaderDrawable.setStrokeWidth(7.0F);
        loaderDrawable.setCenterRadius(35.f);
        loaderDrawable.setColorSchemeColors(ContextCompat.getColor(ActivityAllArtists.this, R.color.bodyColor));
        loaderDrawable.start();
        loader.setImageDrawable(loaderDrawable);
        recyclerView = findViewById(R.id.allArtistRecyclerView);
        // A fixed size skips relayout when adapter contents change, and up to 20 off-screen item
        // views are cached before recycling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        String url = "https://api.deezer.com/chart?limit=50";
        network.ApiClient.ApiRequest request = new network.ApiClient.ApiRequest<>(url);
        request.priority = 3;
        network.ApiClient retrieveAllArtists = new network.ApiClient<>(request);
        // This activity is the listener's only constructor argument, and the request is made once
        // for each onCreate.
        retrieveAllArtists.getAsJsonObject(new AllArtistsListener(ActivityAllArtists.this));
    }


    @Override
    public void onBackPressed() {
        // Starting ChartActivity and then calling finish() replaces this screen instead of
        // stacking on it; the transition is applied in between.
        startActivity(new Intent(ActivityAllArtists.this,ChartActivity.class));
        AppUtils.applyTransition(this,"fadein-to-fadeout");
        finish();
    }
}
