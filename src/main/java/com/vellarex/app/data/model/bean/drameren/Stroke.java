/*
 * Collects the dots of one pen stroke with its paper, page, sequence and timing data. Gson uses
 * the names in the SerializedName annotations as JSON keys. A new stroke starts with codePage -1,
 * paperId "-1", an empty userAppliedPaperId and an empty dot list, and addXYDotInfo appends dots
 * in call order. The four-argument constructor also records both start times and the code page,
 * and marks the stroke as history when given a positive count.
 */
package com.vellarex.app.data.model.bean.drameren;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Stroke {
    /**
     * Annotated fields use these names as JSON keys; unannotated ones such as codePage, paperInfo
     * and paperId use their field names.
     */
    @SerializedName("b-history-stroke")
    private boolean isHistoryStroke;
    private int codePage;
    @SerializedName("xy-dot-array")
    private List<XyDot> dotArray;
    /**
     * Boxed, so it stays null for a non-history stroke, and Gson leaves a null field out of its
     * output by default.
     */
    @SerializedName("number-history-stroke")
    private Integer numberHistoryStroke;
    private com.lanritix.blepen.decode.PaperInfo paperInfo;
    @SerializedName("pen-stroke-seq")
    private int penStrokeSeq;
    private int phyPage;
    private String paperId;
    @SerializedName("stroke-sequence")
    private int strokeSequence;
    /**
     * Both start times come straight from the constructor or setters; nothing keeps the seconds
     * value in step with the milliseconds value.
     */
    @SerializedName("4stroke-start-time-ms")
    private long strokeStartTimeMS;
    @SerializedName("1stroke-start-time-s")
    private long strokeStartTimeS;
    private String userAppliedPaperId;

    /**
     * Timing and sequence fields stay 0, isHistoryStroke false and numberHistoryStroke null.
     */
    public Stroke() {
        userAppliedPaperId = "";
        codePage = -1;
        paperId = "-1";
        dotArray = new ArrayList();
    }

    // a positive historyNumber marks the stroke as a history stroke
    public Stroke(int historyNumber, long strokeStartTimeMS, long strokeStartTimeS, int codePage) {
        // Repeats the default constructor's initial values because it does not chain to it;
        // codePage is then overwritten with the argument.
        this.userAppliedPaperId = "";
        this.codePage = -1;
        this.paperId = "-1";
        this.dotArray = new ArrayList();
        this.strokeStartTimeMS = strokeStartTimeMS;
        this.strokeStartTimeS = strokeStartTimeS;
        this.codePage = codePage;
        boolean isHistory = false;
        // Example: historyNumber 3 gives isHistoryStroke true and numberHistoryStroke 3; 0 or a
        // negative value gives false and leaves numberHistoryStroke null. isHistory repeats the
        // same test.
        this.isHistoryStroke = historyNumber > 0;
        if (historyNumber > 0) {
            isHistory = true;
        }
        if (isHistory) {
            this.numberHistoryStroke = Integer.valueOf(historyNumber);
        }
    }

    /**
     * Appends to the current list, which may be one passed to setDotArray; a null dot throws.
     */
    public final void addXYDotInfo(XyDot xyDotInfo) {
        Intrinsics.checkNotNullParameter(xyDotInfo, "xyDotInfo");
        this.dotArray.add(xyDotInfo);
    }

    public final int getCodePage() {
        return this.codePage;
    }

    /**
     * Returns the field itself, so a caller's changes to the list show up in this stroke.
     */
    public final List<XyDot> getDotArray() {
        return this.dotArray;
    }

    public final Integer getNumberHistoryStroke() {
        return this.numberHistoryStroke;
    }

    public final String getPaperId() {
        return this.paperId;
    }

    public final com.lanritix.blepen.decode.PaperInfo getPaperInfo() {
        return this.paperInfo;
    }

    public final int getPenStrokeSeq() {
        return this.penStrokeSeq;
    }

    public final int getPhyPage() {
        return this.phyPage;
    }

    public final int getStrokeSequence() {
        return this.strokeSequence;
    }

    public final long getStrokeStartTimeMS() {
        return this.strokeStartTimeMS;
    }

    public final long getStrokeStartTimeS() {
        return this.strokeStartTimeS;
    }

    public final String getUserAppliedPaperId() {
        return this.userAppliedPaperId;
    }

    public final boolean isHistoryStroke() {
        return this.isHistoryStroke;
    }

    public final void setCodePage(int codePage) {
        this.codePage = codePage;
    }

    /**
     * Swaps the list reference; later addXYDotInfo calls go to the new list, not the old one.
     */
    public final void setDotArray(List<XyDot> dotArray) {
        Intrinsics.checkNotNullParameter(dotArray, "<set-?>");
        this.dotArray = dotArray;
    }

    public final void setHistoryStroke(boolean isHistoryStroke) {
        this.isHistoryStroke = isHistoryStroke;
    }

    public final void setNumberHistoryStroke(Integer numberHistoryStroke) {
        this.numberHistoryStroke = numberHistoryStroke;
    }

    public final void setPaperId(String paperId) {
        Intrinsics.checkNotNullParameter(paperId, "<set-?>");
        this.paperId = paperId;
    }

    public final void setPaperInfo(com.lanritix.blepen.decode.PaperInfo paperInfo) {
        this.paperInfo = paperInfo;
    }

    public final void setPenStrokeSeq(int penStrokeSeq) {
        this.penStrokeSeq = penStrokeSeq;
    }

    public final void setPhyPage(int phyPage) {
        this.phyPage = phyPage;
    }

    public final void setStrokeSequence(int strokeSequence) {
        this.strokeSequence = strokeSequence;
    }

    public final void setStrokeStartTimeMS(long strokeStartTimeMS) {
        this.strokeStartTimeMS = strokeStartTimeMS;
    }

    public final void setStrokeStartTimeS(long strokeStartTimeS) {
        this.strokeStartTimeS = strokeStartTimeS;
    }

    public final void setUserAppliedPaperId(String userAppliedPaperId) {
        Intrinsics.checkNotNullParameter(userAppliedPaperId, "<set-?>");
        this.userAppliedPaperId = userAppliedPaperId;
    }

    /**
     * paperInfo and phyPage are left out. Dots print through XyDot's toString, which XyDot does
     * not override, so each shows as a class name and hash.
     */
    public String toString() {
        return "Stroke(isHistoryStroke=" + isHistoryStroke + ", codePage=" + codePage + ", userAppliedPaperId='" + userAppliedPaperId + "', paperId='" + paperId + "', penStrokeSeq=" + penStrokeSeq + ", strokeSequence=" + strokeSequence + ", strokeStartrTimeMS=" + strokeStartTimeMS + ", strokeStartrTimeS=" + strokeStartTimeS + ", numberHistoryStroke=" + numberHistoryStroke + ", dotArray=" + dotArray + ')';
    }
}
