/*
 * Pairs a PaperInfo with an XYInfo so that a point and the paper it belongs to travel together.
 * Both references are stored as given, with no copying or null checks.
 */
package com.lanritix.blepen.decode;

/**
 * xy 与 笔记对应
 */
public class PaperXYInfo {
    public PaperInfo paperInfo;
    public XYInfo xyInfo;

    /**
     * Either argument may be null; getters then return null as well.
     */
    public PaperXYInfo(PaperInfo paperInfo, XYInfo xyInfo) {
        this.paperInfo = paperInfo;
        this.xyInfo = xyInfo;
    }

    public PaperInfo getPaperInfo() {
        return paperInfo;
    }

    public void setPaperInfo(PaperInfo paperInfo) {
        this.paperInfo = paperInfo;
    }

    public XYInfo getXyInfo() {
        return xyInfo;
    }

    public void setXyInfo(XYInfo xyInfo) {
        this.xyInfo = xyInfo;
    }

    @Override
    public String toString() {
        return "PaperXYInfo{" +
                "paperInfo=" + paperInfo +
                ", xyInfo=" + xyInfo +
                '}';
    }
}
