/*
 * Tests the pen's storage chip. state_en sends the enter key with pen_sample_time_ms as two bytes,
 * low byte first. state_handle judges the reply, reports to the test listener if present, and
 * calls state_ex on both of its paths. state_ex sends the exit key with 0 for a pass or 1 for a
 * failure.
 */
package com.lanritix.blepen.cmd.test;

import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.test.bean.TestHandlerData;

public class CmdStorageChipTest extends CmdTest {

    public final String TAG = CmdStorageChipTest.class.getSimpleName();
    public long interval_ms = 200;
    public long pen_sample_time_ms = 2000;
    public byte test = 0x59;

    public CmdStorageChipTest() {
        super(CmdCodes.getInstance().DEFAULT);
        setCmdName(TAG);
        setHandlerKey(TEST_TYPE.PRESS_STORAGE_CHIP_DATA.getKey());
    }

    @Override
    public void setCmdInfo() {
        setCmdName(TAG);
        setCmdData();
    }

    @Override
    public void state_en() {
        int index = 0;
        byte[] para = new byte[3];
        para[index++] = TEST_TYPE.PRESS_STORAGE_CHIP_ENTER.getKey();
        // With the default 2000 = 0x07D0 the bytes are 0xD0 then 0x07; values above 65535 lose
        // their upper bits.
        para[index++] = (byte) (pen_sample_time_ms & 0xff);
        para[index++] = (byte) ((pen_sample_time_ms >> 8) & 0xff);
        setCmdDetail(TEST_TYPE.PRESS_STORAGE_CHIP_ENTER.getValue());
        setPara(para);
        handlerEn();
    }

    @Override
    public void state_handle() {
        try {
            result = true;
            msg = "检测通过";
            // size counts the bytes after the first; a one-byte reply gives 0 and an empty one
            // gives -1, and either fails with a length message.
            int size = response.length - 1;
            if (size < 1) {
                msg = "数据长度错误" + size;
                result = false;
                if (TestCaseApi.getInstance().getOnTestListener() != null) {
                    TestCaseApi.getInstance().getOnTestListener().onTestHandler(this, new TestHandlerData<>(msg));
                }
                state_ex();
                return;
            }
            int data = response[1] & 0xff;
            // Any nonzero status in byte 1 fails the test; masking with 0xff keeps the value
            // reported to the listener in 0–255.
            if (data != 0x00) {
                result = false;
                msg = "未通过";
            }
            if (TestCaseApi.getInstance().getOnTestListener() != null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(this, new TestHandlerData<>("结果值:" + data));
            }

            state_ex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void state_ex() {
        setCmdDetail(TEST_TYPE.PRESS_STORAGE_CHIP_EXIT.getValue());
        int index = 0;
        byte[] para = new byte[2];
        para[index++] = TEST_TYPE.PRESS_STORAGE_CHIP_EXIT.getKey();
        para[index] = (byte) (result ? 0 : 1);
        setPara(para);
        handlerExit();
    }
}
