package com.solrotia.musicfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.ChartActivity;
import com.rishabhharit.roundedimageview.RoundedImageView;
import app.endicon.ButtonClickListener;
import g.i_2;
import app.listeners2.TrendingAlbumDetailsListener;
import models.TrendingTrack;
import app.trending.AlbumAdapter;

import java.util.ArrayList;

/**
 * Details for one album, chosen by the "id" intent extra. The album is requested from Deezer and
 * the result is handed to TrendingAlbumDetailsListener, which receives this activity.
 */
public class ActivityTrendingAlbumDetails extends i_2 {
    public static final int defaultIndex = 0;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    public ArrayList<TrendingTrack> tracks;
    public String id;
    public m1.d_2 loaderDrawable;
    public AppCompatImageView songImage;
    public Handler handler;
    public Runnable runnable;
    public AppCompatImageView blurryImage;
    public AppCompatTextView totalCount;

    public AppCompatTextView albumTitle;
    public AppCompatTextView albumLabel;
    public AppCompatTextView albumReleased;
    public AppCompatTextView albumType;
    public RoundedImageView albumImage;
    public m1.d_2 albumLoaderDrawable;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_trending);
        handler = new Handler();
        runnable = new androidx.activity.d_2(this, 9);
        // The "id" extra is required: it is logged and forms the request path. For example, id
        // "123" gives album/123.
        id = getIntent().getStringExtra("id");
        Log.d("id",id);
        // Starts empty, so the list exists before the request is made.
        tracks = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.album_RecyclerView);
        recyclerView.setHasFixedSize(true);
        // Up to 20 off-screen rows are kept before views are recycled.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        songImage = findViewById(R.id.song_activity_image);
        blurryImage = findViewById(R.id.song_activity_image_blurry);
        totalCount = findViewById(R.id.totalCount);

        albumImage = (RoundedImageView) findViewById(R.id.album_image);
        albumTitle = (AppCompatTextView) findViewById(R.id.album_title_big);
        albumLabel = (AppCompatTextView) findViewById(R.id.album_label);
        albumReleased = (AppCompatTextView) findViewById(R.id.album_released);
        albumType = (AppCompatTextView) findViewById(R.id.album_type);
        RecyclerView libraryRecyclerView = findViewById(R.id.albumRecyclerView);

        // spinning drawable shown in the album image until it is replaced
        albumLoaderDrawable = new m1.d_2(ActivityTrendingAlbumDetails.this);
        albumLoaderDrawable.e(7.0F);
        albumLoaderDrawable.b(35.f);
        albumLoaderDrawable.c(d0.a_2.b(ActivityTrendingAlbumDetails.this, R.color.bodyColor));
        albumLoaderDrawable.start();
        albumImage.setImageDrawable(albumLoaderDrawable);
        ImageView back = findViewById(R.id.Back);
        back.setOnClickListener(new ButtonClickListener(ActivityTrendingAlbumDetails.this,5));


        // The id goes into the path as given, with no encoding or checks.
        String url = "https://api.deezer.com/album/"+id;
        Log.d("urssl",url);
        r2.a_2.c_2 request = new r2.a_2.c_2<>(url);
        request.a = 3;
        r2.a_2 albumDetails = new r2.a_2<>(request);
        albumDetails.e(new TrendingAlbumDetailsListener(ActivityTrendingAlbumDetails.this));
    }

    @Override
    public void onBackPressed() {
        // Back always opens ChartActivity rather than popping to the previous screen, then
        // finishes this one.
        startActivity(new Intent(ActivityTrendingAlbumDetails.this,ChartActivity.class));
        y.d_2.u(this,"fadein-to-fadeout");
        finish();
    }
}
