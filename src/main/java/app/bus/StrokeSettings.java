/*
 * Reads and writes two stroke switches in BleSPUtil storage. Both switches default to true when
 * never stored. Each setter stores the value and then posts an SPChangeEvent carrying the key and
 * value on "sp_change_event".
 */
package app.bus;

import android.app.Application;

import com.lanritix.blepen.utils.BleSPUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.data.model.bean.drameren.SPChangeEvent;

import device.model.EmptyRecord;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class StrokeSettings {
    public final boolean isAllStroke() {
        // Returns true when the key has never been written.
        return BleSPUtil.getBoolean(KtxKt.getAppContext(), "sp_all_stroke", true);
    }

    public final void setAllStroke(boolean allStroke) {
        BleSPUtil.putBoolean(KtxKt.getAppContext(), "sp_all_stroke", allStroke);
        // Posted only after the store call, with the same key string used for storage.
        LiveEventBus.get("sp_change_event").post(new SPChangeEvent("sp_all_stroke", allStroke));
    }

    /**
     * The drawer's "show canvas" switch (sp_show_stroke).
     */
    public final boolean isShowCanvas() {
        return BleSPUtil.getBoolean(KtxKt.getAppContext(), "sp_show_stroke", true);
    }

    /**
     * Stores the switch and has the open write pages rebuild their canvas.
     */
    public final void setChecked(boolean showCanvas) {
        BleSPUtil.putBoolean(KtxKt.getAppContext(), "sp_show_stroke", showCanvas);
        LiveEventBus.get("sp_change_event").post(new SPChangeEvent("sp_show_stroke", showCanvas));
        // Sent only by the canvas switch, after its SPChangeEvent; the all-stroke setter does not
        // send it.
        LiveEventBus.get("canvas_model_change").post(new EmptyRecord());
    }

    public StrokeSettings(Application application) {}
}
