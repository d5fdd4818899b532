package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.bean.BlePenParameterInfo;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.utils.BleHCUtil;

/**
 * Cmd 0x04 from the pen: the two parameter packets answering CmdGetParameter, and the data of the
 * debug modes set by CmdSetDebugModel.
 * <ul>
 * <li>[05, 01, penId 12, penName 12, model 8] (ASCII, NUL padded)</li>
 * <li>[05, 02, exposure u16, offsetV i16, offsetH i16, offsetD f32, sin f32, con f32, press u16,
 * bleVersion u16, version ASCII…]</li>
 * <li>[10, mode, data…] debug data of one mode</li>
 * </ul>
 * The parameters are reported once the second packet is in.
 */
public class NotifyHandler extends CmdHandler {
    public final String TAG = NotifyHandler.class.getSimpleName();
    public static final byte DEBUG_DATA = 0x10;

    @Override
    public void execute() {
        if (data == null || data.length < 2) {
            return;
        }
        try {
            if (data[0] == CmdCodes.getInstance().REPLY_CHILD_PARAMETER) {
                parameter();
            } else if (data[0] == DEBUG_DATA) {
                DataUtils.getInstance().initData();
                for (int i = 2; i < data.length; i++) {
                    DataUtils.getInstance().addItem(data[i]);
                }
                DataUtils.getInstance().packageFinish(data[1] & 0xFF);
            }
        } catch (Exception e) {
            setLog("解析笔参数异常: " + e.getMessage());
        }
    }

    private void parameter() {
        BlePenParameterInfo info = HcBle.getInstance().getBlePenParameter();
        if (data[1] == 1) {
            info.setPenId(text(2, 13));
            info.setPenName(text(14, 25));
            info.setPenModelString(text(26, 33));
            return;
        }
        BleHCUtil util = BleHCUtil.getInstance();
        info.setExposureVal(convertShort(data, 2));
        info.setCreamOffsetV(convert2Short(data, 4));
        info.setCreamOffsetH(convert2Short(data, 6));
        info.setCreamOffsetD(util.byte2float(getBytes(8, 11, data), 0));
        info.setCreamOffsetSin(util.byte2float(getBytes(12, 15, data), 0));
        info.setCreamOffsetCon(util.byte2float(getBytes(16, 19, data), 0));
        info.setPressVal(convertShort(data, 20));
        info.setBleVersion(convertShort(data, 22));
        info.setBlePenVersion(data.length > 24 ? text(24, data.length - 1) : "");
        setLogSuc("笔参数: " + info.getPenName() + " " + info.getBlePenVersion());
        if (onBlePenDataCallBack == null) return;
        onBlePenDataCallBack.onParameterGet(info);
    }

    private String text(int index, int lastIndex) {
        return new String(getBytes(index, lastIndex, data)).trim();
    }
}
