/*
 * Shows the top video match for the current track, with its title, thumbnail and formatted view,
 * like and comment counts. onCreateView binds the views, hides the statistics block, then searches
 * for one video using the track name. The search callback sets the title and starts a thumbnail
 * load with a spinner placeholder, then requests statistics for that video id. The statistics
 * callback reveals the block and writes each count through formatCount. Request errors are logged
 * and parse failures are printed, so the views keep whatever was already set before the failing
 * step.
 */
package app.trackdetails;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;

import com.musicfinder.recognition.R;
import com.solrotia.musicfinder.activity.ActivityTrendingTracksDetails;
import com.rishabhharit.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;

import config.ApiKeys;
import app.util.StringUtils;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import com.bumptech.glide.Glide;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;
import app.listeners.JsonLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoStatsFragment extends Fragment {

    public View rootView;
    /**
     * The string fields hold the last values parsed from the two responses; the counts stay as raw
     * numeric strings and only the labels show the shortened form.
     */
    public String trackName,artistName,videoId,videoTitle,viewCount,likeCount,commentCount;
    public AppCompatTextView viewCountView,likeCountView,commentCountView;
    public TextView titleView;
    public RoundedImageView coverImage;
    public RelativeLayout videoLayout;
    /**
     * Recreated for each search result and used as Glide's placeholder while the thumbnail loads.
     */
    public CircularProgressDrawable loadingSpinner;
    public LinearLayout staticLayout;
    public VideoStatsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_youtube_home, container, false);
        // The cast requires the host to be ActivityTrendingTracksDetails; any other host throws
        // ClassCastException.
        ActivityTrendingTracksDetails activity = (ActivityTrendingTracksDetails) getActivity();

        trackName = activity.trackName;
        artistName = activity.artistName;
        StringUtils.logMessage(new StringBuilder()
                .append(trackName),artistName,"myDataFromActivity");
        staticLayout = rootView.findViewById(R.id.staticLayout);
        // The statistics block stays hidden until the statistics response yields an items array.
        staticLayout.setVisibility(View.GONE);
        viewCountView = rootView.findViewById(R.id.videoView);
        likeCountView = rootView.findViewById(R.id.videoLike);
        commentCountView = rootView.findViewById(R.id.videoComment);
        videoLayout = rootView.findViewById(R.id.ytRel);
        titleView = rootView.findViewById(R.id.YtTitle);
        coverImage = rootView.findViewById(R.id.ytCoverImage);
        // The track name is URI-encoded into the query; maxResults=1 and type=video ask for a
        // single video result.
        String searchUrl = "https://www.googleapis.com/youtube/v3/search?q="+Uri.encode(trackName)+"&part=snippet&maxResults=1&type=video&key="+ApiKeys.googleYtApiKey;
        Log.e("tAG","getOfferList2: "+searchUrl);
        ApiClient.ApiRequest searchRequest = new ApiClient.ApiRequest<>(searchUrl);
        searchRequest.priority = 4;
        new ApiClient<>(searchRequest).getAsJsonObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                JsonLogger.log("onResponse: ",response,"tAG2");

                try {
                    // If more than one item came back, each would rebind the same views and start
                    // its own statistics request, so the last item would win.
                    JSONArray items = response.getJSONArray("items");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);

                        JSONObject idObject = item.getJSONObject("id");

                        // A result without id.videoId throws here before the title is set, and the
                        // outer catch ends the loop.
                        videoId = idObject.getString("videoId");

                        JSONObject snippet = item.getJSONObject("snippet");

                        videoTitle = snippet.getString("title");
                        titleView.setText(videoTitle);

                        JSONObject thumbnails = snippet.getJSONObject("thumbnails");
                        JSONObject highThumbnail = thumbnails.getJSONObject("high");
                        String imgUrl = highThumbnail.getString("url");

                        // requireContext throws if the fragment is detached when the response
                        // arrives; the spinner is sized, tinted with the accent color and started
                        // so it animates while shown as the placeholder.
                        loadingSpinner = new CircularProgressDrawable(requireContext());
                        loadingSpinner.setStrokeWidth(5.0f);
                        loadingSpinner.setCenterRadius(30.0f);
                        loadingSpinner.setColorSchemeColors(ContextCompat.getColor(requireContext(),R.color.colorAccent));
                        loadingSpinner.start();
                        Glide
                                .with(requireActivity())
                                .load(imgUrl)
                                .placeholder(loadingSpinner)
                                .into(coverImage);

                        // Built from the videoId parsed in this same iteration, so the statistics
                        // request refers to the video whose title and thumbnail were just set.
                        String statsUrl = "https://www.googleapis.com/youtube/v3/videos?part=statistics&id="+videoId+"&key="+ApiKeys.googleYtApiKey;

                        ApiClient.ApiRequest statsRequest = new ApiClient.ApiRequest<>(statsUrl);
                        statsRequest.priority = 4;
                        new ApiClient<>(statsRequest).getAsJsonObject(new ResponseListener() {
                            @Override
                            public void onError(ApiError apiError) {
                                // A failed statistics request is only logged, so the statistics
                                // block stays hidden.
                                String TAG = "tAG";
                                StringUtils.logMessage(new StringBuilder().append("onError: "),apiError.errorDetail,TAG);
                            }

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onResponse(JSONObject response) {
                                JsonLogger.log("onResponse: ",response,"tAG2");
                                try {
                                    JSONArray statsItems = response.getJSONArray("items");
                                    // The block is revealed as soon as items is read, so an empty
                                    // items array still shows it with the labels' layout text.
                                    staticLayout.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < statsItems.length(); i++) {
                                        JSONObject item = statsItems.getJSONObject(i);
                                        JSONObject statistics = item.getJSONObject("statistics");
                                        // Each count is read just before its label is set. If one key is missing,
                                        // that label and the later ones keep their text
                                        // for that item.
                                        // formatCount throws on a non-numeric count. The catch
                                        // below ends the loop there.
                                        viewCount = statistics.getString("viewCount");
                                        viewCountView.setText("View: "+formatCount(viewCount));
                                        likeCount = statistics.getString("likeCount");
                                        likeCountView.setText("Like: "+formatCount(likeCount));
                                        commentCount = statistics.getString("commentCount");
                                        commentCountView.setText("Comment: "+formatCount(commentCount));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        videoLayout.setOnClickListener(v -> {

                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(ApiError apiError) {
                // A failed search is only logged; the title, thumbnail and hidden statistics block
                // stay as the layout left them.
                String TAG = "tAG";
                StringUtils.logMessage(new StringBuilder().append("onError: "),apiError.errorDetail,TAG);
            }
        });
        return rootView;
    }

    // Shortens a count with a K/M/B/T suffix and two decimals.
    @SuppressLint("DefaultLocale")
    private String formatCount(String count) {
        // Parsing as long first rejects decimal text and values outside the long range with
        // NumberFormatException; the double then drives the range checks.
        long parsedCount = Long.parseLong(count);

        double amount =  Double.parseDouble(String.valueOf(parsedCount));

        // Pattern 0.00 always prints two decimals, with the separator taken from the default
        // locale: 42 gives 42.00, 1500 gives 1.50 K and 1234567 gives 1.23 M.
        DecimalFormat decimal = new DecimalFormat("0.00");
        // Each band spans a factor of 1000 and divides by its lower bound, so the shown number is
        // at least 1 within that band.
        if(amount>=0 && amount<1000){
            return decimal.format(amount);
        }
        else if(amount>=1000 && amount<1000000){
            return decimal.format(amount/1000)+" K";
        }
        else if(amount>=1000000 && amount<1000000000){
            return decimal.format(amount/1000000)+" M";
        }
        else if(amount>=1000000000 && amount<1000000000000L){
            return decimal.format(amount/1000000000)+" B";
        }
        else if(amount>=1000000000000L){
            // Values from one trillion upward all use T with no higher suffix, e.g. 5000000000000
            // gives 5.00 T.
            return decimal.format(amount/1000000000000L)+" T";
        }
        else{
            // Only negative counts reach this branch, since every non-negative value fits one of
            // the bands above; -5 gives -5.00.
            return decimal.format(amount);
        }
    }

}
