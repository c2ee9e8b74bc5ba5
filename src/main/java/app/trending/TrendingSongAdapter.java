/*
 * Shows at most the first ten SongInfo entries as trending song cards, using the same
 * raw_item_trending layout as the album and track adapters. Each bind fills the title, artist and
 * cover from the element at the position. It also sets a SongClickListener with this adapter, the
 * song and type 2.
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
import app.model.SongInfo;
import app.actions.SongClickListener;

import java.util.ArrayList;

public class TrendingSongAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<SongInfo> items;

    public static class TrendingSongViewHolder extends RecyclerView.ViewHolder {
        public final CardView root;
        public final TextView title;
        public final TextView artist;
        public final RoundedImageView cover;
        /**
         * Looks up the views once per holder; the cover is the ic_RoundedImage view of the shared
         * layout.
         */
        public TrendingSongViewHolder(final View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.txt_title);
            artist = itemView.findViewById(R.id.txt_artist);
            cover = itemView.findViewById(R.id.ic_RoundedImage);

        }

    }

    public TrendingSongAdapter(Context context, ArrayList<SongInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root =  LayoutInflaterUtils.inflate(parent, R.layout.raw_item_trending, parent, false);
        return new TrendingSongViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrendingSongViewHolder viewHolder = (TrendingSongViewHolder) holder;
        SongInfo model = items.get(position);

        viewHolder.title.setText(model.title);
        viewHolder.artist.setText(model.artist);
        // The request is tied to the adapter's context and caches the original download on disk
        // (DATA), with the placeholder shown until the image loads.
        Glide.with(context)
                .load(model.cover)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.cover);
        viewHolder.root.setOnClickListener(new SongClickListener(this, model, 2));
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten: with 15 songs, positions 10 to 14 are never bound; with 3 songs,
        // all three show.
        if (items.size() > 10)
            return 10;
        else
            return items.size();
    }

}
