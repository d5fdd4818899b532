/*
 * Tracks whether the app holds a valid certificate for a company id, either permanently or until
 * an expiry time, and keeps the result in memory as isValid. Validity is saved to shared
 * preferences under keyValid plus the company id and read back by useLocalData. For time-limited
 * validity, a receiver of the per-minute TIME_TICK broadcast compares the stored expiry with the
 * clock and flips isValid once it passes. An enum constant holds the single instance, which
 * getInstance hands out only for the matching app id.
 */
package com.lanritix.blepen.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanritix.blepen.utils.BleSPUtil;

import java.util.Calendar;

public class CertificateManager {
    public final String TAG = CertificateManager.class.getSimpleName();

    /**
     * 检测证书
     */
    public boolean checkCertificate;

    public final String dir = "certificate";
    public final String fileName = "key.txt";
    public final String sKey = "hongchentech";
    public final String keyValid = "hcVaild_";
    public boolean isValid = false;//是否有效
    public boolean flag = false;
    /**
     * Starts at the creation time, so before any expiry is set the remaining time is zero or
     * negative and the time-tick check yields invalid.
     */
    public long validTimeMills = System.currentTimeMillis();//证书到期时间
    public String companyId;
    public DataChangeReceiver dataChangeReceiver;//日期变化的监听器
    public boolean isRegisterDataChangeReceiver = false;//是否注册了日期监听器

    public static CertificateManager INSTANCE;

    private CertificateManager() {

    }

    /**
     * 获取单例
     */
    public static CertificateManager getInstance(String appId) {
        return SingletonEnum.INSTANCE.getInstance(appId);
    }

    /**
     * 检测到有效证书
     */
    public boolean isAppCertificateValid() {
        // Reports valid whenever checking is turned off, so isValid only matters when
        // checkCertificate is true.
        return !checkCertificate || isValid;
    }

    /**
     * 注册日期监听广播器
     */
    public void registerDataChangeReceiver(Context context) {
        // An earlier receiver is unregistered first, so repeated calls leave only one receiver
        // active.
        if (isRegisterDataChangeReceiver) {
            unRegisterDataChange(context);
        }
        dataChangeReceiver = new DataChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The system sends TIME_TICK once a minute, so an expiry is noticed within about a minute.
        intentFilter.addAction("android.intent.action.TIME_TICK");
        context.registerReceiver(dataChangeReceiver, intentFilter);
        isRegisterDataChangeReceiver = true;
    }

    /**
     * form AppConfig
     *
     * @param context    context
     * @param isCheckCer 是否检测证书
     */
    public void setCheckCertificate(Context context, boolean isCheckCer) {
        checkCertificate = isCheckCer;
    }

    /**
     * 设置是否有效
     */
    public void setValid(boolean valid) {
        isValid = valid;
    }

    /**
     * 设置永久可用
     */
    public void setValidCompanyId(Context context, String companyId) {
        this.companyId = companyId;
        // Stores "true", which has no underscore; useLocalData treats such a one-part value as
        // permanent validity.
        String key = keyValid + companyId;
        BleSPUtil.putString(context, key, "true");
        setValid(true);
    }

    /**
     * 设置有效天数，缓存到期时间并监听时间变化
     */
    public void setValidDate(Context context, String companyId, int validDate) {
        this.companyId = companyId;
        // A day count of zero or less marks the certificate invalid and saves nothing, so any
        // value stored earlier stays in place.
        isValid = validDate > 0;
        if (isValid) {
            Calendar instance = Calendar.getInstance();
            int day = instance.get(Calendar.DAY_OF_MONTH);
            // Calendar is lenient by default, so a day past the month end rolls over: day 28 of a
            // 30-day month plus 5 gives day 33, which becomes day 3 of the next month, at the
            // current time of day.
            instance.set(Calendar.DAY_OF_MONTH, day + validDate);
            validTimeMills = instance.getTimeInMillis();
            String key = keyValid + companyId;
            // Saved as "<days>_<expiry millis>", the two-part form that useLocalData splits on the
            // underscore.
            BleSPUtil.putString(context, key, validDate + "_" + instance.getTimeInMillis());

            registerDataChangeReceiver(context);
        }
    }

    /**
     * 注销
     */
    public void unRegisterDataChange(Context context) {
        if (dataChangeReceiver != null && isRegisterDataChangeReceiver) {
            context.unregisterReceiver(dataChangeReceiver);
            isRegisterDataChangeReceiver = false;
        }
    }

    /**
     * form缓存 判断有无此companId的缓存
     *
     * @param context   context
     * @param companyId 公司Id
     */
    public boolean useLocalData(Context context, String companyId) {
        // Returns true only for the permanent one-part value. For the timed form it sets isValid
        // from the stored expiry but still returns false, and it also returns false when nothing
        // is stored. Example: "7_X" with X later than now gives isValid true and a result of
        // false.
        this.companyId = companyId;
        String key = keyValid + companyId;
        String textFromSDCard = BleSPUtil.getString(context, key, "");
        if (TextUtils.isEmpty(textFromSDCard)) {
            isValid = false;
        } else {
            String[] split = textFromSDCard.split("_");
            if (split.length == 1) {
                isValid = true;
                return true;
            }

            Integer.parseInt(split[0]);
            // Also restores validTimeMills, so a later time-tick check uses the cached expiry.
            validTimeMills = Long.parseLong(split[1]);

            long remainingValue = validTimeMills - System.currentTimeMillis();
            isValid = remainingValue > 0;
        }
        return false;
    }

    /**
     * An inner class, so it can read validTimeMills and write isValid of the enclosing manager.
     */
    public class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                long remainingValue = validTimeMills - System.currentTimeMillis();
                isValid = remainingValue > 0;
            }
        }
    }

    public enum SingletonEnum {
        INSTANCE;

        public CertificateManager certificateManager;

        SingletonEnum() {
            certificateManager = new CertificateManager();
        }

        /**
         * Returns the single manager only when appId is non-empty and equals the id held by HcBle;
         * otherwise it returns null.
         */
        public CertificateManager getInstance(String appId) {
            if (!TextUtils.isEmpty(appId) && appId.equals(HcBle.getInstance().getAppId())) {
                return certificateManager;
            }
            return null;
        }
    }

}
