/*
 * Turns one raw BLE pen packet into a CmdHandler. convertPackageData checks the length, splits the
 * packet into the header, payload and checksum fields, and looks up the handler class name for the
 * command byte in the CmdCodes map. It builds that handler by reflection, fills it with the MAC,
 * payload and the uuid from CmdManager, and posts the raw bytes to the app callback on the main
 * thread. The parsed fields belong to the singleton and are overwritten on each call.
 * isCompletePage lets a caller check that buffered bytes form exactly one packet.
 */
package com.lanritix.blepen.cmdHandler.base;

import android.text.TextUtils;

import com.lanritix.blepen.bean.data.BLE_DATA_TYPE;
import com.lanritix.blepen.cmd.base.CmdCodes;
import com.lanritix.blepen.cmdHandler.WriteCmdHandler;
import com.lanritix.blepen.exception.PackageWrongException;
import com.lanritix.blepen.helper.CmdManager;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.util.List;

/**
 * 事件处理
 */
public class PackageHandlerData {


    public static volatile PackageHandlerData INSTANCE;
    public static final String TAG = "PackageHandlerData";

    public static PackageHandlerData getInstance() {
        if (INSTANCE == null) {
            synchronized (PackageHandlerData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PackageHandlerData();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Set only on the reflective path, to the new handler or to null on failure; the early null
     * returns leave the previous value in place.
     */
    public CmdHandler cmdHandler;

    public byte head;                //0xA5
    public int length;              //负载长度 unint8
    public byte cmd;                 //命令码 uint8
    public byte sn;                  //流水号 uint8
    public byte[] para;                  //par数据
    public byte checkSum;  //所有字节的异或和


    public CmdCodes cmdCodes;

    public PackageHandlerData() {
    }

    public CmdHandler convertPackageData(String mac, final byte[] data) {
        BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), HexUtil.formatHexString(data));
        BLE_DATA_TYPE dataType = BLE_DATA_TYPE.NORMAL;
        // Layout is head, length, cmd, sn, length payload bytes, then checksum, so length + 5
        // bytes in all; a length byte of 0x05 needs at least 10 bytes. Testing data.length < 5
        // first makes data[1] safe to read, and any bytes past the packet are ignored.
        if (data.length < 5 || data.length < (data[1] & 0xff) + 5) {
            String msg = "数据包长度错误";
            BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), msg + ":" + HexUtil.formatHexString(data, true));
            return null;
        }
        int index = 0;
        head = data[index++];
        length = data[index++] & 0xff;
        cmd = data[index++];
        sn = data[index++];
        para = new byte[length];
        for (int i = 0; i < length; i++) {
            para[i] = data[index + i];
        }
        checkSum = data[index + length];
        // The key is the command byte, boxed; a command with no mapped handler name takes the
        // error branch below.
        String handler = CmdCodes.getInstance().getCmdHandlerMap().get(cmd);
        if (TextUtils.isEmpty(handler)) {
            String msg = "未知的命令：" + cmd;
            BleHCUtil.getInstance().log(LOG_TAG.PACKAGE.getName(), msg + ":" + HexUtil.formatHexString(data, true));
            SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.RECEIVE, msg, HexUtil.formatHexString(data, true));
            // Unknown command: the raw bytes go to the app as ERROR data, followed by a
            // PackageWrongException, on the main thread and only if a callback is set. The method
            // then returns null.
            HcBle.getInstance().getAppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (HcBle.getInstance().getOnBlePenDataCallBack() != null) {
                        HcBle.getInstance().getOnBlePenDataCallBack().onBleOriginData(data, BLE_DATA_TYPE.ERROR);
                        HcBle.getInstance().getOnBlePenDataCallBack().onExceptionEvent(new PackageWrongException(msg));
                    }
                }
            });
            return null;
        } else if (handler.equals(WriteCmdHandler.class.getName())) {
            dataType = BLE_DATA_TYPE.WRITE;
        }

        String type = "";
        if (dataType == BLE_DATA_TYPE.WRITE) {
            //写数据的数据类型：para[0] 高两位为笔状态
            int u = para[0] & 0xff;
            // The top two bits of para[0] give the pen state: 0x3F gives 0, labelled DOWN; 0xC3
            // gives 3, labelled UP; 1 or 2 leave the label empty. This needs a payload of at least
            // one byte, and an empty one throws here, outside the try below.
            int i = u >>> 6;


            if (i == 0) {
                //DOWN
                type = "WRITE DOWN";
            } else if (i == 1 || i == 2) {
                //NONE
            } else {
                //UP
                type = data.length == 10 ? "WRITE UP END" : "WRITE UP";
            }
        }

        /**
         * 命令有效
         */

        try {
            String msg = "&lt;&lt;:" + HexUtil.formatHexString(data, true);
            // The uuid returned for this command and payload tags both the handler and the receive
            // log; the same value is handed to setData.
            String uuid = CmdManager.getInstance().checkCmdReply(cmd, para);
            // Needs a public no-argument constructor. A missing class, a failed construction or a
            // class that is not a CmdHandler is caught below, and null is returned.
            cmdHandler = (CmdHandler) Class.forName(handler).newInstance();
            cmdHandler.setData(mac, para, uuid);
            SDKLogManager.getInstance().sendLog(LOG_TAG.RECEIVE, LOG_LEVEL.INFO, LOG_TYPE.RECEIVE, uuid, type, msg);
            // The anonymous Runnable can capture only an effectively final local, so the data type
            // is copied first.
            BLE_DATA_TYPE finalDataType = dataType;
            HcBle.getInstance().getAppExecutors().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (HcBle.getInstance().getOnBlePenDataCallBack() != null) {
                        HcBle.getInstance().getOnBlePenDataCallBack().onBleOriginData(data, finalDataType);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            cmdHandler = null;
        }
        return cmdHandler;
    }

    /**
     * True only when the first byte is 0xA5 and the size is exactly length + 5; [A5, 02, ...] is
     * complete at exactly 7 elements.
     */
    public boolean isCompletePage(List<Byte> data) {
        if (null == data || data.size() < 2) {
            return false;
        }
        return data.get(0).byteValue() == (byte) 0xA5
                && (data.get(1) & 0xFF) + 5 == data.size();
    }

    /**
     * Unlike the list overload, this one does not check the head byte; it compares only the length
     * byte + 5 with the array length.
     */
    public boolean isCompletePage(byte[] data) {
        if (null == data || data.length < 2) {
            return false;
        }

        return (data[1] & 0xFF) + 5 == data.length;
    }
}
