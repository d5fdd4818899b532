/*
 * Requests a single runtime permission from a fragment and routes the outcome to two callbacks.
 * The constructor registers an activity-result launcher whose results go to
 * PermissionResultHandler, which reads onGranted and onDenied from this object. requestPermission
 * passes three actions to AppUtils.checkPermissionsThen. One launches the system request, one
 * shows a message dialog and then reports denial, and one reports a grant. The setters return this
 * so they can be chained before a request.
 */
package permission.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.utils.AppUtils;

/**
 * 保证每次请求权限都有对应的处理结果
 */
public final class PermissionRequester {
    public final Fragment fragment;
    public ActivityResultLauncher<String> launcher;

    public PermissionRequester(Fragment fragment) {
        this.fragment = fragment;
        // AndroidX requires registerForActivityResult to run before the fragment reaches the
        // CREATED state, which is why it happens in the constructor. Building this object later in
        // the fragment lifecycle throws IllegalStateException.
        ActivityResultLauncher launcher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                new PermissionResultHandler(this)
        );
        this.launcher = launcher;
        // These no-op defaults mean the result callback and the actions can invoke the handlers
        // even when no setter was called.
        onGranted = GrantCallback.INSTANCE;
        onDenied = DenyCallback.INSTANCE;
    }

    public Function1<? super Boolean, Unit> onGranted;
    public Function1<? super Boolean, Unit> onDenied;

    public final PermissionRequester setOnDenied(Function1<? super Boolean, Unit> action) {
        onDenied = action;
        return this;
    }

    public final PermissionRequester setOnGranted(Function1<? super Boolean, Unit> action) {
        onGranted = action;
        return this;
    }


    /**
     * The same permission string goes to the check and is captured in RequestAction, so the
     * request that is launched matches the permission that was checked.
     */
    public final void requestPermission(String permission, String message) {
        AppUtils.checkPermissionsThen(
                fragment,
                permission,
                null,
                message,
                null,
                new RequestAction(permission),
                "取消",
                new DeniedAction(),
                new GrantedAction(),
                null
        );
    }

    private final class RequestAction extends Lambda<Unit> implements Function0<Unit> {

        @Override
        public Unit invoke() {
            // The grant or refusal from this launch arrives later, in
            // PermissionResultHandler.onActivityResult, not as a return value here.
            launcher.launch(permission);
            return Unit.INSTANCE;
        }

        final String permission;


        public RequestAction(String permission) {
            super(0);
            this.permission = permission;
        }
    }

    private final class DeniedAction extends Lambda<Unit> implements Function0<Unit> {

        @Override
        public Unit invoke() {
            AppUtils.showMessageDialog(
                    fragment,
                    "你已取消授予权限，如需要使用该功能，需要授予权限。",
                    "温馨提示",
                    "确定",
                    null,
                    "",
                    null,
                    null
            );
            // Passes FALSE to whichever handler setOnDenied last installed, or to the no-op
            // default.
            onDenied.invoke(Boolean.FALSE);
            return Unit.INSTANCE;
        }

        DeniedAction() {
            super(0);
        }
    }

    private final class GrantedAction extends Lambda<Unit> implements Function0<Unit> {

        @Override
        public Unit invoke() {
            // The field is read when invoke runs, not when the action is built, so a handler set
            // after requestPermission is still the one that receives TRUE.
            onGranted.invoke(Boolean.TRUE);
            return Unit.INSTANCE;
        }

        GrantedAction() {
            super(0);
        }
    }
}
