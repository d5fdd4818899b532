/*
 * Singleton holding the protocol byte codes for commands, reply commands and child sub-commands.
 * It also holds a map from a code byte to the fully qualified class name of the handler for that
 * code. The map is built once in the constructor from the field values at that moment. Several
 * constants share a byte value, for example three fields are 0x84 and two are 0x88. Each such byte
 * therefore has at most one map entry, no matter which constant name a caller uses.
 */
package com.lanritix.blepen.cmd.base;

import com.lanritix.blepen.cmdHandler.AuthorizeCodeHandler;
import com.lanritix.blepen.cmdHandler.BatteryStatusHandler;
import com.lanritix.blepen.cmdHandler.BlePenInfoHandler;
import com.lanritix.blepen.cmdHandler.ConnectionHandler;
import com.lanritix.blepen.cmdHandler.HallHandler;
import com.lanritix.blepen.cmdHandler.NotifyHandler;
import com.lanritix.blepen.cmdHandler.OffTimeHandler;
import com.lanritix.blepen.cmdHandler.OfflineTransmissionHandler;
import com.lanritix.blepen.cmdHandler.SetBlePenTimeHandler;
import com.lanritix.blepen.cmdHandler.UnlineQueryHandler;
import com.lanritix.blepen.cmdHandler.WriteCmdHandler;
import com.lanritix.blepen.cmdHandler.base.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

/**************************************************************************************
 * 所有命令相关code都在这里
 */
public class CmdCodes {
    // log标签
    public static final String TAG = CmdCodes.class.getSimpleName();
    // 单例
    public static volatile CmdCodes INSTANCE = null;
    /**
     * Some codes are final and others are not. Reassigning a non-final one later does not change
     * the handler map, which was keyed by the old value.
     */
    public final byte BLE_INFO = (byte)0x01;
    public final byte CMD_02 = (byte)0x02;
    public final byte TIME_SET = (byte)0x40;
    public final byte CONNECTION = (byte)0x30;
    public final byte HALL_CIC = (byte)0x20;
    public final byte WRITE = (byte)0x03;
    /**
     * DEFAULT is 0x04 and is keyed to NotifyHandler in the map; REPLY_DEFAULT (0x84) is a
     * different byte.
     */
    public byte DEFAULT = (byte)0x04;
    public byte QUERY_HISTORY = (byte)0x08;
    public byte ENABLE_HISTORY = (byte)0x09;
    public byte BLE_BATTERY = (byte)0x50;

    public byte OFF_TIME = (byte)0x60;

    /**
     * These share byte values with BLE_INFO and CMD_02, so they cannot be told apart by the byte
     * alone.
     */
    public byte REPLY_OFF_TIME_SET = (byte)0x01;
    public byte REPLY_OFF_TIME_QUERY = (byte)0x02;


    public byte ACTIVE_SET = (byte)0x14;
    public byte ACTIVE_QUERY = (byte)0x15;
    public byte ACTIVE_CLEAR = (byte)0x16;

    /**
     * Same byte as ACTIVE_SET.
     */
    public byte REPLY_WARN = (byte)0x14;
    // 时间设置
    public byte REPLY_SEND_LOCALTIME = (byte)0xC0;
    // 电池状态
    public final byte REPLY_BATTERY_STATUS = (byte)0xD0;

    public final byte REPLY_UNLINE_QUERY = (byte)0x88;

    public final byte REPLY_SEND_OFFLINE = (byte)0x89;

    /**
     * REPLY_SEND_CLEAR_HISTORY, REPLY_DEFAULT and REPLY_CMD_AUTHORIZE are all 0x84, and 0x84 maps
     * only to AuthorizeCodeHandler.
     */
    public final byte REPLY_SEND_CLEAR_HISTORY = (byte)0x84;

    public final byte REPLY_DEFAULT = (byte)0x84;
    // 授权码
    public final byte REPLY_CMD_AUTHORIZE = (byte)0x84;
    // 笔连接
    public final byte REPLY_CMD_CONNECTION = (byte)0x31;

