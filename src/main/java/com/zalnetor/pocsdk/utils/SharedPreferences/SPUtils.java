/*
 * Every write goes through save, which picks the editor method by the value's runtime type, and
 * every read goes through get, which picks the getter by the default's type. A key must therefore
 * be read with a default of the same type it was saved with.
 */
package com.zalnetor.pocsdk.utils.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnetor.pocsdk.global.SdkApp;

/**
 * The SDK's settings ("pocsdk_settings"): values are read back with the type of their default.
 */
public class SPUtils {
    static final String FILE_NAME = "pocsdk_settings";

    /**
     * Looked up on each call through SdkApp's context; Android returns the same cached instance
     * for a given file name.
     */
    static SharedPreferences sp() {
        return SdkApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a String or a Double, is stored as its toString text; a null
            // value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background without
        // waiting.
        editor.apply();
    }

    /**
     * Reading a key stored under another type makes the SharedPreferences getter throw
     * ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reads a string; a Double default comes back as text, such as
        // 1.5 as "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
