/*
 * Shows the top YouTube video found for the saved song title. A search request returns the video
 * id, title and high-size thumbnail, and inside its callback a second request fetches that video's
 * view, like and comment counts. The stats row starts hidden and is made visible once the stats
 * answer has an items array, with each count shortened by formatCount. The video area gets its
 * click handler only after a search item is read, through a VideoResponseListener whose owner
 * field points back to this fragment.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;

import com.rishabhharit.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import com.musicfinder.recognition.R;

import config.ApiKeys;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;
import app.util.StringUtils;
import app.listeners.JsonLogger;
import app.listeners.MultiClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class YoutubeHomeFragment extends Fragment
{

    public View rootView;

    public TextView titleView;
    public RoundedImageView coverImage;
    public String songTitle;
    public String videoId;
    public String songArtist;
    public String videoTitle;
    public CircularProgressDrawable coverBorderDrawable;
    public LinearLayout statsLayout;
    public AppCompatTextView viewCountView;
    public AppCompatTextView likeCountView;
    public AppCompatTextView commentCountView;
    /**
     * Raw count strings from the stats answer, kept before formatting.
     */
    public String viewCount;
    public String likeCount;
    public String commentCount;
    public RelativeLayout ytLayout;

    /**
     * Picks a suffix by range and divides by the matching power of 1000, keeping two decimals. For
     * example, "1234567" gives 1.234567 and prints "1.23 M", while "950" prints "950.00" with no
     * suffix.
     */
    public static String formatCount(YoutubeHomeFragment fragment, String count)
    {
        // Long.parseLong throws NumberFormatException on an empty or non-integer string, and the
        // stats callback's catch absorbs it; the trip through String turns the long into a double.
        double num = Double.parseDouble(String.valueOf(Long.parseLong(count)));
        DecimalFormat df = new DecimalFormat("0.00");
        char suffix;
        if (num >= 0 && num < 1_000)
        {
            return df.format(num);
        }
        else if (num >= 1_000 && num < 1_000_000)
        {
            suffix = 'K';
            return df.format(num / 1_000) + " " + suffix;
        }
        else if (num >= 1_000_000 && num < 1_000_000_000)
        {
            suffix = 'M';
            return df.format(num / 1_000_000) + " " + suffix;
        }
        else if (num >= 1_000_000_000 && num < 1_000_000_000_000L)
        {
            suffix = 'B';
            return df.format(num / 1_000_000_000) + " " + suffix;
        }
        else if (num >= 1_000_000_000_000L)
        {
            suffix = 'T';
            return df.format(num / 1_000_000_000_000L) + " " + suffix;
        }
        // Only negative counts reach this line, and they are printed unscaled.
        return df.format(num);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        rootView = inflater.inflate(R.layout.fragment_youtube_home, container, false);

        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("SongTitle", Context.MODE_PRIVATE);

        // A missing title falls back to a single space, which is then encoded and searched.
        songTitle = sharedPreferences.getString("song_title", " ");
        songArtist = sharedPreferences.getString("song_artist", "");

        StringUtils.appendAndLog(new StringBuilder().append(songTitle), songArtist, "myDataFromActivity");

        ytLayout = rootView.findViewById(R.id.ytRel);

        titleView = rootView.findViewById(R.id.YtTitle);
        coverImage = rootView.findViewById(R.id.ytCoverImage);

        statsLayout = rootView.findViewById(R.id.staticLayout);

        // Stays hidden until the stats answer parses to an items array.
        statsLayout.setVisibility(View.GONE);

        viewCountView = rootView.findViewById(R.id.videoView);
        likeCountView = rootView.findViewById(R.id.videoLike);
        commentCountView = rootView.findViewById(R.id.videoComment);
        // Only the title is searched, and one video is asked for, as on the service links screen.
        String videoListUrl = "https://www.googleapis.com/youtube/v3/search?q=" + Uri.encode(songTitle) + "&part=snippet&maxResults=1&type=video&key=" + ApiKeys.googleYtApiKey;
        Log.e("tAG", "getOfferList2: " + videoListUrl.replace("&key=" + ApiKeys.googleYtApiKey, "&key=***"));
        ApiClient.ApiRequest searchRequest = new ApiClient.ApiRequest(videoListUrl);
        searchRequest.priority = 4;
        new ApiClient(searchRequest).getAsJsonObject(new VideoResponseListener()
        {
            @Override
            public void onResponse(JSONObject object)
            {
                JsonLogger.log("onResponse: ", object, "tAG2");

                try
                {
                    JSONArray items = object.getJSONArray("items");
                    // Each item overwrites videoId and videoTitle and starts its own stats
                    // request, so several items would send several requests.
                    for (int i = 0; i < items.length(); i++)
                    {
                        JSONObject videoObj = items.getJSONObject(i);

                        // Get the video ID
                        JSONObject idObj = videoObj.getJSONObject("id");
                        videoId = idObj.getString("videoId");


                        // Get the snippet object
                        JSONObject snippetObj = videoObj.getJSONObject("snippet");

                        // Extract the video title
                        videoTitle = snippetObj.getString("title");
                        titleView.setText(videoTitle);

                        // Get the high-quality thumbnail URL
                        JSONObject thumbnailsObj = snippetObj.getJSONObject("thumbnails");
                        // The "high" size is read, not "maxres".
                        JSONObject highObj = thumbnailsObj.getJSONObject("high");
                        String thumbnailUrl = highObj.getString("url");

                        // A new spinner is made for each item and shown as Glide's placeholder
                        // until the thumbnail loads; start() is needed for it to animate.
                        coverBorderDrawable = new CircularProgressDrawable(requireActivity());
                        coverBorderDrawable.setStrokeWidth(5f);
                        coverBorderDrawable.setCenterRadius(30f);
                        coverBorderDrawable.setColorSchemeColors(
                                ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                        coverBorderDrawable.start();

                        // Load the thumbnail into the cover image
                        Glide.with(requireContext()).load(thumbnailUrl).placeholder(coverBorderDrawable).into(coverImage);


                        // Uses the videoId just read in this iteration, so the counts belong to
                        // the video whose title and thumbnail were set above.
                        String videoStatsUrl = "https://www.googleapis.com/youtube/v3/videos?part=statistics&id=" + videoId + "&key=" + ApiKeys.googleYtApiKey;

                        ApiClient.ApiRequest statsRequest = new ApiClient.ApiRequest(videoStatsUrl);
                        statsRequest.priority = 4;
                        new ApiClient(statsRequest).getAsJsonObject(new ResponseListener()
                        {
                            @Override
                            @SuppressLint("SetTextI18n")
                            public void onResponse(JSONObject object)
                            {
                                JsonLogger.log("onResponse: ", object, "tAG2");

                                try
                                {
                                    JSONArray items = object.getJSONArray("items");
                                    // The row is shown as soon as items parses, before any count
                                    // is set, so a failure inside the loop leaves it visible with
                                    // whatever labels were already filled.
                                    statsLayout.setVisibility(View.VISIBLE);


                                    for (int i = 0; i < items.length(); i++)
                                    {
                                        JSONObject videoObj = items.getJSONObject(i);

                                        JSONObject statsObj = videoObj.getJSONObject("statistics");

                                        // Counts are set in the order view, like, comment; a
                                        // missing likeCount throws and skips the like and comment
                                        // labels, while the view label stays.
                                        viewCount = statsObj.getString("viewCount");
                                        viewCountView.setText("View: " + formatCount(YoutubeHomeFragment.this, viewCount));

                                        likeCount = statsObj.getString("likeCount");
                                        likeCountView.setText("Like: " + formatCount(YoutubeHomeFragment.this, likeCount));

                                        commentCount = statsObj.getString("commentCount");
                                        commentCountView.setText("Comment: " + formatCount(YoutubeHomeFragment.this, commentCount));
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ApiError resp)
                            {
                                StringUtils.appendAndLog(new StringBuilder("onError: "), resp.errorDetail, "tAG");
                            }
                        });

                        // Inside the anonymous listener, this is the VideoResponseListener rather
                        // than the fragment, and its owner field leads back to the fragment. The
                        // handler is attached only after the stats request has been sent.
                        ytLayout.setOnClickListener(new MultiClickListener(this, 5));
                    }
                } catch (Exception e)
                {
                    // A search answer missing items, id, snippet or thumbnail data ends here; the
                    // screen keeps its layout defaults, and no click handler is attached.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError resp)
            {
                StringUtils.appendAndLog(new StringBuilder("onError: "), resp.errorDetail, "tAG");
            }
        });

        return rootView;
    }

    /**
     * The video search's answer. MultiClickListener opens the owner's video through it.
     */
    public abstract class VideoResponseListener implements ResponseListener
    {
        /**
         * Set when the anonymous subclass is created, so it refers to the fragment whose
         * onCreateView built the listener.
         */
        public final YoutubeHomeFragment owner = YoutubeHomeFragment.this;
    }
}
