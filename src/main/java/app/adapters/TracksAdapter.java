package app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DataClickListener;
import app.model.TrackInfo;
import app.trending.TrendingTrackAdapter;

import java.util.ArrayList;

/**
 * The all-tracks grid: the trending track rows without their cap of 10. A row opens the track's
 * details through DataClickListener's track branch.
 */
public class TracksAdapter extends TrendingTrackAdapter {

    public TracksAdapter(Context context, ArrayList<TrackInfo> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TrendingTrackViewHolder) holder).root.setOnClickListener(new DataClickListener(this, items.get(position), 2));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
