/*
 * Tells whether the app's own main process is in the foreground by scanning the running processes.
 */
package com.zalnetor.basic_core.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * The app's place on screen.
 */
public class ActivityUtils {
    /**
     * True while the app's process is in the foreground.
     */
    public static boolean isRunForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly as the package matches, so a secondary process with a
            // ":" suffix is skipped; with no match the answer is false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
