/*
 * Picks the PendingIntent factory by type and wraps the intent immutably.
 */
package com.zalnetor.basic_core.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The PendingIntent a notification sends: type 1 a broadcast, 3 a service, any other (2) an
 * activity.
 */
public class NotificationIntentHelper {
    public static PendingIntent onPendingIntent(Context context, int type, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // The clock in milliseconds, cut to an int, gives each call its own request code, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
        int requestCode = (int) System.currentTimeMillis();
        if (type == 1) {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags);
        }
        if (type == 3) {
            return PendingIntent.getService(context, requestCode, intent, flags);
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
