package app.showcase;

import java.util.ArrayList;
import java.util.List;

/**
 * Showcases shown one after another: each one's closing shows the next.
 */
public class ShowcaseSequence {

    public final List<ShowcaseBuilder> items = new ArrayList<>();

    public void show() {
        show(0);
    }

    private void show(int index) {
        if (index >= items.size()) {
            return;
        }
        ShowcaseBuilder item = items.get(index);
        item.onClosed = () -> show(index + 1);
        item.show();
    }
}
