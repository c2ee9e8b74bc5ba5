/*
 * Shows a full-screen list of chart albums. onCreate inflates the layout and wires the back
 * button. It then starts a spinning loader, tunes the RecyclerView and sends one request to the
 * Deezer chart endpoint, limited to 50 entries. The reply goes to an AllAlbumsListener, which is
 * given this activity. The public fields are the state that listener can reach, and nothing in
 * this class fills albums or sets adapter. Back navigation returns to ChartActivity and closes
 * this screen.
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

import app.adapters.AlbumListHost;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.ChartActivity;
import app.endicon.ButtonClickListener;
import app.listeners.AllAlbumsListener;
import app.model.AlbumInfo;

import java.util.ArrayList;

public class ActivityAllAlbums extends AppCompatActivity {

    public ImageView loader;
    public CircularProgressDrawable loaderDrawable;
    public static final int defaultIndex = 0;
    /**
     * Starts as null and is replaced by an empty list in onCreate, so it is non-null for anything
     * that runs after onCreate.
     */
    public ArrayList<AlbumInfo> albums = null;
    public AlbumListHost adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_albums);
        ImageView back = findViewById(R.id.Back);
        // The number 4 is passed unchanged to ButtonClickListener; its meaning is decided in that
        // class.
        back.setOnClickListener(new ButtonClickListener(ActivityAllAlbums.this,4));
        loader = findViewById(R.id.loader);
        albums = new ArrayList<>();
        // spinning drawable shown in the loader view
        loaderDrawable = new CircularProgressDrawable(ActivityAllAlbums.this);
        loaderDrawable.setStrokeWidth(7.0F);
        loaderDrawable.setCenterRadius(35.f);
        loaderDrawable.setColorSchemeColors(ContextCompat.getColor(ActivityAllAlbums.this, R.color.bodyColor));
        loaderDrawable.start();
        loader.setImageDrawable(loaderDrawable);
        recyclerView = findViewById(R.id.allAlbumRecyclerView);
        // A fixed size lets RecyclerView skip a full relayout when adapter contents change, and 20
        // off-screen item views are kept ready before being recycled.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        String url = "https://api.deezer.com/chart?limit=50";
        network.ApiClient.ApiRequest request = new network.ApiClient.ApiRequest<>(url);
        request.priority = 3;
        network.ApiClient retrieveAllAlbums = new network.ApiClient<>(request);
        // The listener gets this activity as its only constructor argument, and the request is
        // sent once for each onCreate.
        retrieveAllAlbums.getAsJsonObject(new AllAlbumsListener(ActivityAllAlbums.this));
    }


    @Override
    public void onBackPressed() {
        // ChartActivity is started before finish(), so this screen is removed rather than left
        // underneath; the transition is applied between the two calls.
        startActivity(new Intent(ActivityAllAlbums.this,ChartActivity.class));
        AppUtils.applyTransition(this,"fadein-to-fadeout");
        finish();
    }
}
