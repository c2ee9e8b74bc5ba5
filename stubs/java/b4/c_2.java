// Stand-in for the rating dialog library (b4.c_2, builder b4.c_2.a_2): asks for stars every m-th session; a rating at or over n opens the store page.
package b4;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class c_2 extends Dialog {

    private final a_2 builder;
    private final SharedPreferences preferences;

    public c_2(Context context, a_2 builder) {
        super(context);
        this.builder = builder;
        this.preferences = context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(18);
        layout.addView(title);
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setProgressTintList(ColorStateList.valueOf(context.getColor(builder.l)));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /** Shows only on the m-th session since the last showing, and never again once rated. */
    @Override
    public void show() {
        if (preferences.getBoolean("show_never", false)) {
            return;
        }
        int count = preferences.getInt("session_count", 1);
        if (builder.m == 1 || count == builder.m) {
            preferences.edit().putInt("session_count", 1).apply();
            super.show();
        } else {
            preferences.edit().putInt("session_count", count < builder.m ? count + 1 : 2).apply();
        }
    }

    private void rated(float rating) {
        preferences.edit().putBoolean("show_never", true).apply();
        if (rating >= builder.n) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    /** Builder: n = threshold of stars, m = session to show on, l = colour resource. */
    public static class a_2 {

        public final Context context;
        public float n = 1f;
        public int m = 1;
        public int l = c2.r_2.p;

        public a_2(Context context) {
            this.context = context;
        }
    }
}
