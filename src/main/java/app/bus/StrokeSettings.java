package app.bus;

import android.app.Application;

import com.lanritix.blepen.utils.BleSPUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vellarex.app.data.model.bean.drameren.SPChangeEvent;

import me.hgj.jetpackmvvm.base.KtxKt;

public final class StrokeSettings {
    public final boolean isAllStroke() {
        return BleSPUtil.getBoolean(KtxKt.getAppContext(), "sp_all_stroke", true);
    }

    public final void setAllStroke(boolean allStroke) {
        BleSPUtil.putBoolean(KtxKt.getAppContext(), "sp_all_stroke", allStroke);
        LiveEventBus.get("sp_change_event").post(new SPChangeEvent("sp_all_stroke", allStroke));
    }

    public StrokeSettings(Application application) {}
}
