/*
 * Pairs a BleConnectStatusEnum connection state with an optional BleDevice from the fastble
 * library. The state is checked non-null in both constructors and in the setter, so it is never
 * null. The device can be null, as it is after the one-argument constructor.
 */
package com.vellarex.app.data.model.bean.drameren;

import com.vellarex.app.data.model.enums.BleConnectStatusEnum;

import com.clj.fastble.data.BleDevice;

import kotlin.jvm.internal.Intrinsics;

public final class BleConnectStatus {

    private BleConnectStatusEnum bleConnectState;

    /**
     * Stays null after the one-argument constructor until setBleDevice is called.
     */
    private BleDevice bleDevice;

    public BleConnectStatus(BleConnectStatusEnum bleConnectState) {
        Intrinsics.checkNotNullParameter(bleConnectState, "bleConnectState");
        this.bleConnectState = bleConnectState;
    }

    public BleConnectStatus(BleConnectStatusEnum bleConnectState, BleDevice bleDevice) {
        Intrinsics.checkNotNullParameter(bleConnectState, "bleConnectState");
        this.bleConnectState = bleConnectState;
        this.bleDevice = bleDevice;
    }

    public final BleConnectStatusEnum getBleConnectState() {
        return bleConnectState;
    }

    public final BleDevice getBleDevice() {
        return bleDevice;
    }

    public final void setBleConnectState(BleConnectStatusEnum bleConnectState) {
        // Throws on null, keeping the state non-null.
        Intrinsics.checkNotNullParameter(bleConnectState, "<set-?>");
        this.bleConnectState = bleConnectState;
    }

    public final void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
