package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.BlePenBatteryInfo;
import com.lanritix.blepen.bean.BlePenInfo;
import com.lanritix.blepen.bean.BlePenParameterInfo;
import com.lanritix.blepen.bean.OffLineDataStatus;
import com.lanritix.blepen.bean.OfflineFileInfo;
import com.lanritix.blepen.bean.SetOfflinePositionInfo;
import com.lanritix.blepen.bean.SetOfflineSendCountInfo;
import com.lanritix.blepen.bean.authorize.GetAuthorizeCodeInfo;
import com.lanritix.blepen.bean.data.BLE_DATA_TYPE;
import com.lanritix.blepen.bean.data.StrokeDownInfo;
import com.lanritix.blepen.bean.data.StrokeMoveInfo;
import com.lanritix.blepen.bean.data.StrokeUpInfo;
import com.lanritix.blepen.bean.ota.OTAUpdateInfo;

/**
 * 笔数据回调
 */
public interface OnBlePenDataCallBack {

    /**
     * 接收到笔数据返回笔记录
     *
     * @param data     byte[] 笔原始数据
     * @param dataType 记录的是什么记录，MOVE？UP？DOWN？
     */
    void onBleOriginData(byte[] data, BLE_DATA_TYPE dataType);

    /**
     * 笔坐标从无到有时回调此方法
     *
     * @param down DOWN事件
     */
    void onStart(StrokeDownInfo down);

    /**
     * Move事件
     *
     * @param move move事件
     */
    void onMove(StrokeMoveInfo move);

    /**
     * 笔结束时回调此方法
     *
     * @param up up事件
     */
    void onEnd(StrokeUpInfo up);

    /**
     * 查询设备信息回调此方法
     *
     * @param blePenInfo 笔Info
     */
    void onGetBlePenInfo(BlePenInfo blePenInfo);

    /**
     * 查询设备电量回调此方法
     *
     * @param blePenBatteryInfo 电量Info
     * @param adapter 是否是变压器供电
     */
    void onGetBlePenBattery(BlePenBatteryInfo blePenBatteryInfo, boolean adapter);

    /**
     * 设置设备蓝牙时间时回调此方法
     *
     * @param state 是否成功
     */
    void setBleTimeState(int state);

    /**
     * OTA事件回调此方法
     *
     * @param onOTAInfo OTAUpdateInfo
     */
    void onOTAUpdateInfo(OTAUpdateInfo onOTAInfo);

    /**
     * 笔设置DPI回调
     *
     * @param dpi DPI
     */
    void getHallCic(int dpi);

    /**
     * 解析蓝牙回复
     *
     * @param sendOff 毫秒
     */
    void getOffTime(int sendOff);

    /**
     * 收到设备的MAC回复
     *
     * @param mac MAC
     */
    void queryDMMac(String mac);

    /**
     * 设置Mac回复
     *
     * @param state 是否成功
     */
    void setDMMac(boolean state);

    /**
     * 设置Off端口时间的回复
     *
     * @param state 0x00成功
     */
    void setOffTime(int state);

    /**
     * 清除激活记录之后回调
     *
     * @param success 是否成功
     */
    void clearActive(boolean success);

    /**
     * 写入授权码时的回调
     *
     * @param success 是否成功
     */
    void setAuthorizeCodeState(int success);

    /**
     * 设置离线数据剩余条数成功与否
     * @param setOfflineSendCountInfo SetOfflineSendCount
     */
    void setOfflineSendCount(SetOfflineSendCountInfo setOfflineSendCountInfo);

    /**
     * 获得离线数据条数回调
     *
     * @param offlineDataLength 离线数据条数
     */
    void onGetOfflineDataLength(int offlineDataLength);

    /**
     * 获得离线数据状态回调
     *
     * @param offLineDataStatus OffLineDataStatus
     */
    void onGetOfflineDataStatus(OffLineDataStatus offLineDataStatus);

    /**
     * 查询离线数据回调
     * @param offlineFileInfo OfflineFileInfo
     */
    void queryOfflineFileInfo(OfflineFileInfo offlineFileInfo);

    /**
     * 设置离线数据位置回调
     * @param setOfflinePositionInfo SetOfflinePositionInfo
     */
    void setOfflinePosition(SetOfflinePositionInfo setOfflinePositionInfo);

    /**
     * 查询到激活状态时的回调
     * @param activeState id状态
     * @param activeId id值
     */
    void queryActive(boolean activeState, long activeId);

    /**
     * 设置激活码回调
     * @param activeState 设置ID是否成功
     * @param id ID号
     */
    void setActive(boolean activeState, long id);

    /**
     * 解除授权回调
     * @param code 0x02解除授权成功 其它为失败
     */
    void unAuthorize(int code);

    /**
     * 查询授权码状态
     * @param authorizeCodeState 0x01为已授权
     */
    void queryAuthorizeModeState(int authorizeCodeState);

    /**
     * 设置授权码状态
     * @param authorizeModeState 0x01为成功开启
     */
    void enableAuthorizeModeState(int authorizeModeState);

    /**
     * 查询授权码
     * @param getAuthorizeCodeInfo GetAuthorizeCodeInfo
     */
    void OnAuthorizeCodeGetCallback(GetAuthorizeCodeInfo getAuthorizeCodeInfo);

    /**
     * 清空离线数据回调
     * @param enable true为成功 false为异常
     */
    void onClearHistoryData(boolean enable);

    /**
     * 笔参数回调
     *
     * @param blePenParameterInfo Info
     */
    void onParameterGet(BlePenParameterInfo blePenParameterInfo);

    /**
     * 笔断开或连接异常
     */
    void onExceptionEvent(Exception e);

    /**
     * 查询连接间隔的回调
     * @param value 查询到的连接间隔值
     */
    void getConnectionInterval(float value);

    /**
     * 查询充电时电池信息
     * @param value 电池百分比
     */
    void onGetBatteryChargeValue(int value);
}
