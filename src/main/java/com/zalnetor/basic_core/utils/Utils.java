package com.zalnetor.basic_core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

/**
 * Holds the application context (set by BaseApp at start) and small helpers around it.
 */
public class Utils {
    private static Context context;
    private static Ringtone ringtone;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("Utils.init(context) must run first (BaseApp does it)");
        }
        return context;
    }

    /**
     * The language code of the context's locale, e.g. "zh" or "en".
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * value rounded half up to scale decimals, e.g. round(22.54321, 3) = 22.543.
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Plays the default ringtone until stopRing().
     */
    public static void ring(Context context) {
        stopRing();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    public static String getVersionName() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * A random id of 32 hex digits.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
