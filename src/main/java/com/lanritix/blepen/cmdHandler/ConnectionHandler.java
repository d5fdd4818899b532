/*
 * Reads the first four payload bytes as an integer through getIntFromBytes, divides it by one
 * million, logs the result and passes it to getConnectionInterval. A payload of fewer than four
 * bytes throws, and the exception is only printed.
 */
package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.cmdHandler.base.CmdHandler;

public class ConnectionHandler extends CmdHandler {
    public final String TAG = ConnectionHandler.class.getSimpleName();

    @Override
    public void execute() {
        try {
            byte[] connection_interval_value = new byte[4];
            connection_interval_value[0] = data[0];
            connection_interval_value[1] = data[1];
            connection_interval_value[2] = data[2];
            connection_interval_value[3] = data[3];

            // A raw value of 7500 gives 0.0075.
            float connection_interval_value_f = (float) getIntFromBytes ( connection_interval_value ) * 1f / (1000f * 1000f);

            setLogSuc("笔端蓝牙连接间隔:"+connection_interval_value_f);

            if (onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.getConnectionInterval(connection_interval_value_f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
