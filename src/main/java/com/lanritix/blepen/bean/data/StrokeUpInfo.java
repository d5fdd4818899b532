/*
 * A StrokeQueueItem holding an identifier, point and stroke counts, an end time, an image number,
 * voltage and charge values, a rotation angle, an angle flag and a type. The six constructors fill
 * different subsets of these fields. Fields a constructor skips keep the Java defaults (0 or
 * null), except shouldSetAngle, which starts true.
 */
package com.lanritix.blepen.bean.data;

public class StrokeUpInfo extends StrokeQueueItem {


    public String uuid;
    public int pointNum;
    public int strokeNum;

    public long endTime;
    public int imgNum;
    public float voltageValue;
    public int onChargeValue;

    public int rotateAngle;

    /**
     * Only the nine-argument constructor or the setter can make this false.
     */
    public boolean shouldSetAngle = true;

    public int type;


    /**
     * Reads this class's own type field; only the five-argument constructor and setType assign it,
     * so every other constructor leaves it at 0.
     */
    @Override
    public int getType() {
        return type;
    }
    @Override
    public void setType(int type) {
        this.type = type;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getImgNum() {
        return imgNum;
    }

    public int getOnChargeValue() {
        return onChargeValue;
    }

    public int getPointNum() {
        return pointNum;
    }

    public int getRotateAngle() {
        return rotateAngle;
    }

    public int getStrokeNum() {
        return strokeNum;
    }

    public String getUuid() {
        return uuid;
    }

    public float getVoltageValue() {
        return voltageValue;
    }

    public boolean isShouldSetAngle() {
        return shouldSetAngle;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public void setOnChargeValue(int onChargeValue) {
        this.onChargeValue = onChargeValue;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public void setRotateAngle(int rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setShouldSetAngle(boolean shouldSetAngle) {
        this.shouldSetAngle = shouldSetAngle;
    }

    public void setStrokeNum(int strokeNum) {
        this.strokeNum = strokeNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoltageValue(float voltageValue) {
        this.voltageValue = voltageValue;
    }

    /**
     * Sets every field except type, which stays 0.
     */
    public StrokeUpInfo(String uuid, int pointNum, int strokeNum, long endTime, int imgNum,
                        float voltageValue, int onChargeValue, int rotateAngle, boolean shouldSetAngle) {
        this.uuid = uuid;
        this.pointNum = pointNum;
        this.strokeNum = strokeNum;
        this.endTime = endTime;
        this.imgNum = imgNum;
        this.voltageValue = voltageValue;
        this.onChargeValue = onChargeValue;
        this.rotateAngle = rotateAngle;
        this.shouldSetAngle = shouldSetAngle;
    }

    /**
     * Same as the nine-argument form, but leaves shouldSetAngle at its default of true.
     */
    public StrokeUpInfo(String uuid, int pointNum, int strokeNum, long endTime, int imgNum,
                        float voltageValue, int onChargeValue, int rotateAngle) {
        this.uuid = uuid;
        this.pointNum = pointNum;
        this.strokeNum = strokeNum;
        this.endTime = endTime;
        this.imgNum = imgNum;
        this.voltageValue = voltageValue;
        this.onChargeValue = onChargeValue;
        this.rotateAngle = rotateAngle;

    }

    /**
     * Leaves rotateAngle and type at 0, and shouldSetAngle true.
     */
    public StrokeUpInfo(String uuid, int pointNum, int strokeNum, long endTime, int imgNum,
                        float voltageValue, int onChargeValue) {
        this.uuid = uuid;
        this.pointNum = pointNum;
        this.strokeNum = strokeNum;
        this.endTime = endTime;
        this.imgNum = imgNum;
        this.voltageValue = voltageValue;
        this.onChargeValue = onChargeValue;
    }

    /**
     * Sets the counts, the angle and the type only; endTime, imgNum, voltageValue and
     * onChargeValue stay 0.
     */
    public StrokeUpInfo(String uuid, int pointNum, int strokeNum, int rotateAngle, int type) {
        this.uuid = uuid;
        this.pointNum = pointNum;
        this.strokeNum = strokeNum;
        this.rotateAngle = rotateAngle;
        this.type = type;
    }

    /**
     * Sets only the identifier; every other field keeps its default, with shouldSetAngle true.
     */
    public StrokeUpInfo(String uuid) {
        this.uuid = uuid;
    }

    public StrokeUpInfo() {
    }
}
