/*
 * A started service that logs its onCreate, onStartCommand and onDestroy under the
 * ProtectionService tag. It returns null from onBind, so it cannot be bound, and onStartCommand
 * returns the base Service result.
 */
package com.vellarex.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vellarex.htwebview.view.LogUtils;

/**
 * 护眼模式服务
 */
public class ProtectionService extends Service {
    private String tag = "ProtectionService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log(tag, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log(tag, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log(tag, "onDestroy");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
