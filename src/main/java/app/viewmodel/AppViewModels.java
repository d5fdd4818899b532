package app.viewmodel;

import com.vellarex.app.app.event.AppViewModel;
import com.vellarex.app.app.event.EventViewModel;

import app.common.LazyHelper;

import kotlin.Lazy;

public final class AppViewModels {
    public static final Lazy appViewModelLazy = LazyHelper.lazyOf(AppViewModelInitializer.INSTANCE);
    public static final Lazy eventViewModelLazy = LazyHelper.lazyOf(EventViewModelInitializer.INSTANCE);

    public static final AppViewModel getAppViewModel() {
        return (AppViewModel) appViewModelLazy.getValue();
    }

    public static final EventViewModel getEventViewModel() {
        return (EventViewModel) eventViewModelLazy.getValue();
    }
}
