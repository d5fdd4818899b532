/*
 * Success handler for the check-out request: it wraps the received CheckOut in Result.Success and
 * sets it on the view model's check-out LiveData, which must happen on the main thread.
 */
package app.viewmodel.state;

import app.data.prefs.Result;
import com.vellarex.app.data.model.bean.drameren.CheckOut;
import com.vellarex.app.viewmodel.state.FlowCompleteViewModel;

import io.reactivex.rxjava3.functions.Consumer;

public final class FlowCompleteSuccessConsumer<T> implements Consumer<CheckOut> {
   public final FlowCompleteViewModel viewModel;

   public final void accept(CheckOut checkOut) {
      this.viewModel.getCheckOutLiveData().setValue(new Result.Success(checkOut));
   }

   public FlowCompleteSuccessConsumer(FlowCompleteViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
