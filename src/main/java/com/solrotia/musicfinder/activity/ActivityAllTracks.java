/*
 * Shows a full-screen list of chart tracks. onCreate inflates the layout, wires the back button,
 * starts a spinning loader and tunes the RecyclerView. It then requests the chart endpoint,
 * limited to 50 entries. The reply is handed to an AllTracksListener built around this activity.
 * The public fields are what that listener can reach, and nothing in this class fills tracks or
 * assigns adapter. Back navigation returns to ChartActivity and finishes this screen.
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

import app.adapters.TracksAdapter;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.ChartActivity;
import app.listeners.MultiClickListener;
import app.listeners.AllTracksListener;
import app.model.TrackInfo;

import java.util.ArrayList;

public class ActivityAllTracks extends AppCompatActivity {

    public ImageView loader;
    public CircularProgressDrawable loaderDrawable;
    public static final int defaultIndex = 0;
    /**
     * Null at construction and replaced by an empty list in onCreate, before any request is sent.
     */
    public ArrayList<TrackInfo> tracks = null;
    public TracksAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_track);
        ImageView back = findViewById(R.id.Back);
        // The number 3 is passed unchanged to MultiClickListener; its meaning belongs to that
        // class.
        back.setOnClickListener(new MultiClickListener(ActivityAllTracks.this, 3));
        loader = findViewById(R.id.loader);
        tracks = new ArrayList<>();
        // spinning drawable shown in the loader view
        loaderDrawable = new CircularProgressDrawable(ActivityAllTracks.this);
        loaderDrawable.setStrokeWidth(7.0F);
        loaderDrawable.setCenterRadius(35.f);
        loaderDrawable.setColorSchemeColors(ContextCompat.getColor(ActivityAllTracks.this, R.color.bodyColor));
        loaderDrawable.start();
        loader.setImageDrawable(loaderDrawable);
        recyclerView = findViewById(R.id.allTrackRecyclerView);


        // A fixed size lets RecyclerView skip relayout when contents change, and 20 off-screen
        // item views stay cached.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        String url = "https://api.deezer.com/chart?limit=50";
        network.ApiClient.ApiRequest request = new network.ApiClient.ApiRequest<>(url);
        request.priority = 3;
        network.ApiClient retrieveAllTracks = new network.ApiClient<>(request);
        // The listener receives only this activity, and one request is sent for each onCreate.
        retrieveAllTracks.getAsJsonObject(new AllTracksListener(ActivityAllTracks.this));
    }


    @Override
    public void onBackPressed() {
        // ChartActivity is started before finish(), so this screen leaves the stack; the
        // transition call sits between them.
        startActivity(new Intent(ActivityAllTracks.this,ChartActivity.class));
        AppUtils.applyTransition(this,"fadein-to-fadeout");
        finish();
    }
}
