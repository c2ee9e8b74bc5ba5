/*
 * Shows at most the first ten ArtistInfo entries as trending artist cards built from
 * row_item_trending_artists, each with only a name and an image. Tapping a card goes through
 * ArtistAlbumClickListener with type 0, which opens the artist details screen with the artist's
 * id.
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
import app.model.ArtistInfo;

import java.util.ArrayList;

public class TrendingArtistAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<ArtistInfo> items;

    /**
     * Unlike the other trending holders, it has no artist text view; only root, title and cover
     * are looked up in the layout.
     */
    public static class TrendingArtistViewHolder extends RecyclerView.ViewHolder {
        public final CardView root;
        public final TextView title;
        public final RoundedImageView cover;
        public TrendingArtistViewHolder(final View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.txt_title);
            cover = itemView.findViewById(R.id.ic_RoundedImage);

        }

    }

    public TrendingArtistAdapter(Context context, ArrayList<ArtistInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root =  LayoutInflaterUtils.inflate(parent, R.layout.row_item_trending_artists, parent, false);
        return new TrendingArtistViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always returns this
        // holder type.
        TrendingArtistViewHolder viewHolder = (TrendingArtistViewHolder) holder;
        ArtistInfo model = items.get(position);

        viewHolder.title.setText(model.name);
        Glide.with(context)
                .load(model.image)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.cover);
        // A new listener on each bind keeps a recycled card pointing at the artist bound to it
        // now.
        viewHolder.root.setOnClickListener(new ArtistAlbumClickListener(this, model, 0));
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten: 12 artists give 10 cards, and 7 artists give 7.
        if (items.size() > 10)
            return 10;
        else
            return items.size();
    }

}
