package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;

/**
 * Reply 0x60 to the auto-off commands: [01, state] after a set, [02, u32 off time] after a query.
 */
public class OffTimeHandler extends CmdHandler {
    public final String TAG = OffTimeHandler.class.getSimpleName();

    @Override
    public void execute() {
        try {
            byte child = data[0];
            if (child == CmdCodes.getInstance().REPLY_OFF_TIME_SET) {
                int state = data[1] & 0xFF;
                setLogSuc("设置关机时间: " + (state == 0 ? "成功" : "失败"));
                if (onBlePenDataCallBack != null) onBlePenDataCallBack.setOffTime(state);
            } else if (child == CmdCodes.getInstance().REPLY_OFF_TIME_QUERY) {
                int offTime = getIntFromBytes(getBytes(1, 4, data));
                setLogSuc("关机时间: " + offTime);
                if (onBlePenDataCallBack != null) onBlePenDataCallBack.getOffTime(offTime);
            }
        } catch (Exception e) {
            // A reply too short for its type is logged and reports nothing.
            setLog("解析关机时间异常: " + e.getMessage());
        }
    }
}
