package app.ui.clicks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.afollestad.date.util.ContextsKt;

/** Color functions that handle defaults. */
public final class ColorHelper {
    public static final ColorHelper INSTANCE = new ColorHelper();

    /**
     * Builds an oval drawable filled with the given color and reuses it as the ripple's
     * selected-state content and as its mask, so the ripple stays inside the oval.
     */
    @CheckResult
    public final Drawable createRippleDrawable(@ColorInt int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // Two equal gradient colors give a solid fill.
        shape.setColors(new int[]{color, color});
        ColorStateList rippleColor = ColorStateList.valueOf(color);
        StateListDrawable content = new StateListDrawable();
        content.addState(new int[]{android.R.attr.state_selected}, shape);
        return new RippleDrawable(rippleColor, content, shape);
    }

    @CheckResult
    public final ColorStateList createColorStateList(Context context, @ColorInt int color, boolean autoContrast) {
        // Order matters: a ColorStateList takes the first matching state set, and each set lines
        // up with the color at the same index below.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}
        };
        int disabledColor = ContextsKt.resolveColor(context, android.R.attr.textColorPrimaryDisableOnly, null);
        int defaultColor = ContextsKt.resolveColor(context, android.R.attr.textColorPrimary, null);
        int enabledColor = color;
        // With auto contrast, the enabled-and-selected color becomes white on dark colors and
        // black on light ones. For example, red (255,0,0) weighs 0.299, so darkness is 0.701 and
        // the result is white; yellow (255,255,0) weighs 0.886, so darkness is 0.114 and the
        // result is black.
        if (autoContrast) {
            boolean dark = false;
            // Only the exact fully transparent value skips the check and gets black; alpha is
            // otherwise ignored.
            if (color != Color.TRANSPARENT) {
                // Perceived darkness from the weighted RGB luminance
                double red = Color.red(color) * 0.299;
                double redGreen = Color.green(color) * 0.587 + red;
                dark = 1 - (Color.blue(color) * 0.114 + redGreen) / 255 >= 0.5;
            }
            enabledColor = dark ? Color.WHITE : Color.BLACK;
        }
        // Disabled and enabled-unselected colors come from theme text attributes; the argument
        // only sets the selected state.
        return new ColorStateList(states, new int[]{disabledColor, defaultColor, enabledColor});
    }

    @CheckResult
    public final Drawable tintDrawable(Context context, @DrawableRes int drawableResId, @ColorInt int color) {
        // A null result throws NullPointerException.
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable == null) {
            throw new NullPointerException();
        }
        // SRC_IN keeps the drawable's shape but paints it in the given color, and the color's
        // alpha becomes the drawable's opacity.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        drawable.setAlpha(Color.alpha(color));
        return drawable;
    }
}
