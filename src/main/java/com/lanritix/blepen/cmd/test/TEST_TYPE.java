/*
 * Maps each factory test step to a one-byte code, sent as the first payload byte, and to a
 * description used as the command detail. Most tests have consecutive enter, handle and exit
 * codes: pen-up uses 0x52, 0x53 and 0x54.
 */
package com.lanritix.blepen.cmd.test;

public enum TEST_TYPE {
    FACTORY_MODEL_EN((byte) 0x50, "工厂模式进入"),
    FACTORY_MODEL_EXIT((byte) 0x51, "工厂模式退出"),
    // 笔芯校正
    PEN_NIB_EN((byte) 0x5E, "笔尖校正进入"),
    PEN_NIB_HANDLER((byte) 0x5F, "笔尖校正处理"),
    PEN_NIB_EXIT((byte) 0x60, "笔尖校正退出"),

    PRESS_UP_EN((byte) 0x52, "抬起传感器进入"),
    PRESS_UP_HANDLER((byte) 0x53, "抬起传感器处理"),
    PRESS_UP_EXIT((byte) 0x54, "抬起传感器退出"),

    PRESS_DOWN_EN((byte) 0x55, "按下传感器进入"),
    PRESS_DOWN_HANDLER((byte) 0x56, "按下传感器处理"),
    PRESS_DOWN_EXIT((byte) 0x57, "按下传感器退出"),

    PRESS_STORAGE_CHIP_ENTER((byte) 0x58, "存储芯片测试进入"),
    PRESS_STORAGE_CHIP_DATA((byte) 0x59, "存储芯片测试处理"),
    PRESS_STORAGE_CHIP_EXIT((byte) 0x5A, "存储芯片测试退出"),

    PRESS_DECODE_RATE_ENTER((byte) 0x5B, "解码率测试进入"),
    PRESS_DECODE_RATE_DATA((byte) 0x5C, "解码率测试处理"),
    PRESS_DECODE_RATE_EXIT((byte) 0x5D, "解码率测试退出"),

    HOLL_CIC_SET((byte) 0x64, "hollCIC设置"),
    PRESS_SET((byte) 0x65, "压力阈值设置"),
    ;

    /**
     * Both fields can be changed through the setters, and each enum constant is a single shared
     * instance, so a change affects every later use in the process.
     */
    public byte key;
    public String value;

    TEST_TYPE(byte key, String value) {
        this.key = key;
        this.value = value;
    }

    public byte getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(byte key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
