/*
 * A StrokeQueueItem carrying one OID_DOT_VAL dot, tagged with a stroke identifier string and an
 * int stroke type.
 */
package com.lanritix.blepen.bean.data;

/**
 * 笔迹移动时的各点信息
 *
 */
public class StrokeMoveInfo extends StrokeQueueItem {


    public String uuid;
    public OID_DOT_VAL oidDotVal;
    public int strokeType;

    /**
     * Leaves strokeType at 0, the int default; use the three-argument constructor or setStrokeType
     * to give it another value.
     */
    public StrokeMoveInfo(String uuid, OID_DOT_VAL oidDotVal) {
        this.uuid = uuid;
        this.oidDotVal = oidDotVal;
    }

    public StrokeMoveInfo(String uuid, OID_DOT_VAL oidDotVal, int strokeType) {
        this.uuid = uuid;
        this.oidDotVal = oidDotVal;
        this.strokeType = strokeType;
    }


    public String getUuid() {
        return uuid;
    }

    public OID_DOT_VAL getOidDotVal() {
        return oidDotVal;
    }

    public int getStrokeType() {
        return strokeType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setOidDotVal(OID_DOT_VAL oidDotVal) {
        this.oidDotVal = oidDotVal;
    }

    public void setStrokeType(int strokeType) {
        this.strokeType = strokeType;
    }
}
