/*
 * Album screen hosted by ActivityTrendingTracksDetails. onCreateView reads the ids from that
 * activity, creates the empty track list, looks up the views and starts a spinner in the cover
 * slot. onStart then requests the album by id with an AlbumDetailsLoader that fills everything in.
 * Because the request is sent from onStart, it is repeated each time the fragment starts again,
 * while the views and list are made once per view creation.
 */
package app.trackdetails;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.model.TrendingTrack;
import app.trending.AlbumAdapter;

import java.util.ArrayList;

/**
 * Fields are public because AlbumDetailsLoader writes them directly from its callback.
 */
public class AlbumFragment extends Fragment
{
    // Tracks data for the album
    public ArrayList<TrendingTrack> tracks;
    public RecyclerView tracksRecycler;
    public AlbumAdapter trackAdapter;

    // UI components
    public AppCompatTextView totalCountView;
    public RoundedImageView albumImage;
    public AppCompatTextView titleView, labelView, releasedView, typeView;

    // Passed data
    public String artistId;
    public String albumId;

    // Loading indicators
    public CircularProgressDrawable coverLoader;
    public CircularProgressDrawable placeholderLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(com.musicfinder.recognition.R.layout.fragment_album_trending, container, false);

        // Retrieve passed data from activity
        ActivityTrendingTracksDetails act = (ActivityTrendingTracksDetails) getContext();
        // artistId is only logged. Only albumId is used for the request.
        this.artistId = act.artistId;
        this.albumId   = act.albumId;
        Log.e("myDataFromActivity", artistId + "ddd " + albumId);

        // Initialize track list
        tracks = new ArrayList<>();

        // Setup RecyclerView
        tracksRecycler = rootView.findViewById(com.musicfinder.recognition.R.id.album_RecyclerView);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on adapter
        // content. The item view cache keeps up to 20 offscreen rows bound.
        tracksRecycler.setHasFixedSize(true);
        tracksRecycler.setItemViewCacheSize(20);
        tracksRecycler.setDrawingCacheEnabled(true);
        tracksRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Initialize UI components
        totalCountView = rootView.findViewById(com.musicfinder.recognition.R.id.totalCount);
        albumImage     = rootView.findViewById(com.musicfinder.recognition.R.id.album_image);
        titleView      = rootView.findViewById(com.musicfinder.recognition.R.id.album_title_big);
        labelView      = rootView.findViewById(com.musicfinder.recognition.R.id.album_label);
        releasedView   = rootView.findViewById(com.musicfinder.recognition.R.id.album_released);
        typeView       = rootView.findViewById(com.musicfinder.recognition.R.id.album_type);

        // Set placeholder loader for album image
        placeholderLoader = new CircularProgressDrawable(getContext());
        placeholderLoader.setStrokeWidth(7f);
        placeholderLoader.setCenterRadius(35f);
        placeholderLoader.setColorSchemeColors(ContextCompat.getColor(getContext(), com.musicfinder.recognition.R.color.bodyColor));
        placeholderLoader.start();
        // The image view shows this spinner until AlbumDetailsLoader stops it and hands the view
        // to Glide.
        albumImage.setImageDrawable(placeholderLoader);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetch album details from Deezer API
        String url = "https://api.deezer.com/album/" + albumId;
        Log.d("albumhhh", url);
        // albumId is set only in onCreateView. An id of 302127 gives ".../album/302127", while a null id
        // becomes ".../album/null" because concatenation turns null into "null".
        network.ApiClient.ApiRequest request = new network.ApiClient.ApiRequest<>(url);
        // Priority 3 is the same value the artist screen's requests use.
        request.priority = 3;
        // The loader gets this fragment, so the response writes straight into its views. onStart
        // runs after onCreateView in the fragment lifecycle, so those views and the tracks list
        // are already assigned.
        new network.ApiClient<>(request).getAsJsonObject(new AlbumDetailsLoader(AlbumFragment.this));
    }
}
