package com.lanritix.blepen.bean.base;

import com.lanritix.blepen.bean.BlePenInfo;

import e.g.a.d.b;

/**
 * Pairs a device object with its pen info. The no-arg and one-arg constructors leave one or both
 * fields null.
 */
public class HCPenInfo {

    public b bleDevice;
    public BlePenInfo blePenInfo;

    public HCPenInfo() {
    }

    public HCPenInfo(b bleDevice) {
        this.bleDevice = bleDevice;
    }

    public HCPenInfo(b bleDevice, BlePenInfo blePenInfo) {
        this.bleDevice = bleDevice;
        this.blePenInfo = blePenInfo;
    }

    public b getBleDevice() {
        return bleDevice;
    }

    public BlePenInfo getBlePenInfo() {
        return blePenInfo;
    }

    public void setBleDevice(b bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setBlePenInfo(BlePenInfo blePenInfo) {
        this.blePenInfo = blePenInfo;
    }

}
