/*
 * Builds the command that leaves debug mode with parameter byte 17, using the one-argument super
 * constructor with no extra bytes and no callback.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;

/**
 * @describe: 退出调试模式
 */

public class CmdExitDebugModel extends Cmd {
    public static final String TAG = CmdExitDebugModel.class.getSimpleName();

    public CmdExitDebugModel() {
        super(CmdCodes.getInstance().DEFAULT);
        setCmdName(TAG);
        setCmdDetail("退出调试模式");
        setPara(new byte[]{17});
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
