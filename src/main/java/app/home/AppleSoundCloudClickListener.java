package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import r2.ApiClient;

/**
 * Apple Music (mode 0) and SoundCloud (any other mode) buttons for ServiceLinksFragment, which
 * searches by cleanTitle.
 */
public final class AppleSoundCloudClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceLinksFragment host;

    public AppleSoundCloudClickListener( ServiceLinksFragment fragment,  int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                ServiceLinksFragment fragment = this.host;
                 int i = ServiceLinksFragment.DEFAULT_ARG;
                //Apple Music button
                if (fragment.isPackageInstalled("com.apple.android.music", fragment.requireActivity())) {
                    try {
                         // cleanTitle and the artist are joined by " - " and split again, so
                         // "Title" by "Artist" gives the term "Title Artist".
                         String[] songndartist = (fragment.cleanTitle + " - " + fragment.songArtist).split(" - ");
                         String url = "https://itunes.apple.com/search?term=" + URLEncoder.encode(String.join(" ", songndartist), "UTF-8") + "&limit=1";
                        ApiClient.ApiRequest AppApiRequest = new ApiClient.ApiRequest<>(url);
                        // The copy and launch happen later in AppleMusicCallback, and only after
                        // the lookup answers.
                        new ApiClient<>(AppApiRequest).getAsJsonObject( new AppleMusicCallback (fragment));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", "ignored");
                    }
                } else {
                    fragment.getContext();
                    fragment.showInstallDialog("Apple music", "https://play.google.com/store/apps/details?id=com.apple.android.music&hl=en");
                }
                break;
            default:
                ServiceLinksFragment fragment2 = this.host;
                 int i2 = ServiceLinksFragment.DEFAULT_ARG;
                //SoundCloud Sheet button
                if (fragment2.isPackageInstalled("com.soundcloud.android", fragment2.requireActivity())) {
                    try {
                        fragment2.copySongTitle();
                        StringBuilder r3 = new StringBuilder();
                        r3.append("soundcloud://search?q=");
                        r3.append(URLEncoder.encode(fragment2.cleanTitle, "UTF-8"));
                        fragment2.appleMusicUri = r3.toString();
                        fragment2.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment2.appleMusicUri)));
                    } catch (UnsupportedEncodingException e2) {
                        Log.d("XXX", e2.getLocalizedMessage());
                    }
                } else {
                    fragment2.getContext();
                    fragment2.showInstallDialog("Sound Cloud", "https://play.google.com/store/apps/details?id=com.soundcloud.android&hl=en");
                }
                break;
        }
    }
}
