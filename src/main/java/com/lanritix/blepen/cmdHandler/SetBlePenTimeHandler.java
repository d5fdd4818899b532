package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.cmdHandler.base.CmdHandler;

/**
 * Reply 0xC0 to the time set: para[0] is the state, 0 for success. An empty reply counts as
 * success.
 */
public class SetBlePenTimeHandler extends CmdHandler {
    public final String TAG = SetBlePenTimeHandler.class.getSimpleName();

    @Override
    public void execute() {
        int state = data != null && data.length > 0 ? data[0] & 0xFF : 0;
        setLogSuc("设置笔时间: " + (state == 0 ? "成功" : "失败"));
        if (onBlePenDataCallBack == null) return;
        onBlePenDataCallBack.setBleTimeState(state);
    }
}
