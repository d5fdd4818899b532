/*
 * A shared failure callback for network requests. It logs a fixed debug line and, when the
 * AppException has a message, shows that message in a short error toast with an icon, using the
 * application context.
 */
package app.ui.fragment.drameren.student.blewrite;


import android.widget.Toast;
import com.orhanobut.logger.Logger;
import es.dmoral.toasty.Toasty;
import me.hgj.jetpackmvvm.base.KtxKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import me.hgj.jetpackmvvm.network.AppException;

public final class RequestFailureHandler extends Lambda implements Function1 {
   public static final RequestFailureHandler INSTANCE = new RequestFailureHandler();

   public RequestFailureHandler() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      // The argument must be an AppException or the cast throws; a null message produces only the
      // log line.
      AppException t = (AppException)o;
      Logger.d("请求异常");
      String message = t.getMessage();
      if (message != null) {
         Toasty.error(KtxKt.getAppContext(), message, Toast.LENGTH_SHORT, true).show();
      }

      return Unit.INSTANCE;
   }
}
