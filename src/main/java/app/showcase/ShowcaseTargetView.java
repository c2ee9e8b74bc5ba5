package app.showcase;

import android.graphics.Rect;
import android.view.View;

/**
 * The view a showcase rings.
 */
public class ShowcaseTargetView {

    public final View view;

    public ShowcaseTargetView(View view) {
        this.view = view;
    }

    /**
     * The view's bounds in the coordinates of the given overlay.
     */
    public Rect boundsIn(View overlay) {
        int[] target = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(target);
        overlay.getLocationInWindow(origin);
        int left = target[0] - origin[0];
        int top = target[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
