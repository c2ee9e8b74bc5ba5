package app.adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AlbumInfo;
import app.trending.ArtistAlbumClickListener;
import app.trending.TrendingAlbumAdapter;

import java.util.ArrayList;

/**
 * The all-albums grid: the trending album rows without their cap of 10. A row opens the album's
 * details through ArtistAlbumClickListener's album branch.
 */
public class AlbumListHost extends TrendingAlbumAdapter {

    public AlbumListHost(Context context, ArrayList<AlbumInfo> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TrendingAlbumViewHolder) holder).root.setOnClickListener(new ArtistAlbumClickListener(this, items.get(position), 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
