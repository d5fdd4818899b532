/*
 * Carries one pressure, state and battery reading as a DebugModelData subtype; DebugPressTestData
 * is the list-based subtype beside it.
 */
package com.lanritix.blepen.bean.data;

public class DebugPressSwitchData extends DebugModelData {
    public int pressVal;
    public int state;
    public int batteryVal;

    public DebugPressSwitchData(int pressVal, int state, int batteryVal) {
        // 调试模式：压力开关
        super(2);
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
