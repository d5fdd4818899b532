package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.MainDrameRenFragment;
import com.lanritix.blepen.bean.base.RegisterResponse;
import com.lanritix.blepen.interfaces.RegisterCallback;

import l.t.c.k_2;

/**
 * Only a successful registration is logged, with the response appended to the message; start and
 * error are ignored.
 */
public final class DrameRenRegisterCallback implements RegisterCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(RegisterResponse<?> registerResponse) {
        String str = MainDrameRenFragment.TAG;
        String message = e.d.a.a.a.n("注册智慧笔成功 onComplete()===========>").append(registerResponse).toString();
        k_2.e(str, "tag");
        k_2.e(message, "message");
        e.l.a.e_2.a.b(2, null, message, new Object[0]);
    }

    @Override
    public void onError(Exception exc) {
    }
}
