/*
 * Four battery levels, declared from LEVEL_FULL down to LEVEL_LOW, so ordinal 0 is LEVEL_FULL.
 */
package com.lanritix.blepen.bean;

public enum BlePenBatteryStatus {
    LEVEL_FULL,LEVEL_2,LEVEL_3,LEVEL_LOW
}
