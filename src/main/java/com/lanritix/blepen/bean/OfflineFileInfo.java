/*
 * Mutable holder for four long values (totalCount, sendCount, fileLength, createTime). The
 * constructor sets all four together, and getters and setters read or replace them one at a time.
 * toString prints all four in declaration order for logging.
 */
package com.lanritix.blepen.bean;

public class OfflineFileInfo {
    
    public long totalCount;
    public long sendCount;
    public long fileLength;
    public long createTime;

    /**
     * Arguments are stored as given with no range check, so a sendCount above totalCount or a
     * negative length is kept unchanged.
     */
    public OfflineFileInfo(long totalCount, long sendCount, long fileLength, long createTime) {
        this.totalCount = totalCount;
        this.sendCount = sendCount;
        this.fileLength = fileLength;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getSendCount() {
        return sendCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setSendCount(long sendCount) {
        this.sendCount = sendCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }


    @Override
    public String toString() {
        return "OfflineFileInfo{" +
                "totalCount=" + totalCount +
                ", sendCount=" + sendCount +
                ", fileLength=" + fileLength +
                ", createTime=" + createTime +
                '}';
    }
}
