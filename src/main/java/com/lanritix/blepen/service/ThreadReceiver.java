/*
 * Reassembles framed pen packages from raw Bluetooth chunks and dispatches a command handler for
 * each one. setBleData queues each chunk and, unless a worker is already converting, starts one on
 * the disk IO executor that drains the queue head first. Bytes are gathered into bleOriginData
 * from a 0xA5 head byte until PackageHandlerData reports the package complete, so one package may
 * span several chunks. Each complete package must end in 0x0a; it is then parsed into a
 * CmdHandler, which runs on the main thread. rest clears the queue, the partial package, the
 * counter and the flags.
 */
package com.lanritix.blepen.service;

import com.lanritix.blepen.bean.data.BleOriginData;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.cmdHandler.base.PackageHandlerData;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.AppExecutors;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接受处理
 */
public class ThreadReceiver {


    /**
     * Counts processed chunks for the log lines, starting at 1 and incremented once per chunk in
     * convertBleIndexFinish.
     */
    public volatile int index = 1;
    public int currentIndex = -1;
    public AppExecutors appExecutors;
    public String mac;


    public final byte packageHead = (byte) 0xA5;
    public final byte packageEnd = (byte) 0x0a;
    // 蓝牙原始数据
    public byte[] data;


    //蓝牙数据列表
    public volatile CopyOnWriteArrayList<byte[]> bleData;
    // 蓝牙数据是否处理完成
    public volatile boolean isFinished = true;
    // 蓝牙数据包是否处理完成
    public volatile boolean isConvertPackageData = true;

    public long dealTime;

    public Map<String, BleOriginData> mpBleData = new HashMap<>();

    public boolean flag = true;

    /**
     * Package being assembled. It survives between chunks, so a package split across chunks is
     * completed by the next one. It is null while no 0xA5 head has been seen since the last
     * complete package.
     */
    public BleOriginData bleOriginData = null;

    public ThreadReceiver() {
        bleData = new CopyOnWriteArrayList<>();
    }

    public void init(String mac, OnBlePenDataCallBack getBlePenData) {
        this.mac = mac;
        rest();
    }


    public enum CONVERT_STATE {
        IDLE,
        CONVERT,
        FINISHED
    }

    /**
     * CONVERT means a drain loop is scheduled or running, so setBleData only enqueues. IDLE and
     * FINISHED let the next chunk start a new loop.
     */
    public CONVERT_STATE convertState = CONVERT_STATE.IDLE;


    public void setBleData(byte[] data) {
        bleData.add(data);
        this.data = data;
        if (convertState == CONVERT_STATE.CONVERT) {
            return;
        }
        convertState = CONVERT_STATE.CONVERT;
        getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                convertByteData();

            }
        });
    }


    private void convertByteData() {
        BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "convertByteData" + bleData.size());
        // Keeps looping until convertBleIndexFinish has removed every chunk, including chunks
        // added by setBleData while this loop runs.
        while (bleData != null && bleData.size() > 0) {
            covert();
        }
    }


    public void covert() {
        if (bleData == null || bleData.size() == 0) {
            return;
        }
        // Both flags are true whenever no chunk or package is mid-parse. If either is false, the
        // call returns without work and the outer loop tries again.
        if (!isFinished) {
            return;
        }
        if (!isConvertPackageData) {
            return;
        }
        // Reads the head without removing it; convertBleIndexFinish removes it after parsing.
        byte[] data = bleData.get(0);
        covertBluData(mac, data, false);


    }


    public synchronized void covertBluData(String mac, final byte[] blePenData, boolean isReceiver) {
        // An empty or null chunk is still counted and dequeued, so the loop can move on.
        if (blePenData == null || blePenData.length == 0) {
            BleHCUtil.getInstance().loge(LOG_TAG.PACKAGE.getName(), "数据包为空" + index);
            convertBleIndexFinish();
            return;
        }
        isFinished = false;
        BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "数据包" + index + ":" + HexUtil.formatHexString(blePenData));
        boolean isComplete = false;
        for (byte data : blePenData) {
            if (data == packageHead) {
                // Bytes that arrive while no package is open and that are not 0xA5 are discarded.
                // A 0xA5 inside an open package is kept as data.
                if (bleOriginData == null || (isComplete)) {
                    bleOriginData = new BleOriginData();
                    bleOriginData.byteList = new ArrayList<>();
                }
            }
            if (bleOriginData != null) {
                bleOriginData.byteList.add(data);
                isComplete = PackageHandlerData.getInstance().isCompletePage(bleOriginData.byteList);
                if (isComplete) {
                    // A copy is passed because convertPackageData clears this buffer. Example:
                    // chunk A5 01 02 followed by chunk 03 0A gives one five-byte package if
                    // isCompletePage first returns true at the 0A.
                    convertPackageData(mac, new ArrayList<>(bleOriginData.byteList));
                }
            }
        }
        convertBleIndexFinish();


    }


    private void convertPackageData(String mac, List<Byte> packageByteList) {
        // Held false while this package is parsed, so covert starts no other chunk. Both return
        // paths below set it back through convertPackageDataFinish.
        isConvertPackageData = false;
        bleOriginData.byteList.clear();
        bleOriginData = null;
        //转换完整包数据为数组数据
        byte[] byteArray = new byte[packageByteList.size()];
        boolean isRightEnd = false;
        for (int i = 0; i < packageByteList.size(); i++) {
            byteArray[i] = packageByteList.get(i);
            // Only the last byte is tested against the 0x0a terminator.
            if (i == (packageByteList.size() - 1)) {
                //判断末尾是否是0x0a
                isRightEnd = byteArray[i] == (byte) 0x0a;
            }
        }
        BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "完整包:" + HexUtil.formatHexString(byteArray));
        if (!isRightEnd) {
            BleHCUtil.getInstance().loge(LOG_TAG.PACKAGE.getName(), "完整包:不是0a结尾" + HexUtil.formatHexString(byteArray));
            SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.RECEIVE, "不是0a结尾的数据包", HexUtil.formatHexString(byteArray, true));
            convertPackageDataFinish();
            return;
        }
        //解析原始包返回型Handler
        final CmdHandler cmdHandler = PackageHandlerData.getInstance().convertPackageData(mac, byteArray);

        //处理通讯指令数据包解析完毕
        convertPackageDataFinish();

        if (cmdHandler == null) {
            return;
        }
        // Handlers run on the main thread while parsing continues on the worker.
        getAppExecutors().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                cmdHandler.execute();
            }
        });
    }


    /**
     * 处理通讯指令数据包解析完毕
     */
    private void convertPackageDataFinish() {
        isConvertPackageData = true;
    }


    /**
     * 一次数据包处理完毕
     */
    private void convertBleIndexFinish() {
        BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), "数据包解析完成" + index + ":");
        index++;
        if (bleData.size() > 0) {
            bleData.remove(0);
        }
        isFinished = true;
        // If chunks remain, the state stays CONVERT, so setBleData keeps relying on the running
        // loop rather than scheduling another.
        convertState = bleData.size() == 0 ? CONVERT_STATE.FINISHED : CONVERT_STATE.CONVERT;
    }


    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }


    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    /**
     * 重置数据
     */
    public void rest() {
        isFinished = true;
        isConvertPackageData = true;
        index = 1;
        bleData.clear();
        bleOriginData = null;
        // IDLE lets the next setBleData start a fresh drain loop.
        convertState = CONVERT_STATE.IDLE;
    }


    public AppExecutors getAppExecutors() {
        // Created lazily on first use when no executor was assigned to the public field.
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }
}
