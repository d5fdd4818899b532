/*
 * Mutable record of a pen battery report: a BlePenBatteryStatus level, a float voltage and an int
 * charging value, with getters, setters and a toString that prints all three.
 */
package com.lanritix.blepen.bean;

public class BlePenBatteryInfo{
    public BlePenBatteryStatus blePenBatteryStatus;
    public float voltageValue;
    public int onChargeValue;
    
    /**
     * Leaves the status null and both numbers at 0 until the setters run, so toString then shows
     * blePenBatteryStatus=null.
     */
    public BlePenBatteryInfo(){}

    /**
     * Stores the three values as given, with no range or null checks.
     */
    public BlePenBatteryInfo(BlePenBatteryStatus blePenBatteryStatus, float voltageValue, int onChargeValue) {
        this.blePenBatteryStatus = blePenBatteryStatus;
        this.voltageValue = voltageValue;
        this.onChargeValue = onChargeValue;
    }

    public BlePenBatteryStatus getBlePenBatteryStatus() {
        return blePenBatteryStatus;
    }

    public int getOnChargeValue() {
        return onChargeValue;
    }

    public float getVoltageValue() {
        return voltageValue;
    }

    public void setBlePenBatteryStatus(BlePenBatteryStatus blePenBatteryStatus) {
        this.blePenBatteryStatus = blePenBatteryStatus;
    }

    public void setOnChargeValue(int onChargeValue) {
        this.onChargeValue = onChargeValue;
    }

    public void setVoltageValue(float voltageValue) {
        this.voltageValue = voltageValue;
    }

    @Override
    public String toString() {
        return "BlePenBatteryInfo{" +
                "blePenBatteryStatus=" + blePenBatteryStatus +
                ", voltageValue=" + voltageValue +
                ", onChargeValue=" + onChargeValue +
                '}';
    }
}
