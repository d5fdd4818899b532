/*
 * One pen stroke: header values (history flag, code page, two sequence numbers, start time in
 * seconds and in milliseconds, history stroke count, page) plus a list of StrokeXYInfo dots.
 * SerializedName annotations fix the JSON keys Gson uses, and the Parcelable methods let the
 * object pass between Android components. writeToParcel and the Parcel constructor must keep the
 * same field order, because the parcel carries no names.
 */
package com.lanritix.blepen.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StrokeInfo implements Parcelable {

    /**
     * 是否为历史笔划
     */
    @SerializedName(value = "b-history-stroke")
    public boolean isHistoryStroke;

    /**
     * 笔迹的Code PAGE
     */
    @SerializedName(value = "code-page")
    public int codePage;

    /**
     * pen stroke sequence number
     * 笔画发送顺序号
     */
    @SerializedName(value = "pen-stroke-seq")
    public int penStrokeSeq;

    /**
     * stroke sequence
     * 笔画顺序号
     */
    @SerializedName(value = "stroke-sequence")
    public int strokeSequence;

    /**
     * stroke start time
     * 笔画开始时间戳(毫秒)
     */
    @SerializedName(value = "4stroke-start-time-ms")
    public long strokeStartTimeMS;

    /**
     * stroke start time
     * 笔画开始时间戳(秒)
     */
    @SerializedName(value = "1stroke-start-time-s")
    public long strokeStartTimeS;

    /**
     * history stroke num 历史笔划数量
     */
    @SerializedName(value = "number-history-stroke")
    public Integer numberHistoryStroke;

    /**
     * array of dot information
     */
    @SerializedName(value = "xy-dot-array")
    public List<StrokeXYInfo> dotArray;

    /**
     * This field has no SerializedName, so Gson uses the field name page as its key.
     */
    public int page;

    /**
     * Seconds come first in the parameter list but are assigned second; new StrokeInfo(12, 12000)
     * sets strokeStartTimeS to 12 and strokeStartTimeMS to 12000.
     */
    public StrokeInfo(long strokeStartTimeS, long strokeStartTimeMS) {
        this.strokeStartTimeMS = strokeStartTimeMS;
        this.strokeStartTimeS = strokeStartTimeS;
    }

    public StrokeInfo() {
    }

    public StrokeInfo(Parcel in) {
        // Reads must mirror writeToParcel exactly: one byte, three ints, two longs, a boxed value,
        // the list, then an int. A new field must be inserted at the same place in both methods.
        isHistoryStroke = in.readByte() != 0;
        codePage = in.readInt();
        penStrokeSeq = in.readInt();
        strokeSequence = in.readInt();
        strokeStartTimeMS = in.readLong();
        strokeStartTimeS = in.readLong();
        // readValue returns null when a null was written, so numberHistoryStroke stays nullable
        // across the parcel.
        numberHistoryStroke = (Integer) in.readValue(Integer.class.getClassLoader());
        dotArray = new ArrayList<>();
        // The dot list is always rebuilt as a new ArrayList, filled with StrokeXYInfo objects
        // through their CREATOR.
        in.readList(dotArray, StrokeXYInfo.class.getClassLoader());
        page = in.readInt();
    }

    public int getCodePage() {
        return codePage;
    }

    public List<StrokeXYInfo> getDotArray() {
        // A null list is replaced by an empty one that is stored, so dots added through the
        // returned list remain in the stroke.
        if (dotArray == null) dotArray = new ArrayList<>();
        return dotArray;
    }

    public Integer getNumberHistoryStroke() {
        return numberHistoryStroke;
    }

    public int getPage() {
        return page;
    }

    public int getPenStrokeSeq() {
        return penStrokeSeq;
    }

    public int getStrokeSequence() {
        return strokeSequence;
    }

    public long getStrokeStartTimeMS() {
        return strokeStartTimeMS;
    }

    public long getStrokeStartTimeS() {
        return strokeStartTimeS;
    }

    public boolean isHistoryStroke() {
        return isHistoryStroke;
    }

    public void setCodePage(int codePage) {
        this.codePage = codePage;
    }

    public void setDotArray(List<StrokeXYInfo> dotArray) {
        this.dotArray = dotArray;
    }

    public void setHistoryStroke(boolean historyStroke) {
        isHistoryStroke = historyStroke;
    }

    public void setNumberHistoryStroke(Integer numberHistoryStroke) {
        this.numberHistoryStroke = numberHistoryStroke;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPenStrokeSeq(int penStrokeSeq) {
        this.penStrokeSeq = penStrokeSeq;
    }

    public void setStrokeSequence(int strokeSequence) {
        this.strokeSequence = strokeSequence;
    }

    public void setStrokeStartTimeMS(long strokeStartTimeMS) {
        this.strokeStartTimeMS = strokeStartTimeMS;
    }

    public void setStrokeStartTimeS(long strokeStartTimeS) {
        this.strokeStartTimeS = strokeStartTimeS;
    }


    public static final Creator<StrokeInfo> CREATOR = new Creator<StrokeInfo>() {
        @Override
        public StrokeInfo createFromParcel(Parcel in) {
            return new StrokeInfo(in);
        }

        @Override
        public StrokeInfo[] newArray(int size) {
            return new StrokeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as byte 1 or 0, matching the != 0 test when reading.
        dest.writeByte((byte) (isHistoryStroke ? 1 : 0));
        dest.writeInt(codePage);
        dest.writeInt(penStrokeSeq);
        dest.writeInt(strokeSequence);
        dest.writeLong(strokeStartTimeMS);
        dest.writeLong(strokeStartTimeS);
        dest.writeValue(numberHistoryStroke);
        dest.writeList(dotArray);
        dest.writeInt(page);
    }
}
