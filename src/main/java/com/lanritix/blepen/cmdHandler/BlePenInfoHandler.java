/*
 * Builds a BlePenInfo from a device information reply. The name, firmware version and address come
 * from fixed offsets; the security level and hardware version are added only when the payload
 * reaches past byte 41, and the camera module only when it reaches past byte 50. The result is
 * kept in blePenInfo and passed to onGetBlePenInfo, while a parse failure goes to onExceptionEvent
 * instead.
 */
package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.exception.ParseDataException;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

public class BlePenInfoHandler extends CmdHandler {
    public final String TAG = BlePenInfoHandler.class.getSimpleName();
    /**
     * Holds the last successful result; a failed parse leaves the previous value in place.
     */
    public BlePenInfo blePenInfo;

    @Override
    public void execute() {
        boolean exception = false;
        try {
            //bt name 0-11
            byte[] bt_name = new byte[12];

            //版本号 27-40
            byte[] ver_sion = new byte[4];

            byte[] mac = new byte[14];

            //安全等级
            byte[] secret_level = new byte[1];

            //硬件版本号 42-49
            byte[] hard_ver_sion = new byte[8];

            //摄像头型号
            byte[] camera_module = new byte[1];

            bt_name = getBytes(0, 11, bt_name,data);

            mac = getBytes( 24, 25, mac, data);

            ver_sion = getBytes( 27, 40, ver_sion, data );

            // Shorter replies leave the secret level and camera module at 0 and the hardware
            // version as zero bytes.
            if (data.length > 41) {
                secret_level[0] = data[41];

                hard_ver_sion = getBytes( 42, 49, hard_ver_sion, data );

                if (data.length > 50) {
                    camera_module[0] = data[50];
                }
            }
            String bt_name_str = new String(bt_name);
            // trim() strips NUL padding along with spaces, since both are at or below U+0020, so
            // an unfilled version becomes an empty string. The name is not trimmed and keeps its
            // padding.
            String ver_sion_str = new String( ver_sion ).trim();
            String hard_ver_sion_str = new String( hard_ver_sion ).trim();
            blePenInfo = new BlePenInfo( bt_name_str, ver_sion_str, HexUtil.formatHexString( mac ), secret_level[0], hard_ver_sion_str, camera_module[0] );

            BleHCUtil.getInstance().log("BlePenInfo: " + blePenInfo.toString());

        } catch (Exception e) {
            e.printStackTrace();
            String err = e.getMessage();
            setLog("解析获取蓝牙笔基本信息数据异常" + err);
            if (onBlePenDataCallBack == null) return;
            ParseDataException parseDataException = new ParseDataException("解析获取蓝牙笔基本信息数据异常", new Throwable(HexUtil.formatHexString(data)+"\n"+err));
            onBlePenDataCallBack.onExceptionEvent(parseDataException);
            exception = true;
        }

        if (exception) return;
        setLogSuc("设备信息: " + blePenInfo.toString());
        if (onBlePenDataCallBack == null) return;
        onBlePenDataCallBack.onGetBlePenInfo(blePenInfo);
    }



}
