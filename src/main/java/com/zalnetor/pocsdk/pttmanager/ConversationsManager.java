/*
 * Wraps ConversationsHolder to give one entry point for point-to-point calls, push-to-talk floor
 * control and group call requests, and passes state changes on to three lists of listeners. init
 * must run first: it stores the Context that every call action uses, and it registers a broadcast
 * receiver, a holder listener, EventBus subscriptions and a protobuf reply handler, which deInit
 * later removes. Listener notifications are posted through the PTTClient handler, and each one
 * reads the current call when it runs. For a group call, makeGroupCall sends a request and sets
 * the shared status to GroupCalling, and handleMessage then moves that status to connected or
 * closed when the CallGroupUserRep reply arrives.
 */
package com.zalnetor.pocsdk.pttmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zalnetor.pocsdk.bean.CallSignBean;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.bean.QuitGroupCallMsg;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.pttmanager.callback.CreateTempGroupListener;
import com.zalnetor.pocsdk.pttmanager.callback.P2PCallStatcListener;
import com.zalnetor.pocsdk.pttmanager.callback.P2PTalkStatcListener;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton; besides instance, gTimeTalk is static too, so the talk rate limit is
 * shared by all callers.
 */
public class ConversationsManager implements MHandler {
    private final String TAG = "ConversationsManager";
    /**
     * Registered in init for the CALL_CHANGED action only, and unregistered in deInit when a
     * Context was stored.
     */
    public BroadcastReceiver callStateReceiver;
    private Context mContext;
    private List<P2PCallStatcListener> mCallListeners = new ArrayList<>();
    private List<P2PTalkStatcListener> mTalkListeners = new ArrayList<>();
    private List<CreateTempGroupListener> mCreateTempGroupListens = new ArrayList<>();
    private volatile static ConversationsManager instance;
    /**
     * Time in milliseconds of the last talk request that passed checkTalkCondition; zero until the
     * first one passes.
     */
    private static long gTimeTalk = 0;

    /**
     * Double-checked locking; the volatile field makes sure a second thread sees a fully built
     * instance.
     */
    public static ConversationsManager getInstance() {
        if (instance == null) {
            synchronized (ConversationsManager.class) {
                if (instance == null) {
                    instance = new ConversationsManager();
                }
            }
        }
        return instance;
    }

