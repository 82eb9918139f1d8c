package com.zenbeza.string;

import java.util.Locale;

public class TimeUtils {

    /** The time from start to end (ms) as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String getTimeDifference(long start, long end) {
        long seconds = Math.max(0, end - start) / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
