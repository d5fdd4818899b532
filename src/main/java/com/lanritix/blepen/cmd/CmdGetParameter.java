/*
 * Builds the command that reads the pen's parameters. It sends the single parameter byte 0x05 and,
 * in setCmdInfo, sets a reply package count of 2 before building the data. The result callback is
 * held in two places: the field, which reports a null result on timeout, and the shared HcBle
 * instance.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.CMD_STATE;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;
import com.lanritix.blepen.interfaces.OnParameterGetCallBack;

public class CmdGetParameter extends Cmd implements OnCmdStateCallBack {
    public OnParameterGetCallBack onParameterGetCallBack;
    public final static String TAG=CmdGetParameter.class.getSimpleName();

    public CmdGetParameter() {
        // DEFAULT fills the first two code slots, and 0x05 matches the first parameter byte.
        super(CmdCodes.getInstance().DEFAULT,CmdCodes.getInstance().DEFAULT,(byte)0x05);
        setCmdName(TAG);
        setCmdDetail("");
        setPara(new byte[]{0x05});
    }
    public CmdGetParameter(OnParameterGetCallBack onParameterGetCallBack){
        this();
        this.onParameterGetCallBack=onParameterGetCallBack;
        HcBle.getInstance().setOnParameterGetCallBack(onParameterGetCallBack);
        // The command listens to its own state so onCmdState can report a timeout.
        setOnCmdStateCallBack(this);
    }
    @Override
    public void setCmdInfo() {
        // The reply package count is set before setCmdData is called.
        setReplyPackageCount(2);
        setCmdData();
        setKeyWarn(10);
    }

    @Override
    public void onCmdState(Cmd cmd) {
        if(cmd.getCmdState()== CMD_STATE.TIMEOUT){
            if(onParameterGetCallBack==null)return;
            // A null argument is how a timeout reaches the caller, as opposed to a parameter
            // result.
            onParameterGetCallBack.onParameterGet(null);
        }
    }

    public OnParameterGetCallBack getOnParameterGetCallBack() {
        return onParameterGetCallBack;
    }

    /**
     * This changes only the field read on timeout; the HcBle registration from the constructor is
     * not replaced.
     */
    public void setOnParameterGetCallBack(OnParameterGetCallBack onParameterGetCallBack) {
        this.onParameterGetCallBack = onParameterGetCallBack;
    }
}
