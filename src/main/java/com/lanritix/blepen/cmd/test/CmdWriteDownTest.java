/*
 * Runs the pen-down pressure test. state_en sends the enter code with timing parameters.
 * state_handle parses the device's pressure and switch records into a TestPressureInfo and checks
 * them against testValue according to testModel. state_ex then sends the exit code with a
 * pass/fail byte. The handler key set in the constructor ties PRESS_DOWN_HANDLER replies to this
 * command, and result and testPressureInfo carry state between the steps.
 */
package com.lanritix.blepen.cmd.test;

import com.lanritix.blepen.bean.test.TestPressureInfo;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.test.bean.TestHandlerData;
import com.lanritix.blepen.utils.BleHCUtil;

public class CmdWriteDownTest extends CmdTest {
    public final String TAG = CmdWriteDownTest.class.getSimpleName();
    /**
     * Selects which checks state_handle applies; with the ONLY_SWITCH default the pressure
     * threshold is not checked.
     */
    public EnumTestModel testModel = EnumTestModel.ONLY_SWITCH;
    /**
     * Minimum pressure each record must reach when pressure checking is on.
     */
    public int testValue = 0;

    public EnumTestModel getTestModel() {
        return testModel;
    }

    public void setTestModel(EnumTestModel testModel) {
        this.testModel = testModel;
    }

    public CmdWriteDownTest(int testValue) {
        super(CmdCodes.getInstance().DEFAULT);
        this.testValue = testValue;
        this.setHandlerKey(TEST_TYPE.PRESS_DOWN_HANDLER.getKey());
        setCmdName(TAG);
    }
    public CmdWriteDownTest() {
        // Reads the threshold from TestCaseApi once, at construction; later changes there are not
        // picked up.
        this(TestCaseApi.getInstance().getPressureValue());
    }

    @Override
    public void setCmdInfo() {
        this.setCmdName(TAG);
        this.setCmdData();
    }


    public long interval_ms = 200;// 压力数据上报间隔
    public long pen_sample_time_ms = 200 * 10;// 压力数据上报周期

    @Override
    public void state_en() {
        // Payload is the code byte, then the sample period and the report interval, each as a
        // 16-bit little-endian value: 2000 becomes 0xD0, 0x07 and 200 becomes 0xC8, 0x00.
        byte[] datas = new byte[5];
        datas[0] = TEST_TYPE.PRESS_DOWN_EN.getKey();
        datas[1] = (byte) (pen_sample_time_ms & 0xff);
        datas[2] = (byte) ((pen_sample_time_ms >> 8) & 0xff);
        datas[3] = (byte) (interval_ms & 0xff);
        datas[4] = (byte) ((interval_ms >> 8) & 0xff);
        this.setCmdDetail(TEST_TYPE.PRESS_DOWN_EN.getValue());
        this.setPara(datas);
        this.handlerEn();
        // A fresh info object per run keeps values from an earlier run out of this one.
        testPressureInfo =new TestPressureInfo();
    }

    @Override
    public void state_ex() {
        this.setCmdDetail(TEST_TYPE.PRESS_DOWN_EXIT.getValue());
        // The exit payload byte is 0 on pass and 1 on fail.
        byte re = 1;
        if (result) {
            re = 0;
        }
        byte[] datas = new byte[]{
                TEST_TYPE.PRESS_DOWN_EXIT.getKey(),
                re,
        };
        this.setPara(datas);
        this.handlerExit();
    }

    public TestPressureInfo testPressureInfo;
    @Override
    public void state_handle() {
        try {
            result = true;
            msg = "检测通过";
            // The first response byte is skipped and the rest is read as 3-byte records; a bad
            // length marks failure, but the whole records are still parsed.
            int dataLen = this.response.length - 1;
            if (dataLen % 3 != 0) {
                result = false;
                msg = "数据长度错误" + dataLen;
            }
            // Capped at 32 to fit the arrays; a 7-byte response gives dataLen 6 and count 2.
            int count = Math.min(dataLen / 3, 32);
            int[] ints = new int[32];
            int[] bs = new int[32];
            int max = 0;
            int min = 0;
            for (int i = 0; i < count; i++) {
                // Only the first 32 records are stored, matching the array size.
                if (i >= 32) {
                    continue;
                }
                // Pressure is the record's first two bytes, low byte first, so 0x20, 0x03 gives
                // 800; index 3*(i+1) is the record's third byte, the switch value.
                ints[i] = response[1 + 0 + 3 * i] & 0xff | (response[1 + 1 + 3 * i] & 0xff) << 8;
                bs[i] = response[3 * (i + 1)] & 0xff;
                if (ints[i] > max) {
                    max = ints[i];
                }
                // The i == 0 test seeds min from the first record, since min starts at 0 and would
                // otherwise never drop.
                if (i == 0 || ints[i] < min) {
                    min = ints[i];
                }
            }
            if (testPressureInfo == null) {
                testPressureInfo =new TestPressureInfo();
            }
            // The lowest pressure is what gets reported; with no records it stays 0.
            testPressureInfo.setPressure(min);
            StringBuilder builder = new StringBuilder();
            // The reported switch state stays 1 only if no record has a 0 switch byte.
            int switchState = 1;
            for (int i = 0; i < count; i++) {
                builder.append("压力值:" + ints[i] + " 开关量:" + bs[i]);
                builder.append("\n");
                BleHCUtil.getInstance().log(TAG, "PRESS_DOWN_HANDLER: " + i+" "+ints[i] + " " +bs[i]);
                if (bs[i] != 0) {
                    continue;
                }
                switchState = 0;
            }
            testPressureInfo.setSwitchState(switchState);

            boolean pressureFlag = testModel == EnumTestModel.ONLY_PRESSURE
                    || testModel == EnumTestModel.ALL;
            boolean switchFlag = testModel == EnumTestModel.ONLY_SWITCH
                    || testModel == EnumTestModel.ALL;
            if (result) {
                if (pressureFlag){
                    for (int i = 0; i < count; i++) {
                        // Fails on the first record below testValue: with testValue 800, pressures
                        // 900 and 750 fail at 750.
                        if (ints[i] >= testValue) {
                            continue;
                        }
                        result = false;
                        msg = "按压时压力值小于校正的域值。压力值:" + ints[i] + ",校正的域值:" + testValue;
                        break;
                    }
                }
            }
            if (result) {
                if (switchFlag){
                    for (int i = 0; i < count; i++) {
                        // Fails on the first record whose switch byte is 0 and appends the full
                        // record dump to the message.
                        if (bs[i] != 0) {
                            continue;
                        }
                        msg = "按下开关量不为关闭状态:" + bs[i];
                        msg += "\n" + builder.toString();
                        result = false;
                        break;
                    }
                }
            }
            testHandlerInfo.setData(testPressureInfo);
            SDKLogManager.getInstance().sendLog(LOG_TAG.TEST, LOG_LEVEL.INFO,
                    LOG_TYPE.NORMAL,
                    "","检测中",testModel+":" + builder);
            // The listener is notified before the exit is sent, with the final result and message
            // already set.
            if (TestCaseApi.getInstance().getOnTestListener() != null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(
                        this,new TestHandlerData<TestPressureInfo>(testPressureInfo));
            }
            state_ex();
        } catch (Exception e) {
            // Exceptions are only printed, and in that case state_ex is not called from here.
            e.printStackTrace();
        }
    }

}
