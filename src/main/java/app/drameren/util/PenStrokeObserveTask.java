/*
 * A Runnable that subscribes the container to five LiveEventBus channels: settings changes,
 * offline-data status, canvas model change, canvas point change and view zoom. It uses the
 * lifecycle owner found on the view tree, so each subscription is tied to that owner's lifecycle.
 * If no owner is set on the view when the task runs, nothing is registered.
 */
package app.drameren.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.data.model.bean.drameren.SPChangeEvent;

import device.model.EmptyRecord;
import device.model.FlagRecord;
import device.model.OfflineDataHolder;
import device.model.PermissionFlag;

import java.util.Objects;

public final class PenStrokeObserveTask implements Runnable {

    private final PenStrokeContainerView strokeContainer;

    public PenStrokeObserveTask(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public final void run() {
        PenStrokeContainerView view = this.strokeContainer;
        int zeroValue = PenStrokeContainerView.ZERO_VALUE;
        Objects.requireNonNull(view);

        LifecycleOwner owner = ViewTreeLifecycleOwner.get(view);
        if (owner != null) {
            // The settings observer is one shared singleton. The other four observers are new per
            // run and each holds this container.
            LiveEventBus.get("sp_change_event", SPChangeEvent.class).observe(owner, SpChangeObserver.INSTANCE);
            LiveEventBus.get("off_line_data_status", OfflineDataHolder.class).observe(owner, new OfflineStatusObserver<>(view));
            LiveEventBus.get("canvas_model_change", EmptyRecord.class).observe(owner, new CanvasModelChangeObserver<>(view));
            LiveEventBus.get("canvas_point_change", FlagRecord.class).observe(owner, new CanvasPointChangeObserver<>(view));
            LiveEventBus.get("view_zoom", PermissionFlag.class).observe(owner, new ViewZoomObserver<>(view));
        }
    }
}
