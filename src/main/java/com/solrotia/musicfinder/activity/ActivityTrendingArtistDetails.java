/*
 * Shows one artist's page. onCreate reads the artist id from the Intent and binds the header texts
 * and two RecyclerViews, one for top songs and one for albums. It puts a spinning loader in the
 * artist image. It then sends three independent requests built from the id: artist details, the
 * artist's albums and the artist's top 20 tracks. Each reply goes to its own listener, given this
 * activity, and nothing here orders them. The public fields, including both lists, both adapters
 * and the no-result texts, are the state those listeners can reach. System back returns to
 * ChartActivity.
 */
package com.solrotia.musicfinder.activity;

import common.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.appcompat.app.AppCompatActivity;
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
import app.listeners.TrendingArtistAlbumsListener;
import app.listeners.TrendingArtistDetailsListener;
import app.listeners.TrendingArtistTopTracksListener;
import app.model.AlbumInfo;
import app.model.TrackInfo;
import app.tracks.TrackListHost;
import app.trending.TrendingAlbumAdapter;

import java.util.ArrayList;

public class ActivityTrendingArtistDetails extends AppCompatActivity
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
    public AppCompatTextView artistNameText;
    public AppCompatTextView fanCount;
    public CircularProgressDrawable loaderDrawable;
    public String id;
    public CircularProgressDrawable imageLoaderDrawable;
    public String fanCountText;
    public TextView topTitle;
    public TextView noTrackText;
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treanding_artist_details);
        id = getIntent().getStringExtra("id");
        // The id extra is required: Log.d throws on a null message, and every URL below would
        // otherwise contain the text null.
        Log.d("id",id);

        backButton = findViewById(R.id.Back);
        topTitle = findViewById(R.id.titleTopText);
        noTrackText = findViewById(R.id.txtNoTruckFound);
        noAlbumText = findViewById(R.id.txtNoAlbumFound);
        fanCount = findViewById(R.id.fan);
        AppCompatTextView totalCount = findViewById(R.id.ToptotalCount);
        artistNameText = findViewById(R.id.title_big);
        AppCompatTextView title = findViewById(R.id.TopAlbumtext);

        artistImage = findViewById(R.id.albumImageArtist);

        // Both lists are created empty before any request below is sent, so they exist whichever
        // reply is handled first.
        topTracks = new ArrayList<>();
        albums = new ArrayList<>();

        topSongRecyclerView = findViewById(R.id.topSong_RecyclerView);
        topAlbumRecyclerView = findViewById(R.id.topAlbum_RecyclerView);
        // Both RecyclerViews get the same tuning: a fixed size skips relayout when contents
        // change, and 20 off-screen item views are cached before recycling.
        topSongRecyclerView.setHasFixedSize(true);
        topSongRecyclerView.setItemViewCacheSize(20);
        topSongRecyclerView.setDrawingCacheEnabled(true);
        topSongRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        topAlbumRecyclerView.setHasFixedSize(true);
        topAlbumRecyclerView.setItemViewCacheSize(20);
        topAlbumRecyclerView.setDrawingCacheEnabled(true);
        topAlbumRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // spinning drawable shown in the artist image until it is replaced
        imageLoaderDrawable = new CircularProgressDrawable(ActivityTrendingArtistDetails.this);
        imageLoaderDrawable.setStrokeWidth(7.0F);
        imageLoaderDrawable.setCenterRadius(35.f);
        imageLoaderDrawable.setColorSchemeColors(ContextCompat.getColor(ActivityTrendingArtistDetails.this, R.color.bodyColor));
        imageLoaderDrawable.start();
        artistImage.setImageDrawable(imageLoaderDrawable);

        // artist details, albums and top tracks are requested separately
        String url = "https://api.deezer.com/artist/"+id;
        Log.d("url",url);
        // Each request gets its own ApiRequest and ApiClient, so the three calls share no request
        // object.
        network.ApiClient.ApiRequest detailsRequest = new network.ApiClient.ApiRequest<>(url);
        detailsRequest.priority = 3;
        network.ApiClient artistDetails = new network.ApiClient<>(detailsRequest);
        artistDetails.getAsJsonObject(new TrendingArtistDetailsListener(ActivityTrendingArtistDetails.this));

        // This request sets no limit parameter, unlike the top-tracks request, which caps its
        // results at 20.
        String albumsUrl = "https://api.deezer.com/artist/"+id+"/albums";
        Log.d("fafasfas",albumsUrl);
        network.ApiClient.ApiRequest albumsRequest = new network.ApiClient.ApiRequest<>(albumsUrl);
        albumsRequest.priority = 3;
        network.ApiClient artistAlbums = new network.ApiClient<>(albumsRequest);
        // The albums reply is handled by a listener separate from the details one, so the album
        // list can fill in before or after the header.
        artistAlbums.getAsJsonObject(new TrendingArtistAlbumsListener(ActivityTrendingArtistDetails.this));

        String topTracksUrl = "https://api.deezer.com/artist/"+id+"/top?limit=20";
        Log.d("urlww",topTracksUrl);
        network.ApiClient.ApiRequest topTracksRequest = new network.ApiClient.ApiRequest<>(topTracksUrl);
        topTracksRequest.priority = 3;
        network.ApiClient artistTopTracks = new network.ApiClient<>(topTracksRequest);
        // The top-tracks reply goes to a third listener, independent of the other two.
        artistTopTracks.getAsJsonObject(new TrendingArtistTopTracksListener(ActivityTrendingArtistDetails.this));

        // The back button is wired only after all three requests are sent; the number 4 is passed
        // unchanged to StartClickListener.
        backButton.setOnClickListener(new StartClickListener(ActivityTrendingArtistDetails.this,4));

    }
    @Override
    public void onBackPressed() {
        // ChartActivity is started before finish(), so this screen is removed instead of left
        // under the chart; the transition is applied between the two calls.
        startActivity(new Intent(ActivityTrendingArtistDetails.this,ChartActivity.class));
        AppUtils.applyTransition(this,"fadein-to-fadeout");
        finish();
    }
}
