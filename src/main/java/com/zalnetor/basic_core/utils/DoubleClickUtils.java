package com.zalnetor.basic_core.utils;

/**
 * Guards against double taps.
 */
public class DoubleClickUtils {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the last call that returned false.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
