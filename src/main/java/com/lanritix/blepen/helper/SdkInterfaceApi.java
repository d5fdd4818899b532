/*
 * Keeps one slot per kind of pen event or command reply, each a public field that starts null and
 * is read and replaced through a plain getter and setter on one process-wide instance returned by
 * getInstance. The slots fall into groups for authorization, battery and device info, offline data
 * and timing parameters, decode rate, stroke handling and firmware update. A slot holds a single
 * reference, so registering a second listener of a kind silently replaces the first, and clearing
 * one means setting it to null.
 */
package com.lanritix.blepen.helper;

import com.lanritix.blepen.interfaces.OnAuthorizeCodeGetCallback;
import com.lanritix.blepen.interfaces.OnAuthorizeCodeSetCallBack;
import com.lanritix.blepen.interfaces.OnAuthorizeQueryCallback;
import com.lanritix.blepen.interfaces.OnAuthroizeEnableCallback;
import com.lanritix.blepen.interfaces.OnBlePenBatteryChargeValueCallBack;
import com.lanritix.blepen.interfaces.OnBlePenBatteryStatusCallBack;
import com.lanritix.blepen.interfaces.OnBlePenInfoCallBack;
import com.lanritix.blepen.interfaces.OnClearHistoryDataCallBack;
import com.lanritix.blepen.interfaces.OnCmdActiveClearCallBack;
import com.lanritix.blepen.interfaces.OnCmdActiveQueryCallBack;
import com.lanritix.blepen.interfaces.OnCmdActiveSetCallBack;
import com.lanritix.blepen.interfaces.OnCmdOffTimeQueryCallBack;
import com.lanritix.blepen.interfaces.OnCmdOffTimeSetCallBack;
import com.lanritix.blepen.interfaces.OnDecodeRateListener;
import com.lanritix.blepen.interfaces.OnFusionStrokeListener;
import com.lanritix.blepen.interfaces.OnGetBleDataCallBack;
import com.lanritix.blepen.interfaces.OnGetBleOriginDataListener;
import com.lanritix.blepen.interfaces.OnGetConnectionIntervalCallBack;
import com.lanritix.blepen.interfaces.OnGetOfflineDataLengthCallBack;
import com.lanritix.blepen.interfaces.OnOTAUpdateInfoCallBack;
import com.lanritix.blepen.interfaces.OnOffLineBleDataCallBack;
import com.lanritix.blepen.interfaces.OnOriginDotListener;
import com.lanritix.blepen.interfaces.OnParameterGetCallBack;
import com.lanritix.blepen.interfaces.OnPenExceptionListener;
import com.lanritix.blepen.interfaces.OnQueryOfflineFileInfoListener;
import com.lanritix.blepen.interfaces.OnSetBleTimeCallBack;
import com.lanritix.blepen.interfaces.OnSetOfflinePositionListener;
import com.lanritix.blepen.interfaces.OnSetOfflineSendCountListener;
import com.lanritix.blepen.interfaces.OnStrokeFilterListener;
import com.lanritix.blepen.interfaces.OnStrokeOriginListener;
import com.lanritix.blepen.interfaces.OnUnAuthorizeCallBack;

/**
 * Nothing in this class invokes the listeners it stores; it only keeps references and hands them
 * back, so any behaviour comes from the code that reads the slots.
 */
public class SdkInterfaceApi {

    /**
     * Volatile so that a thread reading it non-null outside the lock also sees a fully constructed
     * object, which the unlocked first check in getInstance depends on; being public it can also
     * be read directly, and it is null before the first getInstance call.
     */
    public static volatile SdkInterfaceApi sdkInterfaceApi;

    /**
     * Double-checked lazy creation: once the instance exists, every call is a single volatile read
     * with no locking.
     */
    public static SdkInterfaceApi getInstance() {
        if (sdkInterfaceApi == null) {
            // Reached only while the instance still looks null; the class lock serialises threads
            // that raced through the first check.
            synchronized (SdkInterfaceApi.class) {
                // Checked again under the lock because another thread may have finished creating
                // the instance while this one waited; skipping it would allow two instances, and
                // listeners set on one would not be seen through the other.
                if (sdkInterfaceApi == null) {
                    sdkInterfaceApi = new SdkInterfaceApi();
                }
            }
        }
        return sdkInterfaceApi;
    }


