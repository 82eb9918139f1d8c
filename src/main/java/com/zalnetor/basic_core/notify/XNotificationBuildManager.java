/*
 * Collects a notification's context, id, title, text and icon in a fluent Builder, then builds a
 * NotificationCompat notification on the manager's channel and posts it through
 * XNotificationManager.
 */
package com.zalnetor.basic_core.notify;

import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Builds a notification from its parts and posts it; a later one with the same id replaces it.
 */
public class XNotificationBuildManager {
    /**
     * Every setter returns this for chaining. mContext must be called before sendNotification,
     * which needs the context both for the compat builder and for the manager. An id or icon left
     * unset stays 0.
     */
    public static class Builder {
        private Context context;
        private int notifyId;
        private String title;
        private String content;
        private int smallIcon;

        public Builder mContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setNotifyId(int notifyId) {
            this.notifyId = notifyId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        /**
         * Posts the notification; tapping it sends pendingIntent and removes it.
         */
        public void sendNotification(PendingIntent pendingIntent) {
            // PRIORITY_HIGH only applies before Android 8; from then on, the channel's
            // IMPORTANCE_HIGH, set in XNotificationManager, decides how the notification shows.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, XNotificationManager.CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            XNotificationManager.getInstance(context).notify(notifyId, builder.build());
        }
    }
}
