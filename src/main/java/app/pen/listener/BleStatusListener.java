/*
 * Receives each connection status change reported for the pen.
 */
package app.pen.listener;

import com.vellarex.app.data.model.bean.drameren.BleConnectStatus;

public interface BleStatusListener {
    void onConnectStatusChanged(BleConnectStatus connectStatus);
}
