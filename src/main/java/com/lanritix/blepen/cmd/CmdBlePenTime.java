/*
 * Builds the command that sets the pen clock from a millisecond timestamp, encoded as eight bytes
 * of seconds and leftover milliseconds. It uses the two-argument super constructor with
 * REPLY_SEND_LOCALTIME rather than the DEFAULT code used by most commands here.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnSetBleTimeCallBack;

/**
 * @describe: 设置笔时间
 */
public class CmdBlePenTime extends Cmd {
    public static final String TAG = CmdBlePenTime.class.getSimpleName();
    public OnSetBleTimeCallBack onSetBleTimeCallBack;
    /**
     * 毫秒
     */
    public long time;

    public CmdBlePenTime(long time) {
        super((byte) 64, CmdCodes.getInstance().REPLY_SEND_LOCALTIME);
        setCmdName(TAG);
        setCmdDetail("设置智能笔时间");
        this.time = time;
        // The parameter bytes are fixed here from the constructor argument.
        setPara(getTimeBytes(time));
    }

    public CmdBlePenTime(long time, OnSetBleTimeCallBack onSetBleTimeCallBack) {
        this(time);
        this.onSetBleTimeCallBack = onSetBleTimeCallBack;
        HcBle.getInstance().setOnSetBleTimeCallBack(onSetBleTimeCallBack);
    }

    /**
     * Divides into whole seconds and the remaining milliseconds, then writes each as four
     * little-endian bytes; 1500 ms gives seconds 1 and remainder 500 (0x1F4), so the bytes are 01
     * 00 00 00 F4 01 00 00.
     */
    private byte[] getTimeBytes(long time) {
        long second = time / 1000L;
        long msecond = time - second * 1000L;
        byte[] bytes = new byte[8];
        bytes[0] = (byte) (second & 0xFF);
        bytes[1] = (byte) ((second >> 8) & 0xFF);
        bytes[2] = (byte) ((second >> 16) & 0xFF);
        bytes[3] = (byte) ((second >> 24) & 0xFF);

        bytes[4] = (byte) (msecond & 0xFF);
        bytes[5] = (byte) ((msecond >> 8) & 0xFF);
        bytes[6] = (byte) ((msecond >> 16) & 0xFF);
        bytes[7] = (byte) ((msecond >> 24) & 0xFF);
        return bytes;
    }

    public OnSetBleTimeCallBack getOnSetBleTimeCallBack() {
        return onSetBleTimeCallBack;
    }

    public long getTime() {
        return time;
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    public void setOnSetBleTimeCallBack(OnSetBleTimeCallBack onSetBleTimeCallBack) {
        this.onSetBleTimeCallBack = onSetBleTimeCallBack;
    }

    /**
     * Only updates the field; the parameter bytes built at construction keep the old time.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
