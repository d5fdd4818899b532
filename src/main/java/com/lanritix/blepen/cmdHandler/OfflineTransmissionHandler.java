package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.helper.HcBle;

/**
 * Reply 0x89 to "get offline data": the pen starts sending its stored strokes. From here begin
 * packets are read with the offline layout until the last offline stroke ends.
 */
public class OfflineTransmissionHandler extends CmdHandler {
    public final String TAG = OfflineTransmissionHandler.class.getSimpleName();

    @Override
    public void execute() {
        HcBle.getInstance().restOfflineState();
        HcBle.getInstance().isGetOffLineData = true;
        setLogSuc("开始传输离线数据");
    }
}
