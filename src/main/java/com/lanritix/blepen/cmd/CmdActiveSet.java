/*
 * Builds the pen command that sets the activation time: the parameter is the ACTIVE_SET code
 * followed by the time as four bytes, and an optional callback is handed to HcBle.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnCmdActiveSetCallBack;

/**
 * @describe: 笔端设置激活时间
 */
public class CmdActiveSet extends Cmd {
    public static final String TAG = CmdActiveSet.class.getSimpleName();
    public OnCmdActiveSetCallBack onCmdActiveSetCallBack;

    public CmdActiveSet(long time) {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -108);
        setCmdName(TAG);
        setCmdDetail("设置激活时间");
        byte[] a = new byte[5];
        a[0] = CmdCodes.getInstance().ACTIVE_SET;
        byte[] b = getTime(time);
        // Copies the four time bytes into slots 1 to 4, behind the code byte.
        for (int i = 1; i < a.length; i++) {
            a[i] = b[i - 1];
        }
        setPara(a);
    }

    public CmdActiveSet(long time, OnCmdActiveSetCallBack onCmdActiveSetCallBack) {
        this(time);
        this.onCmdActiveSetCallBack = onCmdActiveSetCallBack;
        HcBle.getInstance().setOnCmdActiveSetCallBack(onCmdActiveSetCallBack);
    }

    /**
     * Splits time into four little-endian bytes, low byte first; only the low 32 bits survive, so
     * 0x12345678 becomes 78 56 34 12 and any higher bits are dropped.
     */
    private byte[] getTime(long time) {
        byte[] times = new byte[4];
        times[0] = (byte) (time & 0xFF);
        times[1] = (byte) ((time >> 8) & 0xFF);
        times[2] = (byte) ((time >> 16) & 0xFF);
        times[3] = (byte) ((time >> 24) & 0xFF);
        return times;
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
