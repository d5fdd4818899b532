/*
 * Failure callback for loading the paper list: it reaches the fragment through the given
 * PaperCallback and switches that fragment's loadsir to an error view.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment.PaperCallback;
import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.hgj.jetpackmvvm.network.AppException;

public final class PaperLoadErrorHandler extends Lambda<Unit> implements Function1<AppException, Unit> {
   public final PaperCallback callback;

   public Unit invoke(AppException error) {
      Intrinsics.checkNotNullParameter(error, "it");
      // The error view gets a fixed title, with the exception's own error text as the detail line;
      // nothing is retried here.
      AppUtils.showErrorWithDefaults(this.callback.fragment.loadsir, "加载失败", error.getErrorMsg());
      return Unit.INSTANCE;
   }

   public PaperLoadErrorHandler(PaperCallback callback) {
      super(1);
      this.callback = callback;
   }
}
