package app.trackdetails;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.model.AlbumInfo;
import app.model.TrackInfo;
import app.tracks.TrackListHost;
import app.trending.TrendingAlbumAdapter;

import java.util.ArrayList;

/**
 * Artist screen. R sends three requests whose callbacks separately fill the name and picture, the
 * top-tracks grid and the album strip, each writing into these public fields.
 */
public class ArtistFragment extends m_2 {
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
    public String extraName;
    public String artistName;
    public String artistId;
    public String fanCountText;

    // Loading indicators
    public m1.d_2 coverLoader;
    public m1.d_2 placeholderLoader;

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.musicfinder.recognition.R.layout.fragment_artist_trending, container, false);

        // Retrieve passed data from the activity
        ActivityTrendingTracksDetails activity = (ActivityTrendingTracksDetails) n();
        artistId = activity.artistId;
        // Here extraName holds the activity's albumId, unlike AlbumFragment. Only artistId is used
        // below.
        extraName = activity.albumId;
        Log.e("myDataFromActivity", artistId + extraName);

        // Initialize track and album lists
        topTracks = new ArrayList<>();
        albums = new ArrayList<>();

        // Setup RecyclerViews
        topTracksRecycler = rootView.findViewById(com.musicfinder.recognition.R.id.topSong_RecyclerView);
        topAlbumsRecycler = rootView.findViewById(com.musicfinder.recognition.R.id.topAlbum_RecyclerView);

        // The item view cache of 20 matches the limit=20 on the top-tracks request.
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
        placeholderLoader = new m1.d_2(n());
        placeholderLoader.e(7f);
        placeholderLoader.b(35f);
        placeholderLoader.c(d0.a_2.b(n(), com.musicfinder.recognition.R.color.bodyColor));
        placeholderLoader.start();
        // Keeps animating until ArtistInfoCallback stops it. If that request fails, it never
        // stops.
        artistImage.setImageDrawable(placeholderLoader);

        // Fetch artist info
        String url = "https://api.deezer.com/artist/" + artistId;
        // With artistId "27" the URLs are .../artist/27, .../artist/27/top?limit=20 and
        // .../artist/27/albums. A null artistId becomes "null" in each.
        Log.d("url", url);
        // All lists and views are assigned above, before any request is sent, because the
        // callbacks use them directly.
        r2.a_2.c_2 infoRequest = new r2.a_2.c_2<>(url);
        infoRequest.a = 3;
        // Nothing here orders the three responses, so ArtistAlbumsCallback may run before
        // artistName is set.
        new r2.a_2<>(infoRequest).e(new ArtistInfoCallback(ArtistFragment.this));

        // Fetch top tracks
        String topTracksUrl = "https://api.deezer.com/artist/" + artistId + "/top?limit=20";
        Log.d("urlww", topTracksUrl);
        r2.a_2.c_2 topTracksRequest = new r2.a_2.c_2<>(topTracksUrl);
        topTracksRequest.a = 3;
        new r2.a_2<>(topTracksRequest).e(new ArtistTopTracksCallback(ArtistFragment.this));

        // Fetch top albums
        String albumsUrl = "https://api.deezer.com/artist/" + artistId + "/albums";
        Log.d("fafasfas", albumsUrl);
        r2.a_2.c_2 albumsRequest = new r2.a_2.c_2<>(albumsUrl);
        albumsRequest.a = 3;
        new r2.a_2<>(albumsRequest).e(new ArtistAlbumsCallback(ArtistFragment.this));

        return rootView;
    }
}
