/*
 * Continues an offline transfer after the pen confirms the read position. It logs the reply, then
 * sets the offline send count to the fragment's offlineFileInfo total. Type 0 comes from tapping
 * the offline hint and uses SetOfflineSendCountCallback; type 1 comes from the sync-history button
 * and uses SetOfflineSendCountLogger.
 */
package com.vellarex.app.ui.fragment.drameren.student;

import android.util.Log;

import com.lanritix.blepen.bean.OfflineFileInfo;
import com.lanritix.blepen.bean.SetOfflinePositionInfo;
import com.lanritix.blepen.cmd.CmdSetOfflineSendCount;
import com.lanritix.blepen.cmd.base.Cmd;
import com.lanritix.blepen.helper.BleManagerHelper;
import com.lanritix.blepen.interfaces.OnSetOfflinePositionListener;

import app.ui.fragment.drameren.student.blewrite.SetOfflineSendCountCallback;
import app.ui.fragment.drameren.student.blewrite.SetOfflineSendCountLogger;

import kotlin.jvm.internal.Intrinsics;

public final class OfflinePositionCallback implements OnSetOfflinePositionListener {
    // 0：读取离线数据；1：同步历史数据
    public final int type;
    /**
     * Typed as Object, but cast to BleWriteFragment in each reply branch.
     */
    public final Object fragment;

    @Override
    public final void back(SetOfflinePositionInfo setOfflinePositionInfo) {
        int currentType = this.type;
        if (currentType != 0) {
            if (currentType != 1) {
                // Only types 0 and 1 are handled; any other type throws NullPointerException
                // through throw null.
                throw null;
            }
            Intrinsics.checkNotNullParameter(setOfflinePositionInfo, "setOfflinePositionInfo");
            Log.i(BleWriteFragment.TAG, "setOfflinePositionInfo:" + setOfflinePositionInfo);
            BleManagerHelper helper = BleManagerHelper.getInstance();
            OfflineFileInfo fileInfo = ((BleWriteFragment) this.fragment).offlineFileInfo;
            // Needs offlineFileInfo still set; the buttons send this request only when it was
            // non-null with a non-zero total.
            Intrinsics.checkNotNull(fileInfo);
            // The long total is cast to int, which keeps values up to Integer.MAX_VALUE and wraps
            // larger ones.
            helper.sendDataToBlePen((Cmd) (new CmdSetOfflineSendCount((int) fileInfo.getTotalCount(), SetOfflineSendCountLogger.INSTANCE)));
            return;
        }

        Intrinsics.checkNotNullParameter(setOfflinePositionInfo, "setOfflinePositionInfo");
        Log.i(BleWriteFragment.TAG, "setOfflinePositionInfo:" + setOfflinePositionInfo);
        BleManagerHelper helper = BleManagerHelper.getInstance();
        OfflineFileInfo fileInfo = ((BleWriteFragment) this.fragment).offlineFileInfo;
        Intrinsics.checkNotNull(fileInfo);
        helper.sendDataToBlePen((Cmd) (new CmdSetOfflineSendCount((int) fileInfo.getTotalCount(), SetOfflineSendCountCallback.INSTANCE)));

    }

    public OfflinePositionCallback(int type, Object fragment) {
        this.type = type;
        this.fragment = fragment;
    }
}
