package com.lanritix.blepen.bean.base;

/**
 * Request bean whose constructor stores trial_companyid and then builds requestParam. The getter
 * name getTrial_companyid matches what putToMap derives, so the JSON key is trial_companyid.
 */
public class ReqGetValidation extends BaseBean{
    public String trial_companyid;

    public ReqGetValidation(String trial_companyid) {
        this.trial_companyid = trial_companyid;
        putToMap(this);
    }

    public String getTrial_companyid() {
        return trial_companyid;
    }

    public void setTrial_companyid(String trial_companyid) {
        this.trial_companyid = trial_companyid;
    }
}
