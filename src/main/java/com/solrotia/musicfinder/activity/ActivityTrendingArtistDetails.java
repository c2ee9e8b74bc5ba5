package com.solrotia.musicfinder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import clicks.StartClickListener;
import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.ChartActivity;
import com.rishabhharit.roundedimageview.RoundedImageView;
import g.i_2;
import listeners2.TrendingArtistAlbumsListener;
import app.listeners2.TrendingArtistDetailsListener;
import listeners2.TrendingArtistTopTracksListener;
import models.AlbumInfo;
import models.TrackInfo;
import tracklist.TrackListHost;
import app.trending.TrendingAlbumAdapter;

import java.util.ArrayList;

/**
 * Details for one artist, chosen by the "id" intent extra. The profile, albums and top tracks come
 * from three separate requests, each with its own listener that receives this activity.
 */
public class ActivityTrendingArtistDetails extends i_2
{
    public static final int defaultIndex = 0;
    public ImageView backButton;
    public TextView noAlbumText;
    public RecyclerView topSongRecyclerView;
    public RecyclerView topAlbumRecyclerView;
    public TrackListHost songAdapter;
    public TrendingAlbumAdapter albumAdapter;
    public ArrayList<TrackInfo> topTracks;
    public ArrayList<AlbumInfo> albums;
    public RoundedImageView artistImage;
    public AppCompatTextView albumTitle;
    public AppCompatTextView fanCount;
    public m1.d_2 loaderDrawable;
    public String id;
    public m1.d_2 imageLoaderDrawable;
    public String label;
    public TextView topTitle;
    public TextView noTrackText;
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treanding_artist_details);
        // The "id" extra is required, because all three request paths are built from it. For
        // example, id "27" gives artist/27, artist/27/albums and artist/27/top?limit=20.
        id = getIntent().getStringExtra("id");
        Log.d("id",id);

        backButton = findViewById(R.id.Back);
        topTitle = findViewById(R.id.titleTopText);
        noTrackText = findViewById(R.id.txtNoTruckFound);
        noAlbumText = findViewById(R.id.txtNoAlbumFound);
        fanCount = (AppCompatTextView) findViewById(R.id.fan);
        AppCompatTextView totalCount = findViewById(R.id.ToptotalCount);
        albumTitle = (AppCompatTextView)findViewById(R.id.title_big);
        AppCompatTextView title = (AppCompatTextView)findViewById(R.id.TopAlbumtext);

        artistImage = (RoundedImageView) findViewById(R.id.albumImageArtist);

        // Both lists start empty before any request is made.
        topTracks = new ArrayList<>();
        albums = new ArrayList<>();

        topSongRecyclerView = (RecyclerView) findViewById(R.id.topSong_RecyclerView);
        topAlbumRecyclerView = (RecyclerView)findViewById(R.id.topAlbum_RecyclerView);
        topSongRecyclerView.setHasFixedSize(true);
        // A cache of 20 matches limit=20 on the top tracks request, so every returned track's row
        // can stay cached.
        topSongRecyclerView.setItemViewCacheSize(20);
        topSongRecyclerView.setDrawingCacheEnabled(true);
        topSongRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        topAlbumRecyclerView.setHasFixedSize(true);
        // The albums request sets no limit, so the album list may exceed the 20 cached row views.
        topAlbumRecyclerView.setItemViewCacheSize(20);
        topAlbumRecyclerView.setDrawingCacheEnabled(true);
        topAlbumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // spinning drawable shown in the artist image until it is replaced
        imageLoaderDrawable = new m1.d_2(ActivityTrendingArtistDetails.this);
        imageLoaderDrawable.e(7.0F);
        imageLoaderDrawable.b(35.f);
        imageLoaderDrawable.c(d0.a_2.b(ActivityTrendingArtistDetails.this, R.color.bodyColor));
        imageLoaderDrawable.start();
        artistImage.setImageDrawable(imageLoaderDrawable);

        // artist details, albums and top tracks are requested separately
        String url = "https://api.deezer.com/artist/"+id;
        Log.d("url",url);
        r2.a_2.c_2 detailsRequest = new r2.a_2.c_2<>(url);
        detailsRequest.a = 3;
        r2.a_2 artistDetails = new r2.a_2<>(detailsRequest);
        artistDetails.e(new TrendingArtistDetailsListener(ActivityTrendingArtistDetails.this));

        String urla = "https://api.deezer.com/artist/"+id+"/albums";
        Log.d("fafasfas",urla);
        r2.a_2.c_2 albumsRequest = new r2.a_2.c_2<>(urla);
        albumsRequest.a = 3;
        r2.a_2 artistAlbums = new r2.a_2<>(albumsRequest);
        artistAlbums.e(new TrendingArtistAlbumsListener(ActivityTrendingArtistDetails.this));

        // Unlike the albums request, this one caps the result at 20 tracks.
        String urlw = "https://api.deezer.com/artist/"+id+"/top?limit=20";
        Log.d("urlww",urlw);
        r2.a_2.c_2 topTracksRequest = new r2.a_2.c_2<>(urlw);
        topTracksRequest.a = 3;
        r2.a_2 artistTopTracks = new r2.a_2<>(topTracksRequest);
        artistTopTracks.e(new TrendingArtistTopTracksListener(ActivityTrendingArtistDetails.this));

        backButton.setOnClickListener(new StartClickListener(ActivityTrendingArtistDetails.this,4));

    }
    @Override
    public void onBackPressed() {
        // Back always opens ChartActivity, not the screen that opened this one, and finishes this
        // screen.
        startActivity(new Intent(ActivityTrendingArtistDetails.this,ChartActivity.class));
        y.d_2.u(this,"fadein-to-fadeout");
        finish();
    }
}
