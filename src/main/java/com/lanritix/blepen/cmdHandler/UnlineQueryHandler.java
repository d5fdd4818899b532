/*
 * Reads the offline stroke count from reply 0x88 and passes it to the pen data callback. An empty
 * reply is logged and reported as a ParseDataException instead of a count.
 */
package com.lanritix.blepen.cmdHandler;

import com.clj.fastble.utils.HexUtil;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.exception.ParseDataException;

/**
 * Reply 0x88 to the offline-length query: the number of offline strokes, little-endian (up to 4
 * bytes).
 */
public class UnlineQueryHandler extends CmdHandler {
    public final String TAG = UnlineQueryHandler.class.getSimpleName();

    @Override
    public void execute() {
        if (data == null || data.length == 0) {
            setLog("解析离线数据条数异常: 无数据");
            if (onBlePenDataCallBack != null) {
                onBlePenDataCallBack.onExceptionEvent(new ParseDataException("解析离线数据条数异常"));
            }
            return;
        }
        int length = 0;
        // Bytes are walked from the highest index down, so data[0] ends as the lowest byte; for
        // example [05, 01] gives (0x01 << 8) | 0x05 = 261, and bytes past the fourth are not read.
        for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) {
            length = (length << 8) | (data[i] & 0xFF);
        }
        setLogSuc("离线数据条数: " + length + "  " + HexUtil.formatHexString(data));
        if (onBlePenDataCallBack == null) return;
        onBlePenDataCallBack.onGetOfflineDataLength(length);
    }
}
