/*
 * Holds one pen stroke as a Gson-mappable record: start and end times in two resolutions, sequence
 * numbers, code page, whether it was uploaded as history, and its list of XYInfo points with an
 * optional PaperInfo. Fields are public and also reachable through getters and setters. clone
 * gives a copy whose points and paper info are cloned one by one, so edits to the copy's points do
 * not reach the original.
 */
package com.lanritix.blepen.decode;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StrokeData implements Cloneable {

    public int getCodePage() {
        return codePage;
    }

    public Integer getNumberHistoryStroke() {
        return numberHistoryStroke;
    }

    public boolean isHistoryStroke() {
        return isHistoryStroke;
    }

    public PaperInfo getPaperInfo() {
        return paperInfo;
    }

    public void setCodePage(int codePage) {
        this.codePage = codePage;
    }

    public void setPaperInfo(PaperInfo paperInfo) {
        this.paperInfo = paperInfo;
    }

    public void setHistoryStroke(boolean historyStroke) {
        isHistoryStroke = historyStroke;
    }

    public void setNumberHistoryStroke(Integer numberHistoryStroke) {
        this.numberHistoryStroke = numberHistoryStroke;
    }

    /**
     * Serialized under the annotation's key, not the field name; the four-argument constructor
     * fills only the start values, and the end values come from the setters.
     */
    @SerializedName("1stroke-start-time-s")
    public long strokeStartTimeS;

    @SerializedName("1stroke-end-time-s")
    public long strokeEndTimeS;

    @SerializedName("4stroke-start-time-ms")
    public long strokeStartTimeMS;
    @SerializedName("4stroke-end-time-ms")
    public long strokeEndTimeMS;

    /**
     * 墨线数据列表
     */
    public List<XYInfo> xyInfos;
    /**
     * 笔划编号
     */
    @SerializedName("stroke-sequence")
    public int strokeSequence;

    /**
     * code值
     */
    @SerializedName("code-page")
    public int codePage;
    /**
     * 是否是补传数据
     */
    @SerializedName("b-history-stroke")
    public boolean isHistoryStroke;

    /**
     * Boxed so it can stay null: it is null unless the four-argument constructor got a positive
     * historyTimeStamp or the setter is called.
     */
    @SerializedName("number-history-stroke")
    public Integer numberHistoryStroke;

    /**
     * 笔划编号
     */
    @SerializedName("pen-stroke-seq")
    public int penStrokeSeq;

    /**
     * Has no SerializedName, so Gson uses the field name as the key; it may be null, which clone
     * checks.
     */
    public PaperInfo paperInfo;

    /**
     * transient, so Gson leaves it out of both output and parsing, while clone still copies it.
     */
    public transient int phyPage;


    /**
     * A historyTimeStamp of zero or less gives a live stroke with numberHistoryStroke left null; 7
     * gives isHistoryStroke true and numberHistoryStroke 7.
     */
    public StrokeData(int historyTimeStamp, long strokeStartTimeMs, long strokeStartTimeS, int codePage) {
        this.strokeStartTimeMS = strokeStartTimeMs;
        this.strokeStartTimeS = strokeStartTimeS;
        this.codePage = codePage;
        isHistoryStroke = historyTimeStamp > 0;
        if (isHistoryStroke) {
            numberHistoryStroke = historyTimeStamp;
        }
    }

    public StrokeData() {
    }

    /**
     * Stores an empty list on first call so callers can add points without a null check; reading
     * the field directly can still see null.
     */
    public List<XYInfo> getXyInfos() {
        if (xyInfos == null) xyInfos = new ArrayList<>();
        return xyInfos;
    }

    public int getPhyPage() {
        return phyPage;
    }

    public void setPhyPage(int phyPage) {
        this.phyPage = phyPage;
    }

    public void setXyInfos(List<XYInfo> xyInfos) {
        this.xyInfos = xyInfos;
    }

    public long getStrokeStartTimeS() {
        return strokeStartTimeS;
    }

    public void setStrokeStartTimeS(long strokeStartTimeS) {
        this.strokeStartTimeS = strokeStartTimeS;
    }

    public long getStrokeEndTimeS() {
        return strokeEndTimeS;
    }

    public void setStrokeEndTimeS(long strokeEndTimeS) {
        this.strokeEndTimeS = strokeEndTimeS;
    }

    public int getStrokeSequence() {
        return strokeSequence;
    }

    public void setStrokeSequence(int strokeSequence) {
        this.strokeSequence = strokeSequence;
    }

    public long getStrokeStartTimeMS() {
        return strokeStartTimeMS;
    }

    public void setStrokeStartTimeMS(long strokeStartTimeMS) {
        this.strokeStartTimeMS = strokeStartTimeMS;
    }

    public long getStrokeEndTimeMS() {
        return strokeEndTimeMS;
    }

    public void setStrokeEndTimeMS(long strokeEndTimeMS) {
        this.strokeEndTimeMS = strokeEndTimeMS;
    }

    public int getPenStrokeSeq() {
        return penStrokeSeq;
    }

    public void setPenStrokeSeq(int penStrokeSeq) {
        this.penStrokeSeq = penStrokeSeq;
    }


    /**
     * Object.clone first copies every field shallowly, then xyInfos and paperInfo are replaced
     * with clones; a null source list becomes an empty list in the copy and, through getXyInfos,
     * in the original too.
     */
    @NonNull
    @Override
    public StrokeData clone() {
        StrokeData strokeData = null;
        try {
            strokeData = (StrokeData) super.clone();
            strokeData.setStrokeSequence(getStrokeSequence());
            strokeData.xyInfos = new ArrayList<>();
            for (XYInfo xyInfo : getXyInfos()) {
                strokeData.xyInfos.add(xyInfo.clone());
            }
            if (getPaperInfo() != null) {
                strokeData.paperInfo = getPaperInfo().clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return strokeData;
    }
}
