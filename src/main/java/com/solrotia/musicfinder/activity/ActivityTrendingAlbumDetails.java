/*
 * Shows one album's details and its track list. onCreate reads the album id from the launching
 * Intent and binds the header views and the track RecyclerView. It puts a spinning loader in the
 * album image and sends one request for that album to the Deezer album endpoint. The reply goes to
 * a TrendingAlbumDetailsListener given this activity. The public view fields, the tracks list, the
 * handler and the runnable are the state it can reach. Back navigation returns to ChartActivity.
 */
package com.solrotia.musicfinder.activity;

import common.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.appcompat.app.AppCompatActivity;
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
import app.listeners.TrendingAlbumDetailsListener;
import app.model.TrendingTrack;
import app.trending.AlbumAdapter;

import java.util.ArrayList;

public class ActivityTrendingAlbumDetails extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    public ArrayList<TrendingTrack> tracks;
    public String id;
    public CircularProgressDrawable loaderDrawable;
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
    public CircularProgressDrawable albumLoaderDrawable;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_trending);
        // Handler() binds to the calling thread's looper, here the main thread, so runnables later
        // posted to it run on the UI thread; onCreate builds the runnable but does not post it.
        handler = new Handler();
        runnable = new BlurredCoverRunnable(this);
        // The id extra is required: Log.d throws on a null message, and a null id would also put
        // the text null into the request URL.
        id = getIntent().getStringExtra("id");
        Log.d("id",id);
        // Created empty before the request is sent, so the list exists when the reply is handled.
        tracks = new ArrayList<>();

        recyclerView = findViewById(R.id.album_RecyclerView);
        // A fixed size skips relayout when adapter contents change, and 20 off-screen item views
        // are cached before recycling.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        songImage = findViewById(R.id.song_activity_image);
        blurryImage = findViewById(R.id.song_activity_image_blurry);
        totalCount = findViewById(R.id.totalCount);

        albumImage = findViewById(R.id.album_image);
        albumTitle = findViewById(R.id.album_title_big);
        albumLabel = findViewById(R.id.album_label);
        albumReleased = findViewById(R.id.album_released);
        albumType = findViewById(R.id.album_type);
        RecyclerView libraryRecyclerView = findViewById(R.id.albumRecyclerView);

        // spinning drawable shown in the album image until it is replaced
        albumLoaderDrawable = new CircularProgressDrawable(ActivityTrendingAlbumDetails.this);
        albumLoaderDrawable.setStrokeWidth(7.0F);
        albumLoaderDrawable.setCenterRadius(35.f);
        albumLoaderDrawable.setColorSchemeColors(ContextCompat.getColor(ActivityTrendingAlbumDetails.this, R.color.bodyColor));
        albumLoaderDrawable.start();
        albumImage.setImageDrawable(albumLoaderDrawable);
        ImageView back = findViewById(R.id.Back);
        // The number 5 is passed unchanged to ButtonClickListener; its meaning is decided there.
        back.setOnClickListener(new ButtonClickListener(ActivityTrendingAlbumDetails.this,5));


        // The id is appended as-is, with no encoding, so it must already form a valid path
        // segment.
        String url = "https://api.deezer.com/album/"+id;
        Log.d("urssl",url);
        network.ApiClient.ApiRequest request = new network.ApiClient.ApiRequest<>(url);
        request.priority = 3;
        network.ApiClient albumDetails = new network.ApiClient<>(request);
        // The listener gets only this activity, and this is the single request made by this
        // screen.
        albumDetails.getAsJsonObject(new TrendingAlbumDetailsListener(ActivityTrendingAlbumDetails.this));
    }

    @Override
    public void onBackPressed() {
        // ChartActivity is started before finish(), so back leads to the chart rather than to
        // whatever launched this screen; the transition is applied in between.
        startActivity(new Intent(ActivityTrendingAlbumDetails.this,ChartActivity.class));
        AppUtils.applyTransition(this,"fadein-to-fadeout");
        finish();
    }
}
