/*
 * Passes each stroke reported by the library's stroke filter to the container's static
 * handleStrokeData with the flag true. FusionStrokeListener uses false for fused batches.
 */
package app.drameren.util;

import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.interfaces.OnStrokeFilterListener;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

public final class StrokeFilterListener implements OnStrokeFilterListener {

    private final PenStrokeContainerView strokeContainer;

    public StrokeFilterListener(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public final void strokeFilter(StrokeData strokeData) {
        PenStrokeContainerView.handleStrokeData(this.strokeContainer, strokeData, true);
    }
}
