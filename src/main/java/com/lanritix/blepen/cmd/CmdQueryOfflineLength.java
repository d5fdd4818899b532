/*
 * Builds the command that queries the length of the pen's offline data, using QUERY_HISTORY and
 * 0x88 with no parameters. An optional length callback is kept both in a field and on the shared
 * HcBle instance.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnGetOfflineDataLengthCallBack;

public class CmdQueryOfflineLength extends Cmd {
    public OnGetOfflineDataLengthCallBack onGetOfflineDataLengthCallBack;
    public final static String TAG=CmdQueryOfflineLength.class.getSimpleName();

    public CmdQueryOfflineLength() {
        super(CmdCodes.getInstance().QUERY_HISTORY,(byte)0x88);
        setCmdName(TAG);
        setCmdDetail("");
    }
    public CmdQueryOfflineLength(OnGetOfflineDataLengthCallBack onGetOfflineDataLengthCallBack){
        this();
        this.onGetOfflineDataLengthCallBack=onGetOfflineDataLengthCallBack;
        // The callback is registered on HcBle here, and the field holds the same reference.
        HcBle.getInstance().setOnGetOfflineDataLengthCallBack(onGetOfflineDataLengthCallBack);
    }
    @Override
    public void setCmdInfo() {
        setCmdData();
        // setKeyWarn gets 3 here, the same value CmdQueryOfflineFileInfo uses.
        setKeyWarn(3);
    }

    public OnGetOfflineDataLengthCallBack getOnGetOfflineDataLengthCallBack() {
        return onGetOfflineDataLengthCallBack;
    }

    /**
     * Only the field changes here, and the HcBle registration from the constructor stays as it
     * was.
     */
    public void setOnGetOfflineDataLengthCallBack(OnGetOfflineDataLengthCallBack onGetOfflineDataLengthCallBack) {
        this.onGetOfflineDataLengthCallBack = onGetOfflineDataLengthCallBack;
    }
}
