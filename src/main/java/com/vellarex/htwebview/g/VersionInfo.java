/*
 * Holds an update's version code, name, download url and description. It is Serializable so it can
 * travel in a fragment's arguments bundle, as UpdateDialog uses it.
 */
package com.vellarex.htwebview.g;

import java.io.Serializable;

/** The newest version of the app, as the server tells it. */
public class VersionInfo implements Serializable {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Prints all four fields; a null string field shows as "null".
     */
    @Override
    public String toString() {
        return "VersionInfo{versionCode=" + versionCode + ", versionName=" + versionName + ", downloadUrl="
                + downloadUrl + ", description=" + description + "}";
    }
}
