/*
 * Chooses whether pen tests check the switch, the pressure, or both.
 */
package com.lanritix.blepen.cmd.test;

public enum EnumTestModel {
    ONLY_SWITCH, ONLY_PRESSURE, ALL
}
