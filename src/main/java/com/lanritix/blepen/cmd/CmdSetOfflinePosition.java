/*
 * Builds the command with codes DEFAULT, 0x84 and 0x89 that sets an offline position. It sends an
 * empty parameter array, and an optional listener is registered on the shared HcBle instance.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnSetOfflinePositionListener;

public class CmdSetOfflinePosition extends Cmd {
    public final static String TAG= CmdSetOfflinePosition.class.getSimpleName();
    public CmdSetOfflinePosition(int checkPosition) {
        super(CmdCodes.getInstance().DEFAULT,(byte)0x84,(byte)0x89);
        setCmdName(TAG);
        setCmdDetail("");
        setPara(new byte[]{});

    }
    public CmdSetOfflinePosition(int checkPosition,OnSetOfflinePositionListener onSetOfflinePositionListener){
        this(checkPosition);
        // The listener is held by HcBle and not by this command.
        HcBle.getInstance().setOnSetOfflinePositionListener(onSetOfflinePositionListener);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
