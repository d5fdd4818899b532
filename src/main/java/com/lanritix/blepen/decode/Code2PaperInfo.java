/*
 * Mutable holder for the details of one code-group paper: company and group ids, book naming,
 * physical and logical code ranges, size and a local flag. It has no logic. The fields are public
 * and also have plain getters and setters, so both routes write the same storage with no checks.
 * It does not extend PaperInfo, so it cannot be passed where a PaperInfo is expected; a caller
 * must copy the fields across.
 */
package com.lanritix.blepen.decode;

public class Code2PaperInfo {

    public int companyId;
    public int codeGroupId;
    public String impression;
    public String mainBookId;
    public int volBookId;
    public String isbn;
    public String codeGroupName;
    public String bookName;
    public String paperName;
    /**
     * Physical page code, with the two fields below giving an offset range; nothing here checks
     * that start is at most end.
     */
    public int physicsPagecode;
    public int physicsOffsetStart;
    public int physicsOffsetEnd;
    /**
     * Logical code range; like the physical range it is stored as given, with no ordering check.
     */
    public int logicalStart;
    public int logicalEnd;
    /**
     * Width and height are plain floats set only through the field or setter; they stay 0 until
     * assigned.
     */
    public float width;
    public float height;
    /**
     * Defaults to false, so a new instance counts as not local until set.
     */
    public boolean localPaper;

    public boolean isLocalPaper() {
        return localPaper;
    }

    public void setLocalPaper(boolean localPaper) {
        this.localPaper = localPaper;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCodeGroupId() {
        return codeGroupId;
    }

    public void setCodeGroupId(int codeGroupId) {
        this.codeGroupId = codeGroupId;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getMainBookId() {
        return mainBookId;
    }

    public void setMainBookId(String mainBookId) {
        this.mainBookId = mainBookId;
    }

    public int getVolBookId() {
        return volBookId;
    }

    public void setVolBookId(int volBookId) {
        this.volBookId = volBookId;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getCodeGroupName() {
        return codeGroupName;
    }

    public void setCodeGroupName(String codeGroupName) {
        this.codeGroupName = codeGroupName;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getPhysicsPagecode() {
        return physicsPagecode;
    }

    public void setPhysicsPagecode(int physicsPagecode) {
        this.physicsPagecode = physicsPagecode;
    }

    public int getPhysicsOffsetStart() {
        return physicsOffsetStart;
    }

    public void setPhysicsOffsetStart(int physicsOffsetStart) {
        this.physicsOffsetStart = physicsOffsetStart;
    }

    public int getPhysicsOffsetEnd() {
        return physicsOffsetEnd;
    }

    public void setPhysicsOffsetEnd(int physicsOffsetEnd) {
        this.physicsOffsetEnd = physicsOffsetEnd;
    }

    public int getLogicalStart() {
        return logicalStart;
    }

    public void setLogicalStart(int logicalStart) {
        this.logicalStart = logicalStart;
    }

    public int getLogicalEnd() {
        return logicalEnd;
    }

    public void setLogicalEnd(int logicalEnd) {
        this.logicalEnd = logicalEnd;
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
}
