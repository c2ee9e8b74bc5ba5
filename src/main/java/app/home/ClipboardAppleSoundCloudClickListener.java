package app.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import network.ApiClient;

public final class ClipboardAppleSoundCloudClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSheetFragment fragment;

    public ClipboardAppleSoundCloudClickListener(MusicSheetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                // Copies the raw, undecoded songQuery and shows it in a short toast.
                ((ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", fragment.songQuery));
                StringBuilder message = new StringBuilder();
                message.append(fragment.songQuery);
                message.append(" - Copied to Clipboard!");
                Toast.makeText(fragment.requireActivity(), message.toString(), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                if (fragment.isPackageInstalled("com.apple.android.music", fragment.requireActivity())) {
                    try {
                         // songQuery and the artist are joined by " - " and split again, so
                         // "Title" by "Artist" gives the search term "Title Artist".
                         String[] songAndArtist = (fragment.songQuery + " - " + fragment.artistName).split(" - ");
                         // limit=1 asks iTunes for at most one match, and SearchResponseHandler
                         // reads only the first result. For "Hey Jude" by "The Beatles" the term
                         // is sent as Hey+Jude+The+Beatles.
                         String url = "https://itunes.apple.com/search?term=" + URLEncoder.encode(String.join(" ", songAndArtist), "UTF-8") + "&limit=1";
                         ApiClient.ApiRequest request = new ApiClient.ApiRequest<>(url);
                        new ApiClient<>(request).getAsJsonObject(new SearchResponseHandler(fragment));
                    } catch (UnsupportedEncodingException e) {
                        // The exception is checked, but UTF-8 is always supported, so this branch
                        // is not expected to run.
                        Log.d("XXX", "ignored");
                    }
                } else {
                    // Without the app, the sheet shows its install row instead of sending the
                    // search.
                    fragment.showInstallPrompt("Apple music", "https://play.google.com/store/apps/details?id=com.apple.android.music&hl=en");
                }
                break;
            default:
                //SoundCloud Sheet button
                if (fragment.isPackageInstalled("com.soundcloud.android", fragment.requireActivity())) {
                    try {
                        fragment.copySongName();
                        StringBuilder uri = new StringBuilder();
                        uri.append("soundcloud://search?q=");
                        uri.append(URLEncoder.encode(fragment.songQuery, "UTF-8"));
                        fragment.launchUrl = uri.toString();
                         Log.e("btnSoundCloudSheet", fragment.launchUrl);
                        fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                        // dismiss follows startActivity, so if launching throws, the sheet stays
                        // open with the name already copied.
                        fragment.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallPrompt("Sound Cloud", "https://play.google.com/store/apps/details?id=com.soundcloud.android&hl=en");
                }
                break;
        }
    }
}
