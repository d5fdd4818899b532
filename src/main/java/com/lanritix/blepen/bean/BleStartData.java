/*
 * Records when offline data began, both as a combined millisecond value and as separate seconds
 * and milliseconds parts, plus the data length and page. Only the two-argument constructor derives
 * beginTime from the parts. The other constructors and all setters store each value as given, so
 * keeping beginTime consistent with beginTimeS and beginTimeMS is up to the caller.
 */
package com.lanritix.blepen.bean;

import androidx.annotation.NonNull;

public class BleStartData implements Cloneable {
    public long beginTime;
    public long beginTimeS;
    public long beginTimeMS;
    public int offlineDataLength;
    public int page;


    /**
     * For seconds 5 and milliseconds 250, beginTime becomes 5 * 1000 + 250 = 5250;
     * offlineDataLength and page stay 0.
     */
    public BleStartData(long beginTimeS,long beginTimeMS) {
        //开始时间的秒
        this.beginTime = beginTimeS * 1000L + beginTimeMS;
        this.beginTimeS = beginTimeS;
        //开始时间的毫秒
        this.beginTimeMS = beginTimeMS;
    }

    /**
     * beginTime is stored as passed and not recomputed from the two parts; page stays 0.
     */
    public BleStartData(final long beginTime, long beginTimeS, long beginTimeMS, int offlineDataLength) {
        this.beginTime = beginTime;
        //开始时间的秒
        this.beginTimeS = beginTimeS;
        //开始时间的毫秒
        this.beginTimeMS = beginTimeMS;
        //离线数据总长度
        this.offlineDataLength = offlineDataLength;

    }

    public BleStartData(final long beginTime,long beginTimeS, long beginTimeMS, int offlineDataLength, int page) {
        this.beginTime = beginTime;
        //开始时间的秒
        this.beginTimeS = beginTimeS;
        //开始时间的毫秒
        this.beginTimeMS = beginTimeMS;
        //离线数据总长度
        this.offlineDataLength = offlineDataLength;
        this.page = page;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getBeginTimeMS() {
        return beginTimeMS;
    }

    public long getBeginTimeS() {
        return beginTimeS;
    }

    public int getOfflineDataLength() {
        return offlineDataLength;
    }

    public int getPage() {
        return page;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBeginTimeMS(long beginTimeMS) {
        this.beginTimeMS = beginTimeMS;
    }

    /**
     * Changing the seconds here does not update beginTime.
     */
    public void setBeginTimeS(long beginTimeS) {
        this.beginTimeS = beginTimeS;
    }

    public void setOfflineDataLength(int offlineDataLength) {
        this.offlineDataLength = offlineDataLength;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @NonNull
    @Override
    public BleStartData clone() {
        // Object.clone copies every field, and all of them are primitives, so the copy shares no
        // state with the original. Because the class implements Cloneable, the catch is not
        // expected to run; if it did, the method would return null.
        BleStartData cloneBleStartData = null;
        try {
            cloneBleStartData = (BleStartData) super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneBleStartData;
    }
}
