/*
 * Parses server times in the device's default time zone and formats them back, either as parts
 * (month, day) or as a relative label chosen by how long ago the time was. Each call creates its
 * own SimpleDateFormat, so no formatter is shared across threads, and Locale.US keeps the digits
 * ASCII whatever the device language.
 */
package com.zalnetor.basic_core.utils;

import com.zalnetor.basic_core.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them, "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String convertToString(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * The two-digit month, e.g. "04", or "" when time is not a server time.
     */
    public static String getMonth(String time) {
        return part(time, "MM");
    }

    /**
     * The two-digit day of the month, or "".
     */
    public static String getDay(String time) {
        return part(time, "dd");
    }

    public static boolean isToday(String time) {
        Date date = parse(time);
        return date != null && sameDay(date.getTime(), System.currentTimeMillis());
    }

    /**
     * How long ago time was: just now, minutes or hours ago, yesterday, else the date ("MM-dd",
     * or "yyyy-MM-dd" in another year).
     */
    public static String getDayOffset(String time) {
        Date date = parse(time);
        if (date == null) {
            // An empty or unparsable time is returned unchanged rather than as a label.
            return time;
        }
        long now = System.currentTimeMillis();
        long ago = now - date.getTime();
        // The thresholds are checked in order, and a time in the future gives a negative gap, so
        // it reads as just now. For example, 150 s ago gives 2 minutes, since ago / MINUTE
        // truncates.
        if (ago < MINUTE) {
            return Utils.getContext().getString(R.string.basic_core_just_now);
        }
        if (ago < HOUR) {
            return Utils.getContext().getString(R.string.basic_core_minutes_ago, ago / MINUTE);
        }
        // Past an hour, the label is in hours only while the time is still today; for example, 3 h
        // 40 min ago gives 3. Otherwise the time may be yesterday.
        if (sameDay(date.getTime(), now)) {
            return Utils.getContext().getString(R.string.basic_core_hours_ago, ago / HOUR);
        }
        // Same-day tests compare the calendar year and day of year, so yesterday means the
        // calendar date 24 hours back, not simply the last 24 hours.
        if (sameDay(date.getTime(), now - 24 * HOUR)) {
            return Utils.getContext().getString(R.string.basic_core_yesterday);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.US).format(date);
    }

    private static String part(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
