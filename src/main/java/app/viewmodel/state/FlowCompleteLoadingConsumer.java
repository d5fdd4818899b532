/*
 * Given the request's Disposable, it sets Result.Empty on the view model's check-out LiveData,
 * which replaces any earlier success or failure value there.
 */
package app.viewmodel.state;

import app.data.prefs.Result;
import com.vellarex.app.viewmodel.state.FlowCompleteViewModel;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class FlowCompleteLoadingConsumer<T> implements Consumer<Disposable> {
   public final FlowCompleteViewModel viewModel;

   public final void accept(Disposable disposable) {
      this.viewModel.getCheckOutLiveData().setValue(Result.Empty.INSTANCE);
   }

   public FlowCompleteLoadingConsumer(FlowCompleteViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
