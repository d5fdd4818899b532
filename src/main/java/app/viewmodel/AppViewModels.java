/*
 * Exposes App's shared view models through two static Kotlin lazies. Each resolves on first access
 * and then returns the same instance; none may be read before App has set its fields.
 */
package app.viewmodel;

import com.vellarex.app.app.event.AppViewModel;
import com.vellarex.app.app.event.EventViewModel;

import kotlin.LazyKt;

import kotlin.Lazy;

public final class AppViewModels {
    public static final Lazy appViewModelLazy = LazyKt.lazy(AppViewModelInitializer.INSTANCE);
    public static final Lazy eventViewModelLazy = LazyKt.lazy(EventViewModelInitializer.INSTANCE);

    public static final AppViewModel getAppViewModel() {
        // The raw Lazy returns Object, so the value is cast.
        return (AppViewModel) appViewModelLazy.getValue();
    }

    public static final EventViewModel getEventViewModel() {
        return (EventViewModel) eventViewModelLazy.getValue();
    }
}
