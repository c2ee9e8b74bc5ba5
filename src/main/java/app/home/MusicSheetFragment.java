/*
 * Shows a bottom sheet for one recognized song and turns each streaming-service button into a
 * search or link for it. onCreateView inflates the layout, reads the song and artist from the
 * arguments, and starts two JSON requests. A Deezer search has its first track's cover loaded into
 * the album image, and a YouTube search stores its first video id in videoId. The click listeners
 * it attaches read and write this fragment's public fields directly, above all songQuery,
 * artistName, videoId and launchUrl. They also call isPackageInstalled, copySongName,
 * showInstallPrompt and dismiss on it.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.musicfinder.recognition.R;
import com.rishabhharit.roundedimageview.RoundedImageView;

import config.ApiKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import dialogs.DialogDismissListener;
import media.SearchFallback;
import app.core.ResultCallback;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;
import app.listeners.DataClickListener;
import app.listeners.JsonLogger;

public class MusicSheetFragment extends BottomSheetDialogFragment {

    public TextView installText;
    public LinearLayout installLayout,
            appleButton,
            deezerButton,
            yandexButton,
            amazonButton,
            soundcloudButton,
            spotifyButton,
            vkButton,
            youtubeButton;
    public View rootView;
    /**
     * launchUrl holds the last link a listener built. songQuery is what the listeners search and
     * copy, and it starts equal to songName. coverUrl and videoId are filled by the Deezer and
     * YouTube answers and are null until then.
     */
    public String launchUrl, trackUrl, coverUrl,videoId,songQuery, songName, artistName;
    public TextView titleText;
    public RoundedImageView albumImage;
    public CircularProgressDrawable coverSpinner;
    /**
     * Stopped before a cover loads, if it has been set.
     */
    public CircularProgressDrawable loadingSpinner;
    /**
     * Log tag that SearchResponseHandler uses for its error log.
     */
    public String tag = "BottomSheetFragment";


    @Override
    public View onCreateView( LayoutInflater layoutInflater,  ViewGroup viewGroup,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view; with
        // true, inflate would return viewGroup rather than the sheet layout.
        rootView = layoutInflater.inflate(R.layout.bottom_sheet, viewGroup, false);
        installLayout = rootView.findViewById(R.id.btn_install);
        appleButton = rootView.findViewById(R.id.btn_apple);
        deezerButton = rootView.findViewById(R.id.btn_deezer);
        yandexButton = rootView.findViewById(R.id.btn_yandex);
        amazonButton = rootView.findViewById(R.id.btn_amazon);
        soundcloudButton = rootView.findViewById(R.id.btn_soundcloud);
        spotifyButton = rootView.findViewById(R.id.btn_spotify);
        vkButton = rootView.findViewById(R.id.btn_vk);
        youtubeButton = rootView.findViewById(R.id.btn_youtube);
        installText = rootView.findViewById(R.id.TextInstall);
        albumImage = rootView.findViewById(R.id.img_album);
        titleText = rootView.findViewById(R.id.top_txt);
        // The install row stays hidden until a listener finds a service app missing and calls
        // showInstallPrompt.
        installLayout.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // The two keys are read only when arguments exist; otherwise songName and artistName keep
        // their current values, which are null on a fresh fragment.
        if (bundle != null) {
            songName = bundle.getString("song");
            artistName = bundle.getString("song_artist");
        }
        songQuery = songName;
        // Tapping the title copies songQuery (mode 0), whatever text the title shows at that
        // moment.
        titleText.setOnClickListener(new ClipboardAppleSoundCloudClickListener(this, 0));
        // the sheet can't be cancelled by the user
        setCancelable(false);
        // The null check guards the case where no dialog exists at this point; setCancelable above
        // applies in either case.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }
        // A SearchFallback search with songQuery starts before either network request, and the
        // same call is made again when Deezer reports no match.
        SearchFallback.search(songQuery, new DialogDismissListener(this, 5) , getActivity());

        // Song and artist are joined and encoded as one query. limit=1 asks Deezer for at most one
        // match.
        String url = "https://api.deezer.com/search?q=" + Uri.encode(songQuery + " " + artistName) + "&limit=1";
        Log.e("tAG", "getOfferList: " + url);
        ApiClient.ApiRequest deezerRequest = new ApiClient.ApiRequest<>(url);

        // Both requests get the same priority value of 4.
        deezerRequest.priority = 4;
        new ApiClient<>(deezerRequest)
                .getAsJsonObject(new DeezerSearchResponseListener() {
                    @Override
                    public void onError(ApiError appError) {

                        Log.e("tAG", "onError: " + appError.errorDetail);
                    }

                    @Override
                    public void onResponse( JSONObject jsonObject) {
                        JsonLogger.log("onResponse: ", jsonObject, "tAG");
                        try {

                            // A total of 0 means the data array has no track to read, so the
                            // lookup goes to SearchFallback and the array is skipped.
                            if (jsonObject.getInt("total") == 0) {
                                //no results from deezer
                                SearchFallback.search(songQuery, new ResultCallback(this, 8) , getActivity());

                            } else {

                                JSONArray array = jsonObject.getJSONArray("data");

                                // With limit=1 the array holds at most one track; if it held more,
                                // each would restart the load and the last cover would stay.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject track = array.getJSONObject(i);
                                    String title = track.getString("title");
                                    JSONObject album_obj = track.getJSONObject("album");
                                    // cover_xl is stored in coverUrl before the load, so the field
                                    // holds the URL Glide is asked to show.
                                    coverUrl = album_obj.getString("cover_xl");
                                    if (loadingSpinner != null) {
                                        loadingSpinner.stop();
                                    }
                                    // A fresh spinner is built for each cover and drawn as the
                                    // placeholder until Glide has the image; 5.0f and 30.0f set
                                    // its stroke width and centre radius in pixels.
                                    coverSpinner = new CircularProgressDrawable(requireActivity());
                                    coverSpinner.setStrokeWidth(5.0f);
                                    coverSpinner.setCenterRadius(30.0f);
                                    coverSpinner.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.colorAccent));
                                    coverSpinner.start();
                                    // MusicSheetFragment.this ties the load to this fragment's
                                    // lifecycle; plain this here would be the anonymous listener,
                                    // which Glide.with does not take.
                                    Glide.with(MusicSheetFragment.this)
                                            .load(coverUrl)
                                            .placeholder(coverSpinner)
                                            .into(albumImage);
                                    Log.d("cover_xl", coverUrl);
                                }
                            }
                        } catch (Exception e) {
                            // A missing key or a type mismatch ends the parsing here. The cover
                            // stays as it was and the error is only printed.
                            e.printStackTrace();
                        }

                    }
                });
        // maxResults=1 and type=video ask for a single video, so each item's id object carries a
        // videoId; the key comes from ApiKeys.
        String videoSearchUrl = "https://www.googleapis.com/youtube/v3/search?q=" + Uri.encode(songQuery) + "&part=snippet&maxResults=1&type=video&key=" + ApiKeys.googleYtApiKey;
        Log.e("tAG", "getOfferList2: " + videoSearchUrl);
        ApiClient.ApiRequest videoSearchRequest = new ApiClient.ApiRequest<>(videoSearchUrl);

        videoSearchRequest.priority = 4;
        new ApiClient<>(videoSearchRequest)
                .getAsJsonObject(new ResponseListener() {
                    @Override
                    public void onError(ApiError appError) {

                        Log.e("tAG", "onError: " + appError.errorDetail);
                    }

                    @Override
                    public void onResponse( JSONObject jsonObject) {
                        JsonLogger.log("onResponse: ", jsonObject, "tAG2");
                        try {

                            JSONArray array = jsonObject.getJSONArray("items");

                            // videoId takes the last item's id, and with maxResults=1 that is the
                            // only one. An empty items array leaves videoId unchanged.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                JSONObject id_obj = item.getJSONObject("id");
                                videoId = id_obj.getString("videoId");
                                    Log.d("JsonvideoId", videoId);
                            }
                        } catch (Exception e) {
                            // If items or videoId is missing, videoId keeps its earlier value,
                            // which is null before any answer.
                            e.printStackTrace();
                        }

                    }
                });
                    //place your text in textview

        titleText.setText(songName);
        // In the listeners shown here, mode 0 of YouTubeVkClickListener opens YouTube and any
        // other mode opens VK; SpotifyAmazonClickListener splits Spotify and Amazon the same way.
        youtubeButton.setOnClickListener(new YouTubeVkClickListener(this, 0));
        deezerButton.setOnClickListener(new DeezerYandexClickListener(this, 0));
        appleButton.setOnClickListener(new ClipboardAppleSoundCloudClickListener(this, 1));
        spotifyButton.setOnClickListener(new SpotifyAmazonClickListener(this, 0));
        vkButton.setOnClickListener(new YouTubeVkClickListener(this, 1));
        yandexButton.setOnClickListener(new DeezerYandexClickListener(this, 1));
        soundcloudButton.setOnClickListener(new ClipboardAppleSoundCloudClickListener(this, 2));
        amazonButton.setOnClickListener(new SpotifyAmazonClickListener(this, 1));

        return rootView;
    }

    @SuppressLint("WrongConstant")
    public boolean isPackageInstalled( String packageName,  Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Puts songQuery on the clipboard under the label "text" and confirms it in a short toast, for
     * example "Hey Jude - Copied to Clipboard!". Listeners call it before launching a service.
     */
    public final void copySongName() {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", songQuery));
        StringBuilder message = new StringBuilder();
        message.append(songQuery);
        message.append(" - Copied to Clipboard!");
        Toast.makeText(requireActivity(), message.toString(), Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("SetTextI18n")
    public final void showInstallPrompt( String name,  String url) {
        installLayout.setVisibility(View.VISIBLE);
        installText.setText(getString(R.string.please_install) + " " + name);
        installLayout.setOnClickListener(new DataClickListener(this, url, 3));
        titleText.setText(getString(R.string.please_install) + " " + name);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The Deezer search's answer. ResultCallback reaches the sheet through it when SearchFallback
     * finds the cover instead.
     */
    public abstract class DeezerSearchResponseListener implements ResponseListener {
        /**
         * Exposes the enclosing sheet as a field; as an inner class it can also reach the sheet
         * through MusicSheetFragment.this.
         */
        public final MusicSheetFragment fragment = MusicSheetFragment.this;
    }
}
