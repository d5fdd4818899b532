/*
 * Holds version information (code, name and detail text) and six boolean feature switches as
 * public mutable fields, each with a plain getter and setter. Nothing validates, copies or
 * synchronizes the values. The useDigitInk and useOTA fields here are separate from the fields of
 * the same name in ParameterConfig, so setting them on one object does not change the other.
 */
package com.lanritix.blepen.bean.config;

public class AppConfig {
    /**
     * Defaults to 0, and the two strings default to null until they are set, so readers must allow
     * for a config that was never filled in.
     */
    public int versionCode;
    public String versionName;
    public String versionDetail;
    //    是否采用笔的相机回骨架
    public boolean useDigitInk;
    //    是否验证证书
    public boolean checkCertificate;
    //    是否打开笔的OTA
    public boolean useOTA;
    /**
     * 是否开启调试日志
     */
    public boolean log;
    //是否上传数据
    public boolean useSaveData;
    //是否设置权限
    public boolean setAuthorize;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionDetail() {
        return versionDetail;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isCheckCertificate() {
        return checkCertificate;
    }

    public boolean isLog() {
        return log;
    }

    public boolean isSetAuthorize() {
        return setAuthorize;
    }

    public boolean isUseDigitInk() {
        return useDigitInk;
    }

    public boolean isUseOTA() {
        return useOTA;
    }

    public boolean isUseSaveData() {
        return useSaveData;
    }

    public void setCheckCertificate(boolean checkCertificate) {
        this.checkCertificate = checkCertificate;
    }

    public void setLog(boolean log) {
        this.log = log;
    }

    /**
     * The field is named setAuthorize, so its setter becomes setSetAuthorize.
     */
    public void setSetAuthorize(boolean setAuthorize) {
        this.setAuthorize = setAuthorize;
    }

    public void setUseDigitInk(boolean useDigitInk) {
        this.useDigitInk = useDigitInk;
    }

    public void setUseOTA(boolean useOTA) {
        this.useOTA = useOTA;
    }

    public void setUseSaveData(boolean useSaveData) {
        this.useSaveData = useSaveData;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionDetail(String versionDetail) {
        this.versionDetail = versionDetail;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
