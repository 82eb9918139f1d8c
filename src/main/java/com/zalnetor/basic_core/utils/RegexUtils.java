package com.zalnetor.basic_core.utils;

import java.util.regex.Pattern;

/**
 * Checks of what users type as account names.
 */
public class RegexUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileExact1(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && EMAIL.matcher(input).matches();
    }
}
