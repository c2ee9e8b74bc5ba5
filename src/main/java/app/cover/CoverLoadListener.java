package app.cover;

import android.content.Context;

import java.util.List;

/**
 * Receives the clicks on the links that CoverLoader puts into a TextView.
 */
public interface CoverLoadListener {

    /**
     * An image of the text was tapped: the sources of all its images, and the tapped one's index.
     */
    void onListLinkClick(Context context, List<String> urls, int position);

    /**
     * A link of the text was tapped: its address.
     */
    void onTextLinkClick(Context context, String text);
}
