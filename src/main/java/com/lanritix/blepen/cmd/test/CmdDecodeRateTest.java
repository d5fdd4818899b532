/*
 * Runs a decode-rate check on the pen. state_en sends the enter code, calls handlerEn and then
 * registers a decode-rate listener on the HcBle singleton. Each callback checks the reported
 * stroke length and decode rate against the thresholds, logs and forwards a summary, and calls
 * state_ex. state_ex sends the exit code with a pass/fail byte and removes the listener.
 * state_handle is empty because the outcome arrives through that listener rather than through a
 * reply.
 */
package com.lanritix.blepen.cmd.test;

import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.test.bean.TestHandlerData;

public class CmdDecodeRateTest extends CmdTest {

    public final String TAG = CmdDecodeRateTest.class.getSimpleName();
    public long max_press_when_penup = 1500;
    public long set_press_value = 800;
    public long interval_ms = 200;
    public long pen_sample_time_ms = 9900;
    public float min_decode_rate = 0.8f;
    public int min_pen_stroke_distance = 25;
    public int target_calibration_pressure_val;

    public CmdDecodeRateTest(float decodeRate) {
        super(CmdCodes.getInstance().DEFAULT, (byte) 3);
        min_decode_rate = decodeRate;
        // Any requested rate above 1.0 or below 0.5 falls back to 0.8; for example 0.3 becomes 0.8
        // while 0.9 is kept.
        if (min_decode_rate > 1.0f || min_decode_rate < 0.5d) {
            min_decode_rate = 0.8f;
        }
        setHandlerKey(TEST_TYPE.PRESS_DECODE_RATE_DATA.getKey());
        setCmdName(TAG);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    @Override
    public void state_en() {
        byte[] para = new byte[1];
        int index = 0;
        para[index++] = TEST_TYPE.PRESS_DECODE_RATE_ENTER.getKey();
        setCmdDetail(TEST_TYPE.PRESS_DECODE_RATE_ENTER.getValue());
        setPara(para);
        handlerEn();
        HcBle.getInstance().setOnDecodeRateListener((item1, item2, item3, decodeRate, strokeLength) -> {
            result = true;
            msg = "检测通过";
            if (strokeLength < min_pen_stroke_distance) {
                result = false;
                msg = "笔画过短:" + strokeLength;
            }
            // This check runs after the stroke-length check, so when both fail the message reports
            // the low decode rate; for example, length 20 and rate 0.7 with the defaults gives the
            // rate message.
            if (decodeRate < min_decode_rate) {
                result = false;
                msg = "解码率过低:" + decodeRate;
            }
            SDKLogManager.getInstance().sendLog(LOG_TAG.TEST, LOG_LEVEL.INFO, LOG_TYPE.NORMAL, "","检测中","解码率："+decodeRate+" 笔画长度:"+strokeLength);
            if (TestCaseApi.getInstance().getOnTestListener() != null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(this, new TestHandlerData<>("解码率："+decodeRate+" 笔画长度:"+strokeLength));
            }
            state_ex();
        });
    }


    @Override
    public void state_handle() {
    }

    @Override
    public void state_ex() {
        setCmdDetail(TEST_TYPE.PRESS_DECODE_RATE_EXIT.getValue());
        int index = 0;
        byte[] para = new byte[2];
        para[index++] = TEST_TYPE.PRESS_DECODE_RATE_EXIT.getKey();
        // 0 reports a pass and 1 a failure.
        para[index] = (byte) (result ? 0 : 1);
        setPara(para);
        handlerExit();
        HcBle.getInstance().setOnDecodeRateListener(null);
    }
}
