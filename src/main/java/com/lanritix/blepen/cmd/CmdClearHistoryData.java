/*
 * Builds the command that clears the pen's stored history with a single parameter byte 8,
 * optionally registering a result callback with HcBle and keeping it in a field.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnClearHistoryDataCallBack;

/**
 * @describe:清除历史数据
 */

public class CmdClearHistoryData extends Cmd {
    public static final String TAG = CmdClearHistoryData.class.getSimpleName();
    public OnClearHistoryDataCallBack onClearHistoryDataCallBack;

    public CmdClearHistoryData() {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -120);
        setCmdName(TAG);
        setCmdDetail("清除历史数据");
        setPara(new byte[]{8});
    }

    public CmdClearHistoryData(OnClearHistoryDataCallBack onClearHistoryDataCallBack){
        this();
        this.onClearHistoryDataCallBack = onClearHistoryDataCallBack;
        HcBle.getInstance().setOnClearHistoryDataCallBack(onClearHistoryDataCallBack);
    }

    public OnClearHistoryDataCallBack getOnClearHistoryDataCallBack() {
        return onClearHistoryDataCallBack;
    }

    /**
     * Replaces only the local field, not the callback registered with HcBle.
     */
    public void setOnClearHistoryDataCallBack(OnClearHistoryDataCallBack onClearHistoryDataCallBack) {
        this.onClearHistoryDataCallBack = onClearHistoryDataCallBack;
    }

    @Override
    public void setCmdInfo() {
        // Packs the data, then sets key warning 5.
        setCmdData();
        setKeyWarn(5);
    }
}
