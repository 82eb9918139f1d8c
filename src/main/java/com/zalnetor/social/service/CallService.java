/*
 * Runs as a service that waits for a bus event and then brings up the call screen. onCreate
 * prepares a Handler and, on Android 8.0 and later, creates a notification channel and puts the
 * service in the foreground. onStartCommand subscribes to String events on RxBus, and a matching
 * event is posted to the Handler, which starts CallActivity. The subscription is replaced on each
 * start and disposed in onDestroy.
 */
package com.zalnetor.social.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.social.R;
import com.zalnetor.social.module.call.CallActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CallService extends Service {

    private static final String CHANNEL_ID = "MyServiceChannel";
    private static final int NOTIFICATION_ID = 1;
    private Disposable mSubscription;
    private Handler mHandler;


    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so it is bound to the looper of the thread running onCreate;
        // posting to it moves the activity start off whatever thread delivered the bus event.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Intent intent = new Intent(CallService.this, CallActivity.class);
                // Needed because the activity is started from a service context, not from an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        // Notification channels and this foreground setup only run on API 26 and later; on older
        // versions the service is not put in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "My Service Channel";
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            long[] vibrationPattern = {0}; // 震动模式：延迟0毫秒
            serviceChannel.setVibrationPattern(vibrationPattern);
            serviceChannel.enableVibration(true);
            NotificationManager manager = getSystemService(NotificationManager.class); manager.createNotificationChannel(serviceChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.small_logo)
                    .build();

            // NOTIFICATION_ID 1 identifies the ongoing notification that keeps the service in the
            // foreground.
            startForeground(NOTIFICATION_ID, notification);
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this, a repeated start would leave the previous subscription active, so each
        // event would launch the activity once per start.
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        mSubscription = RxBus.getDefault().toObservable(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only a message equal to the canonical class name of ConversationsHolder triggers
                // the call screen; any other string is ignored.
                if (ConversationsHolder.class.getCanonicalName().equals(s)) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
