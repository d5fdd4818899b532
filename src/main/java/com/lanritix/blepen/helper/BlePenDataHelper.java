/*
 * Receives every pen event defined by OnBlePenDataCallBack and passes it on to the application.
 * Most events are posted to the main thread through HcBle's executors. Each one is forwarded to
 * whatever listener SdkInterfaceApi (or BluetoothSPPManager) holds when the task runs, and is
 * dropped if there is none. Stroke down, move and up events go instead to this class's own diskIO
 * executor, which feeds a lazily created WriteDataManager. That manager's protocol version also
 * decides how page codes are assigned when pen info arrives. Battery reports either become
 * broadcasts, using Intents built in init, or go to a callback. One shared instance comes from
 * getInstance, and battery handling does nothing until init(Application) has stored the context.
 */
package com.lanritix.blepen.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lanritix.blepen.bean.BlePenBatteryInfo;
import com.lanritix.blepen.bean.BlePenBatteryStatus;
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
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.interfaces.OnBlePenDataCallBack;
import com.lanritix.blepen.interfaces.bluetooth.OnDMQueryMacCallBack;
import com.lanritix.blepen.interfaces.bluetooth.OnDMSetMacCallBack;
import com.lanritix.blepen.log.bean.LOG_LEVEL;
import com.lanritix.blepen.log.bean.LOG_TAG;
import com.lanritix.blepen.log.bean.LOG_TYPE;
import com.lanritix.blepen.service.WriteDataHandleTask;
import com.lanritix.blepen.utils.AppExecutors;

import java.util.List;

/**
 * Singleton sink for decoded pen data. The SDK's own classes reach it through getInstance and call
 * its callback methods from whichever thread delivers the data.
 */
public class BlePenDataHelper implements OnBlePenDataCallBack {

    public final String TAG = BlePenDataHelper.class.getSimpleName();
    public Application context;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to an
     * instance that is only partly built.
     */
    public static volatile BlePenDataHelper blePenDataHelper;
    /**
     * Created eagerly, but reset can null it again, so code inside this class reaches it only
     * through getWriteDataManager, which rebuilds it on demand.
     */
    public WriteDataManager writeDataManager = new WriteDataManager();
    /**
     * Last pen info reported. It is set on the caller's thread before the main-thread dispatch in
     * onGetBlePenInfo, so readers see it even before listeners are told.
     */
    public BlePenInfo blePenInfo;
    public AppExecutors appExecutors;
    public WriteDataHandleTask writeDataHandleTask;

    /**
     * Status from the last non-automatic battery report. It stays null until the first one, which
     * is why that first report never counts as a change.
     */
    public BlePenBatteryStatus blePenBatteryStatus;
    /**
     * Built in initIntent and null before init. The same Intent object is reused for every
     * broadcast, with its extra overwritten each time.
     */
    public Intent intentBattery;
    public Intent intentBatteryChange;

