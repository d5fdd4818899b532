/*
 * Receives the boolean result of the launched permission request and passes it to the requester's
 * current onGranted or onDenied handler. On refusal it also shows a message dialog in the
 * requester's fragment.
 */
package permission.ui;

import androidx.activity.result.ActivityResultCallback;

import app.utils.AppUtils;

public final class PermissionResultHandler<O> implements ActivityResultCallback<Boolean> {
    public PermissionResultHandler(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onActivityResult(Boolean result) {
        boolean isGranted = result;
        if (isGranted) {
            requester.onGranted.invoke(isGranted);
        } else {
            // On denial, the handler is called before the message dialog is requested.
            requester.onDenied.invoke(isGranted);
            AppUtils.showMessageDialog(
                    requester.fragment,
                    "你已拒绝授予权限，如需要使用该功能，请前往设置页面开启相关权限。",
                    "温馨提示",
                    "确定",
                    null,
                    "",
                    null,
                    null
            );
        }
    }

    public final PermissionRequester requester;
}
