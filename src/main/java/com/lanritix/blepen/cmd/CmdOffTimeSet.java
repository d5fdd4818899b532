package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.CMD_STATE;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnCmdOffTimeSetCallBack;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

/**
 * Builds the command that sets the pen's idle power-off time. The reply code goes first, followed
 * by the time as four little-endian bytes. The result callback is registered on HcBle. The command
 * reports a timeout as the value 2 to whichever callback HcBle holds when the timeout happens.
 */
public class CmdOffTimeSet extends Cmd implements OnCmdStateCallBack {
    public final String TAG= CmdOffTimeSet.class.getSimpleName();

    public CmdOffTimeSet(int time) {
        super(CmdCodes.getInstance().OFF_TIME,CmdCodes.getInstance().OFF_TIME,CmdCodes.getInstance().REPLY_OFF_TIME_SET);
        setCmdName(TAG);
        setCmdDetail("设置空闲时笔关机时间");
        // The low byte comes first. For time = 300 (0x012C) the payload is REPLY_OFF_TIME_SET,
        // 0x2C, 0x01, 0x00, 0x00, and a negative time is sent as its two's-complement bytes.
        setPara(new byte[]{CmdCodes.getInstance().REPLY_OFF_TIME_SET,(byte)(time&0xff),(byte)((time>>8)&0xff),(byte)((time>>16)&0xff),(byte)((time>>24)&0xff)});
    }
    public CmdOffTimeSet(int time,OnCmdOffTimeSetCallBack onCmdOffTimeSetCallBack){
        this(time);
        HcBle.getInstance().setOnCmdOffTimeSetCallBack(onCmdOffTimeSetCallBack);
        setOnCmdStateCallBack(this);
    }
    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    @Override
    public void onCmdState(Cmd cmd) {
        if(cmd.getCmdState()== CMD_STATE.TIMEOUT){
            // The callback is looked up on HcBle at timeout, so a registration made after
            // construction is the one notified.
            if(HcBle.getInstance().getOnCmdOffTimeSetCallBack()==null)return;
            HcBle.getInstance().getOnCmdOffTimeSetCallBack().offTimeSet(2);
        }
    }
}
