/*
 * Lazily creates one process-wide wrapper around the system NotificationManager. Its first
 * creation registers the channel that XNotificationBuildManager posts to, and notify stays
 * package-private so posting goes through that builder.
 */
package com.zalnetor.basic_core.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.zalnetor.basic_core.R;

/**
 * Posts and cancels the app's notifications, on the app's one notification channel.
 */
public class XNotificationManager {
    static final String CHANNEL_ID = "basic_core_messages";
    private static XNotificationManager instance;
    private final NotificationManager manager;

    /**
     * The application context keeps the singleton from holding an activity. Channels exist only
     * from Android 8, so older versions skip that step.
     */
    private XNotificationManager(Context context) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.basic_core_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Only the first caller's context is used; once the instance exists, later arguments are
     * ignored.
     */
    public static synchronized XNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new XNotificationManager(context);
        }
        return instance;
    }

    void notify(int id, Notification notification) {
        manager.notify(id, notification);
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
