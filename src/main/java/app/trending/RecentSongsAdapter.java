/*
 * Lists recently found songs straight from a database Cursor, one row per cursor row.
 * onBindViewHolder moves the cursor to the bound position and reads the name, artist, coverImg and
 * _ID columns. It fills the recent_item views and attaches a RecentSongClickListener carrying the
 * same values. The cursor field is public and not final, so it can be replaced by a new query;
 * getItemCount reads its count on each call.
 */
package app.trending;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.musicfinder.recognition.R;
import com.rishabhharit.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;

public class RecentSongsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Shared by binding and counting. It must stay open and have name, artist, coverImg and _ID
     * columns while the list is shown.
     */
    public Cursor cursor;

    // View Holder for Adapter
    public static class RecentSongViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView time;
        public final RoundedImageView cover;

        // Class Constructor
        public RecentSongViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.textview_name_item);
            time = itemView.findViewById(R.id.textview_time_item);
            cover = itemView.findViewById(R.id.img_album);
        }
    }


    // Adapter Constructor
    public RecentSongsAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    // Creates a new View Container Using the Layout.xml
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recent_item, parent, false);
        return new RecentSongViewHolder(v);
    }

    // Sets the Data to the each View Container
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentSongViewHolder viewHolder = (RecentSongViewHolder) holder;

        // If the move fails, nothing is set, so a recycled holder keeps the text, listener and tag
        // of its last binding.
        if (cursor.moveToPosition(position)) {
            final String songName = cursor.getString(cursor.getColumnIndex("name"));
            final String songArtist = cursor.getString(cursor.getColumnIndex("artist"));
            final String coverImage = cursor.getString(cursor.getColumnIndex("coverImg"));
            final long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));

            viewHolder.name.setText(songName);
            // Selecting the name lets a TextView with marquee ellipsizing scroll long titles.
            viewHolder.name.setSelected(true);
            viewHolder.time.setText(songArtist);
            viewHolder.itemView.setOnClickListener(new RecentSongClickListener(this, coverImage, songName, songArtist));
            Glide.with(context)
                    .load(coverImage)
                    .placeholder(R.drawable.placeholder)
                    .into(viewHolder.cover);
            // The row id is stored as a Long tag on the item view, so it can be read back from the
            // view with getTag().
            viewHolder.itemView.setTag(id);
        }

    }

    // Get total number of View Containers to create
    @Override
    public int getItemCount() {
        return cursor.getCount();

    }

}
