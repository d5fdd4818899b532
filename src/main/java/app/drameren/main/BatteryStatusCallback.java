/*
 * Pen battery listener. It looks each reported battery status up in a map given at construction
 * and sets the found image resource on the pen state icon in the fragment's layout. A null info, a
 * null status or a status missing from the map leaves the icon unchanged.
 */
package app.drameren.main;

import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.lanritix.blepen.bean.BlePenBatteryInfo;
import com.lanritix.blepen.bean.BlePenBatteryStatus;
import com.lanritix.blepen.interfaces.OnBlePenBatteryStatusCallBack;
import com.vellarex.app.databinding.DrameRenFragmentBinding;

import java.util.Map;

public final class BatteryStatusCallback implements OnBlePenBatteryStatusCallBack {
    public final DrameRenFragment fragment;
    /**
     * Keys are battery statuses and values are Integer image resource ids. A value of any other
     * type fails the cast when read.
     */
    public final Map batteryIconMap;

    public BatteryStatusCallback(DrameRenFragment mainSmartFragment, Map map) {
        this.fragment = mainSmartFragment;
        this.batteryIconMap = map;
    }

    @Override
    public final void onBlePenBatteryStatus(BlePenBatteryInfo blePenBatteryInfo) {
        if (blePenBatteryInfo != null) {
            BlePenBatteryStatus blePenBatteryStatus = blePenBatteryInfo.blePenBatteryStatus;
            if (blePenBatteryStatus != null) {
                // The lookup uses the status object as the key, so matching relies on that type's
                // equals and hashCode.
                Number number = (Integer) this.batteryIconMap.get(blePenBatteryStatus);
                if (number != null) {
                    int value = number.intValue();
                    ((DrameRenFragmentBinding) this.fragment.getMDatabind()).penStateLayout.icon.setImageResource(value);
                }
            }
        }
    }
}