    // 授权码获取
    public OnAuthorizeCodeGetCallback onAuthorizeCodeGetCallback;
    // 设置授权码
    public OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack;
    // 授权未授权
    public OnUnAuthorizeCallBack onUnAuthorizeCallBack;
    // 查询授权状态
    public OnAuthorizeQueryCallback onAuthorizeQueryCallback;
    // 授权使能
    public OnAuthroizeEnableCallback onAuthroizeEnableCallback;

    /**
     * Each authorization getter returns the stored reference as is, so the result is null until
     * the matching setter or a direct field write has run, and callers must check before invoking
     * it.
     */
    public OnAuthorizeCodeGetCallback getOnAuthorizeCodeGetCallback() {
        return onAuthorizeCodeGetCallback;
    }

    public OnAuthorizeCodeSetCallBack getOnAuthorizeCodeSetCallBack() {
        return onAuthorizeCodeSetCallBack;
    }

    public OnUnAuthorizeCallBack getOnUnAuthorizeCallBack() {
        return onUnAuthorizeCallBack;
    }

    public OnAuthorizeQueryCallback getOnAuthorizeQueryCallback() {
        return onAuthorizeQueryCallback;
    }

    public OnAuthroizeEnableCallback getOnAuthroizeEnableCallback() {
        return onAuthroizeEnableCallback;
    }

    /**
     * Each setter overwrites its slot outright with no validation; passing null clears it, and a
     * later call discards the listener registered earlier.
     */
    public void setOnAuthorizeCodeGetCallback(OnAuthorizeCodeGetCallback onAuthorizeCodeGetCallback) {
        this.onAuthorizeCodeGetCallback = onAuthorizeCodeGetCallback;
    }

    public void setOnAuthorizeCodeSetCallBack(OnAuthorizeCodeSetCallBack onAuthorizeCodeSetCallBack) {
        this.onAuthorizeCodeSetCallBack = onAuthorizeCodeSetCallBack;
    }

    public void setOnUnAuthorizeCallBack(OnUnAuthorizeCallBack onUnAuthorizeCallBack) {
        this.onUnAuthorizeCallBack = onUnAuthorizeCallBack;
    }

    public void setOnAuthorizeQueryCallback(OnAuthorizeQueryCallback onAuthorizeQueryCallback) {
        this.onAuthorizeQueryCallback = onAuthorizeQueryCallback;
    }

    public void setOnAuthroizeEnableCallback(OnAuthroizeEnableCallback onAuthroizeEnableCallback) {
        this.onAuthroizeEnableCallback = onAuthroizeEnableCallback;
    }



    //  获取蓝牙设备电量状态
    public OnBlePenBatteryStatusCallBack onBlePenBatteryStatusCallBack;
    // 获取蓝牙设备电池电量
    public OnBlePenBatteryChargeValueCallBack onBlePenBatteryChargeValueCallBack;
    // 清除历史数据
    public OnClearHistoryDataCallBack onClearHistoryDataCallBack;
    // 以蓝牙模式发送历史数据(离线功能相关)
    public OnOffLineBleDataCallBack onOffLineBleDataCallBack;
    // 查询蓝牙设备基本信息
    public OnBlePenInfoCallBack onBlePenInfoCallBack;
    // 以蓝牙模式同步历史数据(离线功能相关)
    public OnGetBleDataCallBack onGetBleDataCallBack;
    // 设置蓝牙设备时间
    public OnSetBleTimeCallBack onSetBleTimeCallBack;
    // 查询蓝牙连接间隔
    public OnGetConnectionIntervalCallBack onGetConnectionIntervalCallBack;

    /**
     * Device-status getters follow the same rule: a plain read that yields null when nothing has
     * been registered for that reply.
     */
    public OnBlePenBatteryStatusCallBack getOnBlePenBatteryStatusCallBack() {
        return onBlePenBatteryStatusCallBack;
    }

