/*
 * Holds a pen's identity and version details and answers feature questions from them.
 * getPenVersion turns the first space-separated token of appVersion into an int through BleHCUtil.
 * canSetActive, hasOffTimeCmd and hasConnectIntervalCmd compare that number with the three
 * threshold fields. The last two also accept any deviceType containing "H5" without looking at the
 * version.
 */
package com.lanritix.blepen.bean;

import android.text.TextUtils;

import com.lanritix.blepen.utils.BleHCUtil;

public class BlePenInfo {
    /** 笔的序列号*/
    public String deviceSeq;
    /** 笔的固件版本号**/
    public String appVersion;
    /** 笔的蓝牙版本*/
    public String bleVersion;
    /** 协议版本*/
    public int protocolVersion;
    /** 设备类型*/
    public String deviceType;
    /** 编解码协议*/
    public int decoderVersion;

    // 标识可以设置激活的固件版本号
    public final int setActiveVersion = 800;

    /** 标识笔支持连接间隔命令的固件版本号*/
    public final int versionConnectIntervalCmd = 1260;

    /** 标识笔支持自定义自动关机时间的固件版本号*/
    public final int versionOffTimeCmd = 1226;

    /**
     * Leaves every String null and every int 0, so getPenVersion returns 0 until appVersion is
     * set.
     */
    public BlePenInfo() {
    }

    public BlePenInfo(String deviceSeq, String appVersion, String bleVersion,
                      int protocolVersion, String deviceType, int decoderVersion) {
        this.deviceSeq = deviceSeq;
        this.appVersion = appVersion;
        this.bleVersion = bleVersion;
        this.protocolVersion = protocolVersion;
        this.deviceType = deviceType;
        this.decoderVersion = decoderVersion;
    }

    /**
     * Leaves protocolVersion and decoderVersion at 0 and deviceType null. deviceType must be set
     * before calling hasOffTimeCmd or hasConnectIntervalCmd, because both call contains on it.
     */
    public BlePenInfo(String deviceSeq, String appVersion, String bleVersion) {
        this.deviceSeq = deviceSeq;
        this.appVersion = appVersion;
        this.bleVersion = bleVersion;
    }

    /**
     * The comparison is strict: a pen version of 800 returns false, and 801 returns true.
     */
    public boolean canSetActive(){
        //当且仅当，笔的版本号大于800时
        return getPenVersion() > setActiveVersion;
    }

    //获取笔的版本号并转换为数字
    public int getPenVersion(){
        // A null or empty appVersion counts as version 0, which fails all three thresholds.
        if (TextUtils.isEmpty(appVersion)) return 0;
        // Only the text before the first space is used, e.g. "abc 123" passes "abc" to BleHCUtil.
        // A string with no space is passed whole.
        String[] APPArray = getAppVersion().split(" ");
        String version = BleHCUtil.getInstance().getNumbers(APPArray[0]);
        return BleHCUtil.getInstance().convertStringToInt(version);
    }

    /**
     * 判断当前的笔是否有自定义笔的自动关机功能
     */
    public boolean hasOffTimeCmd() {
        // The version threshold is exclusive here, so 1226 does not qualify but 1227 does. A
        // deviceType containing "H5" short-circuits the check, so the version is then never
        // parsed.
        return getDeviceType().contains("H5") || getPenVersion() > versionOffTimeCmd;
    }

    /**
     * 判断当前笔是否支持连接间隔命令
     */
    public boolean hasConnectIntervalCmd() {
        // The threshold is inclusive here, unlike hasOffTimeCmd: 1260 qualifies, and 1259 does not
        // unless deviceType contains "H5".
        return getDeviceType().contains("H5") || getPenVersion() >= versionConnectIntervalCmd;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public int getDecoderVersion() {
        return decoderVersion;
    }

    public String getDeviceSeq() {
        return deviceSeq;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setDecoderVersion(int decoderVersion) {
        this.decoderVersion = decoderVersion;
    }

    public void setDeviceSeq(String deviceSeq) {
        this.deviceSeq = deviceSeq;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    @Override
    public String toString() {
        return "BlePenInfo{" +
                "deviceSeq='" + deviceSeq + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", bleVersion='" + bleVersion + '\'' +
                ", protocolVersion=" + protocolVersion +
                ", deviceType='" + deviceType + '\'' +
                ", decoderVersion=" + decoderVersion +
                '}';
    }
}
