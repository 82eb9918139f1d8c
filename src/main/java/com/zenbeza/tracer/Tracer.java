/*
 * Static logging wrapper whose levels each forward to android.util.Log while the shared enabled
 * flag is on; with it off every call does nothing.
 */
package com.zenbeza.tracer;

import android.util.Log;

/**
 * The SDK's log: each level goes to logcat; persisteLog switches whether the lines are kept at all.
 */
public class Tracer {
    /**
     * Starts on, so lines are logged before persisteLog is ever called.
     */
    private static boolean enabled = true;

    public static void persisteLog(boolean persist) {
        enabled = persist;
    }

    public static void v(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (enabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled) Log.e(tag, String.valueOf(msg), tr);
    }

    public static void debugException(Throwable tr) {
        // Exceptions go out at warn level under the fixed tag "Tracer".
        if (enabled) Log.w("Tracer", tr);
    }
}
