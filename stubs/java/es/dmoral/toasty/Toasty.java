// Stand-in for Toasty: toasts with a tinted rounded background, an optional icon and coloured text.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

public final class Toasty {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    private static final int TEXT_COLOR = Color.WHITE;

    public static Typeface currentTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        // Each kind of toast uses one of the platform's stock drawables, tinted to the text
        // colour. Toasty ships its own white icons for each kind.
        return custom(context, message, icon(context, android.R.drawable.ic_delete), ERROR_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, android.R.drawable.ic_dialog_info), INFO_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, android.R.drawable.checkbox_on_background), SUCCESS_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, icon(context, android.R.drawable.ic_dialog_alert), WARNING_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor, int textColor,
                               int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad * 2, pad, pad * 2, pad);
        // The frame here is a plain rounded rectangle drawn in code. Toasty tints a frame drawable
        // from its own resources instead.
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(pad * 2);
        frame.setColor(shouldTint ? tintColor : NORMAL_COLOR);
        layout.setBackground(frame);

        if (withIcon && icon != null) {
            Drawable tinted = icon.mutate();
            tinted.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(tinted);
            int size = (int) (24 * density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = pad;
            layout.addView(iconView, lp);
        }

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTypeface(currentTypeface);
        text.setTextSize(16);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }

    private static Drawable icon(Context context, int res) {
        return ContextCompat.getDrawable(context, res);
    }
}
