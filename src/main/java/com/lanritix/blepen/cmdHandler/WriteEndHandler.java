/*
 * Parses the pen-up packet that closes a stroke into a StrokeUpInfo and delivers it through onEnd.
 * It relies on the protocol info cached by WriteBeginHandler and reads the point count at offset
 * 1, then version-specific fields. After a parse error it reports onExceptionEvent and skips
 * onEnd. After delivering the stroke it checks the isOfflineFinished flag set by
 * WriteBeginHandler. If the flag is set, it clears that flag and isGetOffLineData, reports
 * FINISHED, and returns the shared status to DEFAULT.
 */
package com.lanritix.blepen.cmdHandler;

import android.util.Log;

import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.bean.data.StrokeUpInfo;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.exception.ParseDataException;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.helper.HcBle;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.math.BigDecimal;

public class WriteEndHandler extends CmdHandler {
    public String TAG = WriteEndHandler.class.getSimpleName();
    public int type = 0;

    public WriteEndHandler(String macAddress, byte[] data) {
        super(macAddress, data);
    }

    public WriteEndHandler(String macAddress, byte[] data, int type) {
        super(macAddress, data);
        this.type = type;
    }

    @Override
    public void execute() {
        // Needed because the catch block does not return when a callback exists; this flag still
        // keeps onEnd and the offline checks from running after an error.
        boolean haveError = false;
        protocolVersionInfo = BleManagerHelper.getInstance().getProtocolVersionInfo();
        if (protocolVersionInfo == null) {
            Log.e(TAG, "未支持的通信协议");
            setLog("未支持的通信协议");
            if (onBlePenDataCallBack == null) return;
            String pointMsg = "未支持的通信协议";
            onBlePenDataCallBack.onExceptionEvent(new ParseDataException(pointMsg, new Throwable(HexUtil.formatHexString(data) + "\n" + pointMsg)));
            return;
        }

        StrokeUpInfo upInfo = new StrokeUpInfo(uuid);
        int pointNum = 0;
        try {
            int protocolVersion = protocolVersionInfo.getProtocolVersion();
            pointNum = BleHCUtil.getInstance().convertByteToInt(data, 1);
            // Version 5 and up: a 5-byte packet (header plus point count) carries no stroke
            // details and gets type 3. A longer packet gets type 2 and carries the stroke number
            // at offset 5 and a rotation angle read as a short at offset 9.
            if(protocolVersion >= 5) {
                int type = 2;
                boolean isEmpty = (data.length == 5);
                if(isEmpty){
                    type = 3;
                }else {
                    //笔迹序号
                    int uuid = BleHCUtil.getInstance().convertByteToInt(data, 5);
                    int rotateAngle = convertShort(data, 9);
                    upInfo.setStrokeNum(uuid);
                    upInfo.setRotateAngle(rotateAngle);
                }
                upInfo.setType(type);
            }else {
                long endTime =0L;
                int imgIndex = 0;
                upInfo.setStrokeNum(BleHCUtil.getInstance().convertByteToInt(data, 5));
                // Below version 4, the value at offset 9 is multiplied by 1000 and added to the
                // value at offset 13 only for packets longer than 13 bytes; for example, 2 and 500
                // give 2500. The image number comes from convertByteData over offsets 17 to 20.
                // Shorter packets leave both at 0.
                if (protocolVersion < 4) {
                    int isCanSleep = BleHCUtil.getInstance().convertByteToInt(data, 9);
                    if (data.length > 13) {
                        endTime = BleHCUtil.getInstance().convertByteToInt(data, 13) + (isCanSleep * 1000L);
                        imgIndex = (int) BleHCUtil.getInstance().convertByteData(data, 17, 20, 0);
                    }
                    upInfo.setEndTime(endTime);
                    upInfo.setImgNum(imgIndex);
                } else {
                    // Version 4: a flag byte at offset 9. Only the value 1 is followed by a
                    // voltage at offset 10 and a charge byte at offset 14; other values add
                    // nothing beyond the stroke number.
                    int type = (data[9] & 0xFF);
                    if (type == 1) {
                        float voltageValue = BleHCUtil.getInstance().convertByteToInt(data, 10) * 1.0f;
                        // The raw integer is divided by 1,000,000, so 3,712,345 becomes 3.712345.
                        // Positive results are then rounded half up to two places, giving 3.71;
                        // zero or negative results are stored unrounded.
                        voltageValue = voltageValue / 1000000;
                        int onChargeValue = (data[14] & 0xff);
                        BigDecimal bd = new BigDecimal(voltageValue);
                        if (voltageValue > 0) {
                            //四舍五入保留两位
                            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                            double aDouble = bd.doubleValue();
                            upInfo.setOnChargeValue(onChargeValue);
                            upInfo.setVoltageValue((float) aDouble);
                        } else {
                            upInfo.setOnChargeValue(onChargeValue);
                            upInfo.setVoltageValue((float) voltageValue);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            haveError = true;
            String pointMsg = e.getMessage();
            setLog("解析抬笔数据异常:"+pointMsg);
            if(onBlePenDataCallBack == null) return;
            onBlePenDataCallBack.onExceptionEvent(new ParseDataException("解析抬笔数据异常:", new Throwable(HexUtil.formatHexString(data) + "\n" + pointMsg)));
        }

        if(haveError)return;
        upInfo.setPointNum(pointNum);
        if (onBlePenDataCallBack != null)onBlePenDataCallBack.onEnd(upInfo);

        // Only the first pen-up after a pen-down whose start-page value was 1 reports FINISHED,
        // because the flag is cleared right here.
        if (HcBle.getInstance().isOfflineFinished) {
            HcBle.getInstance().isOfflineFinished = false;
            HcBle.getInstance().isGetOffLineData = false;
            if (onBlePenDataCallBack != null) onBlePenDataCallBack.onGetOfflineDataStatus(OffLineDataStatus.FINISHED);
            HcBle.getInstance().offLineDataStatus = OffLineDataStatus.DEFAULT;
        }
    }

}
