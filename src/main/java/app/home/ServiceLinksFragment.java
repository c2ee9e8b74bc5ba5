/*
 * Shows the saved song title and artist above eight service buttons. As soon as the view is built,
 * it starts a YouTube search so that the top video's id can be stored in videoId. The buttons
 * share four listener classes, two buttons per class, told apart by an index of 0 or 1, and each
 * listener is given this fragment. The helper methods check whether a package is installed, copy
 * the song title to the clipboard and show a prompt to install an app.
 */
package app.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.musicfinder.recognition.R;

import app.core.ActionCallback;
import app.listeners.JsonLogger;
import app.util.StringUtils;
import app.dialogs.DialogListeners;
import config.ApiKeys;
import network.ApiClient;
import errors.ApiError;
import callbacks.ResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceLinksFragment extends Fragment {

    public LinearLayout appleButton;
    public String launchUrl;
    public View rootView;

    public String songTitle;
    public String songArtist;
    public TextView songTitleView;
    public TextView songArtistView;
    public String cleanTitle;

    public LinearLayout deezerButton;
    public LinearLayout youtubeButton;
    public LinearLayout soundcloudButton;
    public LinearLayout amazonButton;
    public LinearLayout yandexButton;
    public LinearLayout spotifyButton;
    public LinearLayout vkButton;
    /**
     * Null until the search answer arrives, and it stays null if the answer fails or has no items.
     */
    public String videoId;
    public String logTag = "BottomSheetFragment";
    public SweetAlertDialog errorDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_found_available, container, false);

        appleButton = rootView.findViewById(R.id.btn_apple);
        deezerButton = rootView.findViewById(R.id.btn_deezer);
        youtubeButton = rootView.findViewById(R.id.btn_youtube);
        soundcloudButton = rootView.findViewById(R.id.btn_soundcloud);
        amazonButton = rootView.findViewById(R.id.btn_amazon);
        yandexButton = rootView.findViewById(R.id.btn_yandex);
        spotifyButton = rootView.findViewById(R.id.btn_spotify);
        vkButton = rootView.findViewById(R.id.btn_vk);
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("SongTitle", Context.MODE_PRIVATE);

        // Both fall back to an empty string here, unlike the single-space title default used on
        // the other screens.
        songTitle = sharedPreferences.getString("song_title", "");
        songArtist = sharedPreferences.getString("song_artist", "");
        songTitleView = rootView.findViewById(R.id.SongTitle);
        songArtistView = rootView.findViewById(R.id.SongArtist);

        songTitleView.setText(songTitle);
        songArtistView.setText(songArtist);

        // For example, "Rock/Pop\nMix" becomes "Rock Pop Mix".
        cleanTitle = songTitle.replace("/", " ").replace("\n", " ");

        // Only the title is searched, not the artist, and the query sets maxResults=1.
        String videoListUrl = "https://www.googleapis.com/youtube/v3/search?q=" + Uri.encode(songTitle) + "&part=snippet&maxResults=1&type=video&key=" + ApiKeys.googleYtApiKey;
        Log.e("tAG", "getOfferList2: " + videoListUrl.replace("&key=" + ApiKeys.googleYtApiKey, "&key=***"));
        ApiClient.ApiRequest videoSearchRequest = new ApiClient.ApiRequest(videoListUrl);
        videoSearchRequest.priority = 4;
        new ApiClient(videoSearchRequest).getAsJsonObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject object) {
                JsonLogger.log("onResponse: ", object, "tAG2");

                try {
                    JSONArray items = object.getJSONArray("items");
                    // Each item overwrites videoId, so with several items the last id is kept.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject videoObj = items.getJSONObject(i);

                        // Get the video ID
                        JSONObject idObj = videoObj.getJSONObject("id");
                        videoId = idObj.getString("videoId");

                        Log.d("JsonvideoId", videoId);

                    }
                } catch (Exception e) {
                    // A missing items array or id field is only printed, and videoId keeps its
                    // earlier value.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError resp) {
                StringUtils.appendAndLog(new StringBuilder("onError: "), resp.errorDetail, "tAG");
            }
        });


        // Each listener class serves a pair of buttons, with index 0 for the first of the pair and
        // 1 for the second.
        youtubeButton.setOnClickListener(new YouTubeVkSecondaryClickListener(this, 0));
        deezerButton.setOnClickListener(new DeezerYandexClickListener(this, 0));
        appleButton.setOnClickListener(new AppleSoundCloudClickListener(this, 0));
        spotifyButton.setOnClickListener(new SpotifyAmazonSecondaryClickListener(this, 0));
        vkButton.setOnClickListener(new YouTubeVkSecondaryClickListener(this, 1));
        yandexButton.setOnClickListener(new DeezerYandexClickListener(this, 1));
        soundcloudButton.setOnClickListener(new AppleSoundCloudClickListener(this, 1));
        amazonButton.setOnClickListener(new SpotifyAmazonSecondaryClickListener(this, 1));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Check if the app is installed
    @SuppressLint("WrongConstant")
    public boolean isPackageInstalled(String packageName, Activity activity) {
        // Only a NameNotFoundException means not installed; the returned package info is discarded
        // because its lookup succeeding is the whole answer.
        try {
            // Get the package manager from the provided activity
            PackageManager packageManager = activity.getPackageManager();

            // Try to get package info for the provided package name
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            // Package is installed
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // Package is not installed
            return false;
        }
    }

    /**
     * Copies songTitle, not cleanTitle, so the clipboard gets the stored title even after
     * AppleMusicCallback has changed cleanTitle.
     */
    public final void copySongTitle() {
        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", songTitle);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(requireActivity(), songTitle + " - Copied to Clipboard!", Toast.LENGTH_SHORT).show();

    }

    @SuppressLint("SetTextI18n")
    public void showInstallDialog(String name, String packageName) {
        // Each call replaces errorDialog with a new dialog; setCancelable(false) keeps back
        // presses and outside taps from closing it, so the user must pick a button.
        errorDialog = new SweetAlertDialog(requireActivity(), SweetAlertDialog.ERROR_TYPE);
        errorDialog.setCancelable(false);
        // Confirm hands this fragment and packageName to ActionCallback; cancel uses the shared
        // cancel listener.
        errorDialog.setTitleText(requireContext().getString(R.string.dialog_error))
                .setContentText(getString(R.string.please_install) + " " + name + " App")
                .setConfirmText(requireContext().getString(R.string.install_now))
                .setCancelText(requireContext().getString(R.string.not_now))
                .setCancelClickListener(DialogListeners.cancelClickListener)
                .setConfirmClickListener(new ActionCallback(this, packageName, 5))
                .show();
    }
}
