package app.drameren.util.canvas;

import android.graphics.Canvas;

import com.vellarex.app.app.weight.drameren.stroke.StrokeShowView;
import com.vellarex.app.data.model.bean.drameren.DoodlePath;
import com.vellarex.app.data.model.bean.drameren.Stroke;

import java.util.ArrayList;
import java.util.List;

import app.bus.CanvasPointToggle;
import app.drameren.util.stroke.StrokeAction;

/**
 * The strokes written on one page and the items that draw them. Strokes are kept in page units;
 * the StrokeShowView that owns this list scales its canvas before drawStrokes.
 */
public final class CanvasListView {
    private final StrokeShowView view;
    /**
     * Every stroke of the page, in writing order. clear() keeps them, so the items can be rebuilt.
     */
    public List<Stroke> strokes = new ArrayList<>();
    public final List<CanvasStrokeItem> items = new ArrayList<>();
    public final List<DoodlePath> doodlePaths = new ArrayList<>();
    /**
     * The digital-ink path being written; it is drawn after the finished items.
     */
    public final CanvasStrokeItem handWriteStroke = new CanvasStrokeItem((DoodlePath) null);
    public StrokeAction mode = StrokeAction.PATH;
    public boolean pointOption = CanvasPointToggle.instance != null && CanvasPointToggle.instance.enabled;
    public float scale = 1.0f;
    public int currentPage;

    public CanvasListView(StrokeShowView view) {
        this.view = view;
    }

    /**
     * A stroke that grows dot by dot is passed again after each dot: the same instance is not
     * added twice, its item just draws the new dots.
     */
    public void addStroke(Stroke stroke, float scale, boolean isOffline) {
        this.scale = scale;
        boolean known = false;
        for (Stroke s : strokes) {
            if (s == stroke) {
                known = true;
                break;
            }
        }
        if (!known) {
            strokes.add(stroke);
            CanvasStrokeItem item = new CanvasStrokeItem(stroke, pointOption);
            item.strokePath.setStrokeAction(mode);
            items.add(item);
        }
        view.refresh();
    }

    public void setMode(StrokeAction mode) {
        this.mode = mode;
        for (CanvasStrokeItem item : items) {
            item.strokePath.setStrokeAction(mode);
        }
        view.refresh();
    }

    /**
     * Removes what is drawn; the strokes stay.
     */
    public void clear() {
        items.clear();
        doodlePaths.clear();
        handWriteStroke.reset();
        view.refresh();
    }

    /**
     * Redraws the page from its strokes with the current point option (CanvasPointToggle).
     */
    public void showPage(int page) {
        currentPage = page;
        pointOption = CanvasPointToggle.instance != null && CanvasPointToggle.instance.enabled;
        items.clear();
        for (Stroke stroke : strokes) {
            CanvasStrokeItem item = new CanvasStrokeItem(stroke, pointOption);
            item.strokePath.setStrokeAction(mode);
            items.add(item);
        }
        for (DoodlePath doodlePath : doodlePaths) {
            items.add(new CanvasStrokeItem(doodlePath));
        }
        view.refresh();
    }

    public void drawStrokes(Canvas canvas) {
        for (CanvasStrokeItem item : items) {
            item.draw(canvas, scale);
        }
        handWriteStroke.draw(canvas, scale);
    }
}
