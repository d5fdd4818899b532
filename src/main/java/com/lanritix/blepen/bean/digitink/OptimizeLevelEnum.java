/*
 * Four ordered levels; ordinal() gives 0 for OPTIMIZE_LOW through 3 for OPTIMIZE_HIGH.
 */
package com.lanritix.blepen.bean.digitink;

public enum  OptimizeLevelEnum{
    /**
     * 优化等级
     */
    OPTIMIZE_LOW,
    OPTIMIZE_MID_NORMAL,
    OPTIMIZE_MID_SPECIAL,
    OPTIMIZE_HIGH
}
