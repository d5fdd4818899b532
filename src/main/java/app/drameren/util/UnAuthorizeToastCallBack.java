/*
 * Shows a short error toast containing the page id whenever the pen library reports writing on
 * unauthorized code paper. A single stateless INSTANCE can be shared.
 */
package app.drameren.util;

import android.widget.Toast;
import com.lanritix.blepen.interfaces.OnUnAuthorizeCallBack;

import me.hgj.jetpackmvvm.base.KtxKt;

import es.dmoral.toasty.Toasty;

public final class UnAuthorizeToastCallBack implements OnUnAuthorizeCallBack {
    public static final UnAuthorizeToastCallBack INSTANCE = new UnAuthorizeToastCallBack();

    @Override
    public final void unAuthorizeCallBack(int pageId) {
        String message = "未授权的码纸，页码:" + pageId;

        Toasty.error(KtxKt.getAppContext(), message, Toast.LENGTH_SHORT, true).show();
    }
}
