/*
 * Builds the command that asks the pen for its information. A caller can pass a result listener or
 * a result callback. A listener is kept on this command and receives null when the command times
 * out. A callback goes to the shared HcBle instance instead.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.cmd.base.CMD_STATE;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnBlePenInfoCallBack;
import com.lanritix.blepen.interfaces.OnCmdStateCallBack;

public class CmdGetBlePenInfo extends Cmd implements OnCmdStateCallBack {
    public OnBlePenInfoListener onBlePenInfoListener;
    public final static String TAG=CmdGetBlePenInfo.class.getSimpleName();

    public CmdGetBlePenInfo() {
        // The single byte passed to the base constructor is the only code this command sets, and
        // no parameter bytes are added.
        super((byte) 1);
        setCmdName(TAG);
        setCmdDetail("");
    }
    public CmdGetBlePenInfo(OnBlePenInfoListener onBlePenInfoListener){
        this();
        this.onBlePenInfoListener=onBlePenInfoListener;
        // With the listener constructor this object is its own state callback, so onCmdState can
        // pass a timeout to the listener.
        setOnCmdStateCallBack(this);
    }
    public CmdGetBlePenInfo(OnBlePenInfoCallBack onBlePenInfoCallBack){
        this();
        // This constructor leaves onBlePenInfoListener null, so a timeout reaching onCmdState
        // produces no callback.
        HcBle.getInstance().setGetBlePenInfoCallBack(onBlePenInfoCallBack);
        setOnCmdStateCallBack(this);
    }
    @Override
    public void setCmdInfo() {
        setCmdData();
        setKeyWarn(1);
    }

    @Override
    public void onCmdState(Cmd cmd) {
        // Only the TIMEOUT state is handled, and any other state is ignored here.
        if(cmd.getCmdState()== CMD_STATE.TIMEOUT){
            if(onBlePenInfoListener==null)return;
            onBlePenInfoListener.blePenInfo(null);
        }
    }
    public interface OnBlePenInfoListener{
        public void blePenInfo(BlePenInfo blePenInfo);
    }
}
