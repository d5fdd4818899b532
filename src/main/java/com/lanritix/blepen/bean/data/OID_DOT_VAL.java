/*
 * Describes one pen dot: position, code value, page index, pressure, frame offset, angle, time and
 * IMU readings, plus corrected coordinates and a status set separately through setters. Gson reads
 * and writes the public fields, and some of them are renamed in JSON, for example x_val to "x" and
 * cur_pressure_val to "press_val". Android Parcel uses writeToParcel and the Parcel constructor,
 * and clone makes a field copy. Gson skips transient fields, but the Parcel path still carries
 * them. As a result, a JSON round trip loses imageIndex, the corrected coordinates, dotStatus,
 * isTmp and time, while a Parcel round trip keeps all of them.
 */
package com.lanritix.blepen.bean.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.lanritix.blepen.bean.DotStatus;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

/**
 * Description:  OID坐标Dot结构体;
 */
public class OID_DOT_VAL implements Parcelable, Cloneable {

    /**
     * Parcelable factory that rebuilds a dot through the Parcel constructor; newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<OID_DOT_VAL> CREATOR = new Creator<OID_DOT_VAL>() {
        @Override
        public OID_DOT_VAL createFromParcel(Parcel in) {
            return new OID_DOT_VAL(in);
        }

        @Override
        public OID_DOT_VAL[] newArray(int size) {
            return new OID_DOT_VAL[size];
        }
    };
    /**
     * Description:  坐标x值;
     */
    @SerializedName("x")
    public float x_val;
    /**
     * Description:  坐标y值;
     */
    @SerializedName("y")
    public float y_val;
    /**
     * Description:  所属 页索引编号;
     */
    public transient int imageIndex;
    /**
     * Description:  OID 值;
     */
    public int code_val;
    /**
     * Description:  点矫正后的x值 (畸变点校正后得到);
     */
    public transient float c_x_val;
    /**
     * Description:  点矫正后的y值 (畸变点校正后得到);
     */
    public transient float c_y_val;
    /**
     * 压力
     */
    @SerializedName("press_val")
    public int cur_pressure_val;
    /**
     * 当前点 与其在图像上 框中心的偏移
     */
    @SerializedName("x_offset")
    @Since(5.0)
    public int offsetDotFrameX;
    /**
     * Gson writes and reads fields tagged Since(5.0) or Since(6.0) only when its configured
     * version is at least that number, or when no version is set. For example, at version 5.0 the
     * two offsets and the angle are kept, but the six IMU fields are dropped.
     */
    @SerializedName("y_offset")
    @Since(5.0)
    public int offsetDotFrameY;
    //    笔角度
    @SerializedName("angle")
    @Since(5.0)
    public int rotate_angle;

    /**
     * 点的状态
     */
    public transient DotStatus dotStatus;
    /**
     * 是否是临时的
     */
    public transient boolean isTmp;
    /**
     * OID对应的时间
     */
    public transient long time;
    /**
     * setImuValue assigns all six IMU values at once, and getAcc and getGyro read them back as
     * three-element arrays.
     */
    @Since(6.0)
    public float acc_x;
    @Since(6.0)
    public float acc_y;
    @Since(6.0)
    public float acc_z;

    @Since(6.0)
    public float gyro_x;
    @Since(6.0)
    public float gyro_y;
    @Since(6.0)
    public float gyro_z;

    /**
     * Leaves every number at 0, dotStatus null and isTmp false; Gson can build dots from JSON
     * through this constructor.
     */
    public OID_DOT_VAL() {
    }

    /**
     * Sets position, code, page index, pressure, frame offsets and angle; time, the corrected
     * coordinates, the status and the IMU values keep their defaults.
     */
    public OID_DOT_VAL(int code_val, float x_val, float y_val, int imageIndex, int cur_pressure_val,
                       int offsetDotFrameX, int offsetDotFrameY, int rotate_angle) {
        this.code_val = code_val;
        this.x_val = x_val;
        this.y_val = y_val;
        this.imageIndex = imageIndex;
        this.cur_pressure_val = cur_pressure_val;
        this.offsetDotFrameX = offsetDotFrameX;
        this.offsetDotFrameY = offsetDotFrameY;
        this.rotate_angle = rotate_angle;

    }


    /**
     * Same as the eight-argument form plus time, so only the corrected coordinates, the status,
     * isTmp and the IMU values stay at their defaults.
     */
    public OID_DOT_VAL(int code_val, float x_val, float y_val, int imageIndex, int cur_pressure_val,
                       int offsetDotFrameX, int offsetDotFrameY, int rotate_angle, long time) {
        this.code_val = code_val;
        this.x_val = x_val;
        this.y_val = y_val;
        this.imageIndex = imageIndex;
        this.cur_pressure_val = cur_pressure_val;
        this.offsetDotFrameX = offsetDotFrameX;
        this.offsetDotFrameY = offsetDotFrameY;
        this.rotate_angle = rotate_angle;
        this.time = time;
    }

    /**
     * Leaves the offsets and the angle at 0, so a dot built this way serializes x_offset, y_offset
     * and angle as 0.
     */
    public OID_DOT_VAL(int code_val, float x_val, float y_val, int imageIndex, int cur_pressure_val, long time) {
        this.code_val = code_val;
        this.x_val = x_val;
        this.y_val = y_val;
        this.imageIndex = imageIndex;
        this.cur_pressure_val = cur_pressure_val;
        this.time = time;
    }

