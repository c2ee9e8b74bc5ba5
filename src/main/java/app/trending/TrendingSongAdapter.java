package app.trending;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;
import com.rishabhharit.roundedimageview.RoundedImageView;

import util.LayoutInflaterUtils;
import e3.k_2;
import model.SongInfo;
import n7.b_2;
import handlers.SongClickListener;

import java.util.ArrayList;

/**
 * Shows at most 10 songs. It shares raw_item_trending with the album and track adapters, so a
 * change to that layout's ids affects all three.
 */
public class TrendingSongAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<SongInfo> items;

    public static class TrendingSongViewHolder extends RecyclerView.ViewHolder {
        public final CardView root;
        public final TextView title;
        public final TextView artist;
        public final RoundedImageView cover;
        public TrendingSongViewHolder(final View itemView) {
            super(itemView);
            // The casts are inferred from the field types; a view type that differs in the layout
            // throws here.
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
        b_2.E(context)
                .q(model.cover)
                .n(R.drawable.placeholder)
                .L(k_2.c)
                .E(viewHolder.cover);
        // The listener gets this adapter, the bound SongInfo and the value 2, on every bind.
        viewHolder.root.setOnClickListener(new SongClickListener(this, model, 2));
    }

    @Override
    public int getItemCount() {
        // The cap hides the rest of the list. For example, 15 songs gives 10 rows and 0 songs
        // gives an empty list.
        if (items.size() > 10)
            return 10;
        else
            return items.size();
    }

}
