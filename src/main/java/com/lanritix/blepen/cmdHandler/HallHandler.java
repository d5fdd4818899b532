/*
 * Combines the first two payload bytes through byte2IntLittle into the Hall cic value, logs it and
 * passes it to getHallCic. A payload shorter than two bytes throws, and the exception is only
 * printed.
 */
package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.utils.BleHCUtil;

public class HallHandler extends CmdHandler {
    public final String TAG = HallHandler.class.getSimpleName();

    @Override
    public void execute() {
        try {
            //设备信息中霍尔cic值
            byte[] cic_byte = new byte[2];
            cic_byte[0] = data[0];
            cic_byte[1] = data[1];

            int cic = BleHCUtil.getInstance ().byte2IntLittle ( cic_byte,0 );
            setLogSuc("设备信息中霍尔cic值:"+cic);
            if (onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.getHallCic(cic);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
