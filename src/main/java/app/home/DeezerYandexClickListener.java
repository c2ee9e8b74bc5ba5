/*
 * Opens a search for the current song in Deezer or Yandex Music. onClick picks the app and its
 * search URI by mode and calls open. open checks whether that package is installed. If it is, open
 * copies the song name, builds launchUrl from the URI plus the URL-encoded query, and starts a
 * VIEW intent. If it is not, the host offers the app's store page instead.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Deezer (mode 0) and Yandex Music (any other mode) buttons of both the music sheet and
 * ServiceLinksFragment. The sheet searches by songQuery, ServiceLinksFragment by cleanTitle.
 */
public final class DeezerYandexClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment host;

    public DeezerYandexClickListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Deezer button
                open("deezer.android.app", "Deezer", "deezer://www.deezer.com/search/");
                break;
            default:
                // Yandex Music button
                open("ru.yandex.music", "Yandex Music", "yandexmusic://search?text=");
                break;
        }
    }

    /**
     * Any host that is not a MusicSheetFragment is cast to ServiceLinksFragment, so any other
     * fragment type here throws ClassCastException.
     */
    public void open(String packageName, String name, String searchUri) {
        String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName + "&hl=en";
        if (host instanceof MusicSheetFragment) {
            MusicSheetFragment sheet = (MusicSheetFragment) host;
            if (sheet.isPackageInstalled(packageName, sheet.requireActivity())) {
                sheet.copySongName();
                // Uri.encode escapes spaces and symbols; for example, "Let It Be" is appended as
                // Let%20It%20Be.
                sheet.launchUrl = searchUri + Uri.encode(sheet.songQuery);
                sheet.requireActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sheet.launchUrl)));
                // Only the sheet is dismissed after launching; ServiceLinksFragment stays open.
                sheet.dismiss();
            } else {
                sheet.showInstallPrompt(name, storeUrl);
            }
        } else {
            ServiceLinksFragment fragment = (ServiceLinksFragment) host;
            if (fragment.isPackageInstalled(packageName, fragment.requireActivity())) {
                fragment.copySongTitle();
                fragment.launchUrl = searchUri + Uri.encode(fragment.cleanTitle);
                fragment.requireContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.launchUrl)));
            } else {
                fragment.showInstallDialog(name, storeUrl);
            }
        }
    }
}
