package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

/**
 * YouTube (mode 0) and VK (any other mode) buttons for ServiceLinksFragment.
 */
public final class YouTubeVkSecondaryClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceLinksFragment host;

    public YouTubeVkSecondaryClickListener( ServiceLinksFragment fragment,  int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick( View view) {
        switch (this.mode) {
            case 0:
                ServiceLinksFragment fragment = this.host;
                 int i = ServiceLinksFragment.DEFAULT_ARG;
                Objects.requireNonNull(fragment);
                //YouTube button
                    StringBuilder r = new StringBuilder();
                // There is no install check, since the web URL opens in any app that handles it.
                // videoId must already be set on the fragment.
                r.append("https://www.youtube.com/watch?v=");
                r.append(fragment.videoId);
                fragment.appleMusicUri = r.toString();
                    fragment.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.appleMusicUri)));
                break;
            default:
                ServiceLinksFragment fragment2 = this.host;
                 int i2 = ServiceLinksFragment.DEFAULT_ARG;
                // Either the official VK package or the alternative client counts as installed.
                // The prompt links only the official one.
                if (!fragment2.isPackageInstalled("com.vkontakte.android", fragment2.requireActivity())
                        && !fragment2.isPackageInstalled("com.vtosters.android", fragment2.requireActivity())) {
                    fragment2.getContext();
                    fragment2.showInstallDialog("Vk", "https://play.google.com/store/apps/details?id=com.vkontakte.android&hl=en");
                } else {
                    try {
                        fragment2.copySongTitle();
                        fragment2.appleMusicUri = "vk://vk.com/audio?q=" + URLEncoder.encode(fragment2.cleanTitle, "UTF-8");
                        fragment2.requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment2.appleMusicUri)));
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                }
                break;
        }
    }
}
