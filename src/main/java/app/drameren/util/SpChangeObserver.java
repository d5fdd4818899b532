/*
 * Applies settings-change events to the pen library. "sp_save_data" turns stroke data saving on or
 * off, and "sp_all_stroke" sets the all-stroke filter on the library's shared parameter config.
 * Both use the event's boolean value. A single stateless INSTANCE is shared by every subscription.
 */
package app.drameren.util;

import androidx.lifecycle.Observer;

import com.lanritix.blepen.bean.config.ParameterConfig;
import com.lanritix.blepen.helper.HcBle;
import com.vellarex.app.data.model.bean.drameren.SPChangeEvent;

public final class SpChangeObserver<T> implements Observer<SPChangeEvent> {

    public static final SpChangeObserver INSTANCE = new SpChangeObserver();

    @Override
    public void onChanged(SPChangeEvent spChangeEvent) {
        String key = spChangeEvent.getKey();
        // A null key would throw NullPointerException here.
        int hashCode = key.hashCode();
        // The hash is only a quick pre-check. Each branch still confirms the exact text with
        // equals, so a different key that happens to share a hash changes nothing.
        if (hashCode != -888112424) {
            if (hashCode != 527019448) {
                if (hashCode == 1259259338 && key.equals("sp_save_data")) {
                    HcBle.getInstance().enableSaveStrokeData(spChangeEvent.isValue());
                }
            } else if (key.equals("sp_all_stroke")) {
                ParameterConfig parameterConfig = HcBle.getInstance().getParameterConfig();
                parameterConfig.setAllStrokeFilter(spChangeEvent.isValue());
            }
        } else {
            key.equals("sp_show_stroke");
        }
    }
}
