package app.adapters;

import android.content.Context;

import app.model.ArtistInfo;
import app.trending.TrendingArtistAdapter;

import java.util.ArrayList;

/**
 * The all-artists grid: the trending artist rows, and their click to the artist's details,
 * without their cap of 10.
 */
public class ArtistsAdapter extends TrendingArtistAdapter {

    public ArtistsAdapter(Context context, ArrayList<ArtistInfo> items) {
        super(context, items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
