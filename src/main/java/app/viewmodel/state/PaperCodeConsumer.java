/*
 * Success handler for the paper code request: it publishes the code as an Event of Result.Success
 * on the view model's paper code LiveData, then logs the code's string form at debug level.
 */
package app.viewmodel.state;

import com.vellarex.app.data.model.bean.Event;
import com.vellarex.app.data.model.bean.drameren.PaperCode;
import com.vellarex.app.viewmodel.state.DrameRenViewModel;
import app.data.prefs.Result;
import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PaperCodeConsumer<T> implements Consumer<PaperCode> {
   public final DrameRenViewModel viewModel;

   public final void accept(PaperCode code) {
      // The LiveData is updated before logging, so observers are notified even if building the log
      // message fails afterwards.
      this.viewModel.getPaperCodeLiveData().setValue(new Event(new Result.Success(code)));
      String message = code.toString();
      Intrinsics.checkNotNullParameter("onRequestUserMark()", "tag");
      Intrinsics.checkNotNullParameter(message, "message");
      Object[] args = new Object[0];
      Logger.d(message, args);
   }

   public PaperCodeConsumer(DrameRenViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
