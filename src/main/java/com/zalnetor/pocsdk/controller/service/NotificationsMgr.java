/*
 * Posts the SDK's notifications on one channel, which the constructor registers on Android O and
 * later. Each kind of event has its own fixed id, so a new notification of the same kind replaces
 * the one shown instead of stacking, and every notification is cleared when tapped. cancelCalls
 * removes only the missed group call notification; cancelAll and onServiceDestroy cancel every
 * notification this app posted.
 */
package com.zalnetor.pocsdk.controller.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zalnetor.pocsdk.R;

import java.io.Serializable;

/**
 * The SDK's status bar notifications: the account online, a warning from the server, an SOS, a
 * missed group call.
 */
public class NotificationsMgr {
    private static final String CHANNEL_ID = "pocsdk";
    private static final int ID_ACCOUNT = 101;
    private static final int ID_WARNING = 102;
    private static final int ID_SOS = 103;
    private static final int ID_CALL = 104;
    private final Context mContext;
    private final NotificationManager mManager;

    public NotificationsMgr(Context context) {
        // The application context is kept, so the manager does not hold on to the service or
        // activity passed in.
        mContext = context.getApplicationContext();
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private void notify(int id, String text) {
        mManager.notify(id, new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }

    public void onServiceCreate() {
    }

    public void onServiceDestroy() {
        cancelAll();
    }

    public void notifyRegisteredAccount() {
        notify(ID_ACCOUNT, mContext.getString(R.string.pocsdk_notify_online));
    }

    public void notifyWarningInfo(Serializable info) {
        notify(ID_WARNING, mContext.getString(R.string.pocsdk_notify_warning));
    }

    public void showNotificationForSOS(String sendName) {
        notify(ID_SOS, mContext.getString(R.string.pocsdk_notify_sos, sendName));
    }

    public void showNotificationForMissedGroupCall(String groupName) {
        // With a group name, the name itself becomes the text; without one, a generic missed-call
        // string is used.
        notify(ID_CALL, groupName == null ? mContext.getString(R.string.pocsdk_notify_missed_group_call) : groupName);
    }

    public void cancelCalls() {
        mManager.cancel(ID_CALL);
    }

    public void cancelAll() {
        mManager.cancelAll();
    }
}
