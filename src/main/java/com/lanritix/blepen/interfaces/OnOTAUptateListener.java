/*
 * Follows an OTA update in three stages: readiness info, float progress, then completion.
 */
package com.lanritix.blepen.interfaces;

import com.lanritix.blepen.bean.ota.OTAUpdateInfo;

/**
 * OTA升级进度：准备结果、百分比进度与完成
 */
public interface OnOTAUptateListener {
    void onReady(OTAUpdateInfo otaUpdateInfo);

    void onProgress(float progress);

    void onFinish();
}
