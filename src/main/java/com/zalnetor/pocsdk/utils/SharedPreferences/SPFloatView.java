package com.zalnetor.pocsdk.utils.SharedPreferences;

/**
 * Whether the floating talk window is on.
 */
public class SPFloatView {
    private static final String KEY_FLOAT_ON = "float_view_on";

    public static boolean loadFloatOn() {
        return (Boolean) SPUtils.get(KEY_FLOAT_ON, false);
    }
}
