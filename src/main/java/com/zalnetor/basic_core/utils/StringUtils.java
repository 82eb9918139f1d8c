package com.zalnetor.basic_core.utils;

/**
 * String checks.
 */
public class StringUtils {
    /**
     * True for null and for the empty text.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
