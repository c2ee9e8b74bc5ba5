package app.home;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Objects;

public final class YouTubeVkClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSheetFragment fragment;

    public YouTubeVkClickListener(MusicSheetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Throws NullPointerException at once if the listener was built with a null
                // fragment.
                Objects.requireNonNull(fragment);
                // YouTube button
                    StringBuilder uri = new StringBuilder();
                    uri.append("https://www.youtube.com/watch?v=");
                    // videoId is filled by the YouTube search answer in onCreateView and is
                    // appended right after v=.
                    uri.append(fragment.videoId);
                    fragment.launchUrl = uri.toString();
                    // No install check is made: the https link goes to whichever app handles VIEW
                    // intents for it.
                    fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                    fragment.dismiss();
                break;
            default:
                if (!fragment.isPackageInstalled("com.vkontakte.android", fragment.requireActivity())
                        && !fragment.isPackageInstalled("com.vtosters.android", fragment.requireActivity())) {
                    fragment.showInstallPrompt("Vk", "https://play.google.com/store/apps/details?id=com.vkontakte.android&hl=en");
                } else {
                    try {
                        fragment.copySongName();
                        fragment.launchUrl = "vk://vk.com/audio?q=" + URLEncoder.encode(fragment.songQuery, "UTF-8");
                        fragment.requireActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fragment.launchUrl)));
                        fragment.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        Log.d("XXX", e.getLocalizedMessage());
                    }
                }
                break;
        }
    }
}