    public final byte REPLY_CMD_OTA = (byte)0x83;


    /**
     * Same byte as REPLY_UNLINE_QUERY, which the map sends to UnlineQueryHandler.
     */
    public final byte REPLY_CHILD_CLEAR_HISTORY = (byte)0x88;

    public final byte REPLY_CHILD_BATTERY_NOTIFY = (byte)0x01;
    public final byte REPLY_CHILD_BATTERY = (byte)0x02;
    public final byte REPLY_CHILD_BATTERY_CHARGE = (byte)0x03;
    public final byte REPLY_CHILD_PARAMETER = (byte)0x05;
    public final byte REPLY_CHILD_AUTHORIZE_CODE = (byte)0xA0;
    public final byte REPLY_CHILD_AUTHORIZE_CODE_SET = (byte)0xA1;
    public final byte REPLY_CHILD_AUTHORIZE_ENABLE = (byte)0xA2;
    public final byte REPLY_CHILD_AUTHORIZE_ENABLE_QUERY = (byte)0xA3;
    public final byte REPLY_CHILD_ACTIVE_SET = (byte)0x94;
    public final byte REPLY_CHILD_ACTIVE_QUERY = (byte)0x95;
    public final byte REPLY_CHILD_ACTIVE_CLEAR = (byte)0x96;

    public final byte REPLY_CHILD_SET_MAC_DM = (byte)0x97;
    public final byte REPLY_CHILD_QUERY_MAC_DM = (byte)0x98;

    public final byte REPLY_CHILD_OFFLINE_FILE_INFO = (byte)0x87;

    public final byte REPLY_CHILD_OFFLINE_SET_POSITION = (byte)0x89;
    public final byte REPLY_CHILD_OFFLINE_SET_SENDCOUNT = (byte)0x13;

    // 命令解析器
    public Map<Byte, String> cmdHandlerMap;

    public CmdCodes(){
        // Keys are autoboxed Byte values, so a lookup must use a byte of the same value, for
        // example (byte)0xD0 rather than the int 0xD0.
        cmdHandlerMap = new HashMap<>();
        cmdHandlerMap.clear();
        // The map stores class names from getName(), not handler instances; the twelve keys are
        // all distinct.
        cmdHandlerMap.put(BLE_INFO, BlePenInfoHandler.class.getName());
        cmdHandlerMap.put(CMD_02,  DefaultHandler.class.getName());
        cmdHandlerMap.put(WRITE,  WriteCmdHandler.class.getName());
        cmdHandlerMap.put(DEFAULT,  NotifyHandler.class.getName());
        cmdHandlerMap.put(REPLY_BATTERY_STATUS,  BatteryStatusHandler.class.getName());
        cmdHandlerMap.put(REPLY_UNLINE_QUERY,  UnlineQueryHandler.class.getName());
        cmdHandlerMap.put(REPLY_SEND_OFFLINE,  OfflineTransmissionHandler.class.getName());
        cmdHandlerMap.put(REPLY_DEFAULT,  AuthorizeCodeHandler.class.getName());
        cmdHandlerMap.put(REPLY_CMD_CONNECTION,  ConnectionHandler.class.getName());
        cmdHandlerMap.put(REPLY_SEND_LOCALTIME,  SetBlePenTimeHandler.class.getName());
        cmdHandlerMap.put(OFF_TIME,  OffTimeHandler.class.getName());
        cmdHandlerMap.put(HALL_CIC,  HallHandler.class.getName());
    }

    /**
     * Double-checked locking on the volatile field creates the shared instance once across
     * threads. The public constructor can still make separate instances, each with its own map.
     */
    public static CmdCodes getInstance(){
        if (INSTANCE == null) {
            synchronized (CmdCodes.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CmdCodes();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the live map, so changes made by a caller are seen by every user of this instance.
     */
    public Map<Byte, String> getCmdHandlerMap() {
        return cmdHandlerMap;
    }
}
