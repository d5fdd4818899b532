/*
 * Mutable pair of int counts, shouldCount and sendCount, set by the constructor and read or
 * replaced through getters and setters. toString prints both for logging, and no check ties one
 * count to the other.
 */
package com.lanritix.blepen.bean;

public class SetOfflineSendCountInfo {

    public int shouldCount;
    public int sendCount;

    public SetOfflineSendCountInfo(int shouldCount, int sendCount) {
        this.shouldCount = shouldCount;
        this.sendCount = sendCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getShouldCount() {
        return shouldCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setShouldCount(int shouldCount) {
        this.shouldCount = shouldCount;
    }

    @Override
    public String toString() {
        return "SetOfflineSendCountInfo{" +
                "shouldCount=" + shouldCount +
                ", sendCount=" + sendCount +
                '}';
    }
}
