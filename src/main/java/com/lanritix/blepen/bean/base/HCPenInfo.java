/*
 * Pairs a FastBle BleDevice with a BlePenInfo. Either may be null, since the no-argument and
 * one-argument constructors leave the missing one unset, and setters can fill or replace them
 * later.
 */
package com.lanritix.blepen.bean.base;

import com.lanritix.blepen.bean.BlePenInfo;

import com.clj.fastble.data.BleDevice;

public class HCPenInfo {

    public BleDevice bleDevice;
    public BlePenInfo blePenInfo;

    public HCPenInfo() {
    }

    public HCPenInfo(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public HCPenInfo(BleDevice bleDevice, BlePenInfo blePenInfo) {
        this.bleDevice = bleDevice;
        this.blePenInfo = blePenInfo;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public BlePenInfo getBlePenInfo() {
        return blePenInfo;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setBlePenInfo(BlePenInfo blePenInfo) {
        this.blePenInfo = blePenInfo;
    }

}