    public OnBlePenBatteryChargeValueCallBack getOnBlePenBatteryChargeValueCallBack() {
        return onBlePenBatteryChargeValueCallBack;
    }

    public OnClearHistoryDataCallBack getOnClearHistoryDataCallBack() {
        return onClearHistoryDataCallBack;
    }

    /**
     * The offline-data slot and the sync slot below are separate fields, so each needs its own
     * registration.
     */
    public OnOffLineBleDataCallBack getOnOffLineBleDataCallBack() {
        return onOffLineBleDataCallBack;
    }

    public OnBlePenInfoCallBack getOnBlePenInfoCallBack() {
        return onBlePenInfoCallBack;
    }

    public OnGetBleDataCallBack getOnGetBleDataCallBack() {
        return onGetBleDataCallBack;
    }

    public OnSetBleTimeCallBack getOnSetBleTimeCallBack() {
        return onSetBleTimeCallBack;
    }

    public OnGetConnectionIntervalCallBack getOnGetConnectionIntervalCallBack() {
        return onGetConnectionIntervalCallBack;
    }

    /**
     * Calling a setter has the same effect as assigning the public field directly; neither path
     * copies the listener, so the registry keeps a reference to the caller's object for as long as
     * the slot holds it.
     */
    public void setOnBlePenBatteryStatusCallBack(OnBlePenBatteryStatusCallBack onBlePenBatteryStatusCallBack) {
        this.onBlePenBatteryStatusCallBack = onBlePenBatteryStatusCallBack;
    }

    public void setOnBlePenBatteryChargeValueCallBack(OnBlePenBatteryChargeValueCallBack onBlePenBatteryChargeValueCallBack) {
        this.onBlePenBatteryChargeValueCallBack = onBlePenBatteryChargeValueCallBack;
    }

    public void setOnClearHistoryDataCallBack(OnClearHistoryDataCallBack onClearHistoryDataCallBack) {
        this.onClearHistoryDataCallBack = onClearHistoryDataCallBack;
    }

    public void setOnOffLineBleDataCallBack(OnOffLineBleDataCallBack onOffLineBleDataCallBack) {
        this.onOffLineBleDataCallBack = onOffLineBleDataCallBack;
    }

    /**
     * Device-info and sync setters likewise hold one listener each; apart from writing the field
     * directly, setting null is the only way to clear a slot.
     */
    public void setOnBlePenInfoCallBack(OnBlePenInfoCallBack onBlePenInfoCallBack) {
        this.onBlePenInfoCallBack = onBlePenInfoCallBack;
    }

    public void setOnGetBleDataCallBack(OnGetBleDataCallBack onGetBleDataCallBack) {
        this.onGetBleDataCallBack = onGetBleDataCallBack;
    }

    public void setOnSetBleTimeCallBack(OnSetBleTimeCallBack onSetBleTimeCallBack) {
        this.onSetBleTimeCallBack = onSetBleTimeCallBack;
    }

    /**
     * Like the other setters it returns nothing, so to know which listener is being replaced, read
     * the getter before calling it.
     */
    public void setOnGetConnectionIntervalCallBack(OnGetConnectionIntervalCallBack onGetConnectionIntervalCallBack) {
        this.onGetConnectionIntervalCallBack = onGetConnectionIntervalCallBack;
    }


    // 查询蓝牙设备当前参数
    public OnParameterGetCallBack onParameterGetCallBack;
    // 获取查询离线数据文件信息
    public OnQueryOfflineFileInfoListener onQueryOfflineFileInfoListener;
    // 获取离线包长度
    public OnGetOfflineDataLengthCallBack onGetOfflineDataLengthCallBack;
    // 设置离线包偏移：
    public OnSetOfflineSendCountListener onSetOfflineSendCountListener;
    // 离线包发送位置设置
    public OnSetOfflinePositionListener onSetOfflinePositionListener;
    // cmd off 时间查询
    public OnCmdOffTimeQueryCallBack onCmdOffTimeQueryCallBack;
    // 设置cmd off 时间
    public OnCmdOffTimeSetCallBack onCmdOffTimeSetCallBack;

    //cmd活动时间查询
    public OnCmdActiveQueryCallBack onCmdActiveQueryCallBack;

