/*
 * Caches the system Vibrator from the application context on first use and drives it, either
 * looping an alarm pattern or giving one brief pulse.
 */
package com.zalnetor.pocsdk.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * The alarm vibration of an SOS (repeating until stopped) and a short one on a key press.
 */
public class VibratorUtil {
    /**
     * Pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms.
     */
    private static final long[] SOS_PATTERN = {0, 1000, 500};
    private static Vibrator vibrator;

    private static Vibrator get(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    public static void startVibrator(Context context) {
        Vibrator v = get(context);
        if (v != null) {
            // Repeat index 0 loops the whole pattern until cancel is called.
            v.vibrate(SOS_PATTERN, 0);
        }
    }

    public static void startVibratorShort(Context context) {
        Vibrator v = get(context);
        if (v != null) {
            v.vibrate(100);
        }
    }

    /**
     * Before any start call no Vibrator is cached, so this does nothing.
     */
    public static void stopVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
