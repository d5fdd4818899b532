/*
 * Hosts the main screen and drives a modal progress dialog from ProtectViewModel. initView builds
 * the dialog once around an inflated LayoutProtectDialogBinding. createObserver links two
 * LiveEventBus keys and the view model's state: "protect_start" launches a ProtectCheckSuspend
 * coroutine, and "protect_stop" cancels the stored protectJob. The Show and Hide states open and
 * close the dialog, and Countdown rewrites its message as mm:ss. All observers reach the view
 * model through the one lazy viewModel field, so they share a single instance.
 */
package com.vellarex.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.databinding.LayoutProtectDialogBinding;
import com.vellarex.app.databinding.MainActivityBinding;
import com.vellarex.app.ui.base.BaseActivity;
import com.vellarex.app.viewmodel.ProtectViewModel;
import com.vellarex.app.viewmodel.state.MainViewModel;

import app.ui.observer.ProtectCheckSuspend;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class MainActivity extends BaseActivity<MainViewModel, MainActivityBinding> {
    /**
     * Stays null until initView runs; that null check means the dialog is built only once per
     * activity instance.
     */
    public MaterialDialog waitDialog = null;
    /**
     * Kept so Countdown states can reach the dialog's message view, which means initView must have
     * run before a Countdown arrives.
     */
    public LayoutProtectDialogBinding protectDialogBinding;
    /**
     * Resolves ProtectViewModel on its first getValue from this activity's ViewModelStore and
     * default factory, through the two Function0 wrappers; later calls return the same instance.
     */
    public final Lazy viewModel = new ViewModelLazy<>(
                    Reflection.getOrCreateKotlinClass(ProtectViewModel.class),
                    new ViewModelStoreProvider(this),
                    new DefaultViewModelFactoryProvider(this)
            );

    @Override
    public int layoutId() {
        return 2131492961;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        if (waitDialog == null) {
            protectDialogBinding = LayoutProtectDialogBinding.inflate(getLayoutInflater());
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.iconRes(2131230850);
            builder.title(2131886278);
            View root = protectDialogBinding.getRoot();
            // The same rule the dialog builder enforces: a custom view cannot be combined with
            // text content.
            if (builder.content != null) {
                throw new IllegalStateException("You cannot use customView() when you have content set.");
            }
            // Detach the dialog content from any previous parent before reusing it
            if (root.getParent() != null && root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            builder.customView = root;
            builder.wrapCustomViewInScroll = true;
            // With both flags off, neither a tap outside nor back closes the dialog; only a Hide
            // state dismisses it.
            builder.canceledOnTouchOutside = false;
            builder.cancelable = false;
            waitDialog = new MaterialDialog(builder);
        }
    }

    @Override
    public void createObserver() {
            LiveEventBus
                    .get("protect_start", String.class)
                    .observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            // Each "protect_start" event launches a new coroutine in the
                            // activity's lifecycle scope, which is cancelled when the activity is
                            // destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(MainActivity.this), EmptyCoroutineContext.INSTANCE,
                                    CoroutineStart.DEFAULT, new ProtectCheckSuspend(MainActivity.this, null));
                        }
                    });

            LiveEventBus
                    .get("protect_stop", String.class)
                    .observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            // Cancels the current job, then clears protectJob, so a
                            // second "protect_stop" finds null and does nothing.
                            ProtectViewModel value = (ProtectViewModel) viewModel.getValue();
                            Job job = value.protectJob;
                            if (job != null) {
                                job.cancel(null);
                                value.protectJob = null;
                            }
                        }
                    });

            ((ProtectViewModel) viewModel.getValue()).getProtectState().observe(this, new Observer<ProtectViewModel.ProtectState>() {
                @Override
                public void onChanged(ProtectViewModel.ProtectState state) {
                    if (Objects.equals(state, ProtectViewModel.ProtectState.Hide.INSTANCE)) {
                        MaterialDialog dialog = waitDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else if (Objects.equals(state, ProtectViewModel.ProtectState.Show.INSTANCE)) {
                        MaterialDialog dialog = waitDialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    } else if (state instanceof ProtectViewModel.ProtectState.Countdown) {
                        TextView textView = protectDialogBinding.messageText;
                        // Worked example: 125 seconds gives minutes 2 and seconds 5, shown as
                        // "02:05"; 600 gives "10:00".
                        int remaining = ((ProtectViewModel.ProtectState.Countdown) state).seconds;
                        int minutes = remaining / 60;
                        int seconds = remaining % 60;
                        // Remaining time shown as mm:ss
                        String time = (minutes > 9 ? "" : "0") + minutes + ":" + (seconds <= 9 ? "0" : "") + seconds;
                        // The string resource takes the formatted time as its single argument.
                        textView.setText(getString(2131886277, new Object[]{time}));
                    }
                }
            });

    }
}
