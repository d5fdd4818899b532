/*
 * Builds the command that starts or pauses the pen's offline data transfer. The start flag and an
 * optional offline-data callback are kept on the command. The callback is also registered on the
 * shared HcBle instance, where other code can reach it. The parameter array is always empty, so
 * the start flag does not change the bytes the command carries.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnOffLineBleDataCallBack;

public class CmdGetOfflineData extends Cmd {
    public OnOffLineBleDataCallBack onOffLineBleDataCallBack;
    public boolean isStart;
    public final static String TAG= CmdGetOfflineData.class.getSimpleName();

    public CmdGetOfflineData(boolean isStart) {
        // The base constructor gets the ENABLE_HISTORY code from the CmdCodes singleton and the
        // literal 0x89.
        super(CmdCodes.getInstance().ENABLE_HISTORY,(byte)0x89);
        setCmdName(TAG);
        setCmdDetail("开始/暂停离线数据");
        setPara(new byte[]{});
        this.isStart=isStart;
        String cmdDetail="";
        if(isStart){
            cmdDetail="";
        }else {
            cmdDetail="";
        }
        // This call replaces the detail text set a few lines earlier.
        setCmdDetail(cmdDetail);
    }
    public CmdGetOfflineData(boolean isStart, OnOffLineBleDataCallBack onOffLineBleDataCallBack){
        this(isStart);
        this.onOffLineBleDataCallBack=onOffLineBleDataCallBack;
        // The same callback is kept in the field and registered on HcBle.
        HcBle.getInstance().setOnOfflineBleDataCallBack(onOffLineBleDataCallBack);
    }



    @Override
    public void setCmdInfo() {
        setCmdData();
        setKeyWarn(4);
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public OnOffLineBleDataCallBack getOnOffLineBleDataCallBack() {
        return onOffLineBleDataCallBack;
    }

    /**
     * Only the field changes here, and the callback registered on HcBle in the constructor stays
     * as it was.
     */
    public void setOnOffLineBleDataCallBack(OnOffLineBleDataCallBack onOffLineBleDataCallBack) {
        this.onOffLineBleDataCallBack = onOffLineBleDataCallBack;
    }
}
