/*
 * Writes a pressure threshold to the pen and reads back the value it applied. state_en sends the
 * PRESS_SET key followed by the threshold as two bytes, low byte first. state_handle reads the
 * pass flag and the echoed value, logs it, hands it to the test listener if present, and calls
 * state_ex, which exits through handlerExit(false).
 */
package com.lanritix.blepen.cmd.test;

import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.test.bean.TestHandlerData;
import com.lanritix.blepen.utils.BleHCUtil;

public class CmdPressSet extends CmdTest {

    public final String TAG = CmdPressSet.class.getSimpleName();
    public int pressSet = 20;

    public CmdPressSet(int pressSet) {
        super(CmdCodes.getInstance().DEFAULT);
        // Zero or negative arguments keep the default of 20.
        if (pressSet > 0) {
            this.pressSet = pressSet;
        }
        setHandlerKey(TEST_TYPE.PRESS_SET.getKey());
        setCmdName(TAG);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    @Override
    public void state_en() {
        int index = 0;
        int size = 3;
        byte[] para = new byte[size];
        para[index++] = TEST_TYPE.PRESS_SET.getKey();
        // Only the low 16 bits are sent: 300 = 0x012C goes out as 0x2C then 0x01.
        para[index++] = (byte) (pressSet & 0xff);
        para[index++] = (byte) ((pressSet >> 8) & 0xff);
        setCmdDetail(TEST_TYPE.PRESS_SET.getValue());
        setPara(para);
        handlerEn();
    }

    @Override
    public void state_ex() {
        handlerExit(false);
    }

    @Override
    public void state_handle() {
        try {
            // Only a 1 in byte 1 counts as a pass; bytes 2–3 hold the threshold the pen reports,
            // read little-endian.
            result = response[1] == 1;
            msg = result ? "检测通过" : "检测异常";
            int value = BleHCUtil.getInstance().byte2IntLittle(new byte[]{response[2], response[3]}, 0);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("设置的压力阈值：" + value);
            SDKLogManager.getInstance().sendLog(LOG_TAG.TEST, LOG_LEVEL.INFO, LOG_TYPE.NORMAL, "","检测中",""+stringBuilder);
            testHandlerInfo.setData(value);
            // Without a listener the handler callback is skipped, but the exit step still runs.
            if (TestCaseApi.getInstance().getOnTestListener() != null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(this, new TestHandlerData<>(testHandlerInfo));
            }
            state_ex();
        } catch (Exception e) {
            // A reply shorter than four bytes throws and ends here, so no listener call or exit
            // follows.
            e.printStackTrace();
        }
    }
}
