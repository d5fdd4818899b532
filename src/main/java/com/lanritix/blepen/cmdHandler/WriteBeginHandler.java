/*
 * Parses the pen-down packet that opens a stroke and reports it through onStart as a
 * StrokeDownInfo. execute first resolves the protocol version info. It prefers the copy cached in
 * BleManagerHelper, otherwise derives it from this packet through ConfigManager, and writes it
 * back so the move and end handlers, which only read that cache, use the same version. It then
 * reads fields at fixed offsets whose layout depends on the version and updates the shared
 * offline-transfer state on HcBle. Parse failures and an unknown protocol go to onExceptionEvent
 * instead of onStart.
 */
package com.lanritix.blepen.cmdHandler;

import android.util.Log;

import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.bean.ProtocolVersionInfo;
import com.lanritix.blepen.bean.data.StrokeDownInfo;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.exception.ParseDataException;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.ConfigManager;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

public class WriteBeginHandler extends CmdHandler {
    public final String TAG = WriteBeginHandler.class.getSimpleName();

    public WriteBeginHandler(String macAddress, byte[] data) {
        super(macAddress, data);
    }

    /**
     * Returns the cached info whenever one exists, so packet bytes are consulted only while the
     * cache is empty. The result is written back to the cache either way, even when it is null.
     */
    private ProtocolVersionInfo getProtocolVersionInfo(byte[] data) {
        ProtocolVersionInfo protocolVersionInfo = BleManagerHelper.getInstance().getProtocolVersionInfo();
        if (protocolVersionInfo == null) {
            protocolVersionInfo = ConfigManager.getInstance().getProtocolVersionInfo(data);
        }
        //重置协议版本信息, Reset protocol version information
        BleManagerHelper.getInstance().setProtocolVersionInfo(protocolVersionInfo);
        return protocolVersionInfo;
    }

    @Override
    public void execute() {
        ProtocolVersionInfo protocolVersionInfo = getProtocolVersionInfo(data);
        this.protocolVersionInfo = protocolVersionInfo;
        // Without protocol info the field offsets are unknown, so the packet is dropped after its
        // raw bytes are reported as hex.
        if (protocolVersionInfo == null) {
            Log.e(TAG, "未支持的通信协议");
            setLog("未支持的通信协议");
            if (onBlePenDataCallBack == null) return;
            String pointMsg = "未支持的通信协议";
            onBlePenDataCallBack.onExceptionEvent(new ParseDataException(pointMsg, new Throwable(HexUtil.formatHexString(data) + "\n" + pointMsg)));
            return;
        }

        int protocolVersion = protocolVersionInfo.getProtocolVersion();
        long canSleep = 0;
        long exTime = 0;
        long isStartPage = 0;
        long pointCount = 0;
        try {
            // Byte 0 is the header that WriteCmdHandler classified; exTime starts at offset 1 and
            // pointCount at offset 5.
            exTime = BleHCUtil.getInstance().convertByteToInt(data, 1);
            pointCount = BleHCUtil.getInstance().convertByteToInt(data, 5);
            // packSize is the offset just past the fixed fields and is where the start-page value
            // is read: 9 by default, or 13 when versions 2 and 3 add canSleep at offset 9.
            int packSize = 9;
            if (protocolVersion == 2 || protocolVersion == 3) {
                canSleep = BleHCUtil.getInstance().convertByteToInt(data, 9);
                packSize = 13;
            }

            // Decides whether the start-page field is present. If the packet is no longer than the
            // configured pen-down length, the threshold drops by 4. For example, with a length of
            // 13, a 13-byte packet is compared against 9 and passes, while a 9-byte packet does
            // not. Versions 3 and up always read the field.
            int onceOrder = this.protocolVersionInfo.getWriteDownLength();
            boolean bol;
            if (data.length <= onceOrder) {
                onceOrder -= 4;
            }
            bol = (data.length > onceOrder) || protocolVersion >= 3;
            if (bol) {
                isStartPage = BleHCUtil.getInstance().convertByteToInt(data,packSize);
            }

            // A value of 1 sets isOfflineFinished so the next WriteEndHandler reports FINISHED.
            // Any positive value moves the shared status to TRANSITTING, and the callback fires
            // only when the status actually changes. A value of 0 resets the status to DEFAULT.
            if (isStartPage > 0) {
                HcBle.getInstance().isOfflineFinished = isStartPage == 1;
                if (HcBle.getInstance().offLineDataStatus != OffLineDataStatus.TRANSITTING) {
                    HcBle.getInstance().offLineDataStatus = OffLineDataStatus.TRANSITTING;
                    onBlePenDataCallBack.onGetOfflineDataStatus(OffLineDataStatus.TRANSITTING);
                }
            } else {
                HcBle.getInstance().offLineDataStatus = OffLineDataStatus.DEFAULT;
            }
        } catch (Exception e) {
            // Reading past the end of a short packet lands here, and no onStart is sent for that
            // packet.
            e.printStackTrace();
            String pointMsg = e.getMessage();
            setLog("解析落笔数据异常:" + pointMsg);
            if (onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.onExceptionEvent(new ParseDataException("解析落笔数据异常:", new Throwable(HexUtil.formatHexString(data) + "\n" + pointMsg)));
            return;
        }

        // Combines the two fields as exTime times 1000 plus pointCount; for example, exTime 5 and
        // pointCount 250 give 5250.
        long startTime = exTime * 1000 + pointCount;
        if (onBlePenDataCallBack == null) return;
        onBlePenDataCallBack.onStart(new StrokeDownInfo(uuid, startTime, isStartPage, exTime, pointCount, canSleep, protocolVersion));
    }
}
