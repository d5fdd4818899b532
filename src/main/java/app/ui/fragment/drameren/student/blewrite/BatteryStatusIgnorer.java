/*
 * Supplies one shared battery-status callback for the pen library. It accepts each battery report
 * and does nothing with it, so nothing is logged, stored or shown.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.lanritix.blepen.bean.BlePenBatteryInfo;
import com.lanritix.blepen.interfaces.OnBlePenBatteryStatusCallBack;

public final class BatteryStatusIgnorer implements OnBlePenBatteryStatusCallBack {
   public static final BatteryStatusIgnorer INSTANCE = new BatteryStatusIgnorer();

   public BatteryStatusIgnorer() {
   }

   @Override
   public final void onBlePenBatteryStatus(BlePenBatteryInfo info) {
   }
}
