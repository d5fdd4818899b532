/*
 * Rx consumer that ignores the emitted value and posts Result.Empty in an Event to the view
 * model's result LiveData.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.vellarex.app.data.model.bean.Event;
import app.data.prefs.Result;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkViewModel;

import io.reactivex.rxjava3.functions.Consumer;

public final class StudentMarkReloadConsumer<T> implements Consumer<Object> {
    public final StudentMarkViewModel viewModel;

    @Override
    public final void accept(Object obj) {
        // StateEventObserver turns Empty into showing the loading dialog.
        this.viewModel.resultLiveData.setValue(new Event<>(Result.Empty.INSTANCE));
    }

    public StudentMarkReloadConsumer(StudentMarkViewModel studentMarkViewModel) {
        this.viewModel = studentMarkViewModel;
    }
}
