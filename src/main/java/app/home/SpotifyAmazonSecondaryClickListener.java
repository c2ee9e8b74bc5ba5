/*
 * Handles the Spotify and Amazon Music buttons of a ServiceLinksFragment, with mode 0 for Spotify
 * and any other value for Amazon Music. It follows the same steps as SpotifyAmazonClickListener,
 * with some differences. It searches cleanTitle, copies through copySongTitle, reports a missing
 * app with showInstallDialog and starts the link from requireContext. It does not dismiss the
 * fragment.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class SpotifyAmazonSecondaryClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceLinksFragment fragment;

    public SpotifyAmazonSecondaryClickListener( ServiceLinksFragment fragment,  int mode) {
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
                        // The name is copied before encoding, so it is on the clipboard even if
                        // encoding throws.
                        fragment.copySongTitle();
                        StringBuilder uri = new StringBuilder();
                        uri.append("spotify://search/");
                        uri.append(URLEncoder.encode(fragment.cleanTitle, "UTF-8"));
                        uri.append("/");
                        // launchUrl is written on the fragment before the launch, so it holds the
                        // link even if startActivity throws.
                        fragment.launchUrl = uri.toString();

                        fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always supported, and the catch exists only because the
                        // exception is checked.
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallDialog("Spotify", "https://play.google.com/store/apps/details?id=com.spotify.music&hl=en");
                }
                break;
            default:
                if (fragment.isPackageInstalled("com.amazon.mp3", fragment.requireActivity())) {
                    try {
                        fragment.copySongTitle();
                        StringBuilder uri = new StringBuilder();
                        uri.append("amazonmusic://search/");
                        uri.append(URLEncoder.encode(fragment.cleanTitle, "UTF-8"));
                        fragment.launchUrl = uri.toString();
                        fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallDialog("Amazon music", "https://play.google.com/store/apps/details?id=com.amazon.mp3&hl=en");
                }
                break;
        }
    }
}
