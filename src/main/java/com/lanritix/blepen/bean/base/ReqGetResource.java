package com.lanritix.blepen.bean.base;

/**
 * Request bean with companyId and codeGroup. The constructor sets both and then calls putToMap, so
 * requestParam holds a JSON object keyed codeGroup then companyId, each key present only when its
 * value is non-null and not blank.
 */
public class ReqGetResource extends BaseBean{
    public String companyId;
    public String codeGroup;

    public ReqGetResource(String companyId, String codeGroup) {
        this.companyId = companyId;
        this.codeGroup = codeGroup;
        putToMap(this);
    }

    public String getCodeGroup() {
        return codeGroup;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCodeGroup(String codeGroup) {
        this.codeGroup = codeGroup;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
