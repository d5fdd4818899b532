/*
 * Decodes a pen-move packet into individual points and sends each to onMove as a StrokeMoveInfo
 * tagged with the type chosen by WriteCmdHandler. After the header byte, the packet is a run of
 * fixed-size records whose size is the cached protocol info's move length. Each record starts with
 * x and y as shorts, followed by version-specific pressure and move count, touch offset bytes, or,
 * in version 6, accelerometer and gyroscope values. Each successfully decoded point takes the next
 * value of the shared HcBle.offlineIndex counter, which WriteCmdHandler resets around strokes.
 */
package com.lanritix.blepen.cmdHandler;

import android.util.Log;

import com.lanritix.blepen.bean.ProtocolVersionInfo;
import com.lanritix.blepen.bean.data.OID_DOT_VAL;
import com.lanritix.blepen.bean.data.StrokeMoveInfo;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.exception.ParseDataException;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

public class WriteHandler extends CmdHandler {
    public final String TAG = WriteHandler.class.getSimpleName();
    /**
     * Either 0 or 1 as set by WriteCmdHandler; it is copied into every StrokeMoveInfo this handler
     * emits.
     */
    public int type = 0;

    public WriteHandler(String macAddress, byte[] data) {
        super(macAddress, data);
    }

    public WriteHandler(String macAddress, byte[] data,int type) {
        super(macAddress, data);
        this.type = type;
    }

    @Override
    public void execute() {
        ProtocolVersionInfo protocolVersionInfo = BleManagerHelper.getInstance().getProtocolVersionInfo();
        this.protocolVersionInfo = protocolVersionInfo;
        if (protocolVersionInfo == null) {
            Log.e(TAG, "未支持的通信协议");
            setLog("未支持的通信协议");
            if (onBlePenDataCallBack == null) return;
            String pointMsg = "未支持的通信协议";
            onBlePenDataCallBack.onExceptionEvent(new ParseDataException(pointMsg, new Throwable(HexUtil.formatHexString(data) + "\n" + pointMsg)));
            return;
        }

        int protocolVersion = protocolVersionInfo.getProtocolVersion();
        int OnceOrder = this.protocolVersionInfo.getWriteMoveLength();
        // Declared outside the loop, so a version that never reads one of these values leaves it
        // at 0; for example, version 2 always sends pressure 0 and versions 5 and 6 send move
        // count 0.
        int pressVal = 0;
        int moveNum =0;
        // Starts after the header byte and advances one whole record at a time regardless of how
        // many bytes the version reads. For example, with a move length of 8, a 17-byte packet
        // yields records at offsets 1 and 9.
        for (int i = 1; i < data.length; i +=OnceOrder) {
            OID_DOT_VAL dot_val = new OID_DOT_VAL();
            int abx;
            int aby;
            int index;
            try {
                abx = convertShort(data, i);
                aby = convertShort(data, i + 2);
                // read position within the current point, the loop step stays fixed
                int offset = i + 4;
                // Versions 1 and 2 read shorts. Version 3 reads pressure over offset to offset +
                // 3, then a move count four bytes later. Versions 4 to 6 read pressure over offset
                // to offset + 2, then continue three bytes later. Versions outside 1 to 6 read
                // only x and y.
                switch (protocolVersion) {
                    case 1: {
                        pressVal = convertShort(data, offset);
                        offset += 2;
                        moveNum = convertShort(data, offset);
                        break;
                    }
                    case 2: {
                        moveNum = convertShort(data, offset);
                        break;
                    }
                    case 3: {
                        pressVal = (int) BleHCUtil.getInstance().convertByteData(data, offset, offset + 3, 0);
                        offset += 4;
                        moveNum = convertShort(data, offset);
                        break;
                    }
                    case 4: {
                        pressVal = (int) BleHCUtil.getInstance().convertByteData(data, offset, offset + 2, 0);
                        offset += 3;
                        moveNum = convertShort(data, offset);
                        break;
                    }
                    case 5: {
                        pressVal = (int) BleHCUtil.getInstance().convertByteData(data, offset, offset + 2, 0);
                        offset += 3;
                        dot_val.setOffsetValue(data[offset], data[offset + 1]);
                        break;
                    }
                    // Two touch offset bytes follow the pressure, then six values read with
                    // convert2Short at two-byte steps, accelerometer x, y, z before gyroscope x,
                    // y, z.
                    case 6: {
                        pressVal = (int) BleHCUtil.getInstance().convertByteData(data, offset, offset + 2, 0);
                        offset = offset+3;
                        byte touchX = data[offset];
                        byte touchY = data[offset+1];
                        float accelX = convert2Short(data, offset + 2);
                        float accelY = convert2Short(data, offset + 4);
                        float accelZ = convert2Short(data, offset + 6);
                        float gyroX = convert2Short(data, offset + 8);
                        float gyroY = convert2Short(data, offset + 10);
                        float gyroZ = convert2Short(data, offset + 12);
                        dot_val.setOffsetValue(touchX,touchY);
                        dot_val.setImuValue(accelX,accelY,accelZ,gyroX,gyroY,gyroZ);
                        break;
                    }
                }
                // The index is taken only after the record parses, so a failed record does not use
                // up a counter value.
                index = HcBle.getInstance().offlineIndex;
                HcBle.getInstance().offlineIndex++;
            }catch (Exception e){
                // A record that runs past the packet end is reported with the raw packet and
                // skipped, and the loop goes on to the next record offset.
                e.printStackTrace();
                String pointMsg = e.getMessage();
                setLog("解析笔画中数据异常: "+pointMsg);
                if(onBlePenDataCallBack == null)continue;
                onBlePenDataCallBack.onExceptionEvent(new ParseDataException("解析笔画中数据异常: ", new Throwable(HexUtil.formatHexString(data) + "\n" + pointMsg)));
                continue;
            }
            dot_val.setDefaultValue(pressVal,abx,aby,index,moveNum);

            // With no callback there is nowhere to deliver points, so the remaining records are
            // not decoded and the counter stops advancing.
            if(onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.onMove(new StrokeMoveInfo(uuid,dot_val,type));
        }

    }
}
