/*
 * Builds the command that sets the pen's debug mode as the two bytes 0x10 and mode.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;

public class CmdSetDebugModel extends Cmd {
    public final static String TAG= CmdSetDebugModel.class.getSimpleName();

    public CmdSetDebugModel(int mode) {
        super(CmdCodes.getInstance().DEFAULT);
        setCmdName(TAG);
        setCmdDetail("");
        // Only the low 8 bits of mode are sent, so 257 is sent as 0x01.
        setPara(new byte[]{0x10,(byte)mode});
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
