/*
 * Handles the Spotify and Amazon Music buttons of a MusicSheetFragment: mode 0 is Spotify and any
 * other value is Amazon Music. Each path checks that the app is installed and otherwise shows the
 * install prompt with its store page. When the app is installed, it copies songQuery to the
 * clipboard and builds a search link from the URL-encoded query. It stores that link in launchUrl,
 * starts it and dismisses the sheet.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SpotifyAmazonClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSheetFragment fragment;

    public SpotifyAmazonClickListener( MusicSheetFragment fragment,  int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                // Spotify button
                if (fragment.isPackageInstalled("com.spotify.music", fragment.requireActivity())) {
                    try {
                         // Encoding runs before copySongName, so if it throws, nothing is copied.
                         // The Amazon branch copies first.
                         String query = URLEncoder.encode(fragment.songQuery, "UTF-8");
                        fragment.copySongName();
                        StringBuilder uri = new StringBuilder();
                        uri.append("spotify://search/");
                        uri.append(query);
                        uri.append("/");
                        fragment.launchUrl = uri.toString();
                         Log.e("sss", fragment.launchUrl);
                        fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                        // dismiss comes after startActivity, so a launch that throws leaves the
                        // sheet open.
                        fragment.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always supported, so this catch only satisfies the checked
                        // exception of URLEncoder.encode.
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallPrompt("Spotify", "https://play.google.com/store/apps/details?id=com.spotify.music&hl=en");
                }
                break;
            default:
                if (fragment.isPackageInstalled("com.amazon.mp3", fragment.requireActivity())) {
                    try {
                        fragment.copySongName();
                        StringBuilder uri = new StringBuilder();
                        uri.append("amazonmusic://search/");
                        uri.append(URLEncoder.encode(fragment.songQuery, "UTF-8"));
                        fragment.launchUrl = uri.toString();
                        Log.e("btnSoundCloudSheet", fragment.launchUrl);
                        fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                        // Because this follows startActivity, a launch that throws leaves the
                        // sheet open with the name already copied.
                        fragment.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallPrompt("Amazon Music", "https://play.google.com/store/apps/details?id=com.amazon.mp3&hl=en");
                }
                break;
        }
    }
}
