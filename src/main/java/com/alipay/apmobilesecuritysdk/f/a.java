/*
 * Encrypts string values with CipherUtils, using the key from CipherUtils.getKey(), and keeps them
 * in one of two stores; the matching getter reads them back and decrypts them. The Context
 * overloads use a named SharedPreferences file with one preference per key. The context-free
 * overloads keep one JSON object per name as a JVM system property, mapping each key to its
 * encrypted value. Every method catches every Throwable, so callers get null or a silent no-op
 * instead of an exception. The two system-property methods lock on a.class, so one call's
 * read-modify-write of the property cannot interleave with another call to either method.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import app.crypto.CipherUtils;
import app.utils.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Security Config Store
 */
public class a {

    /**
     * Put an encrypted key-value pair into the named preferences
     */
    public static void a(Context context, String name,
                                              String key, String value) {
        // A blank name or key, or a null context, ends the call before anything is encrypted or
        // written.
        try {
            if (AppUtils.isBlank(name) || AppUtils.isBlank(key) || context == null) {
                return;
            }

            // encrypt value, 通用加密方式处理
            String encryptValue = CipherUtils.encrypt(CipherUtils.getKey(), value);
            // AppUtils.putAllPreferences takes a map, so the single encrypted entry is wrapped in
            // a one-entry map.
            Map<String, String> values = new HashMap<String, String>();
            values.put(key, encryptValue);

            // write values
            AppUtils.putAllPreferences(context, name, values);
        } catch (Throwable e) {

        }
    }

    /**
     * Get the decrypted value by key from the named preferences
     */
    public static String a(Context context, String name,
                                                  String key) {
        try {
            if (AppUtils.isBlank(name) || AppUtils.isBlank(key) || context == null) {
                return null;
            }

            // Opens the same named file in private mode. An absent key yields the empty default,
            // which the blank check below turns into null.
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences(name, Context.MODE_PRIVATE);
            String encryptValue = sharedPreferences.getString(key, "");
            if (AppUtils.isBlank(encryptValue)) {
                return null;
            }
            // deciphering value, 通用解密方式处理
            String value = CipherUtils.decrypt(CipherUtils.getKey(), encryptValue);
            return value;
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * Stores the encrypted property as the system property that the read below uses, and deletes the stored config file
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static void a(String name, String key,
                                                 String value) {
        synchronized (a.class) {
            try {
                // Unlike the preferences overloads, no Context is needed here, because the store
                // is the process's system properties.
                if (AppUtils.isBlank(name) || AppUtils.isBlank(key)) {
                    return;
                }
                // 得到存储的属性文件
                String savedProperty = AppUtils.clearSystemProperty(name);
                // 使用JSON进行存储
                JSONObject property = new JSONObject();
                // The existing JSON is the string returned by AppUtils.clearSystemProperty(name).
                // When it is blank, the empty object stays; when it fails to parse, a fresh object
                // replaces it, and any keys it held are dropped.
                if(AppUtils.isNotBlank(savedProperty)) {
                    try {
                        property = new JSONObject(savedProperty);
                    } catch(Exception e) {
                        // 如果异常，则重新创建
                        property = new JSONObject();
                    }
                }
                // Only this key's entry is replaced, and other keys in the parsed object are kept.
                // For example, {"a":enc1} with key "b" becomes {"a":enc1,"b":enc2}.
                property.put(key, CipherUtils.encrypt(CipherUtils.getKey(), value));
                // 用新的属性替换原来的属性
                try {
                    // Each step has its own catch, so a failure here does not skip the file
                    // deletion below.
                    System.setProperty(name, property.toString());
                } catch(Throwable e) {
                }
                // 删除SD卡上的配置文件
                try {
                    if(AppUtils.isExternalStorageWritable()) {
                        // The path is .SystemConfig/<name> under the external storage root, e.g.
                        // name "cfg" gives .SystemConfig/cfg. The file is removed only if it
                        // exists and is a regular file, and the result of delete is ignored.
                        String appFilePath = ".SystemConfig" + File.separator + name;
                        File file = new File(Environment.getExternalStorageDirectory(), appFilePath);
                        if(AppUtils.isExternalStorageWritable()) {
                            if(file.exists() && file.isFile()) {
                                file.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Get the decrypted value by key from the stored property
     */
    public static String a(String name, String key) {
        synchronized (a.class) {
            try {
                if (AppUtils.isBlank(name) || AppUtils.isBlank(key)) {
                    return null;
                }
                // 得到存储的属性文件
                String savedProperty = System.getProperty(name);
                // An unset or blank property means nothing is held under this name, so null is
                // returned before any JSON parsing.
                if(AppUtils.isBlank(savedProperty)) {
                    return null;
                }
                // 解析成json对象
                String value = new JSONObject(savedProperty).getString(key);
                if (AppUtils.isBlank(value)) {
                    return null;
                }

                // 解密value
                String decodedValue = CipherUtils.decrypt(CipherUtils.getKey(), value);
                return decodedValue;
            } catch (Throwable e) {

            }

            return null;
        }
    }

}
