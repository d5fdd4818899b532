/*
 * Holds one pair of readings, a hall value and a CIC value, as public int fields with getters and
 * setters.
 */
package com.lanritix.blepen.bean.test;

/**
 * 霍尔值和CIC数据Bean
 */

public class HollCICData {
    public int hollValue;
    public int cicData;

    /**
     * Only cicData is set here; hollValue stays 0 until setHollValue is called.
     */
    public HollCICData(int cicData) {
        this.cicData = cicData;
    }

    public int getCicData() {
        return cicData;
    }

    public int getHollValue() {
        return hollValue;
    }

    public void setCicData(int cicData) {
        this.cicData = cicData;
    }

    public void setHollValue(int hollValue) {
        this.hollValue = hollValue;
    }
}
