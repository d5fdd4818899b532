/*
 * Error handler for the paper code request: it wraps the throwable in a Result.Failure inside an
 * Event and sets that on the view model's paper code LiveData, where observers read the outcome.
 */
package app.viewmodel.state;

import androidx.lifecycle.MutableLiveData;

import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import app.data.prefs.Result;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class DrameRenErrorConsumer<T> implements Consumer<Throwable> {
   public final DrameRenViewModel viewModel;

   public final void accept(Throwable error) {
      MutableLiveData liveData = this.viewModel.getPaperCodeLiveData();
      Intrinsics.checkNotNullExpressionValue(error, "it");
      // setValue must be called on the main thread, as LiveData requires.
      liveData.setValue(new Event(new Result.Failure(error)));
   }

   public DrameRenErrorConsumer(DrameRenViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
