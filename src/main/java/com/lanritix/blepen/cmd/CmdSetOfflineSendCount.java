/*
 * Builds the command with codes DEFAULT, 0x84 and 0x13 that sets how much offline data to send. It
 * carries an empty parameter array and is marked as not expecting a reply. An optional listener is
 * registered on the shared HcBle instance.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnSetOfflineSendCountListener;

public class CmdSetOfflineSendCount extends Cmd {
    public final static String TAG= CmdSetOfflineSendCount.class.getSimpleName();
    public CmdSetOfflineSendCount(int count) {
        super(CmdCodes.getInstance().DEFAULT,(byte)0x84,(byte)0x13);
        setCmdName(TAG);
        setCmdDetail("设置发送离线数据的条数");
        // Because of this call, the command does not expect a reply.
        setShouldReply(false);
        setPara(new byte[]{});
    }
    public CmdSetOfflineSendCount(int count, OnSetOfflineSendCountListener onSetOfflineSendCountListener){
        this(count);
        HcBle.getInstance().setOnSetOfflineSendCountListener(onSetOfflineSendCountListener);
    }
    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
