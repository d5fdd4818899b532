/*
 * Pairs two factory-mode commands, enter and exit, with a command byte and a label; the public
 * fields and setters change these values on the shared constants.
 */
package com.lanritix.blepen.cmd.test.type;

public enum FactoryModel {
    ENTER((byte)0x50, "工厂模式进入"),
    EXIT((byte)0x51, "工厂模式退出");

    public byte   key;
    public String value;

    FactoryModel(byte key, String value) {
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
