/*
 * Passes every stroke in a fused batch to the container's static handleStrokeData with the flag
 * false, one at a time and in list order. StrokeFilterListener passes true for filtered strokes
 * instead. An empty list does nothing.
 */
package app.drameren.util;

import com.lanritix.blepen.decode.StrokeData;
import com.lanritix.blepen.interfaces.OnFusionStrokeListener;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;

import java.util.List;

public final class FusionStrokeListener implements OnFusionStrokeListener {
    private final PenStrokeContainerView strokeContainer;

    public FusionStrokeListener(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public final void fusionStroke(List<StrokeData> strokeDataList) {
        for (StrokeData strokeData : strokeDataList) {
            PenStrokeContainerView.handleStrokeData(this.strokeContainer, strokeData, false);
        }
    }
}
