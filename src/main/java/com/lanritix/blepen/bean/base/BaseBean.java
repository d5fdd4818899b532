/*
 * Builds the requestParam string for request beans. putToMap reads a bean's own fields through
 * their public getters into a map, and init turns that map into JSON text with sorted keys and
 * URL-encoded values. Subclasses call putToMap(this) after setting their fields, and later field
 * changes do not rebuild the string.
 */
package com.lanritix.blepen.bean.base;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBean {

    public String requestParam;

    /**
     * 设置参数
     */
    private void init(Map<String, Object> map) {
        requestParam = getRequestParamForMap(map);
    }

    /**
     * 数据编码
     */
    public String getRequestParamForMap(Map<String, Object> map) {

        // 定义系统参数TreeMap
        TreeMap<String, String> treeMap = new TreeMap<>();

        // 把系统参数追加到TreeMap中
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Copying into a TreeMap sorts the keys alphabetically before they go into the JSON
            // object. Each value is reduced to its toString form, so the number 5 becomes the text
            // "5".
            treeMap.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }

        // 往StringBuffer中Append数据
        StringBuffer sb = new StringBuffer();
        try {
            JSONObject jsonObject = new JSONObject();
            // 遍历键值对,并urlEncode,且检查value是否为null
            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                // Entries with a null value are left out. Each kept value is URL-encoded as UTF-8,
                // so a space becomes a plus sign.
                if (entry.getValue() != null && entry.getValue() != "") {
                    jsonObject.put(entry.getKey(), URLEncoder.encode(entry.getValue(),"UTF-8"));
                }
            }
            sb.append(jsonObject.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 将对象中字段放入到map中
     */
    public void putToMap(Object o) {
        putToMap(o, new HashMap<String, Object>(), false);
    }
    /**
     * 将对象中字段放入到map中
     * @param o 对象
     * @param map 新的中间类
     * @param isPutNull 是否放空字段
     */
    public void putToMap(Object o, Map<String, Object> map, boolean isPutNull) {
        Class<?> clazz = o.getClass(); // 获取类

        // getDeclaredFields covers only fields declared by the runtime class itself, so this
        // class's requestParam is never picked up for a subclass.
        Field[] fields = clazz.getDeclaredFields(); // 获得此类的字段

        for (Field field : fields) {
            Object obj;
            String fieldName = field.getName();
            String firstLetter = fieldName.substring(0, 1).toUpperCase(); // 获得字段的第一个字母并转大写
            // For a field named companyId this gives getCompanyId. getMethod finds only public
            // methods, so a field without such a getter is skipped, as is one whose getter throws.
            String getMethodName = "get" + firstLetter + fieldName.substring(1); // 拼成"get字段名"的方法名

            if (fieldName.equals("map")) {
                continue;
            } else {
                Method getMethod;
                try {
                    getMethod = o.getClass().getMethod(getMethodName);
                    obj = getMethod.invoke(o);
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e1) {
                    continue;
                }
            }
            if (isPutNull) {
                map.put(fieldName, obj);
            } else {
                if (obj != null && !TextUtils.isEmpty(obj.toString().trim())) {
                    map.put(fieldName, obj);
                }
            }
        }
        init(map);
    }

    public void putToMap(Object o, boolean isPutNull) {
        putToMap(o, new HashMap<String, Object>(), isPutNull);
    }

}
