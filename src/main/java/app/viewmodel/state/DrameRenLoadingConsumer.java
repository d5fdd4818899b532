/*
 * Given the request's Disposable, it sets Result.Empty wrapped in an Event on the view model's
 * paper code LiveData, which replaces any earlier success or failure value there.
 */
package app.viewmodel.state;

import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import app.data.prefs.Result;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class DrameRenLoadingConsumer<T> implements Consumer<Disposable> {
   public final DrameRenViewModel viewModel;

   public final void accept(Disposable disposable) {
      this.viewModel.getPaperCodeLiveData().setValue(new Event(Result.Empty.INSTANCE));
   }

   public DrameRenLoadingConsumer(DrameRenViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
