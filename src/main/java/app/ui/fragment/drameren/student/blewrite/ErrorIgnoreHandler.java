/*
 * Error callback that takes an AppException and does nothing with it, so any failure handed here
 * is dropped; since it holds no state, the single INSTANCE can serve every caller.
 */
package app.ui.fragment.drameren.student.blewrite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import me.hgj.jetpackmvvm.network.AppException;

public final class ErrorIgnoreHandler extends Lambda<Unit> implements Function1<AppException, Unit> {
   public static final ErrorIgnoreHandler INSTANCE = new ErrorIgnoreHandler();

   public Unit invoke(AppException error) {
      Intrinsics.checkNotNullParameter(error, "it");
      return Unit.INSTANCE;
   }

   public ErrorIgnoreHandler() {
      super(1);
   }
}
