package app.ui.datepicker;

import android.widget.TextView;

import com.afollestad.date.data.MonthItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click callback for a day cell: it ignores the clicked view and passes its bound day to the
 * selection function.
 */
public final class DayClickHandler implements Function1<TextView, Unit> {
    public final DatePickerStyle style;
    public final Function1<MonthItem.DayOfMonth, Unit> onSelection;
    public final MonthItem.DayOfMonth dayOfMonth;

    @Override
    public Unit invoke(TextView view) {
        onSelection.invoke(dayOfMonth);
        // Returns Unit so the handler can stand in wherever a Kotlin function is expected.
        return Unit.INSTANCE;
    }

    public DayClickHandler(DatePickerStyle style, Function1<MonthItem.DayOfMonth, Unit> onSelection, MonthItem.DayOfMonth dayOfMonth) {
        this.style = style;
        this.onSelection = onSelection;
        this.dayOfMonth = dayOfMonth;
    }
}
