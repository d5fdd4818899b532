/*
 * Lists the stages of a Bluetooth LE connection, each with a fixed display text that getText
 * returns unchanged.
 */
package com.vellarex.app.data.model.enums;

/**
 * 蓝牙连接状态
 */
public enum BleConnectStatusEnum {
    START("开始连接"), //开始
    SUCCESSFUL("连接成功"), //成功
    FAIL("连接失败"), //失败
    DISCONNECTED("连接断开"), //断开
    DISCOVERY("发现蓝牙特性"), //发现蓝牙特性
    INITIAL("初始状态");//初始
    ;


    private final String text;

    BleConnectStatusEnum(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }



}
