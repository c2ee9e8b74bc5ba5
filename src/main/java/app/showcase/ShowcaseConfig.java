package app.showcase;

import android.graphics.Color;
import android.view.Gravity;

/**
 * Settings of one showcase. The constructor takes every setting in order and two masks; a set bit
 * (bit n of the first mask for argument n + 1, of the second for argument n + 33) takes the
 * setting's default instead of the argument. The callers pass -1 and 15, so all are defaults, and
 * set the fields they need afterwards.
 */
public class ShowcaseConfig {

    public String title;
    public int titleColor;
    public int titleGravity;
    public int titleStyle;
    /**
     * A tap on the ringed target also clicks the target.
     */
    public boolean clickThroughTarget;
    public ShowcaseTargetView focusTarget;

    public ShowcaseConfig(String title, CharSequence b, double c, int d, int titleColor, int titleGravity, int titleStyle,
                          int h, int i, int j, int k, int l, boolean m, boolean n, boolean clickThroughTarget, Object p,
                          long q, boolean r, int s, int t, int u, int v, int w, int x, int y, int z, int A, int B,
                          boolean C, Object D, Object E, Object F, Object G, Object H, ShowcaseTargetView focusTarget,
                          Object J, int defaults, int moreDefaults) {
        this.title = (defaults & 1) != 0 ? null : title;
        this.titleColor = (defaults & 1 << 4) != 0 ? Color.WHITE : titleColor;
        this.titleGravity = (defaults & 1 << 5) != 0 ? Gravity.CENTER : titleGravity;
        this.titleStyle = (defaults & 1 << 6) != 0 ? 0 : titleStyle;
        this.clickThroughTarget = (defaults & 1 << 14) == 0 && clickThroughTarget;
        this.focusTarget = (moreDefaults & 1 << 2) != 0 ? null : focusTarget;
    }
}
