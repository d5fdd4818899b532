/*
 * Supplies the App-wide EventViewModel to a Kotlin lazy and throws if App has not yet set its
 * field. A failed call leaves the lazy unset, so a later access can succeed.
 */
package app.viewmodel;

import com.vellarex.app.App;
import com.vellarex.app.app.event.EventViewModel;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function0;

public final class EventViewModelInitializer implements Function0<EventViewModel> {
    public static final EventViewModelInitializer INSTANCE = new EventViewModelInitializer();

    @Override
    public EventViewModel invoke() {
        EventViewModel instance = App.eventViewModel;
        if (instance == null) {
            throw new UninitializedPropertyAccessException("lateinit property eventViewModelInstance has not been initialized");
        }
        return instance;
    }
}
