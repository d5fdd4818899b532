/*
 * Builds the pen command that queries the activation time, with a single ACTIVE_QUERY byte as
 * parameter. The callback constructor runs the plain one first, then keeps the callback and hands
 * it to HcBle.
 */
package com.lanritix.blepen.cmd;

import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnCmdActiveQueryCallBack;

/**
 * @describe: 笔端查询激活时间
 */
public class CmdActiveQuery extends Cmd {
    public final String TAG = CmdActiveQuery.class.getSimpleName();
    public OnCmdActiveQueryCallBack onCmdActiveQueryCallBack;

    public CmdActiveQuery() {
        super(CmdCodes.getInstance().DEFAULT, (byte) -124, (byte) -107);
        setCmdName(TAG);
        setCmdDetail("查询激活时间");
        setPara(new byte[]{CmdCodes.getInstance().ACTIVE_QUERY});
    }

    public CmdActiveQuery(OnCmdActiveQueryCallBack onCmdActiveQueryCallBack) {
        this();
        this.onCmdActiveQueryCallBack = onCmdActiveQueryCallBack;
        HcBle.getInstance().setOnCmdActiveQueryCallBack(onCmdActiveQueryCallBack);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }
}
