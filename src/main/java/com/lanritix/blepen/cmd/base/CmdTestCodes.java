/*
 * Singleton holding the byte codes for test commands, grouped in threes.
 */
package com.lanritix.blepen.cmd.base;

/**************************************************************************************
 * 所有测试命令相关code都在这里
 */
public class CmdTestCodes {
    // log标签
    public static final String TAG = CmdTestCodes.class.getSimpleName();
    // 单例
    public static volatile CmdTestCodes INSTANCE = null;

    /**
     * Decimal literals: 80 is 0x50, the same byte as CmdCodes.BLE_BATTERY, and 100 is 0x64.
     */
    public final byte FACTORY_EN = (byte)80;
    public final byte FACTORY_HANDLER = (byte)81;
    public final byte FACTORY_EXIT = (byte)82;

    public final byte PEN_NIB_EN = (byte)100;
    public final byte PEN_NIB_HANDLER = (byte)101;
    public final byte PEN_NIB_EXIT = (byte)102;

    public CmdTestCodes(){
    }

    /**
     * Same double-checked singleton pattern as CmdCodes; the constructor stays public.
     */
    public static CmdTestCodes getInstance(){
        if (INSTANCE == null) {
            synchronized (CmdTestCodes.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CmdTestCodes();
                }
            }
        }
        return INSTANCE;
    }

}
