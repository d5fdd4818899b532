/*
 * Builds the command that writes the pen's dual-mode MAC as code 23 followed by six MAC bytes,
 * with the callback registered on BluetoothSPPManager.
 */
package com.lanritix.blepen.cmd;

import android.text.TextUtils;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.BluetoothSPPManager;
import com.lanritix.blepen.interfaces.bluetooth.OnDMSetMacCallBack;

import com.clj.fastble.utils.HexUtil;

/**
 * @describe: 设置笔端双模MAC
 */

public class CmdDMSetMac extends Cmd {
    public final String TAG = CmdDMSetMac.class.getSimpleName();

    public CmdDMSetMac(String mac,OnDMSetMacCallBack onDMSetMacCallBack) {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -105);
        setCmdName(TAG);
        setCmdDetail("设置笔端双模蓝牙MAC");
        byte[] b = new byte[7];
        b[0] = 23;
        // Colons are stripped before hex parsing, so AA:BB:CC:DD:EE:FF becomes six bytes, and the
        // parsed array must hold at least six; an empty or null mac leaves no parameter set, while
        // the callback is still registered.
        if (!TextUtils.isEmpty(mac)) {
            byte[] macs = HexUtil.hexStringToBytes(mac.replaceAll(":", ""));
            for (int i = 0; i < 6; i++) {
                b[i + 1] = macs[i];
            }
            setPara(b);
        }
        BluetoothSPPManager.getInstance().setOnDMSetMacCallBack(onDMSetMacCallBack);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
