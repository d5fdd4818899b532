/*
 * Carries pressure, state and battery integers as one plain mutable record. It has the same three
 * fields as DebugPressSwitchData but does not extend DebugModelData.
 */
package com.lanritix.blepen.bean.data;

public class DebugData {
    public int pressVal;
    public int state;
    public int batteryVal;

    public DebugData(int pressVal, int state, int batteryVal) {
        this.pressVal = pressVal;
        this.state = state;
        this.batteryVal = batteryVal;
    }

    public int getBatteryVal() {
        return batteryVal;
    }

    public int getPressVal() {
        return pressVal;
    }

    public int getState() {
        return state;
    }

    public void setBatteryVal(int batteryVal) {
        this.batteryVal = batteryVal;
    }

    public void setPressVal(int pressVal) {
        this.pressVal = pressVal;
    }

    public void setState(int state) {
        this.state = state;
    }
}
