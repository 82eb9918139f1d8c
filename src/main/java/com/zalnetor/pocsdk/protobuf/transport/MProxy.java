package com.zalnetor.pocsdk.protobuf.transport;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MTransPoint;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.UdpProtoBufTransPoint;
import com.zenbeza.tracer.Tracer;

import java.io.Serializable;

/**
 * Between the SDK and its transport point: sends requests and keeps them until answered, and hands
 * received messages, link state changes and failed requests (no answer within the send time-out)
 * to the NewMessageReceiver, as the push broadcasts it reads.
 */
public class MProxy {
    private static final String TAG = "MProxy";
    private static final String ACTION_RCV = "movnow.conference.provider.push.RECEIVE_MSG";
    private static final String ACTION_ACK = "movnow.conference.provider.push.ACK";
    private static final String ACTION_STAT = "movnow.conference.provider.push.STAT";
    private static final int ERR_TIMEOUT = -1;
    private static final long CHECK_INTERVAL = 1000;

    private static Context sContext;
    private static NewMessageReceiver sReceiver;
    private static MTransPoint sTransPoint;
    private static final MCache sCache = new MCache();
    private static Handler sTimer;

    private static final Runnable CHECK_TIMEOUTS = new Runnable() {
        @Override
        public void run() {
            for (MMessage msg : sCache.takeTimedOut(SystemClock.elapsedRealtime())) {
                Bundle bundle = new Bundle();
                bundle.putInt("error", ERR_TIMEOUT);
                bundle.putString("id", msg.getMsgId());
                bundle.putSerializable("msg", msg);
                deliver(ACTION_ACK, bundle);
            }
            if (!sCache.isEmpty()) {
                sTimer.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public static synchronized void initial(Context context, NewMessageReceiver receiver) {
        sContext = context.getApplicationContext();
        sReceiver = receiver;
        if (sTimer == null) {
            sTimer = new Handler(Looper.getMainLooper());
        }
        if (sTransPoint == null) {
            sTransPoint = new UdpProtoBufTransPoint(sContext, sCache, null);
            sTransPoint.initital();
        } else {
            sTransPoint.establishTrigger();
        }
    }

    public static synchronized void deinitial() {
        if (sTransPoint != null) {
            sTransPoint.deinitial();
            sTransPoint = null;
        }
        sCache.clear();
    }

    public static boolean isTransPointEnable(String type) {
        MTransPoint tp = sTransPoint;
        return tp != null && tp.getTypeName().equals(type) && tp.isEnable();
    }

    /**
     * Sends a request; its answer (or its time-out) comes back through the receiver.
     *
     * @return 0 when sent, -1 when there is no transport point
     */
    public static int sendMessage(MMessage msg) {
        MTransPoint tp = sTransPoint;
        if (tp == null || msg == null) {
            return -1;
        }
        sCache.put(msg, SystemClock.elapsedRealtime());
        sTimer.removeCallbacks(CHECK_TIMEOUTS);
        sTimer.post(CHECK_TIMEOUTS);
        return tp.sendMessage(msg);
    }

    /** An answer arrived for msgId: true when it answers a request still waiting. */
    public static boolean onMessageSent(String msgId, int error) {
        return sCache.remove(msgId) != null;
    }

    public static void onMessageRecv(Context context, int msgId, Serializable obj, int opType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", obj);
        bundle.putInt("type", opType);
        bundle.putInt("id", msgId);
        deliver(ACTION_RCV, bundle);
    }

    /** The link came up (reload: with a new login) or went down. */
    public static void onTransPointEnable(String type, boolean enable, boolean reload) {
        Tracer.i(TAG, type + (enable ? " established" : " closed") + (reload ? ", reload" : ""));
        Bundle bundle = new Bundle();
        bundle.putString("trans", type);
        bundle.putInt("stat", enable ? (reload ? 4 : 0) : 1);
        deliver(ACTION_STAT, bundle);
    }

    private static void deliver(String action, Bundle bundle) {
        NewMessageReceiver receiver = sReceiver;
        if (receiver == null) {
            return;
        }
        bundle.putString("spec-action", action);
        Message msg = Message.obtain();
        msg.obj = sContext;
        msg.setData(bundle);
        receiver.handleMessage(msg);
    }
}
