/*
 * Mutable file header record with five ints and three byte arrays, all public and mirrored by
 * getters and setters that do no conversion or checks. Two fields carry Or in their names; each
 * stores one int and the class does not record which meaning applies.
 */
package com.lanritix.blepen.bean.data.offDat;

public class OffFileHeader {
    public int nextAddrWriteOrCreateTime;
    public int nextAddrIdx;
    /**
     * The three arrays stay null until set, and setters keep the caller's array rather than a
     * copy, so edits to it show through the getters.
     */
    public byte[] penMac;
    /**
     * Stored and sent totals are independent ints; nothing here keeps one below the other.
     */
    public int totalStoredStroke;
    public int totalSendStroke;
    public byte[] ver;
    public int createTimeOrReserve;
    public byte[] reserve;

    public OffFileHeader() {
    }

    public int getCreateTimeOrReserve() {
        return createTimeOrReserve;
    }

    public int getNextAddrIdx() {
        return nextAddrIdx;
    }

    public int getNextAddrWriteOrCreateTime() {
        return nextAddrWriteOrCreateTime;
    }

    public byte[] getPenMac() {
        return penMac;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public int getTotalSendStroke() {
        return totalSendStroke;
    }

    public int getTotalStoredStroke() {
        return totalStoredStroke;
    }

    public byte[] getVer() {
        return ver;
    }

    public void setCreateTimeOrReserve(int createTimeOrReserve) {
        this.createTimeOrReserve = createTimeOrReserve;
    }

    public void setNextAddrIdx(int nextAddrIdx) {
        this.nextAddrIdx = nextAddrIdx;
    }

    public void setNextAddrWriteOrCreateTime(int nextAddrWriteOrCreateTime) {
        this.nextAddrWriteOrCreateTime = nextAddrWriteOrCreateTime;
    }

    public void setPenMac(byte[] penMac) {
        this.penMac = penMac;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public void setTotalSendStroke(int totalSendStroke) {
        this.totalSendStroke = totalSendStroke;
    }

    public void setTotalStoredStroke(int totalStoredStroke) {
        this.totalStoredStroke = totalStoredStroke;
    }

    public void setVer(byte[] ver) {
        this.ver = ver;
    }
}
