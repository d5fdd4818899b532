/*
 * Parses a battery reply whose first byte selects the kind: 2 carries a level code with optional
 * voltage and charging bytes, and 3 carries only a charging value. Parsing happens inside the try
 * block and reporting after it, so the exception flag keeps a failed parse from reaching
 * onGetBlePenBattery or onGetBatteryChargeValue. Parse errors go to onExceptionEvent instead.
 */
package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.bean.BlePenBatteryInfo;
import com.lanritix.blepen.bean.BlePenBatteryStatus;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.exception.ParseDataException;

import com.clj.fastble.utils.HexUtil;

import java.math.BigDecimal;

public class BatteryStatusHandler extends CmdHandler {
    public final String TAG = BatteryStatusHandler.class.getSimpleName();

    @Override
    public void execute() {
        boolean exception = false;
        int charging = 0;
        int batteryCapacity = 0;
        double voltage = 0;
        // Level codes 1, 2 and 3 map to LEVEL_2, LEVEL_3 and LEVEL_LOW; 0 or any other code stays
        // LEVEL_FULL.
        BlePenBatteryStatus blePenBattery = BlePenBatteryStatus.LEVEL_FULL;


        int sort = 0;
        try {
            sort = data[0] & 0xFF;
            if (sort == 2) { // 电量
                batteryCapacity |= data[1] & 0xFF;
                // Voltage is read only when bytes 2-5 exist. The raw integer is divided by one
                // million, so 3712000 becomes 3.712 and, after the rounding below, 3.71.
                if (data.length > 5) {
                    voltage = (float) getIntFromBytes ( new byte[] {data[2], data[3], data[4], data[5]} ) * 1f / (1000f * 1000f);
                }
                // Without byte 6, charging stays 0.
                if (data.length > 6) {
                    charging = data[6] & 0xFF;
                }
                if (voltage > 0) {
                    voltage = new BigDecimal(voltage).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
                if (batteryCapacity == 1) {
                    blePenBattery = BlePenBatteryStatus.LEVEL_2;
                } else if (batteryCapacity == 2) {
                    blePenBattery = BlePenBatteryStatus.LEVEL_3;
                } else if (batteryCapacity == 3) {
                    blePenBattery = BlePenBatteryStatus.LEVEL_LOW;
                }

            } else if (sort == 3) {
                // 充电值获取
                charging = data[1] & 0xFF;
            }

        } catch (Exception e) {
            e.printStackTrace();
            String err = e.getMessage();
            setLog("解析主动获取蓝牙笔电量数据异常" + "\n  "+HexUtil.formatHexString(data)+"\n"+err);
            if (onBlePenDataCallBack == null) return;
            ParseDataException parseDataException = new ParseDataException("解析主动获取蓝牙笔电量数据异常", new Throwable(HexUtil.formatHexString(data)+"\n"+err));
            onBlePenDataCallBack.onExceptionEvent(parseDataException);
            exception = true;


        }

        if (exception) return;
        // A first byte other than 2 or 3 parses nothing and reports nothing.
        if (sort == 2) { // 电量
            BlePenBatteryInfo blePenBatteryInfo = new BlePenBatteryInfo(blePenBattery, (float) voltage, charging);


            setLogSuc("设备电量信息: " + blePenBatteryInfo.toString());
            if (onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.onGetBlePenBattery(blePenBatteryInfo, true);
        }
        else if (sort == 3) {
            // 充电值获取
            setLogSuc("设备充电状态: " + charging);
            if (onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.onGetBatteryChargeValue(charging);

        }
    }
}