    //cmd活动时间设置
    public OnCmdActiveSetCallBack onCmdActiveSetCallBack;

    //cmd活动时间清除
    public OnCmdActiveClearCallBack onCmdActiveClearCallBack;

    /**
     * Parameter and offline-transfer getters read their slots without side effects, so calling
     * them repeatedly is harmless and returns the same reference until a setter changes it.
     */
    public OnParameterGetCallBack getOnParameterGetCallBack() {
        return onParameterGetCallBack;
    }

    public OnQueryOfflineFileInfoListener getOnQueryOfflineFileInfoListener() {
        return onQueryOfflineFileInfoListener;
    }

    public OnGetOfflineDataLengthCallBack getOnGetOfflineDataLengthCallBack() {
        return onGetOfflineDataLengthCallBack;
    }

    /**
     * Offline length, send-count and position replies each keep their own slot, so registering one
     * does not fill the others.
     */
    public OnSetOfflineSendCountListener getOnSetOfflineSendCountListener() {
        return onSetOfflineSendCountListener;
    }

    public OnSetOfflinePositionListener getOnSetOfflinePositionListener() {
        return onSetOfflinePositionListener;
    }

    /**
     * Off-time query and set replies use two distinct slots, as do the active-time query, set and
     * clear replies below, so one listener per operation can be registered.
     */
    public OnCmdOffTimeQueryCallBack getOnCmdOffTimeQueryCallBack() {
        return onCmdOffTimeQueryCallBack;
    }

    public OnCmdOffTimeSetCallBack getOnCmdOffTimeSetCallBack() {
        return onCmdOffTimeSetCallBack;
    }

    public OnCmdActiveQueryCallBack getOnCmdActiveQueryCallBack() {
        return onCmdActiveQueryCallBack;
    }

    public OnCmdActiveSetCallBack getOnCmdActiveSetCallBack() {
        return onCmdActiveSetCallBack;
    }

    public OnCmdActiveClearCallBack getOnCmdActiveClearCallBack() {
        return onCmdActiveClearCallBack;
    }

    /**
     * Setters for the parameter and offline-transfer group replace a single reference each; two
     * parts of an app registering the same kind will overwrite one another.
     */
    public void setOnParameterGetCallBack(OnParameterGetCallBack onParameterGetCallBack) {
        this.onParameterGetCallBack = onParameterGetCallBack;
    }

    public void setOnQueryOfflineFileInfoListener(OnQueryOfflineFileInfoListener onQueryOfflineFileInfoListener) {
        this.onQueryOfflineFileInfoListener = onQueryOfflineFileInfoListener;
    }

    public void setOnGetOfflineDataLengthCallBack(OnGetOfflineDataLengthCallBack onGetOfflineDataLengthCallBack) {
        this.onGetOfflineDataLengthCallBack = onGetOfflineDataLengthCallBack;
    }

    public void setOnSetOfflineSendCountListener(OnSetOfflineSendCountListener onSetOfflineSendCountListener) {
        this.onSetOfflineSendCountListener = onSetOfflineSendCountListener;
    }

    public void setOnSetOfflinePositionListener(OnSetOfflinePositionListener onSetOfflinePositionListener) {
        this.onSetOfflinePositionListener = onSetOfflinePositionListener;
    }

    /**
     * The off-time and active-time setters are independent: setting one leaves the others as they
     * were.
     */
    public void setOnCmdOffTimeQueryCallBack(OnCmdOffTimeQueryCallBack onCmdOffTimeQueryCallBack) {
        this.onCmdOffTimeQueryCallBack = onCmdOffTimeQueryCallBack;
    }

    public void setOnCmdOffTimeSetCallBack(OnCmdOffTimeSetCallBack onCmdOffTimeSetCallBack) {
        this.onCmdOffTimeSetCallBack = onCmdOffTimeSetCallBack;
    }

    public void setOnCmdActiveQueryCallBack(OnCmdActiveQueryCallBack onCmdActiveQueryCallBack) {
        this.onCmdActiveQueryCallBack = onCmdActiveQueryCallBack;
    }

