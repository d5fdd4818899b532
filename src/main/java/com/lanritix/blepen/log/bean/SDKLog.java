/*
 * Plain log record holding a tag, level, type, uuid, title, content, timestamp and title-head
 * flag, all set together by its single constructor. Every field is public and also exposed through
 * getters and setters, so any holder can change a record after creation.
 */
package com.lanritix.blepen.log.bean;

/**
 * 日志类
 */
public class SDKLog {
    //所属其他字段
    public String uuid;
    public LOG_TAG tag;//TAG
    public LOG_LEVEL level;//级别
    public LOG_TYPE type;//类型

    public String title;//标题
    public String content;//内容

    /**
     * The true initializer is always overwritten, because the only constructor assigns this field
     * from its argument.
     */
    public boolean isTitleHead = true;//是标题头
    public long time;//时间戳

    /**
     * Stores each argument as given, with no null checks or copying.
     */
    public SDKLog(LOG_TAG tag, LOG_LEVEL level, LOG_TYPE type, String uuid, String title, String content, long time, boolean isTitleHead) {
        this.tag = tag;
        this.level = level;
        this.type = type;
        this.uuid = uuid;
        this.title = title;
        this.content = content;
        this.time = time;
        this.isTitleHead = isTitleHead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LOG_LEVEL getLevel() {
        return level;
    }

    public void setLevel(LOG_LEVEL level) {
        this.level = level;
    }

    public LOG_TAG getTag() {
        return tag;
    }

    public void setTag(LOG_TAG tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LOG_TYPE getType() {
        return type;
    }

    public void setType(LOG_TYPE type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isTitleHead() {
        return isTitleHead;
    }

    public void setTitleHead(boolean titleHead) {
        isTitleHead = titleHead;
    }

    /**
     * Builds a single-line dump; string fields are wrapped in single quotes, and a null field is
     * written as null by string concatenation.
     */
    @Override
    public String toString() {
        return "SDKLog{" +
                "uuid='" + uuid + '\'' +
                ", tag=" + tag +
                ", level=" + level +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", isTitleHead=" + isTitleHead +
                ", time=" + time +
                '}';
    }
}
