package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Spotify (mode 0) and Amazon Music (any other mode) buttons for ServiceLinksFragment. Both search
 * by cleanTitle.
 */
public final class SpotifyAmazonSecondaryClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceLinksFragment host;

    public SpotifyAmazonSecondaryClickListener( ServiceLinksFragment fragment,  int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                ServiceLinksFragment fragment = this.host;
                 int i = ServiceLinksFragment.DEFAULT_ARG;
                // Spotify button
                if (fragment.isPackageInstalled("com.spotify.music", fragment.requireActivity())) {
                    try {
                        // The name is copied before encoding, so it is on the clipboard even if
                        // encoding throws.
                        fragment.copySongTitle();
                        StringBuilder r = new StringBuilder();
                        r.append("spotify://search/");
                        r.append(URLEncoder.encode(fragment.cleanTitle, "UTF-8"));
                        r.append("/");
                        fragment.appleMusicUri = r.toString();

                        fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.appleMusicUri)));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.getContext();
                    fragment.showInstallDialog("Spotify", "https://play.google.com/store/apps/details?id=com.spotify.music&hl=en");
                }
                break;
            default:
                ServiceLinksFragment fragment2 = this.host;
                 int i2 = ServiceLinksFragment.DEFAULT_ARG;
                if (fragment2.isPackageInstalled("com.amazon.mp3", fragment2.requireActivity())) {
                    try {
                        fragment2.copySongTitle();
                        StringBuilder r2 = new StringBuilder();
                        r2.append("amazonmusic://search/");
                        r2.append(URLEncoder.encode(fragment2.cleanTitle, "UTF-8"));
                        fragment2.appleMusicUri = r2.toString();
                        fragment2.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment2.appleMusicUri)));
                    } catch (UnsupportedEncodingException e2) {
                        // Every Java runtime must support UTF-8, so this catch is not expected to
                        // run.
                        Log.d("XXX", e2.getLocalizedMessage());
                    }
                } else {
                    fragment2.getContext();
                    fragment2.showInstallDialog("Amazon music", "https://play.google.com/store/apps/details?id=com.amazon.mp3&hl=en");
                }
                break;
        }
    }
}
