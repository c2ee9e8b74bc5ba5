/*
 * Handles the YouTube and VK buttons of a ServiceLinksFragment: mode 0 opens YouTube and any other
 * value opens VK. It follows YouTubeVkClickListener but reads the fragment's videoId and
 * cleanTitle and copies with copySongTitle. It reports a missing app through showInstallDialog and
 * starts links from requireContext without dismissing anything.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public final class YouTubeVkSecondaryClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceLinksFragment fragment;

    public YouTubeVkSecondaryClickListener( ServiceLinksFragment fragment,  int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                // Throws NullPointerException at once if the fragment passed in was null.
                Objects.requireNonNull(fragment);
                //YouTube button
                    StringBuilder uri = new StringBuilder();
                uri.append("https://www.youtube.com/watch?v=");
                uri.append(fragment.videoId);
                fragment.launchUrl = uri.toString();
                    // No install check is made: the https watch link goes to whichever app handles
                    // VIEW intents for it.
                    fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                break;
            default:
                // Either VK package is enough, while the install dialog points only to
                // com.vkontakte.android.
                if (!fragment.isPackageInstalled("com.vkontakte.android", fragment.requireActivity())
                        && !fragment.isPackageInstalled("com.vtosters.android", fragment.requireActivity())) {
                    fragment.showInstallDialog("Vk", "https://play.google.com/store/apps/details?id=com.vkontakte.android&hl=en");
                } else {
                    try {
                        fragment.copySongTitle();
                        fragment.launchUrl = "vk://vk.com/audio?q=" + URLEncoder.encode(fragment.cleanTitle, "UTF-8");
                        fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                }
                break;
        }
    }
}
