/*
 * Builds the pen command that clears the activation time; the second constructor can also register
 * a result callback with the HcBle singleton.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnCmdActiveClearCallBack;

/**
 * @describe: 笔端清除激活时间
 */
public class CmdActiveClear extends Cmd {
    public final String TAG = CmdActiveClear.class.getSimpleName();
    public OnCmdActiveClearCallBack onCmdActiveClearCallBack;

    public CmdActiveClear() {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -106);
        setCmdName(TAG);
        setCmdDetail("清除激活时间");
        // A parameter is set only when HcBle reports isHcPackage: the ACTIVE_CLEAR code followed
        // by four zero bytes, the same five-byte layout CmdActiveSet uses for a time; otherwise no
        // parameter is set.
        if(HcBle.getInstance().isHcPackage) {
            setPara(new byte[]{CmdCodes.getInstance().ACTIVE_CLEAR,0,0,0,0});
        }
    }

    public CmdActiveClear(OnCmdActiveClearCallBack onCmdActiveClearCallBack) {
        this();
        // The same isHcPackage check gates the callback, so outside that mode it is neither stored
        // nor registered.
        if(HcBle.getInstance().isHcPackage) {
            this.onCmdActiveClearCallBack = onCmdActiveClearCallBack;
            HcBle.getInstance().setOnCmdActiveClearCallBack(onCmdActiveClearCallBack);
        }
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
