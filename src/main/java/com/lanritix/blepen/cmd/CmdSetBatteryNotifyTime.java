/*
 * Builds the command that sets how often the pen sends battery notifications. It uses BLE_BATTERY,
 * 0xD0 and 0x01. The interval is clamped to 5..255 so that it fits in one parameter byte after the
 * 0x01 prefix. An optional state callback is passed to the base class.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

public class CmdSetBatteryNotifyTime extends Cmd {
    public int timeS;
    public OnCmdStateCallBack onCmdStateCallBack;
    public final static String TAG= CmdSetBatteryNotifyTime.class.getSimpleName();

    public CmdSetBatteryNotifyTime(int timeS) {
        super(CmdCodes.getInstance().BLE_BATTERY,(byte)0xD0,(byte)0x01);
        setCmdName(TAG);
        setCmdDetail("");
        // Clamping examples: 3 becomes 5, 300 becomes 255, and 60 stays 60. Because 255 is the
        // upper bound, the mask below never drops any bits.
        if(timeS<5)
            timeS=5;
        if(timeS>255)
            timeS=255;
        this.timeS=timeS;
        setPara(new byte[]{0x01,(byte)(timeS&0xff)});

    }
    public CmdSetBatteryNotifyTime(int timeS,OnCmdStateCallBack onCmdStateCallBack){
        this(timeS);
        // The caller's callback is passed on to the base class, not kept in the onCmdStateCallBack
        // field of this class.
        setOnCmdStateCallBack(onCmdStateCallBack);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    public int getTimeS() {
        return timeS;
    }

    public void setTimeS(int timeS) {
        this.timeS = timeS;
    }
}
