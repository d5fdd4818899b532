/*
 * Handles a canvas point-change event. It resets the container's digital ink, sets the change
 * counter to zero and asks every fragment, ready or not, to redraw its canvas. Unlike the
 * model-change observer, it leaves the counter at zero.
 */
package app.drameren.util;

import androidx.lifecycle.Observer;

import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

import device.model.FlagRecord;

public final class CanvasPointChangeObserver<T> implements Observer<FlagRecord> {

    private final PenStrokeContainerView strokeContainer;

    public CanvasPointChangeObserver(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public void onChanged(FlagRecord flagRecord) {
        this.strokeContainer.resetDigitInk();
        this.strokeContainer.setChangeModelIndex(0);
        int i = 0;
        for (int size = this.strokeContainer.fragments.size(); i < size; i++) {
            this.strokeContainer.fragments.get(i).redrawCanvas();
        }
    }
}
