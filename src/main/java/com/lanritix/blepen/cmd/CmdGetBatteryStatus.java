/*
 * Builds the battery level query under BLE_BATTERY, with parameter 2 matching its third
 * constructor byte; unlike the charge query, it also keeps the callback in a field with a getter
 * and setter.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnBlePenBatteryStatusCallBack;

/**
 * @describe: 获取电量信息
 */

public class CmdGetBatteryStatus extends Cmd {
    public static final String TAG = CmdGetBatteryStatus.class.getSimpleName();

    public OnBlePenBatteryStatusCallBack onBlePenBatteryStatusCallBack;

    public CmdGetBatteryStatus() {
        super(CmdCodes.getInstance().BLE_BATTERY, (byte) -48, (byte) 2);
        setCmdName(TAG);
        setCmdDetail("获取电量信息");
        setPara(new byte[]{2});
    }

    public CmdGetBatteryStatus(OnBlePenBatteryStatusCallBack onBlePenBatteryStatusCallBack){
        this();
        this.onBlePenBatteryStatusCallBack = onBlePenBatteryStatusCallBack;
        HcBle.getInstance().setOnBlePenBatteryStatusCallBack(onBlePenBatteryStatusCallBack);
    }

    public OnBlePenBatteryStatusCallBack getOnBlePenBatteryStatusCallBack() {
        return onBlePenBatteryStatusCallBack;
    }

    /**
     * Updates only the field; the callback HcBle received in the constructor stays as it was.
     */
    public void setOnBlePenBatteryStatusCallBack(OnBlePenBatteryStatusCallBack onBlePenBatteryStatusCallBack) {
        this.onBlePenBatteryStatusCallBack = onBlePenBatteryStatusCallBack;
    }

    @Override
    public void setCmdInfo() {
        // Key warning 2 is shared with the charge-value query.
        setCmdData();
        setKeyWarn(2);
    }
}
