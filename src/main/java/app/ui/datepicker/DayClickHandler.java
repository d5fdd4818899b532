package app.ui.datepicker;

import android.widget.TextView;

import app.ui.data.CalendarItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DayClickHandler implements Function1<TextView, Unit> {
    public final DatePickerStyle style;
    public final Function1<CalendarItem.BaseDate, Unit> onSelection;
    public final CalendarItem.BaseDate dayOfMonth;

    @Override
    public Unit invoke(TextView view) {
        onSelection.invoke(dayOfMonth);
        return Unit.INSTANCE;
    }

    public DayClickHandler(DatePickerStyle style, Function1<CalendarItem.BaseDate, Unit> onSelection, CalendarItem.BaseDate dayOfMonth) {
        this.style = style;
        this.onSelection = onSelection;
        this.dayOfMonth = dayOfMonth;
    }
}
