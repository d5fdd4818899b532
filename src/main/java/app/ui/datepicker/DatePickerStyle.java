package app.ui.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;

import com.afollestad.date.R;

import com.afollestad.date.controllers.MinMaxController;
import com.afollestad.date.util.AttrsKt;
import com.afollestad.date.util.ContextsKt;

/** Styling for everything date picker. */
public final class DatePickerStyle {
    public final Context context;
    public final Typeface normalFont;
    public final MinMaxController minMaxController;

    /** The color used for highlighting or activating something. */
    public final int accentColor;

    /**
     * The color of UI elements that are disabled. Used for preventing the user from selecting certain
     * ranges, whether by min/max dates, or by disabled dates.
     */
    public final int disabledColor;

    public DatePickerStyle(Context context, TypedArray typedArray, Typeface normalFont, MinMaxController minMaxController) {
        this.context = context;
        this.normalFont = normalFont;
        this.minMaxController = minMaxController;
        accentColor = AttrsKt.color(typedArray, R.styleable.DatePicker_date_picker_selection_color,
                () -> ContextsKt.resolveColor(context, R.attr.colorAccent, null));
        disabledColor = AttrsKt.color(typedArray, R.styleable.DatePicker_date_picker_disabled_background_color,
                () -> {
                    int secondary = ContextsKt.resolveColor(context, android.R.attr.textColorSecondary, null);
                    // 30% alpha of the secondary text color
                    return Color.argb((int) (255 * 0.3F), Color.red(secondary), Color.green(secondary), Color.blue(secondary));
                });
    }
}
