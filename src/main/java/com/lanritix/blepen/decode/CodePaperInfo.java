package com.lanritix.blepen.decode;

/**
 * PaperInfo with extra code-group fields: company and group ids, impression, logical end, volume
 * id and book name. The constructor sets only width, height and id through PaperInfo; the extra
 * fields start at 0 or null. clone and toString come from PaperInfo, so a clone copies these
 * fields too but toString does not print them.
 */
public class CodePaperInfo extends PaperInfo {

    public int companyId;
    public int codeGroupId;
    public String impression;
    public int logicalEnd;
    public int volBookId;
    public String bookName;

    public CodePaperInfo(float width, float height, String id) {
        super(width, height, id);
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

    public int getLogicalEnd() {
        return logicalEnd;
    }

    public void setLogicalEnd(int logicalEnd) {
        this.logicalEnd = logicalEnd;
    }

    public int getVolBookId() {
        return volBookId;
    }

    public void setVolBookId(int volBookId) {
        this.volBookId = volBookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
}
