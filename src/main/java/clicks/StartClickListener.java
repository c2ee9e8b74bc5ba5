package clicks;

import android.view.View;

import com.solrotia.musicfinder.activity.ActivityAllArtists;
import com.solrotia.musicfinder.activity.ActivityTrendingArtistDetails;

/**
 * Back buttons of the artist screens: 3 is the all-artists screen, any other action the artist
 * details screen. Both go back as the system back key does.
 */
public final class StartClickListener implements View.OnClickListener {

    public final Object target;
    public final int action;

    public StartClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 3:
                ((ActivityAllArtists) this.target).onBackPressed();
                return;
            default:
                ((ActivityTrendingArtistDetails) this.target).onBackPressed();
        }
    }
}
