/*
 * A mutable holder for one OffLineDataStatus, set by the constructor and replaceable afterwards
 * through the public field.
 */
package device.model;

import com.lanritix.blepen.bean.OffLineDataStatus;

public final class OfflineDataHolder {
    public OffLineDataStatus status;

    public OfflineDataHolder(OffLineDataStatus offLineDataStatus) {
        this.status = offLineDataStatus;
    }
}
