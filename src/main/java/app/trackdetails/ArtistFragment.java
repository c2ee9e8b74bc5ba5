/*
 * Builds the artist screen from the ids held by ActivityTrendingTracksDetails. It creates both
 * empty lists, wires two RecyclerViews and the artist image spinner, then fires the info,
 * top-tracks and albums requests for artistId. The code does not wait for one response before
 * sending the next. That is why ArtistAlbumsCallback reads artistName as it stands and
 * ArtistInfoCallback patches albums already listed. Unlike AlbumFragment, requests are sent from
 * onCreateView, so they run once per view creation.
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

import app.model.AlbumInfo;
import app.model.TrackInfo;
import app.tracks.TrackListHost;
import app.trending.TrendingAlbumAdapter;

import java.util.ArrayList;

/**
 * Artist screen. onCreateView sends three requests whose callbacks separately fill the name and picture, the
 * top-tracks grid and the album strip, each writing into these public fields.
 */
public class ArtistFragment extends Fragment {
    // Top tracks data
    public ArrayList<TrackInfo> topTracks;
    public RecyclerView topTracksRecycler;
    public TrackListHost trackAdapter;

    // Albums data
    public ArrayList<AlbumInfo> albums;
    public RecyclerView topAlbumsRecycler;
    public TrendingAlbumAdapter albumAdapter;

    // View references
    public View rootView;
    public AppCompatTextView nameView, fanView;
    public RoundedImageView artistImage;

    // Artist data
    public String albumId;
    public String artistName;
    public String artistId;
    /**
     * Formatted by ArtistInfoCallback with two decimals and a scale suffix, for example "1.23 M".
     */
    public String fanCountText;

    // Loading indicators
    public CircularProgressDrawable coverLoader;
    public CircularProgressDrawable placeholderLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.musicfinder.recognition.R.layout.fragment_artist_trending, container, false);

        // Retrieve passed data from the activity
        ActivityTrendingTracksDetails activity = (ActivityTrendingTracksDetails) getContext();
        artistId = activity.artistId;
        // albumId is only logged. Only artistId is used
        // below.
        albumId = activity.albumId;
        Log.e("myDataFromActivity", artistId + albumId);

        // Initialize track and album lists
        topTracks = new ArrayList<>();
        // Both lists are created before any request is sent, since each callback appends to them
        // directly.
        albums = new ArrayList<>();

        // Setup RecyclerViews
        topTracksRecycler = rootView.findViewById(com.musicfinder.recognition.R.id.topSong_RecyclerView);
        topAlbumsRecycler = rootView.findViewById(com.musicfinder.recognition.R.id.topAlbum_RecyclerView);

        // Both recyclers get the same setup: fixed size, and up to 20 offscreen item views kept
        // bound.
        topTracksRecycler.setHasFixedSize(true);
        topTracksRecycler.setItemViewCacheSize(20);
        topTracksRecycler.setDrawingCacheEnabled(true);
        topTracksRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        topAlbumsRecycler.setHasFixedSize(true);
        topAlbumsRecycler.setItemViewCacheSize(20);
        topAlbumsRecycler.setDrawingCacheEnabled(true);
        topAlbumsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Initialize UI components
        fanView    = rootView.findViewById(com.musicfinder.recognition.R.id.fan);
        AppCompatTextView totalCountView = rootView.findViewById(com.musicfinder.recognition.R.id.ToptotalCount);
        nameView   = rootView.findViewById(com.musicfinder.recognition.R.id.title_big);
        AppCompatTextView albumTitleView = rootView.findViewById(com.musicfinder.recognition.R.id.TopAlbumtext);
        artistImage = rootView.findViewById(com.musicfinder.recognition.R.id.albumImageArtist);

        // Set placeholder loader for artist image
        placeholderLoader = new CircularProgressDrawable(getContext());
        placeholderLoader.setStrokeWidth(7f);
        placeholderLoader.setCenterRadius(35f);
        placeholderLoader.setColorSchemeColors(ContextCompat.getColor(getContext(), com.musicfinder.recognition.R.color.bodyColor));
        placeholderLoader.start();
        // This spinner fills the image until ArtistInfoCallback stops it and starts the Glide
        // load.
        artistImage.setImageDrawable(placeholderLoader);

        // Fetch artist info
        String url = "https://api.deezer.com/artist/" + artistId;
        Log.d("url", url);
        // Each request is built the same way: a URL carrying artistId, priority 3, and a callback
        // that holds this fragment.
        network.ApiClient.ApiRequest infoRequest = new network.ApiClient.ApiRequest<>(url);
        infoRequest.priority = 3;
        new network.ApiClient<>(infoRequest).getAsJsonObject(new ArtistInfoCallback(ArtistFragment.this));

        // Fetch top tracks
        String topTracksUrl = "https://api.deezer.com/artist/" + artistId + "/top?limit=20";
        Log.d("urlww", topTracksUrl);
        // limit=20 caps the top list at 20 tracks, which matches the 20 item views the grid keeps
        // cached.
        network.ApiClient.ApiRequest topTracksRequest = new network.ApiClient.ApiRequest<>(topTracksUrl);
        topTracksRequest.priority = 3;
        new network.ApiClient<>(topTracksRequest).getAsJsonObject(new ArtistTopTracksCallback(ArtistFragment.this));

        // Fetch top albums
        String albumsUrl = "https://api.deezer.com/artist/" + artistId + "/albums";
        Log.d("fafasfas", albumsUrl);
        network.ApiClient.ApiRequest albumsRequest = new network.ApiClient.ApiRequest<>(albumsUrl);
        albumsRequest.priority = 3;
        // All three requests are sent only after every view and list the callbacks touch has been
        // assigned above.
        new network.ApiClient<>(albumsRequest).getAsJsonObject(new ArtistAlbumsCallback(ArtistFragment.this));

        return rootView;
    }
}
