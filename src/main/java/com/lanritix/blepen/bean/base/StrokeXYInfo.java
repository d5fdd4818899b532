/*
 * One dot of a stroke: codeVal, x, y and pressVal as ints, with SerializedName giving the Gson
 * keys code_val, x, y and press_val. It implements Parcelable so a StrokeInfo can carry its dot
 * list through a Parcel.
 */
package com.lanritix.blepen.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StrokeXYInfo implements Parcelable {

    /**
     * code info
     */
    @SerializedName(value = "code_val")
    public int codeVal;

    @SerializedName(value = "x")
    public int x;

    @SerializedName(value = "y")
    public int y;

    /**
     * pressure value
     */
    @SerializedName(value = "press_val")
    public int pressVal;

    public StrokeXYInfo(int codeVal, int x, int y, int pressVal) {
        this.codeVal = codeVal;
        this.x = x;
        this.y = y;
        this.pressVal = pressVal;
    }

    public StrokeXYInfo() {
    }

    /**
     * Reads the four ints in the order writeToParcel writes them: codeVal, x, y, pressVal.
     * Changing one order without the other swaps values silently; for instance, x would take y's
     * value.
     */
    public StrokeXYInfo(Parcel in) {
        codeVal = in.readInt();
        x = in.readInt();
        y = in.readInt();
        pressVal = in.readInt();
    }

    public int getCodeVal() {
        return codeVal;
    }

    public int getPressVal() {
        return pressVal;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setCodeVal(int codeVal) {
        this.codeVal = codeVal;
    }

    public void setPressVal(int pressVal) {
        this.pressVal = pressVal;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Parcelable requires this static CREATOR, and StrokeInfo relies on it when reading its dot
     * list.
     */
    public static final Creator<StrokeXYInfo> CREATOR = new Creator<StrokeXYInfo>() {
        @Override
        public StrokeXYInfo createFromParcel(Parcel in) {
            return new StrokeXYInfo(in);
        }

        @Override
        public StrokeXYInfo[] newArray(int size) {
            return new StrokeXYInfo[size];
        }
    };

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(codeVal);
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(pressVal);
    }
}
