/*
 * Holds a version code, a name and an optional detail text, with plain getters and setters.
 */
package com.lanritix.blepen.bean.data;

public class VersionInfo {
    public int versionCode;
    public String versionName;
    public String versionDetail;

    /**
     * Leaves versionCode at 0 and both strings null until they are set.
     */
    public VersionInfo(){}
    /**
     * Leaves versionDetail null, so callers reading it must handle that.
     */
    public VersionInfo(int versionCode, String versionName){
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public VersionInfo(int versionCode, String versionName, String versionDetail){
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionDetail = versionDetail;
    }


    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionDetail() {
        return versionDetail;
    }

    public String getVersionName() {
        return versionName;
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
