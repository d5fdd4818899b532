/*
 * Stores and reads boolean cache flags under caller-chosen keys in one preference file, named by
 * SETTING_CACHE. The file is opened in multi-process mode so that separate processes of the app
 * share the flags.
 */
package com.vellarex.app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {

    private static final String SETTING_CACHE = "setting_cache";

    public static SharedPreferences getMultiProcessSharedPref(Context context,
                                                              String prefName) {
        return context.getSharedPreferences(prefName,
                Context.MODE_MULTI_PROCESS);
    }

    /**
     * 保存或更新缓存状态
     * 
     * @param context
     * @param key
     * @param isCahced
     */
    public static void saveCacheState(Context context, String key,
                                      boolean isCahced) {
        SharedPreferences sp = getMultiProcessSharedPref(context,
                SETTING_CACHE);
        // commit writes synchronously before returning, so a later getCacheState call, even from
        // another process, can read the new value.
        sp.edit().putBoolean(key, isCahced).commit();
    }

    /**
     * 获取缓存状态
     * 
     * @param context
     * @param key
     * @return
     */
    public static boolean getCacheState(Context context, String key) {
        SharedPreferences sp = getMultiProcessSharedPref(context,
                SETTING_CACHE);
        // A key that was never saved reads as false.
        return sp.getBoolean(key, false);
    }

}
