/*
 * Mutable holder for three int values, state, totalCount and sendCount. The constructor fills
 * them, getters and setters expose them, and toString lists them in that order.
 */
package com.lanritix.blepen.bean;

public class SetOfflinePositionInfo {

    public int state;
    public int totalCount;
    public int sendCount;

    /**
     * Values are stored as passed, with no check that sendCount stays within totalCount or that
     * state is in any given range.
     */
    public SetOfflinePositionInfo(int state, int totalCount, int sendCount) {
        this.state = state;
        this.totalCount = totalCount;
        this.sendCount = sendCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getState() {
        return state;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "SetOfflinePositionInfo{" +
                "state=" + state +
                ", totalCount=" + totalCount +
                ", sendCount=" + sendCount +
                '}';
    }
}
