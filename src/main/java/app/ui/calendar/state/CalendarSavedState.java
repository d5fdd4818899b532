/*
 * Carries a Calendar through a view's saved-state parcel. The Calendar is written as a
 * Serializable after the superclass state, and read back in the same order by the parcel
 * constructor, which the Creator calls.
 */
package app.ui.calendar.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.io.Serializable;
import java.util.Calendar;

public final class CalendarSavedState extends View.BaseSavedState {
    /**
     * Android locates the parcel factory through this field named CREATOR.
     */
    public static final Creator CREATOR = new Creator();
    public Calendar calendar;

    public CalendarSavedState(Parcel parcel) {
        super(parcel);
        Serializable serializable = parcel.readSerializable();
        // Anything that is not a Calendar, including a null written on save, restores as null.
        calendar = serializable instanceof Calendar ? (Calendar) serializable : null;
    }

    /**
     * Used when saving: the Parcelable is the superclass state handed on to BaseSavedState.
     */
    public CalendarSavedState(Calendar calendar, Parcelable parcel) {
        super(parcel);
        this.calendar = calendar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Must come after the superclass data so it lines up with the read in the parcel
        // constructor.
        parcel.writeSerializable(calendar);
    }

    public static final class Creator implements Parcelable.Creator<CalendarSavedState> {
        @Override
        public CalendarSavedState createFromParcel(Parcel parcel) {
            return new CalendarSavedState(parcel);
        }

        @Override
        public CalendarSavedState[] newArray(int size) {
            return new CalendarSavedState[size];
        }
    }
}
