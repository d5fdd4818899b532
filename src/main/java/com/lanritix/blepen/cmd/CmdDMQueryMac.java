/*
 * Builds the command that asks the pen for its dual-mode Bluetooth MAC with parameter byte 24; the
 * reply callback goes to the BluetoothSPPManager singleton rather than HcBle and is not kept on
 * the command.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.BluetoothSPPManager;
import com.lanritix.blepen.interfaces.bluetooth.OnDMQueryMacCallBack;

/**
 * @describe: 查询笔端双模MAC
 */

public class CmdDMQueryMac extends Cmd {
    public final String TAG = CmdDMQueryMac.class.getSimpleName();

    public CmdDMQueryMac(OnDMQueryMacCallBack onDMQueryMacCallBack) {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -104);
        setCmdName(TAG);
        setCmdDetail("查询笔端双模蓝牙MAC");
        setPara(new byte[]{24});
        BluetoothSPPManager.getInstance().setOnDMQueryMacCallBack(onDMQueryMacCallBack);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
