/*
 * Builds the command that queries the BLE connection interval, using the two codes 0x30 and 0x31.
 * The result callback is always registered on the shared HcBle instance, since there is no
 * constructor without it.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnGetConnectionIntervalCallBack;

public class CmdQueryConnectInterval extends Cmd {
    public final static String TAG=CmdQueryConnectInterval.class.getSimpleName();

    public CmdQueryConnectInterval(OnGetConnectionIntervalCallBack onGetConnectionIntervalCallBack) {
        super((byte) 0x30,(byte)0x31);
        setCmdName(TAG);
        setCmdDetail("");
        HcBle.getInstance().setOnGetConnectionIntervalCallBack(onGetConnectionIntervalCallBack);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
