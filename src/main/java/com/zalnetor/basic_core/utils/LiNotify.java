/*
 * Plays the device's default notification sound and a short vibration, each from its own call;
 * both do nothing when the system gives back no ringtone or no vibrator service.
 */
package com.zalnetor.basic_core.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * The sound and vibration of a new message.
 */
public class LiNotify {
    /**
     * Vibration length in milliseconds, passed to the one-shot vibrate(long) call.
     */
    private static final long VIBRATE_MILLIS = 300;

    public static void ring(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
