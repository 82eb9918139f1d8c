package com.zalnetor.pocsdk.utils.SharedPreferences;

/**
 * Heartbeat interval (seconds, as text) and whether the device may sleep.
 */
public class SPHeart {
    private static final String KEY_HEART = "heart_interval";
    private static final String KEY_DORMANT = "heart_keep_awake";

    public static String loadHeart() {
        return (String) SPUtils.get(KEY_HEART, "");
    }

    /**
     * True when the CPU is to be kept awake.
     */
    public static boolean loadKeepAwake() {
        return (Boolean) SPUtils.get(KEY_DORMANT, false);
    }
}
