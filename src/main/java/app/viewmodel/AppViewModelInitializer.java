/*
 * Supplies the App-wide AppViewModel to a Kotlin lazy. Reading it before App has set the field
 * throws; since a failed call leaves the lazy unset, a later access tries again.
 */
package app.viewmodel;

import com.vellarex.app.App;
import com.vellarex.app.app.event.AppViewModel;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function0;

public final class AppViewModelInitializer implements Function0<AppViewModel> {
    public static final AppViewModelInitializer INSTANCE = new AppViewModelInitializer();

    @Override
    public AppViewModel invoke() {
        AppViewModel instance = App.appViewModelInstance;
        if (instance == null) {
            throw new UninitializedPropertyAccessException("lateinit property appViewModelInstance has not been initialized");
        }
        return instance;
    }
}
