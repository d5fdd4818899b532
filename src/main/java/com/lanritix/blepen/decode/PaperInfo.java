/*
 * Mutable description of one paper or note page: size, id, code group, the logical start and page
 * index range, user and spec details, platform version and a local flag. The fields are public and
 * mirrored by plain getters and setters. clone gives an independent copy, because every field is a
 * primitive or an immutable String. toString prints every field declared here.
 */
package com.lanritix.blepen.decode;

import androidx.annotation.NonNull;

import com.lanritix.blepen.constant.AppPlatform;

public class PaperInfo implements Cloneable {

    public String codeGroup;
    public float width;
    public float height;
    public String id;

    /**
     * 逻辑起始码
     */
    public int logicalStart;
    /**
     * 坐标xy跨页码的起始码
     */
    public int pageIdxBegin;
    /**
     * 坐标xy跨页码的结束码
     */
    public int pageIdxEnd;

    /**
     * Starts at -1 rather than 0, so an instance that was never assigned a number can be told
     * apart.
     */
    public int paperNum = -1;
    public String paperSpecName;
    public String key;
    public int sort;
    public String userAppliedPaperId;
    public String userId;
    public String validateDate;
    public String bookCode;

    /**
     * 底层协议版本
     */
    public int platformVersion = AppPlatform.PLATFORM_V1;
    /**
     * 是否是本地笔记
     */
    public boolean localPaper;

    public PaperInfo() {
    }

    /**
     * Sets only width, height and id; paperNum stays -1, platformVersion stays PLATFORM_V1, and
     * the rest stay null, 0 or false.
     */
    public PaperInfo(float width, float height, String id) {
        this.width = width;
        this.height = height;
        this.id = id;
    }

    @NonNull
    @Override
    public PaperInfo clone() {
        PaperInfo paperInfo = null;
        try {
            // Object.clone copies every field, including those a subclass adds, and keeps the
            // runtime type. Since the class implements Cloneable this call does not throw, so the
            // null fallback is not reached.
            paperInfo = (PaperInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return paperInfo;
    }

    public String getBookCode() {
        return bookCode;
    }

    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public boolean isLocalPaper() {
        return localPaper;
    }

    public void setLocalPaper(boolean localPaper) {
        this.localPaper = localPaper;
    }

    public String getCodeGroup() {
        return codeGroup;
    }

    public void setCodeGroup(String codeGroup) {
        this.codeGroup = codeGroup;
    }

    public int getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(int paperNum) {
        this.paperNum = paperNum;
    }

    public int getPageIdxEnd() {
        return pageIdxEnd;
    }

    public void setPageIdxEnd(int pageIdxEnd) {
        this.pageIdxEnd = pageIdxEnd;
    }

    public int getPageIdxBegin() {
        return pageIdxBegin;
    }

    public void setPageIdxBegin(int pageIdxBegin) {
        this.pageIdxBegin = pageIdxBegin;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getLogicalStart() {
        return logicalStart;
    }

    public void setLogicalStart(int logicalStart) {
        this.logicalStart = logicalStart;
    }

    public String getPaperSpecName() {
        return paperSpecName;
    }

    public void setPaperSpecName(String paperSpecName) {
        this.paperSpecName = paperSpecName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUserAppliedPaperId() {
        return userAppliedPaperId;
    }

    public void setUserAppliedPaperId(String userAppliedPaperId) {
        this.userAppliedPaperId = userAppliedPaperId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValidateDate() {
        return validateDate;
    }

    public void setValidateDate(String validateDate) {
        this.validateDate = validateDate;
    }

    public int getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(int platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // A subclass that does not override this, such as CodePaperInfo, prints only these fields
        // under the PaperInfo prefix.
        return "PaperInfo{" +
                "codeGroup='" + codeGroup + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", id='" + id + '\'' +
                ", logicalStart=" + logicalStart +
                ", pageIdxBegin=" + pageIdxBegin +
                ", pageIdxEnd=" + pageIdxEnd +
                ", paperNum=" + paperNum +
                ", paperSpecName='" + paperSpecName + '\'' +
                ", key='" + key + '\'' +
                ", sort=" + sort +
                ", userAppliedPaperId='" + userAppliedPaperId + '\'' +
                ", userId='" + userId + '\'' +
                ", validateDate='" + validateDate + '\'' +
                ", bookCode='" + bookCode + '\'' +
                ", localPaper=" + localPaper +
                ", platformVersion=" + platformVersion +
                '}';
    }
}
