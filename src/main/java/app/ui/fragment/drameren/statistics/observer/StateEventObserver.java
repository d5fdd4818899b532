/*
 * Maps Result events to the loading dialog. Success dismisses it, Empty shows it, and Failure is
 * passed to the fragment's error handling.
 */
package app.ui.fragment.drameren.statistics.observer;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.Event;
import app.data.prefs.Result;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;

public final class StateEventObserver<T> implements Observer {
    public final StudentMarkFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // If getContentIfNotHandled returns null, no instanceof check matches and nothing happens.
        Result result = (Result) ((Event) obj).getContentIfNotHandled();
        if (result instanceof Result.Success) {
            this.fragment.dismissLoadingDialog();
        } else if (result instanceof Result.Failure) {
            this.fragment.handleError((Result.Failure) result);
        } else if (result instanceof Result.Empty) {
            this.fragment.showLoadingDialog();
        }
    }

    public StateEventObserver(StudentMarkFragment studentMarkFragment) {
        this.fragment = studentMarkFragment;
    }
}
