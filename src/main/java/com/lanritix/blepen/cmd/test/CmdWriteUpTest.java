/*
 * Runs the pen-up pressure test and can derive a calibration value from it. state_en sends the
 * enter code with timing parameters. state_handle parses the pressure and switch records and
 * checks them against a threshold chosen by isAutoSetPressure, under testModel. state_ex sends the
 * exit code and, on pass, a 16-bit pressure value. target_calibration_pressure_val is written by
 * state_handle before it calls state_ex, which then reads it.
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

public class CmdWriteUpTest extends CmdTest{
    public final String TAG = CmdWriteUpTest.class.getSimpleName();
    public long max_press_when_penup = 1500;
    public long set_press_value = 800;
    public long interval_ms = 200;// 压力数据上报间隔
    public long pen_sample_time_ms = 200 * 10;// 压力数据上报周期
    /**
     * Set on pass to the derived threshold; sent in the exit payload when isAutoSetPressure is
     * false, and keeps its earlier value after a failed run.
     */
    public int target_calibration_pressure_val;
    /**
     * Upper bound on pen-up pressure when isAutoSetPressure is true.
     */
    public int testValue = 0;
    /**
     * When true, checks use testValue and the exit sends TestCaseApi's pressure value; when false,
     * both use the threshold derived from the measured peak.
     */
    public boolean isAutoSetPressure = true;
    public EnumTestModel testModel = EnumTestModel.ONLY_SWITCH;

    public EnumTestModel getTestModel() {
        return testModel;
    }
    public void setAutoSetPressure(boolean autoSetPressure) {
        isAutoSetPressure = autoSetPressure;
    }

    public void setTestModel(EnumTestModel testModel) {
        this.testModel = testModel;
    }

    public CmdWriteUpTest(int testValue) {
        super(CmdCodes.getInstance().DEFAULT);
        this.testValue = testValue;
        this.setHandlerKey(TEST_TYPE.PRESS_UP_HANDLER.getKey());
        setCmdName(TAG);
    }
    public CmdWriteUpTest() {
        this(TestCaseApi.getInstance().getPressureValue());
    }
    @Override
    public void setCmdInfo() {
        // The command name comes from the constructor and is not set again here.
        this.setCmdData();
    }

    @Override
    public void state_en() {
        testPressureInfo =new TestPressureInfo();
        // Same 5-byte layout as the pen-down enter: the code byte, then the period and the
        // interval as little-endian 16-bit values.
        byte[] datas = new byte[5];
        datas[0] = TEST_TYPE.PRESS_UP_EN.getKey();
        datas[1] = (byte) (pen_sample_time_ms & 0xff);
        datas[2] = (byte) ((pen_sample_time_ms >> 8) & 0xff);
        datas[3] = (byte) (interval_ms & 0xff);
        datas[4] = (byte) ((interval_ms >> 8) & 0xff);
        this.setCmdDetail(TEST_TYPE.PRESS_UP_EN.getValue());
        this.setPara(datas);
        this.handlerEn();
    }

    @Override
    public void state_ex() {
        this.setCmdDetail(TEST_TYPE.PRESS_UP_EXIT.getValue());
        // On pass the payload is the code, 0, then the pressure low byte first, so 600 gives 0x58,
        // 0x02; on fail it is only the code and 1.
        byte[] datas = null;
        if (result) {
            int temPressureValue;
            if (isAutoSetPressure){
                temPressureValue = TestCaseApi.getInstance().getPressureValue();
            }else {
                temPressureValue = target_calibration_pressure_val;
            }
            datas = new byte[]{
                    TEST_TYPE.PRESS_UP_EXIT.getKey(),
                    0,
                    (byte) (temPressureValue & 0xff),
                    (byte) ((temPressureValue >> 8) & 0xff),
            };
        } else {
            datas = new byte[]{
                    TEST_TYPE.PRESS_UP_EXIT.getKey(),
                    1,
            };
        }

        this.setPara(datas);
        this.handlerExit();
    }
    public TestPressureInfo testPressureInfo;
    @Override
    public void state_handle() {
        try {
            result = true;
            msg = "检测通过";
            // One leading byte, then 3-byte records; a bad length fails the test, but the whole
            // records are still parsed, up to 32.
            int dataLen = this.response.length - 1;
            if (dataLen % 3 != 0) {
                result = false;
                msg = "数据长度错误" + dataLen;
            }
            int count = Math.min(dataLen / 3, 32);
            int[] pressures = new int[32];
            int[] switchStates = new int[32];
            int max = 0;
            for (int i = 0; i < count; i++) {
                if (i >= 32) {
                    continue;
                }
                // Pressure is the low byte then the high byte; the record's third byte is the
                // switch value.
                pressures[i] = response[1 + 0 + 3 * i] & 0xff | (response[1 + 1 + 3 * i] & 0xff) << 8;
                switchStates[i] = response[3 * (i + 1)] & 0xff;
                if (pressures[i] > max) {
                    max = pressures[i];
                }
            }   
            if (testPressureInfo == null) {
                testPressureInfo =new TestPressureInfo();
            }
            // The raw peak is reported: max is raised to a threshold only after this call.
            testPressureInfo.setPressure(max);
            StringBuilder builder = new StringBuilder();
            // Reported as 1 if any record's switch byte is exactly 1, otherwise 0.
            int switchState = 0;
            for (int i = 0; i < count; i++) {
                builder.append("压力值:" + pressures[i] + " 开关量:" + switchStates[i]);
                builder.append("\n");
                BleHCUtil.getInstance().log(TAG, "PRESS_UP_HANDLER: " +i+" "+ pressures[i] + " " + switchStates[i]);
                if (switchStates[i] != 1) {
                    continue;
                }
                switchState = 1;
            }
            testPressureInfo.setSwitchState(switchState);

            // Threshold derived from the peak pen-up pressure
            if (max > 20) {
                // A peak of 150 gives 550; any peak of 20 or less gives a fixed 600.
                max = max + 400;
            }else {
                max = 600;
            }
            boolean pressureFlag = testModel == EnumTestModel.ONLY_PRESSURE
                    || testModel == EnumTestModel.ALL;
            boolean switchFlag = testModel == EnumTestModel.ONLY_SWITCH
                    || testModel == EnumTestModel.ALL;
            int temPressureValue;
            // Auto mode checks against testValue; manual mode checks against the derived
            // threshold.
            if (isAutoSetPressure){
                temPressureValue =testValue;
            }else {
                temPressureValue =max;
            }
            if (result) {
                if (pressureFlag){
                    for (int i = 0; i < count; i++) {
                        // Fails on the first record above the threshold; equal values pass.
                        if (pressures[i] <= temPressureValue) {
                            continue;
                        }
                        msg = "抬起压力值超过:" + temPressureValue;
                        result = false;
                        break;
                    }
                }

            }
            if (result) {
                if (switchFlag){
                    for (int i = 0; i < count; i++) {
                        // Fails on the first record whose switch byte is 1.
                        if (switchStates[i] != 1) {
                            continue;
                        }
                        msg = "抬起开关量不为关闭状态:" + switchStates[i];
                        result = false;
                        break;
                    }
                }

            }
            SDKLogManager.getInstance().sendLog(LOG_TAG.TEST, LOG_LEVEL.INFO,
                    LOG_TYPE.NORMAL,
                    "","检测中",builder+"");
            testHandlerInfo.setData(testPressureInfo);
            if (result) {
                // Stored before state_ex runs so that the manual-mode exit payload carries it;
                // manual mode also hands it to TestCaseApi as the pen-up value.
                target_calibration_pressure_val = max;
                if (!isAutoSetPressure){
                    TestCaseApi.getInstance().setPenUpValue(max);
                }
            }
            // Without a listener the handler callback is skipped, but the exit command is still sent.
            if (TestCaseApi.getInstance().getOnTestListener() != null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(this,
                        new TestHandlerData<TestPressureInfo>(testPressureInfo));
            }
            state_ex();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception fails the test, and the exit with the fail byte is still sent.
            result = false;
            msg = "检测异常";
            state_ex();
        }
    }
}
