/*
 * Error handler for the check-out request: it sets a Result.Failure holding the throwable on the
 * view model's check-out LiveData. Unlike the paper code handlers, it sets the Result without an
 * Event wrapper.
 */
package app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import app.data.prefs.Result;
import com.vellarex.app.viewmodel.state.FlowCompleteViewModel;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class FlowCompleteErrorConsumer<T> implements Consumer<Throwable> {
   public final FlowCompleteViewModel viewModel;

   public final void accept(Throwable error) {
      MutableLiveData liveData = this.viewModel.getCheckOutLiveData();
      Intrinsics.checkNotNullExpressionValue(error, "it");
      liveData.setValue(new Result.Failure(error));
   }

   public FlowCompleteErrorConsumer(FlowCompleteViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
