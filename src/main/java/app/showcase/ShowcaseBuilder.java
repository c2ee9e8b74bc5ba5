/*
 * Shows one coaching overlay over the screen. show() adds a full-size Overlay to the given
 * container or to the window's decor view. The overlay dims everything, draws a white ring around
 * the config's focus target and lays the title over the whole area. Lifting a finger anywhere
 * removes it, clicks the target if that option is on and the tap landed on it, and then runs
 * onClosed. Target bounds are worked out again on every draw and every tap, so the ring follows
 * the target's current position.
 */
package app.showcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One showcase: a dimmed overlay over the activity that rings the target view and shows the
 * title. A tap closes it. The container is where the overlay goes; null is the activity's window.
 */
public class ShowcaseBuilder {

    public final Activity activity;
    public final ShowcaseConfig config;
    public final ShowcaseTextConfig textConfig;
    public final ViewGroup container;

    /**
     * Runs when the overlay has closed; a sequence shows its next item from here.
     */
    public Runnable onClosed;

    public ShowcaseBuilder(Activity activity, ShowcaseConfig config, ShowcaseTextConfig textConfig, ViewGroup container) {
        this.activity = activity;
        this.config = config;
        this.textConfig = textConfig;
        this.container = container;
    }

    public void show() {
        // The decor view is cast to ViewGroup so the overlay can sit above all content.
        // MATCH_PARENT makes it cover the whole parent.
        ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay();
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public class Overlay extends FrameLayout {

        private final Paint dim = new Paint();
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final TextView title;

        public Overlay() {
            super(activity);
            // FrameLayout skips onDraw by default, so without this the dim layer and the ring
            // would never be painted. Clickable keeps touches on the overlay and away from the
            // views beneath it.
            setWillNotDraw(false);
            setClickable(true);
            dim.setColor(0xCC000000);
            ring.setStyle(Paint.Style.STROKE);
            // The ring is 6 dp wide, converted by screen density. For example, a density-3 screen
            // gives an 18 px stroke.
            ring.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
            ring.setColor(Color.WHITE);
            title = new TextView(activity);
            // A style of 0 is the config default and means no style was set, so the TextView keeps
            // its own appearance.
            if (config.titleStyle != 0) {
                title.setTextAppearance(config.titleStyle);
            }
            title.setTextColor(config.titleColor);
            title.setGravity(config.titleGravity);
            title.setText(textConfig.styledTitle != null ? textConfig.styledTitle : config.title);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
            if (config.focusTarget != null) {
                Rect target = config.focusTarget.boundsIn(this);
                // The radius is three quarters of the target's longer side. For example, a 200×80
                // target gets a 150 px ring, which clears its corners, since half the diagonal is
                // about 108 px.
                float radius = Math.max(target.width(), target.height()) * 0.75f;
                canvas.drawCircle(target.exactCenterX(), target.exactCenterY(), radius, ring);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event other than the lift is consumed, so the gesture stays with the overlay.
            // Only ACTION_UP closes it.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            // The hit test runs before removeView, while the overlay still has a window location
            // for boundsIn to measure against.
            boolean onTarget = config.focusTarget != null
                    && config.focusTarget.boundsIn(this).contains((int) event.getX(), (int) event.getY());
            ((ViewGroup) getParent()).removeView(this);
            // The overlay is already gone when the target is clicked and when onClosed shows the
            // next showcase.
            if (config.clickThroughTarget && onTarget) {
                config.focusTarget.view.performClick();
            }
            if (onClosed != null) {
                onClosed.run();
            }
            return true;
        }
    }
}
