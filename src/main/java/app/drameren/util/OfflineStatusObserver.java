/*
 * Copies the status from each offline-data bus event into the container's offlineStatus field.
 * BleDataCallBack reads that field and drops pen moves while the status is TRANSITTING.
 */
package app.drameren.util;

import androidx.lifecycle.Observer;

import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

import device.model.OfflineDataHolder;

public final class OfflineStatusObserver<T> implements Observer<OfflineDataHolder> {

    private final PenStrokeContainerView strokeContainer;

    public OfflineStatusObserver(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public void onChanged(OfflineDataHolder offOfflineDataHolder) {
        this.strokeContainer.offlineStatus = offOfflineDataHolder.status;
    }
}
