package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Handles the Spotify (mode 0) and Amazon Music buttons of the music sheet. Any mode other than 0
 * is treated as Amazon Music.
 */
public final class SpotifyAmazonClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSheetFragment host;

    public SpotifyAmazonClickListener( MusicSheetFragment fragment,  int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                MusicSheetFragment fragment = this.host;
                 int i = MusicSheetFragment.DEFAULT_TYPE;
                // Spotify button
                if (fragment.isPackageInstalled("com.spotify.music", fragment.requireActivity())) {
                    try {
                         // Encoding runs before copySongName, so if it throws, nothing is copied.
                         // The Amazon branch copies first.
                         String query = URLEncoder.encode(fragment.songQuery, "UTF-8");
                        fragment.copySongName();
                        StringBuilder r = new StringBuilder();
                        r.append("spotify://search/");
                        r.append(query);
                        r.append("/");
                        // launchUrl is kept on the fragment as the last URI handed to the system.
                        fragment.launchUrl = r.toString();
                         Log.e("sss", fragment.launchUrl);
                        fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                        fragment.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        // Every Java runtime must support UTF-8, so this catch is not expected to
                        // run.
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallPrompt("Spotify", "https://play.google.com/store/apps/details?id=com.spotify.music&hl=en");
                }
                break;
            default:
                MusicSheetFragment fragment2 = this.host;
                 int i2 = MusicSheetFragment.DEFAULT_TYPE;
                if (fragment2.isPackageInstalled("com.amazon.mp3", fragment2.requireActivity())) {
                    try {
                        fragment2.copySongName();
                        StringBuilder r2 = new StringBuilder();
                        r2.append("amazonmusic://search/");
                        r2.append(URLEncoder.encode(fragment2.songQuery, "UTF-8"));
                        fragment2.launchUrl = r2.toString();
                        Log.e("btnSoundCloudSheet", fragment2.launchUrl);
                        fragment2.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment2.launchUrl)));
                        fragment2.dismiss();
                    } catch (UnsupportedEncodingException e2) {
                        Log.d("XXX", e2.getLocalizedMessage());
                    }
                } else {
                    fragment2.showInstallPrompt("Amazon Music", "https://play.google.com/store/apps/details?id=com.amazon.mp3&hl=en");
                }
                break;
        }
    }
}
