/*
 * Base for screens that react to the pen. createObserver watches the app-wide smartPanPattern
 * value and hands it to setPenConnected while the fragment is resumed; otherwise it sets
 * pendingUpdate, and onResume applies the current value. On resume, a fragment whose parent is not
 * itself a BaseDrameRenFragment registers the shared BleDataCollector with HcBle and becomes its
 * data listener, and onPause drops it again. Of the pen callbacks, only onWriteUp does more than
 * log: it passes the stroke on to onStrokeReceived.
 */
package com.vellarex.app.ui.base;

import android.annotation.SuppressLint;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.data.prefs.BleDataCollector;
import app.viewmodel.AppViewModels;
import app.pen.listener.PenDataListener;

import com.lanritix.blepen.bean.BleStartData;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.helper.HcBle;
import com.orhanobut.logger.Logger;
import com.vellarex.app.data.model.bean.drameren.Stroke;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel;

public abstract class BaseDrameRenFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseFragment2<VM, DB> implements PenDataListener {

    public boolean pendingUpdate;

    @Override
    public void initData() {
    }

    @Override
    public void createObserver() {
        AppViewModels.getAppViewModel().smartPanPattern.observeInFragment(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean isConnected = (Boolean) o;
                // While the fragment is not resumed the change is only noted. onResume then reads
                // the latest value, so several changes in between collapse into one update.
                if (BaseDrameRenFragment.this.isResumed()) {
                    BaseFragment2 fragment = BaseDrameRenFragment.this;
                    Intrinsics.checkNotNullExpressionValue(isConnected, "it");
                    fragment.setPenConnected(isConnected);
                    // Clearing the flag here keeps onResume from applying the value a second time.
                    pendingUpdate = false;
                } else {
                    pendingUpdate = true;
                }
            }
        });
    }

    @Override
    public void onWriteDown(BleStartData data) {
        Logger.d("======>onWriteDown");
    }

    @Override
    public void onWriteMove(PaperXYInfo info) {
        Logger.d("======>onWriteMove");
    }

    @Override
    public void onWriteUp(Stroke data) {
        Logger.d("======>onWriteUp");

        onStrokeReceived(data);
    }

    @Override
    public void onPageFilter(boolean filtered, boolean changed, List<? extends PaperXYInfo> infos) {
        Logger.d("======>onPageFilter");
    }

    @Override
    public void onError(Exception e) {
        Logger.d("======>onException");
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onResume() {
        if (pendingUpdate) {
            Object it = AppViewModels.getAppViewModel().smartPanPattern.getValue();
            // pendingUpdate is set only after a value was delivered, so the value is expected to
            // be present; checkNotNull throws if it is null.
            Intrinsics.checkNotNull(it);
            Intrinsics.checkNotNullExpressionValue(it, "appViewModel.pattern.value!!");
            setPenConnected((Boolean) it);
            pendingUpdate = false;
        }
        super.onResume();
        // The screen, not its pages, takes the pen's data while it is in front (the pen home
        // itself takes none, so its personal-marking tab does).
        if (!(getParentFragment() instanceof BaseDrameRenFragment)) {
            if (BleDataCollector.instance == null) {
                // One collector is created lazily and shared through a static field by every
                // screen that registers.
                BleDataCollector.instance = new BleDataCollector();
            }
            HcBle.getInstance().setOnGetBleDataCallBack(BleDataCollector.instance);
            BleDataCollector.instance.dataListener = this;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BleDataCollector collector = BleDataCollector.instance;
        // Only the current listener clears itself, so a screen paused after another one has taken
        // over leaves the newer listener in place.
        if (collector != null && collector.dataListener == this) {
            collector.dataListener = null;
        }
    }
}
