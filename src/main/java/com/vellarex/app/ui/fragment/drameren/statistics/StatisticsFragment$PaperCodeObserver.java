/*
 * Observes the activity-wide paper-code LiveData while the statistics screen is shown. It takes
 * each event's content once, hands a found paper code to the statistics PaperCodeHandler, and
 * toasts a failure message.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.data.model.bean.drameren.PaperCode;

import app.data.prefs.Result;
import app.ui.fragment.drameren.statistics.observer.PaperCodeHandler;

import es.dmoral.toasty.Toasty;

/**
 * Unwraps each paper-code result once: the written sheet opens for correcting, a failure shows
 * its message.
 */
public final class StatisticsFragment$PaperCodeObserver implements Observer<Event<Result<PaperCode>>> {
    public final StatisticsFragment fragment;

    public StatisticsFragment$PaperCodeObserver(StatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<Result<PaperCode>> event) {
        // The LiveData keeps its last event and gives it to this observer on start. If
        // OrdinaryFragment already took that event's content, it is not acted on again here.
        Result<PaperCode> result = event.getContentIfNotHandled();
        if (result instanceof Result.Success) {
            // A new handler is made for each success and receives this observer, which gives it
            // the fragment.
            new PaperCodeHandler(this).invoke(((Result.Success<PaperCode>) result).data);
        } else if (result instanceof Result.Failure) {
            // String.valueOf turns a null message into the text null instead of throwing.
            Toasty.error(fragment.requireContext(), String.valueOf(((Result.Failure) result).error.getMessage()),
                    Toast.LENGTH_SHORT, true).show();
        }
    }
}
