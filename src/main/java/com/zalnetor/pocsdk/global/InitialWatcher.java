package com.zalnetor.pocsdk.global;

import android.content.Context;
import android.content.Intent;

import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.GroupsManager;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.controller.friend.FriendHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.utils.IntervalAlarm;

/**
 * Starts and stops the SDK's parts: the holders of the logged-in account's data and the push
 * service that keeps the connection to the PTT server.
 */
public class InitialWatcher {
    public static volatile boolean isInited = false;

    /**
     * What does not need an account: the sounds.
     */
    public static void initialEnvironment(Context context) {
        SoundManager.initial(context.getApplicationContext());
    }

    public static void initialServices(Context context) {
        initialServices(context, false);
    }

    /**
     * Once an account is logged in: starts the holders of its data and the push service. With
     * restart, parts already running are stopped first.
     */
    public static synchronized void initialServices(Context context, boolean restart) {
        if (!SipLoginAccountInfo.isValid()) {
            return;
        }
        Context app = context.getApplicationContext();
        if (restart) {
            deInitDatas(app);
        }
        if (!isInited) {
            AccountHolder.init();
            GroupsHodler.init(app);
            FriendHolder.init(app);
            GroupsManager.init(app);
            ConferencesHolder.initial(app);
            ConversationsHolder.initial(app);
            ChatHistoryOp.getInstance(app);
            ChatNewHolder.getInstance().init();
            IntervalAlarm.initial(app);
            isInited = true;
        }
        startPush(app, MPushService.ACT_VEC_PUSH_CMD);
    }

    /**
     * Drops the connection and connects again.
     */
    public static void reconnectionServices(Context context) {
        startPush(context.getApplicationContext(), MPushService.ACT_VEC_PUSH_CLOSE);
        initialServices(context, true);
    }

    /**
     * Stops the holders of the account's data.
     */
    public static synchronized void deInitDatas(Context context) {
        if (!isInited) {
            return;
        }
        AccountHolder.deInit();
        ConferencesHolder.release(context);
        ConversationsHolder.release(context);
        GroupsHodler.deInit();
        FriendHolder.deInit();
        GroupsManager.deInit();
        ChatNewHolder.getInstance().deInit();
        IntervalAlarm.removeAlarm();
        isInited = false;
    }

    private static void startPush(Context context, String action) {
        Intent intent = new Intent(context, MPushService.class);
        intent.setAction(action);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Tools.logD("push service not started: " + e);
        }
    }
}
