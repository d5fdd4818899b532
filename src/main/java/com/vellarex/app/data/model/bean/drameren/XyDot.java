/*
 * A single pen sample with x and y coordinates, a page code, a type, an optional pressure value
 * and a timestamp. It passes through a Parcel by writeToParcel and the Parcel constructor, and
 * through Gson with press_val and code_val as the keys for pressure and page code. time is
 * transient, so Gson skips it and the parcel never carries it; a restored dot has time 0.
 */
package com.vellarex.app.data.model.bean.drameren;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class XyDot implements Parcelable {

    /**
     * Factory Android uses to rebuild dots from a Parcel; newArray returns an array of nulls.
     */
    public static final Creator<XyDot> CREATOR = new Creator<XyDot>() {
        public XyDot createFromParcel(Parcel in) {
            return new XyDot(in);
        }

        public XyDot[] newArray(int size) {
            return new XyDot[size];
        }
    };

    /**
     * Boxed so it can be null; writeValue and readValue carry null as well as a number.
     */
    @SerializedName("press_val")
    private Integer p;
    @SerializedName("code_val")
    private long pageCode;

    private int type;
    private float x;
    private float y;
    private transient long time;

    public XyDot() {
    }

    /**
     * time is not read, so it stays 0.
     */
    public XyDot(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        pageCode = in.readLong();
        type = in.readInt();
        p = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public Integer getP() {
        return this.p;
    }

    public long getPageCode() {
        return this.pageCode;
    }

    public long getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public void setP(Integer p) {
        this.p = p;
    }

    public void setPageCode(long pageCode) {
        this.pageCode = pageCode;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * The write order x, y, pageCode, type, p must match the read order in the Parcel constructor,
     * or every field after a mismatch is read wrongly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeLong(pageCode);
        dest.writeInt(type);
        dest.writeValue(p);
    }

    /**
     * The only constructor that sets time.
     */
    public XyDot(float x, float y, long pageCode, int type, Integer p, long time) {
        this.x = x;
        this.y = y;
        this.pageCode = pageCode;
        this.type = type;
        this.p = p;
        this.time = time;
    }
}
