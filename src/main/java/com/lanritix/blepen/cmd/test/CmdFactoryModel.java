/*
 * Switches the pen into and out of factory mode. state_en sends the ENTER key and state_ex sends
 * the EXIT key, each as a one-byte parameter sent straight through BleManagerHelper with no reply
 * requested. Each then sets HcBle's isFactoryTest flag to match: true on enter and false on exit.
 * state_handle does nothing, since neither step waits for an answer.
 */
package com.lanritix.blepen.cmd.test;

import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmd.base.CmdTest;
import com.lanritix.blepen.cmd.test.type.FactoryModel;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.HcBle;

public class CmdFactoryModel extends CmdTest {

    public final String TAG = CmdFactoryModel.class.getSimpleName();

    public CmdFactoryModel() {
        super(CmdCodes.getInstance().DEFAULT);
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
        setCmdDetail(FactoryModel.ENTER.getValue());
        para[index++] = FactoryModel.ENTER.getKey();
        setPara(para);
        setShouldReply(false);
        BleManagerHelper.getInstance().sendDataToBlePen(this);
        HcBle.getInstance().isFactoryTest = true;
    }

    @Override
    public void state_handle() {
    }

    @Override
    public void state_ex() {
        int index = 0;
        int size = 1;
        byte[] para = new byte[size];
        para[index++] = FactoryModel.EXIT.getKey();
        setPara(para);
        setCmdDetail(FactoryModel.EXIT.getValue());
        setShouldReply(false);
        BleManagerHelper.getInstance().sendDataToBlePen(this);
        HcBle.getInstance().isFactoryTest = false;
    }
}
