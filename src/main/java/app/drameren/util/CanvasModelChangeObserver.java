/*
 * Rebuilds every page canvas after a canvas-model change event. It first resets the container's
 * digital ink and sets the change counter to zero. Then, for each fragment whose canvas is ready,
 * it rescales the stroke view to the image and paper sizes, clears the canvas, resets zoom, and
 * recreates the canvas items from the stored strokes. It adds one to the counter per ready
 * fragment, so with three fragments of which two are ready, changeModelIndex ends at 2.
 */
package app.drameren.util;

import androidx.lifecycle.Observer;

import com.lanritix.blepen.decode.PaperInfo;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.app.weight.drameren.stroke.StrokeShowView;
import com.vellarex.app.databinding.FragmentWritePageBinding;
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;

import app.bus.CanvasPointToggle;
import app.drameren.util.canvas.CanvasListView;
import app.drameren.util.canvas.CanvasStrokeItem;

import device.model.EmptyRecord;

public final class CanvasModelChangeObserver<T> implements Observer<EmptyRecord>{

    private final PenStrokeContainerView strokeContainer;

    public CanvasModelChangeObserver(PenStrokeContainerView strokeContainer) {
        this.strokeContainer = strokeContainer;
    }

    @Override
    public void onChanged(EmptyRecord emptyRecord) {
        this.strokeContainer.resetDigitInk();
        this.strokeContainer.setChangeModelIndex(0);
        int i = 0;
        for (int size = this.strokeContainer.fragments.size(); i < size; i++) {
            WritePageFragment fragment = this.strokeContainer.fragments.get(i);
            if (fragment.canvasReady) {
                // Without paperInfo the rescale is skipped, but the clear and zoom reset below
                // still run.
                if (fragment.paperInfo != null) {
                    StrokeShowView strokeShowView = ((FragmentWritePageBinding) fragment.getMDatabind()).strokeShowView;
                    float f = fragment.imageWidth;
                    float f2 = fragment.imageHeight;
                    PaperInfo paperInfo = fragment.paperInfo;
                    float f3 = paperInfo.getWidth();
                    PaperInfo paperInfo2 = fragment.paperInfo;
                    strokeShowView.updateScale(f, f2, f3, paperInfo2.getHeight());
                }
                ((FragmentWritePageBinding) fragment.getMDatabind()).strokeShowView.getCanvasListView().clear();
                ((FragmentWritePageBinding) fragment.getMDatabind()).zoomView.setZoom(1.0f, 0.0f, 0.0f);
                // 延迟创建单例
                if (CanvasPointToggle.instance == null) {
                    synchronized (CanvasPointToggle.class) {
                        // The second null check inside the lock stops two threads that both saw
                        // null from each creating an instance.
                        if (CanvasPointToggle.instance == null) {
                            CanvasPointToggle.instance = new CanvasPointToggle();
                        }
                    }
                }
                CanvasListView canvasListView = ((FragmentWritePageBinding) fragment.getMDatabind()).strokeShowView.getCanvasListView();
                // Items are rebuilt only when stored strokes exist. An empty page stays cleared.
                if (canvasListView.strokes.size() != 0) {
                    canvasListView.clear();
                    canvasListView.setMode(canvasListView.mode);
                    for (int i2 = 0; i2 < canvasListView.strokes.size(); i2++) {
                        // Each stroke gets exactly one item, drawn with the view's current
                        // pointOption.
                        canvasListView.items.add(new CanvasStrokeItem(canvasListView.strokes.get(i2), canvasListView.pointOption));
                    }
                    canvasListView.setMode(canvasListView.mode);
                }
                this.strokeContainer.setChangeModelIndex(this.strokeContainer.getChangeModelIndex() + 1);
            }
        }
    }
}
