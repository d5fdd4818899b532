/*
 * Base class for the handlers that act on decoded pen packets. Each constructor takes the data
 * callback HcBle holds at that moment. setData, or the mac/data constructors, then stores the
 * sender MAC, the payload bytes and the uuid of the matching command, and the subclass's execute()
 * reads those fields. The helper methods read little-endian 16- and 32-bit numbers and copy byte
 * ranges out of a payload. The log methods tag each message with the stored uuid, so setData or
 * setUuid should run before them.
 */
package com.lanritix.blepen.cmdHandler.base;

import com.lanritix.blepen.bean.ProtocolVersionInfo;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.helper.SDKLogManager;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;

public abstract class CmdHandler {
    public byte[] data;
    public String mac;
    public String uuid;

    public ProtocolVersionInfo protocolVersionInfo = null;
    public OnBlePenDataCallBack onBlePenDataCallBack;

    public CmdHandler() {
        // The callback reference is taken once, here; if HcBle's callback is replaced later, this
        // handler keeps the old one.
        onBlePenDataCallBack = HcBle.getInstance().getOnBlePenDataCallBack();
    }

    public CmdHandler(byte[] data) {
        this();
        this.data = data;
    }

    public CmdHandler(String mac, byte[] data) {
        this(data);
        this.mac = mac;
    }

    public void setData(String mac, byte[] para, String uuid) {
        this.mac = mac;
        this.data = para;
        this.uuid = uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Little-endian signed 16-bit read: the high byte is not masked, so its sign carries through;
     * bytes {0x01, 0xFF} give (-1 << 8) | 0x01 = -255.
     */
    public int convert2Short(byte[] arrayOfByte, int index) {
        int k = arrayOfByte[index+1] << 8;
        int m = arrayOfByte[index] & 0xFF;
        return k | m;
    }


    /**
     * 前两位拼接
     *
     * @param data  数据
     * @param index 从第一位开始
     * @return 值
     */
    public int convertShort(byte[] data, int index) {
        // Both bytes are masked, so the result is unsigned, 0 to 65535; bytes {0x01, 0xFF} give
        // 0xFF01 = 65281.
        int low = data[index] & 0xff;
        int hight = data[index + 1] & 0xff;
        return hight << 8 | low;
    }


    public abstract void execute();

    /**
     * Copies the inclusive range index..lastIndex. If lastIndex runs past the end of data, the
     * trailing slots stay zero: index 2, lastIndex 5 and a 4-byte data give {data[2], data[3], 0,
     * 0}. If lastIndex < index - 1 the size is negative and array creation throws.
     */
    public byte[] getBytes(int index, int lastIndex, byte[] data) {
        byte[] bytes = new byte[lastIndex - index + 1];
        for (int i = index; i < data.length; i++) {
            if (i > lastIndex) {
                break;
            }
            bytes[i - index] = data[i];
        }
        return bytes;
    }



    /**
     * Copies the same inclusive range, with the same zero padding, as the three-argument getBytes.
     */
    public byte[] getBytes(int index, int lastIndex,byte[] maxLength, byte[] data) {
        byte[] bytes = new byte[lastIndex - index + 1];
        for (int i = index; i < data.length; i++) {
            if (i > lastIndex) {
                break;
            }
            bytes[i - index] = data[i];
        }
        return bytes;
    }

    public int getIntFromBytes(byte[] bytes) {
        // Little-endian 32-bit read that needs at least 4 bytes; {0x78, 0x56, 0x34, 0x12} gives
        // 0x12345678. The final int cast keeps the low 32 bits, so a top byte of 0x80 or more
        // yields a negative result.
        int result = (int) ((bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (long) (bytes[3] & 0xFF) << 24);
        return result;
    }

    public void setLogSuc(String msg) {
        setLogSuc(msg, false);
    }

    /**
     * isSuc true sends at ERROR level and false at INFO; the one-argument overload always uses
     * INFO with an empty method name.
     */
    public void setLogSuc(String method, String msg, boolean isSuc) {
        SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, isSuc ? LOG_LEVEL.ERROR : LOG_LEVEL.INFO, LOG_TYPE.HANDLER, uuid, method, msg);
    }

    public void setLogSuc(String msg, boolean isSuc) {
        SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, isSuc ? LOG_LEVEL.ERROR : LOG_LEVEL.INFO, LOG_TYPE.HANDLER, uuid, "", msg);
    }

    /**
     * Always logs at ERROR. It appends the protocol version held by BleManagerHelper, not this
     * handler's protocolVersionInfo field, or a note that no protocol was obtained.
     */
    public void setLog(String msg) {
        StringBuilder stringBuilder = new StringBuilder(msg);
        if (BleManagerHelper.getInstance().getProtocolVersionInfo() == null) {
            stringBuilder.append("\n未获取到通信协议。");
        } else {
            stringBuilder.append("\n通信协议版本V");
            stringBuilder.append(BleManagerHelper.getInstance().getProtocolVersionInfo().getProtocolVersion());
        }
        SDKLogManager.getInstance().sendLog(LOG_TAG.CONVERT, LOG_LEVEL.ERROR, LOG_TYPE.HANDLER, uuid, "解析笔端数据", stringBuilder.toString());
    }

}
