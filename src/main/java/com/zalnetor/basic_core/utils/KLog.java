/*
 * Thin wrappers over android.util.Log; every message goes through String.valueOf, so a null msg or
 * any object logs as its text, such as "null", instead of failing.
 */
package com.zalnetor.basic_core.utils;

import android.util.Log;

/**
 * Log helper: the one-argument forms log under the tag "KLog".
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * w has no one-argument form, so a warning always names its own tag.
     */
    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
