/*
 * Carries a switch state and a pressure reading as two public int fields, which can be read and
 * written directly or through the accessors.
 */
package com.lanritix.blepen.bean.test;

public class TestPressureInfo {
    public int switchState;
    public int pressure;

    /**
     * Leaves both fields at 0 for callers that fill them in through the setters.
     */
    public TestPressureInfo() {
    }

    public TestPressureInfo(int switchState, int pressure) {
        this.switchState = switchState;
        this.pressure = pressure;
    }

    public int getPressure() {
        return pressure;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
}