    /**
     * Pressure also stays 0 here, along with the offsets, the angle and the IMU values.
     */
    public OID_DOT_VAL(int code_val, float x_val, float y_val, int imageIndex, long time) {
        this.code_val = code_val;
        this.x_val = x_val;
        this.y_val = y_val;
        this.imageIndex = imageIndex;
        this.time = time;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side but not the other shifts every later value, for example reading a float
     * where an int was written.
     */
    public OID_DOT_VAL(Parcel in) {
        code_val = in.readInt();
        x_val = in.readFloat();
        y_val = in.readFloat();
        imageIndex = in.readInt();
        cur_pressure_val = in.readInt();
        offsetDotFrameX = in.readInt();
        offsetDotFrameY = in.readInt();
        rotate_angle = in.readInt();
        c_x_val = in.readFloat();
        c_y_val = in.readFloat();
        isTmp = in.readByte() != 0;
        int tmpDotStatus = in.readInt();
        // -1 marks a null status, and any other value is an ordinal index: writing ordinal 2 reads
        // back DotStatus.values()[2]. Reordering the DotStatus constants therefore changes which
        // status an index maps to.
        dotStatus = tmpDotStatus == -1 ? null : DotStatus.values()[tmpDotStatus];
        time = in.readLong();
        acc_x = in.readFloat();
        acc_y = in.readFloat();
        acc_z = in.readFloat();
        gyro_x = in.readFloat();
        gyro_y = in.readFloat();
        gyro_z = in.readFloat();
    }

    @NonNull
    @Override
    public OID_DOT_VAL clone() {
        try {
            // Object.clone copies every field. All fields are primitives or an enum reference, so
            // the copy can change independently of the source. Because the class implements
            // Cloneable, the exception is not thrown for this class.
            return (OID_DOT_VAL) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    public float[] getAcc() {
        // Builds a new array on each call, so changing the returned array does not alter the dot.
        return new float[]{acc_x, acc_y, acc_z};
    }

    public float getC_x_val() {
        return c_x_val;
    }

    public float getC_y_val() {
        return c_y_val;
    }

    public int getCode_val() {
        return code_val;
    }

    public int getCur_pressure_val() {
        return cur_pressure_val;
    }

    public DotStatus getDotStatus() {
        return dotStatus;
    }

    public float[] getGyro() {
        return new float[]{gyro_x, gyro_y, gyro_z};
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public int getOffsetDotFrameX() {
        return offsetDotFrameX;
    }

    public int getOffsetDotFrameY() {
        return offsetDotFrameY;
    }

    public int getRotate_angle() {
        return rotate_angle;
    }

    public long getTime() {
        return time;
    }

    public float getX_val() {
        return x_val;
    }

    public float getY_val() {
        return y_val;
    }

    public boolean isTmp() {
        return isTmp;
    }

    public void setC_x_val(float c_x_val) {
        this.c_x_val = c_x_val;
    }

    public void setC_y_val(float c_y_val) {
        this.c_y_val = c_y_val;
    }

    public void setCode_val(int code_val) {
        this.code_val = code_val;
    }

    public void setCur_pressure_val(int cur_pressure_val) {
        this.cur_pressure_val = cur_pressure_val;
    }

    /**
     * Sets only these five fields. The offsets, angle, time, IMU values, corrected coordinates,
     * status and isTmp keep whatever they held before, which matters when a dot is reused.
     */
    public void setDefaultValue(int code_val, float x_val, float y_val, int imageIndex, int cur_pressure_val) {
        this.code_val = code_val;
        this.x_val = x_val;
        this.y_val = y_val;
        this.imageIndex = imageIndex;
        this.cur_pressure_val = cur_pressure_val;
    }

    public void setDotStatus(DotStatus dotStatus) {
        this.dotStatus = dotStatus;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public void setImuValue(float acc_x, float acc_y, float acc_z, float gyro_x, float gyro_y, float gyro_z) {
        this.acc_x = acc_x;
        this.acc_y = acc_y;
        this.acc_z = acc_z;
        this.gyro_x = gyro_x;
        this.gyro_y = gyro_y;
        this.gyro_z = gyro_z;
    }

    public void setOffsetDotFrameX(int offsetDotFrameX) {
        this.offsetDotFrameX = offsetDotFrameX;
    }

    public void setOffsetDotFrameY(int offsetDotFrameY) {
        this.offsetDotFrameY = offsetDotFrameY;
    }

    public void setOffsetValue(int offsetDotFrameX, int offsetDotFrameY) {
        this.offsetDotFrameX = offsetDotFrameX;
        this.offsetDotFrameY = offsetDotFrameY;
    }

    public void setRotate_angle(int rotate_angle) {
        this.rotate_angle = rotate_angle;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTmp(boolean tmp) {
        isTmp = tmp;
    }

    public void setX_val(float x_val) {
        this.x_val = x_val;
    }

    public void setY_val(float y_val) {
        this.y_val = y_val;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(code_val);
        dest.writeFloat(x_val);
        dest.writeFloat(y_val);
        dest.writeInt(imageIndex);
        dest.writeInt(cur_pressure_val);
        dest.writeInt(offsetDotFrameX);
        dest.writeInt(offsetDotFrameY);
        dest.writeInt(rotate_angle);
        dest.writeFloat(c_x_val);
        dest.writeFloat(c_y_val);
        // Stores the boolean as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isTmp ? 1 : 0));
        dest.writeInt(dotStatus == null ? -1 : dotStatus.ordinal());
        dest.writeLong(time);
        dest.writeFloat(acc_x);
        dest.writeFloat(acc_y);
        dest.writeFloat(acc_z);
        dest.writeFloat(gyro_x);
        dest.writeFloat(gyro_y);
        dest.writeFloat(gyro_z);
    }
}
