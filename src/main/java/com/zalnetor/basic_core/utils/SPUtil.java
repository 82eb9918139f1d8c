/*
 * Wraps one SharedPreferences file per instance. save and updata both go through put, which picks
 * the typed setter from the value's runtime class, while get picks the typed getter from the
 * default's class, so a value must be read with a default of the type it was saved as. Each
 * instance opens its file through Utils' context, so Utils.init must run before any call.
 */
package com.zalnetor.basic_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences by file name: getInstance() is the app's default file, newInstance(name) a
 * named one. Values are strings, booleans, ints, longs or floats; get returns the type of its
 * default value.
 */
public class SPUtil {
    private static final String DEFAULT_NAME = "SPUtil";

    private final SharedPreferences sp;

    private SPUtil(String name) {
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance() {
        return new SPUtil(DEFAULT_NAME);
    }

    public static SPUtil newInstance(String name) {
        return new SPUtil(name);
    }

    public void save(String key, Object value) {
        // apply changes memory at once and writes to disk later without blocking the caller.
        put(sp.edit(), key, value).apply();
    }

    /**
     * Like save, but written to disk before it returns.
     */
    public void updata(String key, Object value) {
        put(sp.edit(), key, value).commit();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else {
            // Any other default, null included, reads a string; e.g. get("name", "") returns the
            // stored text or "". If the key holds another type, getString throws
            // ClassCastException.
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    private static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types not listed above are stored as their toString text and read back only as
            // strings; a null value stores a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        return editor;
    }
}