    public void setOnCmdActiveSetCallBack(OnCmdActiveSetCallBack onCmdActiveSetCallBack) {
        this.onCmdActiveSetCallBack = onCmdActiveSetCallBack;
    }

    public void setOnCmdActiveClearCallBack(OnCmdActiveClearCallBack onCmdActiveClearCallBack) {
        this.onCmdActiveClearCallBack = onCmdActiveClearCallBack;
    }

    //plm解码率
    public OnDecodeRateListener onDecodeRateListener;
    /**
     * The decode-rate slot has its getter and setter declared right beside the field, but it works
     * exactly like the others.
     */
    public OnDecodeRateListener getOnDecodeRateListener() {
        return onDecodeRateListener;
    }
    public void setOnDecodeRateListener(OnDecodeRateListener onDecodeRateListener){
        this.onDecodeRateListener = onDecodeRateListener;
    }

    // 获取离线模式下的笔迹
    public OnStrokeOriginListener onStrokeOriginListener;
    // 获取离线文件中笔迹的 OriginList
    public OnGetBleOriginDataListener onGetBleOriginDataListener;
    // 笔迹合并
    public OnFusionStrokeListener onFusionStrokeListener;
    // 原始点
    public OnOriginDotListener onOriginDotListener;

    //滤波监听
    public OnStrokeFilterListener onStrokeFilterListener;

    //获取故障信息
    public OnPenExceptionListener onPenExceptionListener;

    /**
     * Stroke-handling getters return null until set, the same as every other slot; none of them
     * fall back to a default listener.
     */
    public OnStrokeOriginListener getOnStrokeOriginListener() {
        return onStrokeOriginListener;
    }

    public OnGetBleOriginDataListener getOnGetBleOriginDataListener() {
        return onGetBleOriginDataListener;
    }

    public OnFusionStrokeListener getOnFusionStrokeListener() {
        return onFusionStrokeListener;
    }

    public OnOriginDotListener getOnOriginDotListener() {
        return onOriginDotListener;
    }

    public OnStrokeFilterListener getOnStrokeFilterListener() {
        return onStrokeFilterListener;
    }

    public OnPenExceptionListener getOnPenExceptionListener() {
        return onPenExceptionListener;
    }

    /**
     * Each stroke-handling setter replaces its own slot only; registering a filter listener, for
     * instance, does not affect the fusion or origin-dot slots.
     */
    public void setOnStrokeOriginListener(OnStrokeOriginListener onStrokeOriginListener) {
        this.onStrokeOriginListener = onStrokeOriginListener;
    }

    public void setOnGetBleOriginDataListener(OnGetBleOriginDataListener onGetBleOriginDataListener) {
        this.onGetBleOriginDataListener = onGetBleOriginDataListener;
    }

    public void setOnFusionStrokeListener(OnFusionStrokeListener onFusionStrokeListener) {
        this.onFusionStrokeListener = onFusionStrokeListener;
    }

    public void setOnOriginDotListener(OnOriginDotListener onOriginDotListener) {
        this.onOriginDotListener = onOriginDotListener;
    }

    public void setOnStrokeFilterListener(OnStrokeFilterListener onStrokeFilterListener) {
        this.onStrokeFilterListener = onStrokeFilterListener;
    }

    /**
     * The exception slot follows the same single-listener rule, so a second registration silently
     * drops the first.
     */
    public void setOnPenExceptionListener(OnPenExceptionListener onPenExceptionListener) {
        this.onPenExceptionListener = onPenExceptionListener;
    }

    //ota工程升级监听
    public OnOTAUpdateInfoCallBack onOTAUpdateInfoCallBack;

    /**
     * The firmware-update slot is the last in the registry and is handled like the rest: null
     * until set, replaced on every setter call.
     */
    public OnOTAUpdateInfoCallBack getOnOTAUpdateInfoCallBack() {
        return onOTAUpdateInfoCallBack;
    }

    public void setOnOTAUpdateInfoCallBack(OnOTAUpdateInfoCallBack onOTAUpdateInfoCallBack) {
        this.onOTAUpdateInfoCallBack = onOTAUpdateInfoCallBack;
    }
}
