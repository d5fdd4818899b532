/*
 * Runs factory tests on a connected pen: enterFactoryModel requests the pen's parameters, stores
 * its pressure value and switches the shared helper into test mode, and each test method starts
 * one test command. Commands added by setCmdTest sit in cmdTestList, where testHandler finds one
 * by the first byte of a reply and hands it the data. penUpValue and pressureValue return to their
 * defaults on clear and exitFactoryModel.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.util.Log;

import com.lanritix.blepen.bean.BlePenParameterInfo;
import com.lanritix.blepen.cmd.CmdGetParameter;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.cmd.test.CmdDecodeRateTest;
import com.lanritix.blepen.cmd.test.CmdFactoryModel;
import com.lanritix.blepen.cmd.test.CmdPenNibTest;
import com.lanritix.blepen.cmd.test.CmdStorageChipTest;
import com.lanritix.blepen.cmd.test.CmdWriteDownTest;
import com.lanritix.blepen.cmd.test.CmdWriteUpTest;
import com.lanritix.blepen.interfaces.OnParameterGetCallBack;
import com.lanritix.blepen.test.bean.S_PEN_NIB_CORRECT_RESULT;
import com.lanritix.blepen.test.bean.S_SRC_CORRECT_DATA;
import com.lanritix.blepen.test.interfaces.OnTestListener;

import java.util.ArrayList;
import java.util.List;

public class TestCaseApi {

    public final String TAG = TestCaseApi.class.getSimpleName();

    /**
     * Enum-held singleton: the JVM creates INSTANCE, and with it the one TestCaseApi, once when
     * the enum is first used, so no locking is needed.
     */
    public enum SingletonEnum {
        INSTANCE;
        public TestCaseApi testCaseApi = new TestCaseApi();
        SingletonEnum() {
        }
        public TestCaseApi getInstance() {
            return testCaseApi;
        }
    }
    public static TestCaseApi getInstance() {
        return SingletonEnum.INSTANCE.getInstance();
    }

    public Application context;
    public List<CmdTest> cmdTestList = new ArrayList<>();
    public OnTestListener onTestListener;
    /**
     * The defaults of 3000 and 0 are restored by clear and exitFactoryModel; pressureValue is
     * overwritten with the pen's reported value on entering factory mode.
     */
    public int penUpValue = 3000;//抬笔
    public int pressureValue = 0;//压力
    public CmdFactoryModel cmdFactoryModel;

    private TestCaseApi() {
    }

    public void setOnTestListener(OnTestListener onTestListener) {
        this.onTestListener = onTestListener;
    }

    public List<CmdTest> getCmdTestList() {
        return cmdTestList;
    }

    public void clear() {
        cmdTestList.clear();
        penUpValue = 3000;//抬笔
        pressureValue = 0;//压力
    }

    public OnTestListener getOnTestListener() {
        return onTestListener;
    }

    public void init() {
        try {
            System.loadLibrary("testcase-lib");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates; lookups return the first entry with a matching
     * handler key, so a later entry with the same key is never reached while the earlier one
     * stays.
     */
    public void setCmdTest(CmdTest cmdTest) {
        cmdTestList.add(cmdTest);
    }

    /**
     * Removes by handler key rather than by object identity, and only the first match; an unknown
     * key leaves the list unchanged.
     */
    public void removeCmdTest(CmdTest cmdTest) {
        int position = getPosition(cmdTest);
        if (position == -1) {
            return;
        }
        cmdTestList.remove(position);
    }

    public int getPosition(CmdTest cmdTest) {
        int res = -1;
        for (int i = 0; i < cmdTestList.size(); i++) {
            if (cmdTestList.get(i).getHandlerKey() == cmdTest.getHandlerKey()) {
                res = i;
                break;
            }
        }
        return res;
    }

    /**
     * Linear search over handler keys: with keys [0x10, 0x20], cmd 0x20 gives 1 and cmd 0x30 gives
     * -1.
     */
    public int getPosition(byte cmd) {
        int res = -1;
        for (int i = 0; i < cmdTestList.size(); i++) {
            if (cmdTestList.get(i).getHandlerKey() == cmd) {
                res = i;
                break;
            }
        }
        return res;
    }


    public int getPenUpValue() {
        return penUpValue;
    }

    public void setPenUpValue(int penUpValue) {
        this.penUpValue = penUpValue;
    }

    public int getPressureValue() {
        return pressureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }

    public void switchFactoryModel() {
        BleManagerHelper.getInstance().testModel = true;
        if (cmdFactoryModel == null) {
            cmdFactoryModel = new CmdFactoryModel();
        }
        cmdFactoryModel.state_en();
    }

    /**
     * Asynchronous: it returns right after handing a parameter request to sendDataToBlePen, and
     * the outcome reaches the listener only from onParameterGet; with no connected device it
     * returns without calling the listener at all.
     */
    public void enterFactoryModel(OnEnterFactoryModelListener onEnterFactoryModelListener) {
        if (BleManagerHelper.getInstance().getBleDeviceConnected() == null) {
            Log.e(TAG, "initFactoryModel: not connected device");
            return;
        }
        BleManagerHelper.getInstance().sendDataToBlePen(new CmdGetParameter(new OnParameterGetCallBack() {
            @Override
            public void onParameterGet(BlePenParameterInfo blePenParameterInfo) {
                // A null reply reports failure with pressure 0 and leaves factory mode untouched.
                if (blePenParameterInfo == null) {
                    if (onEnterFactoryModelListener != null) {
                        onEnterFactoryModelListener.enterFactoryModel(false, 0);
                    }
                    Log.e(TAG, "GetParameter: is NULL ");
                }else {
                    // The listener is told of success before switchFactoryModel runs, so at that
                    // moment the enter command has not yet been started.
                    pressureValue = blePenParameterInfo.getPressVal();
                    if (onEnterFactoryModelListener != null) {
                        onEnterFactoryModelListener.enterFactoryModel(true, pressureValue);
                    }
                    switchFactoryModel();
                }
            }
        }));
    }

    public void exitFactoryModel() {
        if (cmdFactoryModel == null) {
            cmdFactoryModel = new CmdFactoryModel();
        }
        penUpValue = 3000;
        pressureValue = 0;
        cmdFactoryModel.state_ex();
        BleManagerHelper.getInstance().testModel = false;
    }

    /**
     * Each test builds a fresh command object and starts it at once; none of these methods add it
     * to cmdTestList themselves.
     */
    public void testStorageChip() {
        new CmdStorageChipTest().state_en();
    }

    public void testPenDown() {
        new CmdWriteDownTest().state_en();
    }

    public void testPenUp() {
        new CmdWriteUpTest().state_en();
    }

    public void testPenNib() {
        new CmdPenNibTest().state_en();
    }

    public void testDecodRate(){
        new CmdDecodeRateTest(0.8f).state_en();
    }

    /**
     * data must hold at least one byte, since its first byte is the key; the lookup and dispatch
     * are posted to the executor's mainThread rather than run on the caller's thread.
     */
    public void testHandler(final byte[] data) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {

                byte cmd = data[0];

                int position = getPosition(cmd);
                if (position == -1) {
                    return;
                }
                // The whole array, key byte included, is handed over before state_handle is called
                // to process it.
                cmdTestList.get(position).setResponse(data);
                cmdTestList.get(position).state_handle();
            }
        });
    }

    public native S_PEN_NIB_CORRECT_RESULT calPenNib(S_SRC_CORRECT_DATA s_src_no_writepen_correct_data, S_SRC_CORRECT_DATA s_src_writepen_correct_data,
                                                     S_PEN_NIB_CORRECT_RESULT s_pen_nib_correct_result);

    public interface OnEnterFactoryModelListener {
        void enterFactoryModel(boolean result, int pressVal);
    }
}