    @Override
    public void OnAuthorizeCodeGetCallback(GetAuthorizeCodeInfo getAuthorizeCodeInfo) {
        // Everything runs on the main thread, so the codes are merged into AuthorizeManager before
        // any listener is notified.
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // Codes from every packet are added, including packets that do not trigger a
                // callback.
                AuthorizeManager.getInstance().addPenCodes(getAuthorizeCodeInfo.getAuthroizeCodes());
                int packetType = getAuthorizeCodeInfo.getPacketType();
                // Only packet type 1 notifies the listener; any other type just accumulates codes.
                // For example, packets of type 0, 0 and then 1 add three batches, and the listener
                // fires once, after the third.
                if (packetType != 0 && packetType == 1) {
                    if (SdkInterfaceApi.getInstance().getOnAuthorizeCodeGetCallback() == null) {
                        return;
                    }
                    // Hands over the full code set held by AuthorizeManager at this point, not
                    // only the codes from this packet.
                    SdkInterfaceApi.getInstance().getOnAuthorizeCodeGetCallback().onAuthorizeCodeGet(AuthorizeManager.getInstance()
                            .getPenAuthorizeCode());
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void initIntent() {
        // 0x01000000: 让广播也能发到后台的接收者
        intentBattery = new Intent();
        intentBattery.setAction("com.lanritix.android.action.blePenBattery");
        intentBattery.addFlags(16777216);
        intentBatteryChange = new Intent();
        intentBatteryChange.setAction("com.lanritix.android.action.blePenBatteryChange");
        intentBatteryChange.addFlags(16777216);
    }

    @Override
    public void onClearHistoryData(boolean isSuccess) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnClearHistoryDataCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnClearHistoryDataCallBack().clearHistoryData(isSuccess);
            }
        });
    }

    @Override
    public void onBleOriginData(byte[] data, BLE_DATA_TYPE dataType) {
        // The raw byte array and its type are passed through unchanged. The listener receives the
        // same array reference the caller supplied.
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnGetBleOriginDataListener() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnGetBleOriginDataListener().onGetBleOriginData(data, dataType);
            }
        });
    }

    @Override
    public void unAuthorize(int pageId) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // The error is logged even when no unauthorized-paper listener is registered, so
                // the page id is always recorded.
                SDKLogManager.getInstance().sendLog(LOG_TAG.RECEIVE, LOG_LEVEL.ERROR, LOG_TYPE.RECEIVE,
                        "", "", "未授权的码纸 页码:" + pageId);
                if (SdkInterfaceApi.getInstance().getOnUnAuthorizeCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnUnAuthorizeCallBack().unAuthorizeCallBack(pageId);
            }
        });
    }

    public AppExecutors getAppExecutors() {
        // Created lazily on first use. This executor set is separate from HcBle's and is used here
        // only for the stroke tasks.
        if (appExecutors == null) {
            appExecutors = new AppExecutors();
        }
        return appExecutors;
    }

    /**
     * 获取查询DM设备MAC地址的回调
     */
    public OnDMQueryMacCallBack getOnDMQueryMacCallBack() {
        // The listener lives in BluetoothSPPManager, so registering it there is what makes
        // queryDMMac deliver.
        return BluetoothSPPManager.getInstance().getOnDMQueryMacCallBack();
    }

    /**
     * 获取设置DM设备MAC地址的回调
     */
    public OnDMSetMacCallBack getOnDMSetMacCallBack() {
        return BluetoothSPPManager.getInstance().getOnDMSetMacCallBack();
    }

    @Override
    public void onGetBatteryChargeValue(int percent) {
        // Checked before posting so that no main-thread task is queued when nobody is listening.
        if (SdkInterfaceApi.getInstance().getOnBlePenBatteryChargeValueCallBack() == null) {
            return;
        }
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // Checked again because the listener may be cleared between posting and running.
                if (SdkInterfaceApi.getInstance().getOnBlePenBatteryChargeValueCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnBlePenBatteryChargeValueCallBack().onBatteryChargeValue(percent);
            }
        });
    }

    public void reset() {
        // The next getWriteDataManager call builds a fresh manager, so nothing held by the old one
        // carries over, including its protocol version.
        writeDataManager = null;
    }

    @Override
    public void enableAuthorizeModeState(int state) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnAuthroizeEnableCallback() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnAuthroizeEnableCallback().onAuthroizeEnableCallback(state);
            }
        });
    }

    @Override
    public void queryAuthorizeModeState(int state) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnAuthorizeQueryCallback() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnAuthorizeQueryCallback().OnAuthorizeQueryCallback(state);
            }
        });
    }

    @Override
    public void setAuthorizeCodeState(int state) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnAuthorizeCodeSetCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnAuthorizeCodeSetCallBack().onAuthroizeCodeSet(state);
            }
        });
    }

    @Override
    public void clearActive(boolean isSet) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnCmdActiveClearCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnCmdActiveClearCallBack().onCmdActiveClear(isSet);
            }
        });
    }

    public void init(Application application) {
        // Stored before initIntent runs. onGetBlePenBattery treats a null context as "not
        // initialised" and returns early.
        context = application;
        // The decoder gets the Application first, and setPaperResource later passes it the paper
        // list.
        WriteCodeDecoder.getInstance().init(application);
        initIntent();
    }

    public static BlePenDataHelper getInstance() {
        // The unsynchronised first check keeps later calls lock-free. The second check inside the
        // lock stops two threads racing past the first check from each creating an instance.
        if (blePenDataHelper == null) {
            synchronized (BlePenDataHelper.class) {
                if (blePenDataHelper == null) {
                    blePenDataHelper = new BlePenDataHelper();
                }
            }
        }
        return blePenDataHelper;
    }

    public float byte2float(byte[] bb, float value) {
        return SdkJniApi.getInstance().byteToFloat(bb, value);
    }

    public int getProtocolVersion() {
        // Goes through the getter, so it still works after reset, returning whatever version a
        // freshly built manager reports.
        return getWriteDataManager().getProtocolVersion();
    }

    public boolean shouldFilterPage() {
        // Version 3 or higher enables filtering; for example, 3 gives true and 2 gives false.
        return getProtocolVersion() >= 3;
    }

    public byte[] float2byte(byte[] bb, float value) {
        return SdkJniApi.getInstance().floatToByte(bb, value);
    }

    public WriteDataManager getWriteDataManager() {
        if (writeDataManager == null) {
            writeDataManager = new WriteDataManager();
        }
        return writeDataManager;
    }

    @Override
    public void onExceptionEvent(Exception e) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnPenExceptionListener() == null) {
                    return;
                }
                // The exception is forwarded with null as the second argument.
                SdkInterfaceApi.getInstance().getOnPenExceptionListener().onException(e, null);
            }
        });
    }

    @Override
    public void onGetOfflineDataLength(int total) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnGetOfflineDataLengthCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnGetOfflineDataLengthCallBack().onGetOfflineDataLength(total);
            }
        });
    }


    @Override
    public void onParameterGet(BlePenParameterInfo blePenParameterInfo) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnParameterGetCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnParameterGetCallBack().onParameterGet(blePenParameterInfo);
            }
        });
    }

    @Override
    public void onGetBlePenInfo(BlePenInfo blePenInfo) {
        // Assigned synchronously, before the main-thread task is queued.
        this.blePenInfo = blePenInfo;
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is inverted for the native layer: filtering gives 0, otherwise 1. For
                // example, protocol version 4 passes 0 and version 2 passes 1. It uses the version
                // the WriteDataManager holds when this task runs.
                SdkJniApi.getInstance().shouldAssignPageCode(shouldFilterPage() ? 0 : 1);
                // The BleManagerHelper listener is notified first and independently, so it still
                // receives the info when no SdkInterfaceApi callback is set.
                if (BleManagerHelper.getInstance().getOnBlePenInfoListener() != null) {
                    BleManagerHelper.getInstance().getOnBlePenInfoListener().blePenInfo(blePenInfo);
                }
                if (SdkInterfaceApi.getInstance().getOnBlePenInfoCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnBlePenInfoCallBack().onGetBlePenInfo(blePenInfo);

            }
        });
    }

    @Override
    public void getOffTime(int offTime) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnCmdOffTimeQueryCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnCmdOffTimeQueryCallBack().offTimeQuery(offTime);
            }
        });
    }

    @Override
    public void getHallCic(int i) {

    }

    @Override
    public void getConnectionInterval(final float mottor) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnGetConnectionIntervalCallBack() == null) {
                    return;
                }
                // The interval value is forwarded unchanged as a float.
                SdkInterfaceApi.getInstance().getOnGetConnectionIntervalCallBack().connectionInterval(mottor);
            }
        });
    }

    @Override
    public void setOffTime(int state) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnCmdOffTimeSetCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnCmdOffTimeSetCallBack().offTimeSet(state);
            }
        });
    }


    @Override
    public void queryDMMac(final String macAddress) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // The listener is looked up in BluetoothSPPManager when the task runs, not when
                // the result arrived.
                if (getOnDMQueryMacCallBack() == null) {
                    return;
                }
                getOnDMQueryMacCallBack().onDmQueryMac(macAddress);
            }
        });
    }

    @Override
    public void setDMMac(final boolean setSuccess) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (getOnDMSetMacCallBack() == null) {
                    return;
                }
                getOnDMSetMacCallBack().onDMSetMac(setSuccess);
            }
        });
    }


    @Override
    public void queryActive(final boolean isQuery, final long dateTime) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnCmdActiveQueryCallBack() == null) {
                    return;
                }
                // Both the flag and the time value from the pen are passed through as received.
                SdkInterfaceApi.getInstance().getOnCmdActiveQueryCallBack().onCmdActiveQuery(isQuery, dateTime);
            }
        });
    }


    @Override
    public void setActive(boolean isQuery, long dateTime) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnCmdActiveSetCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnCmdActiveSetCallBack().onCmdActiveSet(isQuery, dateTime);
            }
        });
    }

    @Override
    public void onGetBlePenBattery(final BlePenBatteryInfo blePenBatteryInfo, final boolean autoNotify) {
        // Before init, every battery report is dropped, including automatic ones that would only
        // have gone to the callback.
        if (context == null) {
            return;
        }
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                // A non-automatic report produces broadcasts only and never reaches the callback.
                // An automatic report reaches only the callback and leaves the stored status
                // untouched.
                if (!autoNotify) {
                    // A change broadcast needs a previous status that differs from the new one.
                    // For example, the first report of CHARGING sends only the battery broadcast.
                    // A later report of FULL then sends the change broadcast followed by the
                    // battery broadcast.
                    if (blePenBatteryStatus != null && blePenBatteryStatus != blePenBatteryInfo.getBlePenBatteryStatus()) {
                        intentBatteryChange.putExtra("key_battery", blePenBatteryInfo.getBlePenBatteryStatus());
                        context.getApplicationContext().sendBroadcast(intentBatteryChange);
                    }
                    // Stored after the comparison, so the next report is compared against this
                    // one.
                    blePenBatteryStatus = blePenBatteryInfo.getBlePenBatteryStatus();
                    intentBattery.putExtra("key_battery", blePenBatteryStatus);
                    context.getApplicationContext().sendBroadcast(intentBattery);
                    return;
                }
                if (SdkInterfaceApi.getInstance().getOnBlePenBatteryStatusCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnBlePenBatteryStatusCallBack().onBlePenBatteryStatus(blePenBatteryInfo);
            }
        });
    }

    @Override
    public void onGetOfflineDataStatus(final OffLineDataStatus offLineDataStatus) {
        // Same early check as for battery charge: it skips posting when no offline-data listener
        // exists, and the check is repeated inside the task.
        if (SdkInterfaceApi.getInstance().getOnOffLineBleDataCallBack() == null) {
            return;
        }
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnOffLineBleDataCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnOffLineBleDataCallBack().onOffLineDataStatus(offLineDataStatus);
            }
        });
    }

    @Override
    public void onStart(final StrokeDownInfo strokeDownInfo) {
        // Stroke points go to this class's diskIO executor, not the main thread. Whether down,
        // move and up reach WriteDataManager in arrival order depends on how that executor
        // schedules its tasks.
        getAppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // The manager is fetched inside the task, so a reset between posting and running
                // sends the point to a newly built manager.
                getWriteDataManager().writeDown(strokeDownInfo);
            }
        });
    }

    @Override
    public void onMove(final StrokeMoveInfo strokeMoveInfo) {
        getAppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // Each move point is queued as its own task, one per callback.
                getWriteDataManager().writeMove(strokeMoveInfo);
            }
        });
    }

    @Override
    public void onEnd(final StrokeUpInfo strokeUpInfo) {
        getAppExecutors().diskIO.execute(new Runnable() {
            @Override
            public void run() {
                // Ends the stroke in the manager that is current when this task runs.
                getWriteDataManager().writeUp(strokeUpInfo);
            }
        });
    }

    @Override
    public void onOTAUpdateInfo(@NonNull final OTAUpdateInfo otaUpdateInfo) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnOTAUpdateInfoCallBack() == null) {
                    return;
                }
                // The OTA info is handed on as received. The parameter is declared non-null.
                SdkInterfaceApi.getInstance().getOnOTAUpdateInfoCallBack().otaUpdateInfo(otaUpdateInfo);
            }
        });
    }

    @Override
    public void queryOfflineFileInfo(final OfflineFileInfo offlineFileInfo) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnQueryOfflineFileInfoListener() == null) {
                    return;
                }
                // The offline file info from the pen reaches the listener's back method unchanged.
                SdkInterfaceApi.getInstance().getOnQueryOfflineFileInfoListener().back(offlineFileInfo);
            }
        });
    }

    @Override
    public void setOfflinePosition(final SetOfflinePositionInfo info) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnSetOfflinePositionListener() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnSetOfflinePositionListener().back(info);
            }
        });
    }

    @Override
    public void setOfflineSendCount(final SetOfflineSendCountInfo info) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnSetOfflineSendCountListener() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnSetOfflineSendCountListener().back(info);
            }
        });
    }

    @Override
    public void setBleTimeState(int state) {
        HcBle.getInstance().getAppExecutors().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (SdkInterfaceApi.getInstance().getOnSetBleTimeCallBack() == null) {
                    return;
                }
                SdkInterfaceApi.getInstance().getOnSetBleTimeCallBack().setBleTime(state);
            }
        });
    }

    public void setPaperResource(List<PaperInfo> list) {
        // Hands the paper list straight to WriteCodeDecoder, which received the Application in
        // init.
        WriteCodeDecoder.getInstance().setSupportedRectangles(list);
    }
}
