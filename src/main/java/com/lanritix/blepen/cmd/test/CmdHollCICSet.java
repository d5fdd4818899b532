/*
 * Reads a CIC value and a hall value from the pen. state_en sends the HOLL_CIC_SET key through
 * handlerEn. state_handle then parses the reply, builds a HollCICData from the two values, passes
 * testHandlerInfo to the test listener if one is set, and calls state_ex, which exits through
 * handlerExit(false).
 */
package com.lanritix.blepen.cmd.test;

import android.util.Log;

import com.lanritix.blepen.bean.test.HollCICData;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.helper.TestCaseApi;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.test.bean.TestHandlerData;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

public class CmdHollCICSet extends CmdTest {

    public final String TAG = CmdHollCICSet.class.getSimpleName();
    public HollCICData hollCICData;

    public CmdHollCICSet() {
        super(CmdCodes.getInstance().DEFAULT);
        setHandlerKey(TEST_TYPE.HOLL_CIC_SET.getKey());
        setCmdName(TAG);
    }

    @Override
    public void setCmdInfo() {
        setCmdData();
    }

    @Override
    public void state_en() {
        int index = 0;
        int size = 1;
        byte[] para = new byte[size];
        para[index++] = TEST_TYPE.HOLL_CIC_SET.getKey();
        setCmdDetail(TEST_TYPE.HOLL_CIC_SET.getValue());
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
            Log.i(TAG, "data: " + HexUtil.formatHexString(response));
            // Byte 1 is the pass flag, and only the value 1 counts as a pass; bytes 2–3 and 4–5
            // each hold a two-byte value read with the little-endian helper.
            result = response[1] == 1;
            msg = result ? "检测通过" : "检测异常";
            int cicData = BleHCUtil.getInstance().byte2IntLittle(new byte[]{response[2], response[3]}, 0);
            int hallValue = BleHCUtil.getInstance().byte2IntLittle(new byte[]{response[4], response[5]}, 0);
            // A seventh byte, when present, is only logged as a chip id; matching the listed ids
            // changes neither result nor msg.
            if(response.length >6) {
                byte chipId = response[6];
                Log.i(TAG,"chipId: "+chipId);
                if(chipId == (byte)0x21||chipId == (byte)0x2b) {
                    Log.i(TAG,"chipId: right.");
                }
            }
            Log.i(TAG,"state_handle:cicData:"+cicData+" hallValue:"+hallValue);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("CIC DATA:"+cicData+" hallValue:"+hallValue);

            // A new HollCICData replaces the previous one on every reply.
            hollCICData = new HollCICData(cicData);
            hollCICData.setHollValue(hallValue);
            SDKLogManager.getInstance().sendLog(LOG_TAG.TEST, LOG_LEVEL.INFO, LOG_TYPE.NORMAL, "","检测中",""+stringBuilder);
            testHandlerInfo.setData(hollCICData);
            // Without a listener the handler callback is skipped, but the exit step still runs.
            if (TestCaseApi.getInstance().getOnTestListener() != null) {
                TestCaseApi.getInstance().getOnTestListener().onTestHandler(this, new TestHandlerData<>(testHandlerInfo));
            }
            state_ex();
        } catch (Exception e) {
            // A reply shorter than six bytes throws on indexing and lands here, so neither the
            // listener nor state_ex runs for it.
            e.printStackTrace();
        }
    }
}
