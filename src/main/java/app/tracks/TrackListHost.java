package app.tracks;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackInfo;
import app.trending.TrendingClickListener;
import app.trending.TrendingTrackAdapter;

import java.util.ArrayList;

/**
 * An artist's top tracks grid: track rows with the album title under the track title, without the
 * cap of 10. A row opens the track's details through TrendingClickListener's default branch.
 */
public class TrackListHost extends TrendingTrackAdapter {

    public TrackListHost(Context context, ArrayList<TrackInfo> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TrendingTrackViewHolder viewHolder = (TrendingTrackViewHolder) holder;
        TrackInfo model = items.get(position);
        viewHolder.artist.setText(model.albumTitle);
        viewHolder.root.setOnClickListener(new TrendingClickListener(this, model, 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
