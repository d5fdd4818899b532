/*
 * Builds the battery charging-state query under the BLE_BATTERY code, with parameter 3 matching
 * its third constructor byte; the callback is passed only to HcBle and not kept on the command.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnBlePenBatteryChargeValueCallBack;

/**
 * @describe: 获取电池充电信息
 */

public class CmdGetBatteryChargeValue extends Cmd {
    public static final String TAG = CmdGetBatteryChargeValue.class.getSimpleName();

    public CmdGetBatteryChargeValue() {
        super(CmdCodes.getInstance().BLE_BATTERY, (byte) -48, (byte) 3);
        setCmdName(TAG);
        setCmdDetail("获取充电状态");
        setPara(new byte[]{3});
    }

    public CmdGetBatteryChargeValue(OnBlePenBatteryChargeValueCallBack onBlePenBatteryChargeValueCallBack) {
        this();
        HcBle.getInstance().setOnBlePenBatteryChargeValueCallBack(onBlePenBatteryChargeValueCallBack);
    }

    @Override
    public void setCmdInfo() {
        // Packs the data, then sets key warning 2, the same value the battery status query uses.
        setCmdData();
        setKeyWarn(2);
    }
}