    private ConversationsManager() {
        // On CALL_CHANGED, talk listeners are always refreshed, but call listeners are refreshed
        // only when a current call exists and the intent is not marked as a group call.
        callStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Tracer.i(TAG, "callStateReceiver - action:" + action);
                if (action.equals("com.zenbeza.movnow.conference.CALL_CHANGED")) {
                    updateP2PTalk();
                    Conversation conversation = ConversationsHolder.getCurCall();
                    // With no current call, the call listeners are not notified at all.
                    if (conversation == null) {
                        return;
                    }
                    Tracer.i(TAG, "callStateReceiver -- gCallInfo Uin:" + conversation.getUin()
                            + ", isGroupCall:" + conversation.isInGroupCall() + ", Status:" + conversation.getConversationStatus());
                    // A missing extra defaults to false, so such an intent is treated as
                    // point-to-point and updates call listeners.
                    boolean isGroupCall = intent.getBooleanExtra("isGroupCall", false);
                    intent.getBooleanExtra("isAnswer", false);
                    if (!isGroupCall) {
                        updateCall();
                    }

                }

            }
        };

    }

    public void init(Context context) {
        mContext = context;
        context.registerReceiver(callStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.CALL_CHANGED"));
        // A holder-side call change refreshes both call and talk listeners.
        ConversationsHolder.addP2PCallStatcListener(new ConversationsHolder.P2PCallStatcListener() {

            @Override
            public void updateCall() {
                Tracer.i(TAG, "P2PCallStatcListener");
                ConversationsManager.this.updateCall();
                ConversationsManager.getInstance().updateP2PTalk();
            }

        });
        // Each registration names its event type, so only these three message types reach the
        // onEvent methods.
        EventBus.getDefault().register(this, GeneralMessage.class);
        EventBus.getDefault().register(this, QuitGroupCallMsg.class);
        EventBus.getDefault().register(this, ConversationsHolder.ConversationsOpMsg.class);
        // CallGroupUserRep replies to the request sent by makeGroupCall are delivered to
        // handleMessage.
        NewMessageReceiver.addHandler(this, ProtoBufManager.CallGroupUserRep.class, 0);
    }

    public void deInit() {
        // If init never ran, mContext is null and the receiver is not unregistered.
        if (mContext != null && callStateReceiver != null) {
            mContext.unregisterReceiver(callStateReceiver);
        }
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, QuitGroupCallMsg.class);
        EventBus.getDefault().unregister(this, ConversationsHolder.ConversationsOpMsg.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.CallGroupUserRep.class);
    }

    /**
     * Point-to-point call signals refresh the call listeners; group call signals are ignored here.
     */
    public void onEventMainThread(CallSignBean bean) {
        Tracer.i(TAG, "onEvent");
        if (!bean.isGroupCall) {
            updateCall();
        }
    }

    /**
     * Returns 0 on success, a checkTalkCondition code on refusal, or -100 when the holder refuses
     * to start talking. With no current call, uin is 0 and the check returns 1 or 2.
     */
    public int startTalk() {
        Conversation cur = ConversationsHolder.getCurCall();
        long uin = cur != null ? cur.getUin() : 0;
        int rc = checkTalkCondition(mContext, uin);
        if (rc != 0) {
            return rc;
        }
        // By this point checkTalkCondition has already set gTimeTalk, so the rate limit still
        // counts this attempt even if startTalking fails.
        if (!ConversationsHolder.startTalking(mContext, uin)) {
            return -100;
        }
        return 0;
    }

    /**
     * Does nothing without a current call; otherwise it stops talking on that call's uin and then
     * refreshes the talk listeners.
     */
    public void stopTalk() {
        Conversation conversation = ConversationsHolder.getCurCall();
        if (conversation == null) {
            return;
        }
        long uin = conversation.getUin();
        ConversationsHolder.stopTalking(mContext, uin);
        getInstance().updateP2PTalk();
    }

    public Conversation getCurCall() {
        return ConversationsHolder.getCurCall();
    }

    /**
     * Returns false without a current call, otherwise the holder's answer result for that call's
     * uin.
     */
    public boolean answer() {
        Conversation conversation = ConversationsHolder.getCurCall();
        if (conversation != null) {
            return ConversationsHolder.answer(mContext, conversation.getUin(), 1);
        }

        return false;
    }

    public boolean hangUp() {
        Conversation conversation = ConversationsHolder.getCurCall();
        if (conversation != null) {
            return ConversationsHolder.hangUp(mContext, conversation.getUin(), false);
        }

        return false;
    }

    public boolean isOnTalk() {
        Conversation conversation = ConversationsHolder.getCurCall();
        return conversation != null && conversation.isOnTalk();
    }

    public boolean isOnConversation() {
        return ConversationsHolder.isOnConversation();
    }

    /**
     * The transport check comes first, so makeCallSingle is not attempted while the transport is
     * disabled.
     */
    public boolean makeCall(long uin) {
        if ((!MProxy.isTransPointEnable(MMessageUtil.getTransType())) ||
                (!ConversationsHolder.makeCallSingle(mContext, uin, 0))) {
            return false;
        }
        return true;
    }

    /**
     * gids:string
     */
    public boolean makeGroupCall(String gids) {
        // Returns false at once when there is no network, without sending a request or recording
        // anything.
        if (!StringUtil.isNetworkAvailable(mContext)) {
            return false;
        }
        int rc = RequestOrderProvider.requestCallGroupUserReq(mContext, gids);  //请求打组呼
        // The temp caller is recorded before rc is checked, so it is stored even when the request
        // fails.
        GroupsHodler.getInstance().persistTempCaller(SipLoginAccountInfo.getUinNum());
        if (rc > 0) {
            // handleMessage accepts a reply only while the status is GroupCalling, so this must be
            // set when the request succeeds.
            ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCalling;
            return true;
        } else {
            return false;
        }

    }

    /**
     * Checks run in a fixed order and the first failing one decides the code: 1 transport
     * disabled, 2 no current call, -2 the call is with another uin, 3 not connected or a phone
     * call in progress, -1 already talking, 4 priority "0" while listening, 5 waiting for an
     * action, 6 too soon after the last accepted talk.
     */
    private static int checkTalkCondition(Context context, long uin) {
        // 已登陆且网络畅通
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            return 1;
        }
        Conversation info = ConversationsHolder.getCurCall();
        if (info == null) {
            return 2;
        }
        // 是否在打电话someone
        if (info.getUin() != uin) {
            return -2;
        }
        // 是否是已经和对方接通
        if (!info.isConnected()) {
            return 3;
        }
        // 是否是GSM话机话机
        if (GlobalDefine.isOnTelCallState(context)) {
            return 3;
        }
        // 是否是已经在说话
        if (info.isOnTalk()) {
            return -1;
        }
        // with priority "0", talking is refused while listening
        if (SipLoginAccountInfo.getPriority().equals("0")) {
            if (info.isOnListen()) {
                return 4;
            }
        }
        if (info.isWaitForAction()) {
            return 5;
        }
        // Example with a talk interval of 1000: if the last accepted talk was at 5000, a request
        // at 5600 gives 600, which is below 1000, so it returns 6 and gTimeTalk stays 5000; a
        // request at 6100 gives 1100, so it passes and gTimeTalk becomes 6100.
        long now = System.currentTimeMillis();
        long interval = now - gTimeTalk;
        if (interval < info.getTalkInternal()) {
            return 6;
        }
        // Only a fully passed check updates the timestamp, so refused requests do not restart the
        // interval.
        gTimeTalk = now;
        return 0;
    }

    /**
     * Each list is locked on itself, and the notifiers hold the same lock while they loop, so an
     * add or remove from another thread waits until a notification finishes. ArrayList keeps
     * duplicates, so a listener added twice is notified twice and a remove drops one copy.
     */
    public void addP2PCallStatcListener(final P2PCallStatcListener l) {
        synchronized (mCallListeners) {
            mCallListeners.add(l);
        }
    }

    public void removeP2PCallStatcListener(final P2PCallStatcListener l) {
        synchronized (mCallListeners) {
            mCallListeners.remove(l);
        }
    }

    public void addP2PTalkStatcListener(final P2PTalkStatcListener l) {
        synchronized (mTalkListeners) {
            mTalkListeners.add(l);
        }
    }

    public void removeP2PTalkStatcListener(final P2PTalkStatcListener l) {
        synchronized (mTalkListeners) {
            mTalkListeners.remove(l);
        }
    }

    public void addCreateTempGroupListener(final CreateTempGroupListener l) {
        synchronized (mCreateTempGroupListens) {
            mCreateTempGroupListens.add(l);
        }
    }

    public void removeCreateTempGroupListener(final CreateTempGroupListener l) {
        synchronized (mCreateTempGroupListens) {
            mCreateTempGroupListens.remove(l);
        }
    }


    /**
     * The current call is read when the posted task runs, not when it is posted, and it may be
     * null for listeners.
     */
    public void updateP2PTalk() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (mTalkListeners) {
                    for (P2PTalkStatcListener listener : mTalkListeners) {
                        listener.onUpdate(ConversationsHolder.getCurCall());
                    }
                }
            }
        });
    }

    public void updateCall() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (mCallListeners) {
                    for (P2PCallStatcListener listener : mCallListeners) {
                        listener.onUpdate(ConversationsHolder.getCurCall());
                    }
                }
            }
        });
    }

    /**
     * The group is captured for the posted task, and every registered listener receives the same
     * instance.
     */
    public void createTempGroupSuccess(final ChatGroup group) {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                synchronized (mCreateTempGroupListens) {
                    for (CreateTempGroupListener listener : mCreateTempGroupListens) {
                        listener.onSuccess(group);
                    }
                }
            }
        });

    }

    public void createTempGroupFailure() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                synchronized (mCreateTempGroupListens) {
                    for (CreateTempGroupListener listener : mCreateTempGroupListens) {
                        listener.onFailure();
                    }
                }
            }
        });
    }

    /**
     * ***************************************************************************
     * Event bus 响应
     * ***************************************************************************
     */
    public void onEvent(ConversationsHolder.ConversationsOpMsg msg) {
        // Only action 0 is handled; error and timeout both count as failure, and any other result
        // is ignored.
        if (msg.action == 0) {
            if (msg.result == ConversationsHolder.ConversationsOpMsg.RESULT_SUCCESS) {
                createTempGroupSuccess((ChatGroup) msg.obj);
            } else if (msg.result == ConversationsHolder.ConversationsOpMsg.RESULT_ERROR) {
                createTempGroupFailure();
            } else if (msg.result == ConversationsHolder.ConversationsOpMsg.RESULT_TIMEOUT) {
                createTempGroupFailure();
            }
        }
    }

    /**
     * Synchronized on the manager; only the temp-group enter message from the GroupsHodler module
     * notifies success.
     */
    public synchronized void onEvent(GeneralMessage msg) {
        if (msg.module.equals(GroupsHodler.OP_Module_Class_Name)) {
            if (msg.type.equals("groups.temp.enter")) {
                createTempGroupSuccess((ChatGroup) msg.obj);

            }
        }
    }

    public void onEvent(QuitGroupCallMsg msg) {
    }

    /**
     * Each path returns -1. Rejected replies close a pending GroupCalling status and notify
     * temp-group failure; an accepted reply updates the group state without notifying temp-group
     * listeners.
     */
    @Override
    public int handleMessage(MEndPoint end_point, Object msg) {

        if (msg instanceof ProtoBufManager.CallGroupUserRep) {
            ProtoBufManager.CallGroupUserRep callRep = (ProtoBufManager.CallGroupUserRep) msg;
            // A negative server return code ends the attempt before the reply fields are read.
            if (callRep.getBaseResponse().getRet() < 0) {
                if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupCalling) {
                    ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallClosed;
                }
                createTempGroupFailure();
                return -1;
            } else if (callRep.getUins().getString().length() == 0 || callRep.getGid() == 0 || callRep.getMediaip() == 0 || callRep.getMediaport() == 0) {
                if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupCalling) {
                    ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallClosed;
                }
                Tracer.w("GroupCall", "create tempory group failed!");
                createTempGroupFailure();
                return -1;
            }
            if (callRep.getGid() == 0) {
                if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupCalling) {
                    ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallClosed;
                }
                Tracer.w("GroupCall", "create tempory group failed, response no one invited");
                createTempGroupFailure();
                return -1;
            }
            // A reply that arrives when no request is pending is rejected, and the status is left
            // as it is.
            if (ConversationsHolder.mGroupCallStatus != ConversationsHolder.GroupCallStatus.GroupCalling) {
                createTempGroupFailure();
                return -1;
            }
            // The status must be connected before the gid is stored and the trigger is added, so
            // that it reflects the accepted call.
            ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallConnected;
            GroupsHodler.getInstance().persistCurrTempGid(callRep.getGid());
            GroupsHodler.addGroupCallTrigger(callRep);

            // Keeps the invited uin string under the reply's gid.
            ConversationsHolder.mGroupCallUins.put(callRep.getGid(), callRep.getUins().getString());
            Tracer.i("wode", "callRep:" + callRep.getUins().getString());
        }
        return -1;
    }
}
