package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

/**
 * Handles the YouTube and VK buttons of the music sheet. Mode 0 is YouTube, and any other value
 * falls through to VK.
 */
public final class YouTubeVkClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSheetFragment host;

    public YouTubeVkClickListener(MusicSheetFragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                MusicSheetFragment fragment = this.host;
                int i = MusicSheetFragment.DEFAULT_TYPE;
                Objects.requireNonNull(fragment);
                // YouTube button
                    StringBuilder r = new StringBuilder();
                    // There is no install check here, because the web watch URL opens in any app
                    // that handles it. videoId is set only once the sheet's YouTube search has
                    // answered.
                    r.append("https://www.youtube.com/watch?v=");
                    r.append(fragment.videoId);
                    fragment.launchUrl = r.toString();
                    fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                    fragment.dismiss();
                break;
            default:
                MusicSheetFragment fragment2 = this.host;
                int i2 = MusicSheetFragment.DEFAULT_TYPE;
                // Either the official VK package or the alternative client counts as installed.
                // The prompt always links the official listing.
                if (!fragment2.isPackageInstalled("com.vkontakte.android", fragment2.requireActivity())
                        && !fragment2.isPackageInstalled("com.vtosters.android", fragment2.requireActivity())) {
                    fragment2.showInstallPrompt("Vk", "https://play.google.com/store/apps/details?id=com.vkontakte.android&hl=en");
                } else {
                    try {
                        fragment2.copySongName();
                        fragment2.launchUrl = "vk://vk.com/audio?q=" + URLEncoder.encode(fragment2.songQuery, "UTF-8");
                        fragment2.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment2.launchUrl)));
                        fragment2.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                }
                break;
        }
    }
}
