/*
 * Loads SDK settings from the app's assets and keeps the table of supported protocol versions.
 * readConfig rebuilds the version table, then scans the assets config folder. The app config file
 * is parsed with Gson and pushed into HcBle, the certificate manager and the optional DigitInk and
 * OTA setup, and the id-code rules file fills idCodeRules. Incoming pen packets are matched to a
 * protocol version by their byte length. An enum constant holds the single instance.
 */
package com.lanritix.blepen.helper;

import android.app.Application;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanritix.blepen.bean.ProtocolVersionInfo;
import com.lanritix.blepen.bean.config.AppConfig;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.format.GsonFactory;
import com.lanritix.blepen.utils.BleHCUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {
    public final String TAG = ConfigManager.class.getSimpleName();
    public final String dir = "config";
    public final String fileName = "appConfig.json";
    public final String fileIdCodeName = "idCode.json";
    /**
     * Holds defaults until readConfig replaces it with the parsed file.
     */
    public AppConfig appConfig = new AppConfig();
    public Map<Integer, ProtocolVersionInfo> mpProtocolVersionInfo = new HashMap<>();
    public List<PaperInfo> idCodeRules = new ArrayList<>();
    public static final int DEFAULT_VERSION = 4;
    /**
     * Assigned in initProtocolVersionInfo and used directly by the length-based lookup; null until
     * readConfig has run.
     */
    public ProtocolVersionInfo V1;
    public ProtocolVersionInfo V2;
    public ProtocolVersionInfo V3;
    public ProtocolVersionInfo V4;
    public ProtocolVersionInfo V5;
    public ProtocolVersionInfo V6;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return SingletonEnum.INSTANCE.getInstance();
    }

    public enum SingletonEnum {
        INSTANCE;
        public ConfigManager configManager;

        SingletonEnum() {
            configManager = new ConfigManager();
        }

        public ConfigManager getInstance() {
            return configManager;
        }
    }

    private void initProtocolVersionInfo() {
        // Clearing first lets readConfig run again without keeping stale entries.
        mpProtocolVersionInfo.clear();
        V1 = new ProtocolVersionInfo(1);
        V2 = new ProtocolVersionInfo(2);
        V3 = new ProtocolVersionInfo(3);
        V4 = new ProtocolVersionInfo(4);
        V5 = new ProtocolVersionInfo(5);
        V6 = new ProtocolVersionInfo(6);
        mpProtocolVersionInfo.put(1, V1);
        mpProtocolVersionInfo.put(2, V2);
        mpProtocolVersionInfo.put(3, V3);
        mpProtocolVersionInfo.put(4, V4);
        mpProtocolVersionInfo.put(5, V5);
        mpProtocolVersionInfo.put(6, V6);
    }

    public List<PaperInfo> getIdCodeRules() {
        return idCodeRules;
    }

    /**
     * Returns null for any version outside 1 to 6, after logging it.
     */
    public ProtocolVersionInfo getProtocolVersionInfo(int version) {
        if (mpProtocolVersionInfo.containsKey(version)) {
            return mpProtocolVersionInfo.get(version);
        } else {
            Log.e(TAG, "未支持的协议版本:" + version);
            return null;
        }
    }

    /**
     * Checks lengths in a fixed order, V2, V3, V4, V5 and then V1, so if two versions share a
     * length the earlier one wins; returns null when none fits. Needs readConfig to have run,
     * because V1 to V5 are assigned there.
     */
    public ProtocolVersionInfo getProtocolVersionInfo(byte[] data) {
        ProtocolVersionInfo result = null;
        if (data.length == V2.getWriteDownLength()) {
            result = V2;
        } else if (data.length == V3.getWriteDownLength()) {
            // For a packet of V3's length the byte at index 17 names the version; masking with
            // 0xff reads it as 0 to 255, so 0x05 selects V5 and unknown values yield null.
            int lenClass = data[17] & 0x000000ff;
            ConfigManager configManager = ConfigManager.getInstance();
            result = configManager.getProtocolVersionInfo(lenClass);
        } else if (data.length == V4.getWriteDownLength()) {
            result = V4;
        } else if (data.length == V5.getWriteDownLength()) {
            result = V5;
        } else if (HcBle.getInstance().isGetOffLineData) {
            if (data.length == V1.getWriteDownLength()) {
                result = V1;
            }
        } else {//如果没有请求离线数据，需要减去离线数据写点的长度
            if (data.length == V1.getWriteDownLength() - 4) {
                result = V1;
            }
        }

        return result;
    }

    public void readConfig() {
        initProtocolVersionInfo();

        Application context = HcBle.getInstance().getContext();
        AssetManager assets = context.getResources().getAssets();
        if (assets == null) {
            return;
        }
        try {
            String[] names = assets.list(dir);
            // An empty or missing folder leaves the freshly built version table and the default
            // config.
            if (names == null || names.length == 0) {
                return;
            }
            for (String name : names) {
                if (name.equals(fileName)) {
                    InputStream inputStream = assets.open(dir + File.separator + fileName);
                    String strConfig = BleHCUtil.getInstance().getString(inputStream);
                    // An empty file is skipped, and later files in the listing are still read.
                    if (TextUtils.isEmpty(strConfig)) {
                        continue;
                    }
                    // A null parse result ends the whole scan, so the id-code file is not read if
                    // it comes later in the listing.
                    if ((appConfig = GsonFactory.getGson().fromJson(strConfig, AppConfig.class)) == null) {
                        return;
                    }
                    HcBle.getInstance().getParameterConfig().setUseOTA(appConfig.isUseOTA());
                    HcBle.getInstance().getVersionInfo().setVersionCode(appConfig.getVersionCode());
                    HcBle.getInstance().getVersionInfo().setVersionName(appConfig.getVersionName());
                    HcBle.getInstance().getVersionInfo().setVersionDetail(appConfig.getVersionDetail());

                    // Passes the app id from HcBle, so the app-id check in
                    // CertificateManager.getInstance compares that id with itself.
                    CertificateManager.getInstance(HcBle.getInstance().getAppId()).setCheckCertificate(context, appConfig.isCheckCertificate());

                    if (appConfig.isUseDigitInk()) {
                        DigitInkApi.getInstance().init(context);
                    }
                    if (appConfig.isUseOTA()) {
                        OTAManager.getInstance().init(context);
                    }

                } else if (name.equals(fileIdCodeName)) {
                    InputStream inputStream = assets.open(dir + File.separator + fileIdCodeName);
                    String strConfig = BleHCUtil.getInstance().getString(inputStream);
                    // Unlike the config branch, an empty id-code file ends the scan instead of
                    // moving on.
                    if (TextUtils.isEmpty(strConfig)) {
                        return;
                    }
                    // Replaces the whole rules list with the parsed one.
                    idCodeRules = GsonFactory.getGson().fromJson(strConfig, new TypeToken<List<PaperInfo>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            // Any I/O or parse failure is printed and stops the scan, keeping whatever was loaded
            // so far.
            e.printStackTrace();
        }
    }
}
