/*
 * Shows at most the first ten AlbumInfo entries as trending album cards built from
 * raw_item_trending. Each bind fills the title, artist and cover from the element at the position.
 * It also sets a TrendingClickListener of type 0, which opens the album details screen with the
 * album's id.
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
import app.model.AlbumInfo;

import java.util.ArrayList;

public class TrendingAlbumAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<AlbumInfo> items;

    /**
     * Caches the card root, the two text views and the cover, so binding does not search the view
     * tree again.
     */
    public static class TrendingAlbumViewHolder extends RecyclerView.ViewHolder {
        public final CardView root;
        public final TextView title;
        public final TextView artist;
        public final RoundedImageView cover;
        public TrendingAlbumViewHolder(final View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.txt_title);
            artist = itemView.findViewById(R.id.txt_artist);
            cover = itemView.findViewById(R.id.ic_RoundedImage);

        }

    }

    public TrendingAlbumAdapter(Context context, ArrayList<AlbumInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root =  LayoutInflaterUtils.inflate(parent, R.layout.raw_item_trending, parent, false);
        return new TrendingAlbumViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrendingAlbumViewHolder viewHolder = (TrendingAlbumViewHolder) holder;
        AlbumInfo model = items.get(position);

        viewHolder.title.setText(model.title);
        viewHolder.artist.setText(model.artist);
        // DATA keeps the downloaded source image on disk, so binding the same cover again can skip
        // the network; the placeholder shows until the image loads.
        Glide.with(context)
                .load(model.cover)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.cover);
        viewHolder.root.setOnClickListener(new TrendingClickListener(this, model, 0));
    }

    /**
     * Caps the count at ten: with 25 albums it returns 10 and only positions 0 to 9 are bound;
     * with 4 it returns 4, and an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        if (items.size() > 10)
            return 10;
        else
            return items.size();
    }

}
