/*
 * Defines integer codes for pen exceptions: three-digit categories (100 battery, 200 transmit, 300
 * decode) and four-digit subcodes whose first digit matches their category. IntDef annotations let
 * lint restrict a parameter to one group.
 */
package com.lanritix.blepen.dms;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: Dms异常code值枚举类
 */
public class DmsCode {
    /**
     * 电量异常
     */
    public static final int CODE_BATTERY = 100;
    //在线异常
    public static final int CODE_BATTERY_ONLINE = 1001;
    //离线异常
    public static final int CODE_BATTERY_OFFLINE = 1002;

    /**
     * 传输异常
     */
    public static final int CODE_TRANSMIT = 200;
    //传输笔画序号异常
    public static final int CODE_TRANSMIT_SEQUENCE = 2001;
    //传输笔画点位数异常
    public static final int CODE_TRANSMIT_DOT = 2002;

    /**
     * 解码异常
     */
    public static final int CODE_DECODE = 300;
    //有过抬笔下笔的解码异常
    public static final int CODE_DECODE_ERROR = 3001;
    //少有抬笔下笔的解码异常
    public static final int CODE_DECODE_WARN = 3002;


    /**
     * SOURCE retention keeps these annotations out of the compiled classes, so they act only in
     * lint checks; flag = true also lets lint accept values combined with bitwise OR.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DmsCode.CODE_BATTERY}, flag = true)
    public @interface Code {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DmsCode.CODE_BATTERY_ONLINE, DmsCode.CODE_BATTERY_OFFLINE}, flag = true)
    public @interface BatteryCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DmsCode.CODE_TRANSMIT_SEQUENCE, DmsCode.CODE_TRANSMIT_DOT}, flag = true)
    public @interface TransmitCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {DmsCode.CODE_DECODE_ERROR, DmsCode.CODE_DECODE_WARN}, flag = true)
    public @interface DecodeCode {
    }
}
