package com.lanritix.blepen.bean.ota;

/**
 * Control states for an OTA update run.
 */
public enum ENUM_OTASTATE {
    START,
    PAUSE, //zanting  ota
    CANCEL //qixiao ota
}
