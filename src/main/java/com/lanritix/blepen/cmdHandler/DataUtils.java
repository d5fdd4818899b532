/*
 * Collects debug-mode bytes in a shared singleton and turns them into a DebugModelData when a
 * packet ends. Callers clear the buffer with initData, append each byte with addItem, then call
 * packageFinish with the model. packageFinish decodes by model and posts the result to
 * onDebugModelCallBack on the main thread. byteList and debugModelData persist between packets,
 * and packageFinish does not clear the buffer.
 */
package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.bean.data.DebugModelData;
import com.lanritix.blepen.bean.data.DebugPressSwitchData;
import com.lanritix.blepen.bean.data.DebugPressTestData;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnDebugModelCallBack;
import com.lanritix.blepen.utils.BleHCUtil;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static volatile DataUtils  INSTANCE;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that pass the first null check.
     */
    public static DataUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (DataUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataUtils();
                }
            }
        }
        return INSTANCE;
    }


    public List<Byte> byteList = new ArrayList<>();


    public OnDebugModelCallBack onDebugModelCallBack;

    public DebugModelData debugModelData;

    public void addItem(byte data) {
        byteList.add(data);
    }

    public void initData() {
        byteList.clear();
    }

    public void packageFinish(int model){
        // An empty buffer means no decode and no callback.
        if (byteList.size() == 0) return;
        switch (model) {
            case 0x02:
                convertPressModelData();
                break;
            case 0x05:
                convertPressTestModelData();
                break;
            // Other models decode nothing, so the callback gets whatever debugModelData held from
            // an earlier packet, or null.
            default:
                break;
        }
        // The callback runs on the main thread. The data is captured when the task is posted, and
        // the callback field is read when the task runs.
        final DebugModelData data = debugModelData;
        HcBle.getInstance ().getAppExecutors ().mainThread.execute (new Runnable () {
            @Override
            public void run() {
                if (onDebugModelCallBack != null) {
                    onDebugModelCallBack.onDebugModelCallBack(model, data);
                }
            }
        });
    }

    private void convertPressModelData (){
        // 压感开关调试
        int packetNum = byteList.size() / 7;
        for (int i = 0; i < packetNum; i++) {
            List<Byte> packet = byteList.subList(i*7, (i+1)*7 );
            // 前2byte
            byte[] pressSensorIdBytes = new byte[]{packet.get(0), packet.get(1)};
            int pressSensorId =  BleHCUtil.getInstance ().byte2IntLittle (pressSensorIdBytes,0);

            // 第3byte
            int pressStateLimitSwitch = packet.get(2) & 0xFF;

            // 后4byte
            byte[] pressSensorValueBytes = new byte[]{packet.get(3), packet.get(4), packet.get(5), packet.get(6)};
            int pressSensorValue =  BleHCUtil.getInstance ().bytesToIntLittle (pressSensorValueBytes,0);

            debugModelData = new DebugPressSwitchData (pressSensorId, pressStateLimitSwitch, pressSensorValue);
        }
    }

    private void convertPressTestModelData (){
        // 压感测试
        int packetNum = byteList.size() / 2;
        ArrayList<Integer> pressSensorValues = new ArrayList<>();
        for (int i = 0; i < packetNum; i++) {
            // 2个byte一个压感值
            List<Byte> packet = byteList.subList(i*2, (i+1)*2 );

            byte[] pressSensorValueBytes = new byte[]{packet.get(0), packet.get(1)};
            int pressSensorValue =  BleHCUtil.getInstance ().byte2IntLittle (pressSensorValueBytes,0);

            pressSensorValues.add (pressSensorValue);
        }
        debugModelData = new DebugPressTestData (pressSensorValues);
    }


    public void setOnDebugModelCallBack(OnDebugModelCallBack onDebugModelCallBack) {
        this.onDebugModelCallBack = onDebugModelCallBack;
    }

}
