/*
 * Builds the command that asks for the pen's idle power-off time. The reply code
 * REPLY_OFF_TIME_QUERY is also the first and only parameter byte. An optional callback is
 * registered on the shared HcBle instance rather than held by the command.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnCmdOffTimeQueryCallBack;

public class CmdOffTimeQuery extends Cmd {
    /**
     * Unlike most commands here, TAG is an instance field, not a static one.
     */
    public final String TAG=CmdOffTimeQuery.class.getSimpleName();

    public CmdOffTimeQuery() {
        super(CmdCodes.getInstance().OFF_TIME,CmdCodes.getInstance().OFF_TIME,CmdCodes.getInstance().REPLY_OFF_TIME_QUERY);
        setCmdName(TAG);
        setCmdDetail("查询空闲时笔关机时间");
        setPara(new byte[]{CmdCodes.getInstance().REPLY_OFF_TIME_QUERY});
    }
    public CmdOffTimeQuery(OnCmdOffTimeQueryCallBack onCmdOffTimeQueryCallBack){
        this();
        HcBle.getInstance().setOnCmdOffTimeQueryCallBack(onCmdOffTimeQueryCallBack);
    }
    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
