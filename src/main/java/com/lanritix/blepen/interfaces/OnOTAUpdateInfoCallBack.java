/*
 * Delivers the pen's firmware update state as an OTAUpdateInfo object.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.ota.OTAUpdateInfo;

/**
 * 笔端OTA状态回调
 */
public interface OnOTAUpdateInfoCallBack {
    void otaUpdateInfo(OTAUpdateInfo otaUpdateInfo);
}
