/*
 * Constants shared across the pen SDK: a pen tag, writing limits, a page id code, and the intent
 * action and extra keys for battery and log broadcasts.
 */
package com.lanritix.blepen.constant;

public class BleConfig {
    /**
     * This is a mutable static, so every user in the process shares one value.
     */
    public static long timeMills = 0;
    public static final String TAG_PEN = "3inNut";

    /**
     * 书写变量
     */
    public static final double LENGTH_LIMIT = 3;
    public static final double RATE_STROKE = 0.80;

    public static final int ID_CODE_PAGE = 1023;

    public static final String KEY_BATTERY = "key_battery";
    public static final String RECEIVER_BATTERY_ACTION = "com.lanritix.android.action.blePenBattery";
    public static final String RECEIVER_BATTERY_CHANGE_ACTION = "com.lanritix.android.action.blePenBatteryChange";

    public static final String RECEIVER_LOG_ACTION = "com.lanritix.android.action.logReceiver";
    public static final String KEY_LOG = "key_log";

}
