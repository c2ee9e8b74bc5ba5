package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import network.ApiClient;

public final class AppleSoundCloudClickListener implements View.OnClickListener {
    /**
     * Selects the service in onClick; only 0 is tested, so 1, 2 or any other value behaves the
     * same.
     */
    public final int mode;
    public final ServiceLinksFragment fragment;

    public AppleSoundCloudClickListener( ServiceLinksFragment fragment,  int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                //Apple Music button
                if (fragment.isPackageInstalled("com.apple.android.music", fragment.requireActivity())) {
                    try {
                         // cleanTitle and the artist are joined by " - " and split again, so
                         // "Title" by "Artist" gives the term "Title Artist".
                         String[] songAndArtist = (fragment.cleanTitle + " - " + fragment.songArtist).split(" - ");
                         // A title that itself holds " - " loses it too: "A - B" by "C" becomes "A
                         // B C". URLEncoder writes spaces as plus signs, so that is sent as A+B+C,
                         // and limit=1 asks for at most one result.
                         String url = "https://itunes.apple.com/search?term=" + URLEncoder.encode(String.join(" ", songAndArtist), "UTF-8") + "&limit=1";
                        ApiClient.ApiRequest request = new ApiClient.ApiRequest<>(url);
                        new ApiClient<>(request).getAsJsonObject( new AppleMusicCallback (fragment));
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is supported on every Java platform, so this catch only satisfies
                        // the checked exception of URLEncoder.encode.
                        Log.d("XXX", "ignored");
                    }
                } else {
                    fragment.showInstallDialog("Apple music", "https://play.google.com/store/apps/details?id=com.apple.android.music&hl=en");
                }
                break;
            default:
                //SoundCloud Sheet button
                if (fragment.isPackageInstalled("com.soundcloud.android", fragment.requireActivity())) {
                    try {
                        fragment.copySongTitle();
                        StringBuilder uri = new StringBuilder();
                        uri.append("soundcloud://search?q=");
                        uri.append(URLEncoder.encode(fragment.cleanTitle, "UTF-8"));
                        // launchUrl is stored on the fragment as well as used here, so the
                        // fragment keeps the last link built.
                        fragment.launchUrl = uri.toString();
                        fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                } else {
                    fragment.showInstallDialog("Sound Cloud", "https://play.google.com/store/apps/details?id=com.soundcloud.android&hl=en");
                }
                break;
        }
    }
}
