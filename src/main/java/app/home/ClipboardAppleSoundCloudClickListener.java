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

import r2.ApiClient;

/**
 * Handles three controls of the music sheet. Mode 0 is a tap on the title, 1 is the Apple Music
 * button, and any other value is SoundCloud.
 */
public final class ClipboardAppleSoundCloudClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSheetFragment host;

    public ClipboardAppleSoundCloudClickListener(MusicSheetFragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                // Copies the raw, undecoded songQuery. A duration of 0 equals Toast.LENGTH_SHORT.
                MusicSheetFragment fragment = this.host;
                 int i = MusicSheetFragment.DEFAULT_TYPE;
                ((ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", fragment.songQuery));
                StringBuilder r = new StringBuilder();
                r.append(fragment.songQuery);
                r.append(" - Copied to Clipboard!");
                Toast.makeText(fragment.requireActivity(), r.toString(), 0).show();
                break;
            case 1:
                MusicSheetFragment fragment2 = this.host;
                 int i2 = MusicSheetFragment.DEFAULT_TYPE;
                if (fragment2.isPackageInstalled("com.apple.android.music", fragment2.requireActivity())) {
                    try {
                         // songQuery and the artist are joined by " - " and split again, so
                         // "Title" by "Artist" gives the search term "Title Artist".
                         String[] songndartist = (fragment2.songQuery + " - " + fragment2.artistName).split(" - ");
                         String url = "https://itunes.apple.com/search?term=" + URLEncoder.encode(String.join(" ", songndartist), "UTF-8") + "&limit=1";
                         ApiClient.ApiRequest request = new ApiClient.ApiRequest<>(url);
                        // The lookup is asynchronous. SearchResponseHandler copies the name and
                        // opens the app only if the search returns a result, so nothing is copied
                        // before that.
                        new ApiClient<>(request).getAsJsonObject(new SearchResponseHandler(fragment2));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", "ignored");
                    }
                } else {
                    fragment2.showInstallPrompt("Apple music", "https://play.google.com/store/apps/details?id=com.apple.android.music&hl=en");
                }
                break;
            default:
                MusicSheetFragment fragment3 = this.host;
                 int i3 = MusicSheetFragment.DEFAULT_TYPE;
                //SoundCloud Sheet button
                if (fragment3.isPackageInstalled("com.soundcloud.android", fragment3.requireActivity())) {
                    try {
                        fragment3.copySongName();
                        StringBuilder r3 = new StringBuilder();
                        r3.append("soundcloud://search?q=");
                        r3.append(URLEncoder.encode(fragment3.songQuery, "UTF-8"));
                        fragment3.launchUrl = r3.toString();
                         Log.e("btnSoundCloudSheet", fragment3.launchUrl);
                        fragment3.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment3.launchUrl)));
                        fragment3.dismiss();
                    } catch (UnsupportedEncodingException e2) {
                        Log.d("XXX", e2.getLocalizedMessage());
                    }
                } else {
                    fragment3.showInstallPrompt("Sound Cloud", "https://play.google.com/store/apps/details?id=com.soundcloud.android&hl=en");
                }
                break;
        }
    }
}
