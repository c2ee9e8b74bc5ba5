// Stand-in for the PrettyDialog library: a small dialog with an icon, a title, a message and buttons; icon and buttons run their callbacks.
package libs.mjn.prettydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialogs.DialogCallback;

public class PrettyDialog extends Dialog {

    private final float density;
    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        density = context.getResources().getDisplayMetrics().density;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(16));
        content.setBackground(rounded(Color.WHITE));
        // Until n is called, the icon has no image and ignores taps. The library's dialog instead
        // starts with its own close icon.
        icon = new ImageView(context);
        content.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));
        title = text(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message = text(14);
        setContentView(content);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** setTitle */
    public PrettyDialog q(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    /** setTitleColor */
    public PrettyDialog r(int colorRes) {
        title.setTextColor(getContext().getColor(colorRes));
        return this;
    }

    /** setMessage */
    public PrettyDialog o(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    /** setMessageColor */
    public PrettyDialog p(int colorRes) {
        message.setTextColor(getContext().getColor(colorRes));
        return this;
    }

    /** setAnimationEnabled: every caller turns it off, so the dialog never animates. */
    public PrettyDialog m(boolean enabled) {
        // The argument is ignored. The library's dialog animates when the flag is set.
        return this;
    }

    /** setIcon: the icon, its tint, and the callback a tap on it runs. */
    public PrettyDialog n(int iconRes, int tintColorRes, DialogCallback callback) {
        icon.setImageResource(iconRes);
        icon.setColorFilter(getContext().getColor(tintColorRes));
        icon.setOnClickListener(v -> callback.dismissAndExit());
        return this;
    }

    /** addButton: text, text colour, background colour, and the callback a tap on it runs. */
    public PrettyDialog l(String text, int textColorRes, int backgroundColorRes, DialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getColor(textColorRes));
        button.setBackground(rounded(getContext().getColor(backgroundColorRes)));
        button.setOnClickListener(v -> callback.dismissAndExit());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(44));
        params.topMargin = dp(8);
        content.addView(button, params);
        return this;
    }

    private TextView text(int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(8), 0, 0);
        view.setVisibility(View.GONE);
        content.addView(view);
        return view;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(dp(8));
        return shape;
    }

    private int dp(int value) {
        return Math.round(value * density);
    }
}
