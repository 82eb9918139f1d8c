/*
 * Receives Firebase Cloud Messaging pushes and turns each into a local notification whose tap
 * target depends on the data payload. onMessageReceived takes the title and body from the
 * notification part when it has a body, and otherwise from the "title" and "body" data keys. It
 * then hands them, with the full data map, to sendNotification, which chooses an Intent, wraps it
 * through NotificationIntentHelper and posts it with XNotificationBuildManager. New registration
 * tokens are only logged.
 */
package com.zalnetor.social.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalnetor.basic_core.notify.NotificationIntentHelper;
import com.zalnetor.basic_core.notify.XNotificationBuildManager;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.pocsdk.R;
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.utils.L;

import java.util.Map;
import java.util.Objects;

public class FcmServices extends FirebaseMessagingService {
    private String TAG = "FcmServices";

    public FcmServices() {
       KLog.i(TAG, "FcmServices");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        L.INSTANCE.e("获取到的谷歌推送" + message.getData().size());
        //获取到推送数据
        if (message.getNotification() != null && message.getNotification().getBody() != null) {
            sendNotification(getApplicationContext(), message.getNotification().getTitle(), message.getNotification().getBody(), message.getData());
        } else {
            sendNotification(getApplicationContext(), message.getData().get("title"), message.getData().get("body"), message.getData());
        }
        KLog.i(TAG, "onMessageReceived");
    }


    private void sendNotification(Context mContext, String title, String message, Map<String, String> map) {
        L.INSTANCE.e("Notification:" + title + ":" + message);
        L.INSTANCE.e("推送数据==:" + map.toString());
        // Passed unchanged to NotificationIntentHelper.onPendingIntent together with the chosen
        // intent.
        int type = 2;
        Class mClass;
        try {
            // The launcher class is looked up by name at run time; if it is absent, the
            // ClassNotFoundException is caught below and no notification is posted.
            mClass = Class.forName("com.zalnetor.walkie.launcher.LauncherActivity");
            Bundle toPage = new Bundle();
            Intent intent = new Intent(this, mClass);
            String msg_id = "";
            // Empty data opens the launcher. msg_type "3" opens a post or topic page. Any other
            // data opens msg_uri with ACTION_VIEW, or the launcher when msg_uri is absent.
            if (map.size() > 0) {
                if (Objects.equals(map.get("msg_type"), "3")) {
                    msg_id = map.get("msg_id");
                    String msg_post = map.get("msg_post");
                    // msg_id is expected as a decimal integer string, for example "42" gives 42;
                    // parseInt throws NumberFormatException for anything else.
                    int donId = Integer.parseInt(msg_id);

                    Intent intent1;
                    // Example: msg_post "post" with msg_id "42" opens SocialMsgDtlActivity with id
                    // 42, linkId 42, cateId 1 and className set to this service's canonical name;
                    // any other msg_post value opens SocialCoterieActivity with topicId 42.
                    if (msg_post.equals("post")) {
                        toPage.putInt("id", donId);
                        toPage.putString("className", getClass().getCanonicalName());
                        toPage.putInt("cateId", 1);
                        toPage.putInt("linkId", donId);
                        intent1 = new Intent(this, SocialMsgDtlActivity.class);
                    } else {
                        toPage.putInt("topicId", donId);
                        intent1 = new Intent(this, SocialCoterieActivity.class);
                    }
                    intent1.putExtras(toPage);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = intent1;
                } else {
                    String msg_url = map.get("msg_uri");
                    if (msg_url != null) {
                        // This view intent gets neither the bundle nor FLAG_ACTIVITY_NEW_TASK.
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg_url));
                    } else {
                        intent.putExtras(toPage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                }
            } else {
                intent.putExtras(toPage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Every push is posted with the same notify id, 6, and the app's logo as its small
            // icon.
            XNotificationBuildManager.Builder notification = new XNotificationBuildManager.Builder()
                    .mContext(this)
                    .setTitle(title)
                    .setContent(message)
                    .setSmallIcon(R.mipmap.logo)
                    .setNotifyId(6);
            notification.sendNotification(NotificationIntentHelper.onPendingIntent(this, type, intent));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNewToken(String cloudToKen) {
        super.onNewToken(cloudToKen);
       KLog.i(TAG,"ToKen=====" + cloudToKen);
    }
}
