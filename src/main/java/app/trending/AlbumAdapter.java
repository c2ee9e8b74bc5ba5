/*
 * Shows every TrendingTrack in the given list as an album row built from item_album, with no cap
 * on the count. onCreateViewHolder inflates the row and lets an AlbumViewHolder cache its root,
 * title, artist and cover views. onBindViewHolder fills those views from the element at the
 * position and hands taps to a DataClickListener made with type 1.
 */
package app.trending;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;
import com.rishabhharit.roundedimageview.RoundedImageView;

import app.listeners.DataClickListener;
import util.LayoutInflaterUtils;
import app.model.TrendingTrack;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing it.
     */
    public final ArrayList<TrendingTrack> items;

    // View Holder for Adapter
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout root;
        public final TextView title;
        public final TextView artist;
        public final RoundedImageView cover;

        // Class Constructor
        AlbumViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.rootLayout);
            title = itemView.findViewById(R.id.txt_title);
            artist = itemView.findViewById(R.id.txt_artist);
            cover = itemView.findViewById(R.id.img_album);
        }
    }


    // Adapter Constructor
    public AlbumAdapter(Context context, ArrayList<TrendingTrack> items) {
        this.items = items;
        this.context = context;
    }

    // Creates a new View Container Using the Layout.xml
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflaterUtils.inflate(parent, R.layout.item_album, parent, false);
        return new AlbumAdapter.AlbumViewHolder(v);
    }

    // Sets the Data to the each View Container
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The raw adapter type leaves this cast unchecked by the compiler; it holds because
        // onCreateViewHolder ignores viewType and always builds an AlbumViewHolder.
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        TrendingTrack model = items.get(position);

        viewHolder.title.setText(model.title);
        viewHolder.artist.setText(model.artist);
        // Glide ties the request to the context and shows the placeholder until the load finishes;
        // DATA caches the downloaded source image on disk.
        Glide.with(context)
                .load(model.coverImg)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.cover);
        // A new listener is made on each bind, so a recycled row stays tied to the track bound to
        // it now.
        viewHolder.root.setOnClickListener(new DataClickListener(this, model, 1));
    }


    // Get total number of View Containers to create
    @Override
    public int getItemCount() {
        return items.size();
    }

}
