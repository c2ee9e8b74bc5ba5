/*
 * Shows at most the first ten TrackInfo entries as trending track cards built from
 * raw_item_trending. Binding sets the title, artist and cover from the element at the position. A
 * tap goes through TrendingClickListener with type 1, which opens the track details screen
 * carrying the track's ids, title, artist and cover.
 */
package app.trending;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;
import com.rishabhharit.roundedimageview.RoundedImageView;

import util.LayoutInflaterUtils;
import app.model.TrackInfo;

import java.util.ArrayList;

public class TrendingTrackAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show only after the adapter is
     * notified.
     */
    public final ArrayList<TrackInfo> items;

    public static class TrendingTrackViewHolder extends RecyclerView.ViewHolder {
        public final CardView root;
        public final TextView title;
        public final TextView artist;
        public final RoundedImageView cover;
        public TrendingTrackViewHolder(final View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.txt_title);
            artist = itemView.findViewById(R.id.txt_artist);
            cover = itemView.findViewById(R.id.ic_RoundedImage);

        }

    }

    public TrendingTrackAdapter(Context context, ArrayList<TrackInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root =  LayoutInflaterUtils.inflate(parent, R.layout.raw_item_trending, parent, false);
        return new TrendingTrackViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a TrendingTrackViewHolder.
        TrendingTrackViewHolder viewHolder = (TrendingTrackViewHolder) holder;
        TrackInfo model = items.get(position);

        viewHolder.title.setText(model.title);
        viewHolder.artist.setText(model.artist);
        Glide.with(context)
                .load(model.coverImg)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.cover);
        // Passes the same TrackInfo shown in the row, so the details screen opens with the values
        // the user saw.
        viewHolder.root.setOnClickListener(new TrendingClickListener(this, model, 1));
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten: 30 tracks give 10 cards, and 0 tracks give none.
        if (items.size() > 10)
            return 10;
        else
            return items.size();
    }

}
