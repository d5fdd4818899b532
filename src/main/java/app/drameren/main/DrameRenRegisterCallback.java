/*
 * Pen registration callback that only logs a successful registration response at verbose level;
 * start and error events are ignored.
 */
package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.MainDrameRenFragment;
import com.lanritix.blepen.bean.base.RegisterResponse;
import com.lanritix.blepen.interfaces.RegisterCallback;

import com.orhanobut.logger.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class DrameRenRegisterCallback implements RegisterCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(RegisterResponse registerResponse) {
        String str = MainDrameRenFragment.TAG;
        // The message joins a fixed prefix with the response's string form, so a null response
        // prints as null.
        String message = new StringBuilder().append("注册智慧笔成功 onComplete()===========>").append(registerResponse).toString();
        Intrinsics.checkNotNullParameter(str, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Logged through Logger, which is called with the message only.
        Logger.v(message);
    }

    @Override
    public void onError(Exception exc) {
    }
}
