/*
 * Mutable holder for a pen's parameter values: identity strings, exposure, pressure, a group of
 * integer and float offsets, and two version fields. Every field is public and also has a plain
 * getter and setter, with no checks or conversions. toString lists every field and quotes the
 * string ones.
 */
package com.lanritix.blepen.bean;

/**
 * There is only the implicit no-arg constructor, so strings start as null and numbers as zero
 * until they are set.
 */
public class BlePenParameterInfo {
    public String penId;
    public String penName;
    public String penModelString;
    /**
     * exposureVal and pressVal are plain ints with no range enforced by this class.
     */
    public int exposureVal;
    public int creamOffsetV;
    public int creamOffsetH;
    /**
     * The offset group mixes int fields (creamOffsetV, creamOffsetH) and float fields
     * (creamOffsetD, creamOffsetSin, creamOffsetCon). Each setter takes the field's own primitive
     * type, so a float passed to the int ones needs an explicit cast.
     */
    public float creamOffsetD;
    public float creamOffsetSin;
    public float creamOffsetCon;
    public int pressVal;
    /**
     * blePenVersion (String) and bleVersion (int) are independent fields; nothing here derives one
     * from the other, so each must be set on its own.
     */
    public String blePenVersion;
    public int bleVersion;

    public String getBlePenVersion() {
        return blePenVersion;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public float getCreamOffsetCon() {
        return creamOffsetCon;
    }

    public float getCreamOffsetD() {
        return creamOffsetD;
    }

    public int getCreamOffsetH() {
        return creamOffsetH;
    }

    public float getCreamOffsetSin() {
        return creamOffsetSin;
    }

    public int getCreamOffsetV() {
        return creamOffsetV;
    }

    public int getExposureVal() {
        return exposureVal;
    }

    public String getPenId() {
        return penId;
    }

    public String getPenModelString() {
        return penModelString;
    }

    public String getPenName() {
        return penName;
    }

    public int getPressVal() {
        return pressVal;
    }

    public void setBlePenVersion(String blePenVersion) {
        this.blePenVersion = blePenVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setCreamOffsetCon(float creamOffsetCon) {
        this.creamOffsetCon = creamOffsetCon;
    }

    public void setCreamOffsetD(float creamOffsetD) {
        this.creamOffsetD = creamOffsetD;
    }

    public void setCreamOffsetH(int creamOffsetH) {
        this.creamOffsetH = creamOffsetH;
    }

    public void setCreamOffsetSin(float creamOffsetSin) {
        this.creamOffsetSin = creamOffsetSin;
    }

    public void setCreamOffsetV(int creamOffsetV) {
        this.creamOffsetV = creamOffsetV;
    }

    public void setExposureVal(int exposureVal) {
        this.exposureVal = exposureVal;
    }

    public void setPenId(String penId) {
        this.penId = penId;
    }

    public void setPenModelString(String penModelString) {
        this.penModelString = penModelString;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public void setPressVal(int pressVal) {
        this.pressVal = pressVal;
    }

    /**
     * Unset strings print as 'null' inside the quotes, e.g. penId='null'.
     */
    @Override
    public String toString() {
        return "BlePenParameterInfo{" +
                "penId='" + penId + '\'' +
                ", penName='" + penName + '\'' +
                ", penModelString='" + penModelString + '\'' +
                ", exposureVal=" + exposureVal +
                ", creamOffsetV=" + creamOffsetV +
                ", creamOffsetH=" + creamOffsetH +
                ", creamOffsetD=" + creamOffsetD +
                ", creamOffsetSin=" + creamOffsetSin +
                ", creamOffsetCon=" + creamOffsetCon +
                ", pressVal=" + pressVal +
                ", blePenVersion='" + blePenVersion + '\'' +
                ", bleVersion=" + bleVersion +
                '}';
    }
}
