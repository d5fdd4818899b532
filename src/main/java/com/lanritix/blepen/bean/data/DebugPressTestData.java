/*
 * Carries a list of pressure readings as a DebugModelData subtype.
 */
package com.lanritix.blepen.bean.data;

import java.util.List;

public class DebugPressTestData extends DebugModelData {
    public List<Integer> pressVals;

    public DebugPressTestData(List<Integer> pressVals) {
        // 调试模式：压力测试
        super(5);
        // Keeps the caller's list reference, so later changes to that list show through
        // getPressVals; null is accepted as well.
        this.pressVals = pressVals;
    }

    public List<Integer> getPressVals() {
        return pressVals;
    }

    public void setPressVals(List<Integer> pressVals) {
        this.pressVals = pressVals;
    }
}
