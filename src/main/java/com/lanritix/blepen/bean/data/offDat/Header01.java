/*
 * Mutable header record with six int fields and a reserve byte array, all public and also
 * reachable through plain getters and setters. The start and end values are each split across two
 * ints, an S field and an Ms field, and nothing here combines them.
 */
package com.lanritix.blepen.bean.data.offDat;

public class Header01 {
    public int pageCode;
    public int totalDotNum;
    public int startMs;
    public int startS;
    public int endMs;
    public int endS;
    public int byteNumber;
    /**
     * Null until setReserve runs; the setter keeps the caller's array itself, so later writes to
     * that array show through getReserve.
     */
    public byte[] reserve;//预留的

    public Header01() {
    }

    public int getByteNumber() {
        return byteNumber;
    }

    public int getEndMs() {
        return endMs;
    }

    public int getEndS() {
        return endS;
    }

    public int getPageCode() {
        return pageCode;
    }

    public byte[] getReserve() {
        return reserve;
    }

    public int getStartMs() {
        return startMs;
    }

    public int getStartS() {
        return startS;
    }

    public int getTotalDotNum() {
        return totalDotNum;
    }

    public void setByteNumber(int byteNumber) {
        this.byteNumber = byteNumber;
    }

    public void setEndMs(int endMs) {
        this.endMs = endMs;
    }

    public void setEndS(int endS) {
        this.endS = endS;
    }

    public void setPageCode(int pageCode) {
        this.pageCode = pageCode;
    }

    public void setReserve(byte[] reserve) {
        this.reserve = reserve;
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    public void setStartS(int startS) {
        this.startS = startS;
    }

    public void setTotalDotNum(int totalDotNum) {
        this.totalDotNum = totalDotNum;
    }
}
