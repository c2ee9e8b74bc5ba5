package com.solrotia.musicfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AlbumListHost;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.ChartActivity;
import app.endicon.ButtonClickListener;
import g.i_2;
import app.listeners2.AllAlbumsListener;
import models.AlbumInfo;

import java.util.ArrayList;

/**
 * Screen listing albums from the Deezer chart. The request result goes to AllAlbumsListener, which
 * is handed this activity, and the fields are public.
 */
public class ActivityAllAlbums extends i_2 {

    public ImageView loader;
    public m1.d_2 loaderDrawable;
    public static final int defaultIndex = 0;
    public ArrayList<AlbumInfo> albums = null;
    public AlbumListHost adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_albums);
        ImageView back = findViewById(R.id.Back);
        back.setOnClickListener(new ButtonClickListener(ActivityAllAlbums.this,4));
        loader = findViewById(R.id.loader);
        // The list is empty rather than null before the request below is started.
        albums = new ArrayList<>();
        // spinning drawable shown in the loader view
        loaderDrawable = new m1.d_2(ActivityAllAlbums.this);
        loaderDrawable.e(7.0F);
        loaderDrawable.b(35.f);
        loaderDrawable.c(d0.a_2.b(ActivityAllAlbums.this, R.color.bodyColor));
        loaderDrawable.start();
        loader.setImageDrawable(loaderDrawable);
        recyclerView = (RecyclerView) findViewById(R.id.allAlbumRecyclerView);
        recyclerView.setHasFixedSize(true);
        // Up to 20 off-screen rows are kept before views are recycled. The chart asks for 50
        // entries, so not all of them stay cached.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        String urL = "https://api.deezer.com/chart?limit=50";
        r2.a_2.c_2 request = new r2.a_2.c_2<>(urL);
        request.a = 3;
        r2.a_2 retrieveAllAlbums = new r2.a_2<>(request);
        retrieveAllAlbums.e(new AllAlbumsListener(ActivityAllAlbums.this));
    }


    @Override
    public void onBackPressed() {
        // Back always opens ChartActivity and finishes this screen, whatever screen led here.
        startActivity(new Intent(ActivityAllAlbums.this,ChartActivity.class));
        y.d_2.u(this,"fadein-to-fadeout");
        finish();
    }
}
