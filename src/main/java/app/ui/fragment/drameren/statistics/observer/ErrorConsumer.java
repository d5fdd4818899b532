/*
 * Rx error handler that wraps any Throwable in Result.Failure inside an Event and posts it to the
 * view model's result LiveData.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.vellarex.app.data.model.bean.Event;
import app.data.prefs.Result;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkViewModel;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer<T> implements Consumer<Throwable> {
    public final StudentMarkViewModel viewModel;

    @Override
    public final void accept(Throwable th) {
        // Observers unwrap the Event through getContentIfNotHandled, as StateEventObserver does.
        this.viewModel.resultLiveData.setValue(new Event<>(new Result.Failure(th)));
    }

    public ErrorConsumer(StudentMarkViewModel studentMarkViewModel) {
        this.viewModel = studentMarkViewModel;
    }
}
