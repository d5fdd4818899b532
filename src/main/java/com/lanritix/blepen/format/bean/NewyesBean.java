/*
 * Holds one pen sample in flat public fields with getters and setters. The PaperXYInfo constructor
 * fills the fields from the decoded point and its paper info. Coordinates are split into an
 * integer part (x, y) and the first two decimal digits (fx, fy), which getNumber derives. The
 * no-argument constructor leaves every field at its default so callers can fill it through the
 * setters.
 */
package com.lanritix.blepen.format.bean;

import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.decode.PaperXYInfo;
import com.lanritix.blepen.decode.XYInfo;

import java.math.BigDecimal;

public class NewyesBean {
    public String bookID;
    public int pageID;
    public int force;
    public double angle;
    public int x;
    public int y;
    public int fx;
    public int fy;
    public int type;
    public long timelong;

    /**
     * A null argument returns at once and leaves every field at its default (bookID null, numbers
     * 0). angle is never set here and stays 0.0 until setAngle is called. type stores the ordinal
     * of the dot status enum, so reordering that enum changes the stored numbers.
     */
    public NewyesBean(PaperXYInfo paperXYInfo) {
        if(paperXYInfo==null)
            return;
        PaperInfo paperinfo=paperXYInfo.getPaperInfo();
        XYInfo xyinfo=paperXYInfo.getXyInfo();
        // The cast truncates toward zero, so 12.99f gives 12 and -3.7f gives -3; the fraction is
        // kept separately in fx and fy.
        x = (int) xyinfo.getX();
        y = (int) xyinfo.getY();
        // For x = 12.345f, x is 12 and fx is 34: only two decimal digits are kept and the rest are
        // dropped, not rounded.
        fx = getNumber(xyinfo.getX());
        fy = getNumber(xyinfo.getY());
        force = xyinfo.getPressureValue();
        pageID = xyinfo.getPage();
        timelong = xyinfo.getTime();
        bookID=paperinfo.getUserAppliedPaperId();
        type=xyinfo.getDotStatus().ordinal();
    }

    public NewyesBean() {
    }

    /**
     * Formats the float through Float.toString and BigDecimal.toPlainString, so exponent forms
     * such as 1.0E7 become plain digits. It then takes the text after the dot: one digit is padded
     * with a trailing zero (0.5 gives "50", so 50), and longer fractions are cut to two digits.
     * Text with no dot gives 0. The sign is not part of the fraction, so -3.7f also gives 70. Any
     * exception is swallowed and returns 0.
     */
    private int getNumber(float floatNUmber) {
        int backnumber = 0;
        try {
            String strfloat = new BigDecimal(Float.toString(floatNUmber)).toPlainString();
            String[] strarry = strfloat.split("\\.");
            if (strarry.length > 1) {
                backnumber = Integer.parseInt(strarry[1].length() < 2 ? strarry[1]+"0": strarry[1].substring(0, 2));
            }
        } catch (Exception e) {

        }
        return backnumber;
    }

    public double getAngle() {
        return angle;
    }

    public String getBookID() {
        return bookID;
    }

    public int getForce() {
        return force;
    }

    public int getFx() {
        return fx;
    }

    public int getFy() {
        return fy;
    }

    public int getPageID() {
        return pageID;
    }

    public long getTimelong() {
        return timelong;
    }

    public int getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setFx(int fx) {
        this.fx = fx;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public void setTimelong(long timelong) {
        this.timelong = timelong;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "NewyesBean{" +
                "bookID='" + bookID + '\'' +
                ", pageID=" + pageID +
                ", force=" + force +
                ", angle=" + angle +
                ", x=" + x +
                ", fx=" + fx +
                ", y=" + y +
                ", fy=" + fy +
                ", timelong=" + timelong +
                ", type=" + type +
                '}';
    }
}
