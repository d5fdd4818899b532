/*
 * A StrokeQueueItem subtype that carries a stroke identifier string plus a start time, an offline
 * count, seconds and milliseconds time parts, a page and a protocol version. Its only constructor
 * takes all seven values, so there is no default-built instance; each value can still be changed
 * later through its setter.
 */
package com.lanritix.blepen.bean.data;

public class StrokeDownInfo extends StrokeQueueItem {

    public String uuid;

    public long startTime;

    public long offlineCount;

    public long timeS;
    public long timeMs;

    /**
     * Page and counts are held as long, while STROKE_ITEM keeps page_code and offline_count as
     * int, so copying between them needs a narrowing cast.
     */
    public long page;
    public int protocolVersion;

    public long getOfflineCount() {
        return offlineCount;
    }

    public long getPage() {
        return page;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeMs() {
        return timeMs;
    }

    public long getTimeS() {
        return timeS;
    }

    public String getUuid() {
        return uuid;
    }

    public void setOfflineCount(long offlineCount) {
        this.offlineCount = offlineCount;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    public void setTimeS(long timeS) {
        this.timeS = timeS;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public StrokeDownInfo(String uuid, long startTime, long offlineCount, long timeS, long timeMs, long page,
                          int protocolVersion) {
        this.uuid = uuid;
        this.startTime = startTime;
        this.offlineCount = offlineCount;
        this.timeS = timeS;
        this.timeMs = timeMs;
        this.page = page;
        this.protocolVersion = protocolVersion;
    }
}
