/*
 * Decodes one device reply held in the inherited data array, choosing the case by its first byte,
 * and passes the parsed values to onBlePenDataCallBack after logging them through setLogSuc. The
 * A0 case rebuilds authorization ranges from 4-byte values. A1 to A3 and 0x97 report a status
 * byte, where 0 is logged as success or, for A3, as off. 0x94 to 0x96 handle an activation time in
 * seconds, and 0x87 and 0x89 report offline file positions. An unknown first byte does nothing,
 * and any exception from a short payload is only printed, so no callback fires.
 */
package com.lanritix.blepen.cmdHandler;

import com.lanritix.blepen.bean.OfflineFileInfo;
import com.lanritix.blepen.bean.SetOfflinePositionInfo;
import com.lanritix.blepen.bean.authorize.GetAuthorizeCodeInfo;
import com.lanritix.blepen.cmdHandler.base.CmdHandler;
import com.lanritix.blepen.format.DateFormatUtil;
import com.lanritix.blepen.utils.BleHCUtil;

import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

// 解析鉴权数据
public class AuthorizeCodeHandler extends CmdHandler {
    public String TAG = AuthorizeCodeHandler.class.getSimpleName();

    @Override
    public void execute() {
        int     authorizeMode                   = 0;
        int     setAuthorizeMode                = 0;
        int     dotSize                         = 0;
        // Each entry holds a start and an end value; dotAuthorizeCodeByteInts is the flat list
        // they are paired from, and data_4_adds gathers bytes until four are ready.
        List<Integer[]> dotAuthorizeCodeInts    = new ArrayList<>();
        List<Byte> data_4_adds                  = new ArrayList<>();
        List<Integer> dotAuthorizeCodeByteInts  = new ArrayList<>();
        int ret = 0;
        try {
            byte dataType = data[0];
            if (dataType == (byte) 0xA0) {
                // 获取鉴权点码 A0
                authorizeMode = data[1] & 0xFF;     // 鉴权开关
                setAuthorizeMode = data[2] & 0xFF;  // 设置鉴权状态
                dotSize = data[3] & 0xFF;           // 区间段个数
                // The loop runs one step past the last index so that the final group of four is
                // flushed, and the i < data.length check keeps that extra step from reading out of
                // range. With 12 bytes, bytes 4-7 flush at i=8 and bytes 8-11 flush at i=12;
                // trailing bytes short of a full four are dropped.
                for (int i = 4; i <= data.length; i++) {
                    if (data_4_adds.size() > 0 && data_4_adds.size() % 4 == 0) {
                        byte[] intBytes = new byte[4];
                        for (int j = 0; j < intBytes.length; j++) {
                            intBytes[j] = data_4_adds.get(j);
                        }
                        data_4_adds.clear();
                        // The list is cleared after every flush, so at this point it holds exactly
                        // the four bytes of one group.
                        int value = BleHCUtil.getInstance().bytesToIntLittle( intBytes, 0 );
                        dotAuthorizeCodeByteInts.add(value);
                    }
                    if (i < data.length) {
                        data_4_adds.add(data[i]);
                    }
                }
                // 两个点码数据算一个区间段
                for (int i = 0; i < dotAuthorizeCodeByteInts.size(); i+=2) {
                    dotAuthorizeCodeInts.add(new Integer[] {dotAuthorizeCodeByteInts.get(i), dotAuthorizeCodeByteInts.get(i+1)});
                }

                // Without a listener the parsed ranges are discarded.
                if (onBlePenDataCallBack == null) return;
                onBlePenDataCallBack.OnAuthorizeCodeGetCallback(
                        new GetAuthorizeCodeInfo(authorizeMode,
                                setAuthorizeMode,
                                dotSize,
                                dotAuthorizeCodeInts));

            } else if (data[0] == (byte) 0xA1) { // 设置鉴权
                ret = data[1]&0xFF;
                setLogSuc("设置鉴权区间段：" + (ret == 0? "成功":"失败"));
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.setAuthorizeCodeState(ret);
                }

            } else if (data[0] == (byte) 0xA2) {          // 设置鉴权开关
                ret = data[1]&0xFF;
                setLogSuc("设置鉴权开关：" + (ret == 0? "成功":"失败"));
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.enableAuthorizeModeState(ret);
                }

            } else if (data[0] == (byte) 0xA3) {        // 查询鉴权开关
                ret = data[1]&0xFF;
                setLogSuc("鉴权开关："+(ret==0?"关闭":"打开"));
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.queryAuthorizeModeState(ret);
                }
            } else if (data[0] == (byte) 0x88) {        // 清除历史数据
                setLogSuc("清除历史数据: 成功");
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.onClearHistoryData(true);
                }
            } else if (data[0] == (byte) 0x94) {           // 激活设置
                ret = data[1]&0xFF;
                // Bytes 2-5 hold the activation time in seconds; it is multiplied by 1000 for the
                // millisecond-based date format.
                long shebeiTime = BleHCUtil.getInstance().convertByteData( data, 2, 5, 0L );    // 单位：秒
                String tip = " ";
                // A failed status together with a stored time is logged as already activated;
                // otherwise the tip stays a single space.
                if (ret != 0 && shebeiTime > 0) {
                    tip = "已激活. ";
                }
                setLogSuc("设置激活时间: " + (ret == 0? "成功":"失败") + tip +DateFormatUtil.getDate("yyyy-MM-dd HH:mm:ss",shebeiTime* 1000));
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.setActive(ret == 0, shebeiTime);
                }

            } else if (data[0] == (byte) 0x95) {         // 查询设备激活时间,S为单位
                ret = data[1]&0xFF;
                long shebeiTime = BleHCUtil.getInstance().convertByteData( data, 2, 5, 0L );    // 单位：秒
                setLogSuc("查询激活时间: " + (ret == 0? "成功":"失败") +" "+ (shebeiTime>0? DateFormatUtil.getDate("yyyy-MM-dd HH:mm:ss",shebeiTime* 1000):"未激活"));
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.queryActive(ret==0, shebeiTime);
                }

            } else if (data[0] == (byte) 0x96) {         // 清除激活时间，设备回到未激活状态
                ret = data[1]&0xFF;
                setLogSuc("清除激活时间: " + (ret == 0? "成功":"失败"));
                BleHCUtil.getInstance().convertByteData( data, 2, 5, 0L );    // 单位：秒
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.clearActive(ret==0);
                }

            } else if (data[0] == (byte) 0x97) {            // 打点设备绑定笔
                ret = data[1]&0xFF;                                     // 返回状态 0为成功
                setLogSuc("设置连接蓝设备: " + (ret == 0? "成功":"失败"));
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.setDMMac(ret == 0);
                }

            } else if (data[0] == (byte) 0x98) {           // 查询连接的打点设备
                // Bytes 1-6 become the bound device address: hex pairs separated by spaces, then
                // the spaces are replaced by colons.
                String dm_mac = HexUtil.formatHexString(getBytes(1, 6, new byte[6], data), true).replaceAll(" ", ":");
                setLogSuc("查询连接蓝设备: " + dm_mac);
                if (onBlePenDataCallBack != null) {
                    onBlePenDataCallBack.queryDMMac(dm_mac);
                }

            } else if (data[0] == (byte) 0x87) {           // 查询存储文件信息
                // Four consecutive 4-byte fields at offsets 1, 5, 9 and 13 give the file count,
                // the current file id, its length and its current offset.
                long offlineFileCount = BleHCUtil.getInstance().convertByteData( data, 1, 4, 0L );
                long curFileId        = BleHCUtil.getInstance().convertByteData( data, 5, 8, 0L );
                long curFileLength    = BleHCUtil.getInstance().convertByteData( data, 9, 12, 0L );
                long curFileOffset    = BleHCUtil.getInstance().convertByteData( data, 13, 16, 0L );
                OfflineFileInfo offlineFileInfo = new OfflineFileInfo(offlineFileCount, curFileId, curFileLength, curFileOffset);
                setLogSuc("查询存储文件信息: " + offlineFileInfo.toString());
                if (onBlePenDataCallBack == null) return;
                onBlePenDataCallBack.queryOfflineFileInfo(offlineFileInfo);

            } else if (data[0] == (byte) 0x89) {           // 设置离线数据传输开始位置
                int retState = data[1] & 0xFF;
                // The long results are narrowed to int, which keeps only their low 32 bits.
                int offlineFileId = (int) BleHCUtil.getInstance().convertByteData( data, 2, 5, 0L );
                int offlineFileOffset = (int) BleHCUtil.getInstance().convertByteData( data, 6, 9, 0L );
                SetOfflinePositionInfo setOfflinePositionInfo = new SetOfflinePositionInfo(retState, offlineFileId, offlineFileOffset);
                setLogSuc("离线数据传输开始位置: " + setOfflinePositionInfo.toString());
                if (onBlePenDataCallBack == null) return;
                onBlePenDataCallBack.setOfflinePosition(setOfflinePositionInfo);

            }
        } catch (Exception e) {
            // No onExceptionEvent is sent here; a malformed reply just leaves the callback
            // uncalled.
            e.printStackTrace();
        }

    }
}
