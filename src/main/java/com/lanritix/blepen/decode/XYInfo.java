/*
 * Holds one sampled pen point: a position and page, a second position and page stored under
 * original names, the dot status, pressure and time. clone gives a field-by-field copy, which
 * StrokeData.clone uses for each point of a stroke.
 */
package com.lanritix.blepen.decode;

import androidx.annotation.NonNull;

import com.lanritix.blepen.bean.DotStatus;

public class XYInfo implements Cloneable {

    /**
     * Assigns all nine fields, so dotStatus takes the passed value, including null, and its DOWN
     * initializer never survives this constructor.
     */
    public XYInfo(float x, float y, float originalX, float originalY, int page, int originalPage, DotStatus dotStatus, int pressureValue, long time) {
        this.x = x;
        this.y = y;
        this.originalX = originalX;
        this.originalY = originalY;
        this.page = page;
        this.originalPage = originalPage;
        this.dotStatus = dotStatus;
        this.pressureValue = pressureValue;
        this.time = time;
    }

    /**
     * x轴坐标
     */
    public float x;
    /**
     * y轴坐标
     */
    public float y;
    /**
     * 原始点位x轴坐标
     */
    public float originalX;
    /**
     * 原始点位y轴坐标
     */
    public float originalY;
    /**
     * 编码页码
     */
    public int page;
    /**
     * 原始编码页码
     */
    public int originalPage;
    /**
     * 界定是否是走笔还是落笔点
     */
    public DotStatus dotStatus = DotStatus.DOWN;
    /**
     * 压力值
     */
    public int pressureValue;
    /**
     * 单个点的时间
     */
    public long time;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getOriginalX() {
        return originalX;
    }

    public void setOriginalX(float originalX) {
        this.originalX = originalX;
    }

    public float getOriginalY() {
        return originalY;
    }

    public void setOriginalY(float originalY) {
        this.originalY = originalY;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getOriginalPage() {
        return originalPage;
    }

    public void setOriginalPage(int originalPage) {
        this.originalPage = originalPage;
    }

    public DotStatus getDotStatus() {
        return dotStatus;
    }

    public void setDotStatus(DotStatus dotStatus) {
        this.dotStatus = dotStatus;
    }

    public int getPressureValue() {
        return pressureValue;
    }

    public void setPressureValue(int pressureValue) {
        this.pressureValue = pressureValue;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    /**
     * Shallow: Object.clone copies the primitive fields and shares the same dotStatus reference
     * with the original, so the copy's numbers can be edited independently.
     */
    @NonNull
    @Override
    public XYInfo clone() {
        XYInfo xyInfo = null;
        try {
            xyInfo = (XYInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return xyInfo;
    }

    @Override
    public String toString() {
        return "XYInfo{" +
                "x=" + x +
                ", y=" + y +
                ", originalX=" + originalX +
                ", originalY=" + originalY +
                ", page=" + page +
                ", originalPage=" + originalPage +
                ", dotStatus=" + dotStatus +
                ", pressureValue=" + pressureValue +
                ", time=" + time +
                '}';
    }
}
