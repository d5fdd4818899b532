package com.vellarex.htwebview.util;

import android.content.SharedPreferences;

/**
 * A stored key-value set (one SharedPreferences file). Values keep their type; anything other than a
 * boolean, number or string is stored as its text.
 */
public class SharedStore {
    private final SharedPreferences prefs;

    public SharedStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The value stored under key, or defValue when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = prefs.getAll().get(key);
        if (value instanceof String && defValue instanceof Double) {
            return (T) Double.valueOf((String) value);
        }
        return value == null ? defValue : (T) value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
