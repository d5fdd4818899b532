/*
 * Records one pen connection: the device name, the start and break times, and a stroke length.
 * Only the start time and the name are set at construction. strokeLength and connectBreakTime stay
 * 0 until their setters run, and no method here computes either value.
 */
package com.lanritix.blepen.bean.data;

public class BlePenConnectInfo {
    public double strokeLength;
    public long connectStartTime;
    public long connectBreakTime;
    public String deviceName;

    public BlePenConnectInfo(long connectStartTime, String deviceName) {
        this.connectStartTime = connectStartTime;
        this.deviceName = deviceName;
    }

    public long getConnectBreakTime() {
        return connectBreakTime;
    }

    public long getConnectStartTime() {
        return connectStartTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public double getStrokeLength() {
        return strokeLength;
    }

    public void setConnectBreakTime(long connectBreakTime) {
        this.connectBreakTime = connectBreakTime;
    }

    public void setConnectStartTime(long connectStartTime) {
        this.connectStartTime = connectStartTime;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Replaces the stored length rather than adding to it, so a caller that keeps a running total
     * must pass the full sum each time.
     */
    public void setStrokeLength(double strokeLength) {
        this.strokeLength = strokeLength;
    }
}
