// Stand-in for the rating dialog library's RatingDialog (with its Builder): asks for stars on the set session; a rating at or over the threshold opens the store page.
package com.codemybrainsout.ratingdialog;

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

public class RatingDialog extends Dialog {

    private final Builder builder;
    private final SharedPreferences preferences;

    public RatingDialog(Context context, Builder builder) {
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
        stars.setProgressTintList(ColorStateList.valueOf(context.getColor(builder.ratingBarColor)));
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /** Shows only on the builder's session since the last showing, and never again once rated. */
    @Override
    public void show() {
        if (preferences.getBoolean("show_never", false)) {
            return;
        }
        int count = preferences.getInt("session_count", 1);
        if (builder.session == 1 || count == builder.session) {
            preferences.edit().putInt("session_count", 1).apply();
            super.show();
        } else {
            preferences.edit().putInt("session_count", count < builder.session ? count + 1 : 2).apply();
        }
    }

    private void rated(float rating) {
        preferences.edit().putBoolean("show_never", true).apply();
        if (rating >= builder.threshold) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    /** The threshold of stars, the session to show on and the stars' colour resource (the app's accent colour unless set). */
    public static class Builder {

        public float threshold = 1f;
        public int session = 1;
        public int ratingBarColor = com.musicfinder.recognition.R.color.colorAccent;

        public Builder(Context context) {
        }
    }
}
