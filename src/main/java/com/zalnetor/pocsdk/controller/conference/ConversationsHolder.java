/*
 * Holds the process-wide call state for one-to-one calls and temporary group calls: the current
 * Conversation, the outstanding requests, the group-call phase and the media address. Public
 * static entry points such as makeCall, answer, hangUp, the talk methods and the video methods
 * check that state under the class lock and mCallLock. They then move a Conversation into its next
 * state, build a request through RequestOrderProvider and park it in a SparseArray keyed by
 * message id. Server replies and pushes reach the singleton through handleMessage, which takes the
 * matching request back out of that cache, while lost acknowledgements arrive as RequestAckMessage
 * events. Timers and UI refreshes run as messages on a private HandlerThread, and state changes
 * are reported by a coalesced call-changed broadcast. initial needs a valid login and must run
 * before the instance side works, and release tears down the handlers, the receiver and the static
 * state.
 */
package com.zalnetor.pocsdk.controller.conference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.collection.LongSparseArray;

import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.MediaStopMsg;
import com.zalnetor.pocsdk.bean.QuitGroupCallMsg;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.GroupsManager;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.service.NotificationsMgr;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedMessageBean;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessage;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MHandler so that NewMessageReceiver can route decoded protobuf objects into
 * handleMessage. Most state is static, so the static entry points and the singleton's instance
 * methods share it, and some of it remains readable while the singleton is null.
 */
public class ConversationsHolder implements MHandler {
    /**
     * Phases of a temporary group call, kept in mGroupCallStatus. Any phase other than
     * GroupCallClosed makes checkCallBefore refuse a one-to-one call, and several one-to-one reply
     * paths in handleMessage drop their message unless the phase is GroupCallClosed.
     */
    public enum GroupCallStatus {
        GroupCalling,
        GroupInComing,
        GroupInComingAccepting,
        GroupCallConnected,
        GroupCallClosed
    }

    private static final String THIS_FILE = "ConversationsHolder";
    /**
     * A zero uin means "no peer": the two private getConversation overloads return null for it,
     * and the public call methods reject it before touching any state.
     */
    public static final long INVALID_UIN = 0;
    public static final int FLAG_VIDEO_PLAY = 1;
    public static final int FLAG_VIDEO_STOP = 0;
    /**
     * Action values sent in video requests; sendVideoRequest, userVideoAction and the UserVedioReq
     * branch of handleMessage branch on these two values.
     */
    public static final int VIDEO_ACTION_CLOSED = 0;
    public static final int VIDEO_ACTION_OPEN = 1;

    private Context mContext = null;
    /**
     * Created in start and recreated on demand by getParseHandler; stop quits it and sets it to
     * null, which drops any pending timers and refreshes.
     */
    private HandlerThread conversationHandlerThread = null;
    private ConversationHandler mHandler = null;
    /**
     * Lookup from uin to conversation, guarded by synchronizing on this map.
     * activeConversationList below is a snapshot of the map's values that getConversation clears
     * and refills under the same lock after each insert, so its order follows the HashMap and not
     * call order.
     */
    public static Map<Long, Conversation> activeConversationMap = new HashMap<Long, Conversation>();
    public static List<Conversation> activeConversationList = new ArrayList<Conversation>();
    private static ConversationsHolder instance = null;
    /**
     * Set by stop and quit and cleared by start. While it is true, ConversationHandler discards
     * every message it dequeues, including call timers and status refreshes.
     */
    private volatile boolean gIsQuitting = false;
    /**
     * Set from the calltype of an incoming one-to-one call (calltype 1 gives true) and passed to
     * Conversation.onTalking when talking starts.
     */
    private static boolean needPause = false;

    public static int getCurIp() {
        return curIp;
    }

    public static int getCurPort() {
        return curPort;
    }

    public static int getCurSsrc() {
        return curSsrc;
    }

    public static boolean getIsVedoeStart(){
        return isVedoeStart;
    }

    public static boolean isNeedPause() {
        return needPause;
    }

    public static void setNeedPause(boolean pause) {
        needPause = pause;
    }

    /**
     * Does nothing without a valid login, so getInstance can still return null afterwards. The
     * request cache is created before start registers the message handlers, so replies that arrive
     * straight away already have a cache to look in. Being static synchronized, this shares the
     * class lock with release, logout and the call methods.
     */
    public static synchronized void initial(Context ctx) {
        if (!SipLoginAccountInfo.isValid())
            return;

        if (instance == null) {
            gReqCache = new SparseArray<MMessage>();
            instance = new ConversationsHolder();
            instance.start(ctx);
        }
    }

    /**
     * stop runs first so that no further events or replies arrive, then clearAll releases the
     * conversations and resets the static call state. Setting instance to null lets the next
     * getInstance build a fresh singleton.
     */
    public static synchronized void release(Context ctx) {
        if (instance != null) {
            instance.stop();
            clearAll();
            instance = null;
        }
    }

    /**
     * Releases each conversation while holding the map lock, so getConversation cannot insert
     * during the teardown. The codec parameters, the current call, the request cache and both
     * group-call phases are then reset; gReqCache is set to null, and cacheMsg and cacheMsgOut
     * recreate it the next time they are called.
     */
    private static void clearAll() {
        synchronized (activeConversationMap) {
            for (Conversation convers : activeConversationList) {
                convers.release();
            }
            activeConversationList.clear();
            activeConversationMap.clear();
        }

        gSampleRate = 0;
        gCodec = 0;
        gCallInfo = null;
        cacheClaer();
        gReqCache = null;
        mPreGroupCallGid = 0;
        mGroupCallStatus = GroupCallStatus.GroupCallClosed;
        mPreGroupCallStatus = GroupCallStatus.GroupCallClosed;
        Tracer.d(THIS_FILE, "clearAll -- done!");
    }

    /**
     * getInstance may create the singleton first when a valid login exists. quit hangs up the
     * current call but leaves the handlers and receivers registered; unregistering them is
     * release's job.
     */
    public static synchronized void logout(Context ctx) {
        ConversationsHolder holder = ConversationsHolder.getInstance(ctx);
        if (holder != null) {
            holder.quit();
        }
    }

    /**
     * Takes mCallLock, the lock the makeCall variants hold while they set gCallInfo, and drops the
     * reference to the current call. The Conversation stays in activeConversationMap.
     */
    public static void clearCurrCallInfo() {
        synchronized (mCallLock) {
            gCallInfo = null;
            Tracer.e("cyTest", "==============222");
        }
    }

    /**
     * The context, thread and receiver setup is guarded by mContext == null, so calling start
     * again on the same object creates no second thread or receiver. The application context is
     * stored rather than the caller's context. Each EventBus type is unregistered before it is
     * registered, so a repeated start does not leave duplicate subscriptions.
     */
    private void start(Context ctx) {
        synchronized (this) {
            if (mContext == null) {
                mContext = ctx.getApplicationContext();
                gIsQuitting = false;
                conversationHandlerThread = new HandlerThread(STR_CONVERSATION_THREAD_NAME);
                conversationHandlerThread.start();
                mHandler = new ConversationHandler(conversationHandlerThread.getLooper());
                // The action filtered here must match the string that mediaStateReceiver compares
                // against, otherwise media changes never cause a status refresh.
                mContext.registerReceiver(this.mediaStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.MEDIA_CHANGED"));
            }
        }
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().register(this, ConnectStatusMessage.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, Conversation.class);
        EventBus.getDefault().register(this, Conversation.class);
        EventBus.getDefault().unregister(this, MediaStopMsg.class);
        EventBus.getDefault().register(this, MediaStopMsg.class);
        // ReceivedMessageBean carries server traffic (replies, user status and incoming calls)
        // into the first branch of handleMessage, and the four protobuf classes registered next go
        // to its second branch. Here instance is already this object, because initial assigns it
        // before calling start.
        NewMessageReceiver.addHandler(instance, ReceivedMessageBean.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.UserCalledGroupNotifyReq.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.CalledGroupUserActionRep.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.UserVedioReq.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.PushVedioStatuReq.class, 0);
    }

    /**
     * gIsQuitting is raised before anything else so that messages still queued on the handler
     * thread are ignored during the teardown. Each removeHandler and unregister call mirrors a
     * registration made in start with the same object and class. The thread is quit inside the
     * lock that guards mContext, so a concurrent start sees a consistent state.
     */
    private void stop() {
        gIsQuitting = true;
        mGroupCallUins.clear();
        mGroupIncomingSeqCache.clear();

        NewMessageReceiver.removeHandler(instance, ReceivedMessageBean.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.UserCalledGroupNotifyReq.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.CalledGroupUserActionRep.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.UserVedioReq.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.PushVedioStatuReq.class);

        EventBus.getDefault().unregister(this, Conversation.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().unregister(this, MediaStopMsg.class);

        synchronized (this) {
            if (mContext != null) {
                mContext.unregisterReceiver(this.mediaStateReceiver);
                if (conversationHandlerThread != null) {
                    conversationHandlerThread.interrupt();
                    conversationHandlerThread.quit();
                    conversationHandlerThread = null;
                }
                mHandler = null;
                mContext = null;
            }
        }
    }

    /**
     * Raises gIsQuitting so that the handler thread stops acting on messages, then hangs up the
     * current valid call with refuse set to false, which sends a close or refuse request to the
     * server.
     */
    private void quit() {
        gIsQuitting = true;
        if (gCallInfo != null && gCallInfo.isValid()) {
            hangUp(mContext, gCallInfo.getUin(), false);
        }
    }

    /**
     * Returns the conversation thread's handler. When the thread is missing or has ended, a new
     * thread and handler are started first, so code that runs after stop still gets a working
     * handler.
     */
    private ConversationHandler getParseHandler() {
        if (conversationHandlerThread == null || !conversationHandlerThread.isAlive()) {
            synchronized (this) {
                conversationHandlerThread = new HandlerThread(STR_CONVERSATION_THREAD_NAME);
                conversationHandlerThread.start();
                mHandler = new ConversationHandler(conversationHandlerThread.getLooper());
            }
        }
        return mHandler;
    }

    /**
     * Refreshes the call status straight away, without the usual delay, when a media-changed
     * broadcast carries Conversation.class in its "class" extra; broadcasts from other classes are
     * ignored.
     */
    private BroadcastReceiver mediaStateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zenbeza.movnow.conference.MEDIA_CHANGED")) {
                Object tag = intent.getSerializableExtra("class");
                if (tag != null && tag.equals(Conversation.class)) {
                    onCallStatuChanged();
                }
            }
        }
    };

    /**
     * Serialises timer expiry, connection errors and status broadcasts on the conversation thread.
     * The static methods it calls, such as hangUp and stopTalking, are static synchronized, so it
     * takes the class lock just as UI callers do.
     */
    private class ConversationHandler extends Handler {
        public ConversationHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once a teardown has begun, pending timers must not hang up or change state, so every
            // message type is dropped here.
            if (gIsQuitting) {
                Tracer.w(THIS_FILE, "quitting... no handle msg:" + msg.what);
                return;
            }

            Tracer.i(THIS_FILE, "Handle msg - type:" + msg.what);
            Object obj = msg.obj;
            switch (msg.what) {
                // The state and text are read from the message, but processMediaCallback only
                // rebroadcasts the current call state. onEvent(Conversation) sends this message
                // with no obj, so mediaMsg is null in that case.
                case HANDLE_MSG_MEDIA_CALLBACK: {
                    int mediaState = msg.arg1;
                    String mediaMsg = (String) obj;
                    processMediaCallback(mediaState, mediaMsg);
                }
                break;

                // isInComingTimeOut lets the Conversation check that this message is the timer it
                // armed most recently, so an outdated timer from a re-armed ringing period does
                // nothing. On a match the ringing call is hung up as a refusal.
                case HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER: {
                    boolean timeOut = false;
                    Conversation conv = (Conversation) obj;
                    if (conv != null && conv.isInComingTimeOut(msg)) {
                        hangUp(mContext, conv.getUin(), true);
                        timeOut = true;
                    }
                    Tracer.i(THIS_FILE, "incomming timer - timeOut:" + timeOut);
                }
                break;

                // Expiry of the 48 s timer that the CallUserRep branch arms after onCalling. As
                // with the incoming timer, the Conversation confirms the message is its own
                // current timer before the outgoing call is hung up.
                case HANDLE_MSG_MEDIA_OUTGOING_TIMEOUIT_TIMER: {
                    boolean timeOut = false;
                    Conversation conv = (Conversation) obj;
                    if (conv != null && conv.isOutGoingTimeOut(msg)) {
                        hangUp(mContext, conv.getUin(), true);
                        timeOut = true;
                    }
                    Tracer.i(THIS_FILE, "outgoing timer - timeOut:" + timeOut);
                }
                break;

                // Sent after an answer or refuse request times out. It re-arms the ring timer for
                // whatever is left of TIMEOUT_INCOMING instead of restarting it. Example: a call
                // that started 25,500 ms ago gives remain = 30,000 − 25,500 = 4,500, so the timer
                // is armed for 4,500 ms; after 29,500 ms remain is 500, which is not above 1,000,
                // so the call is hung up at once.
                case HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_CHECK: {
                    Conversation conv = (Conversation) obj;
                    if (conv != null) {
                        boolean timeOut = false;
                        long remain = TIMEOUT_INCOMING
                                - (System.currentTimeMillis() - conv.getCallStart());
                        if (remain > 1000) {
                            conv.setTimeOutInComing(getParseHandler(),
                                    HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER, (int) remain);
                        } else {
                            hangUp(mContext, conv.getUin(), true);
                            timeOut = true;
                        }
                        Tracer.i(THIS_FILE,
                                "check incomming timeout:" + timeOut + ", remain:" + remain);
                    }
                }
                break;

                // The coalesced refresh queued by onCallStatuChangedDelayed, which removes older
                // copies first, so a burst of changes produces one broadcast.
                case HANDLE_MSG_MEDIA_POST_EVENT: {
                    Tools.logD("notifyCallStatuChanged22222");
                    notifyCallStatuChanged(mContext);
                }
                break;

                // The 60 s speaking limit has passed. Talking is stopped through the same grab or
                // no-grab dispatch the UI uses, and when that fails a delayed refresh is queued
                // instead. A RESULT_ERROR / ACTION_STOP_TALK event is posted whether or not the
                // stop succeeded, so subscribers learn that the floor was dropped.
                case HANDLE_MSG_MEDIA_SPEAK_TIMER: {
                    Conversation conv = (Conversation) obj;
                    if (conv != null && conv.isSpeakTimeOut(msg)) {
                        boolean result = stopTalking(mContext, conv.uin);
                        if (!result)
                            onCallStatuChangedDelayed();
                        ConversationsOpMsg opMsg = new ConversationsOpMsg(ConversationsOpMsg.RESULT_ERROR,
                                ConversationsOpMsg.ACTION_STOP_TALK);
                        postEvent(opMsg);
                        Tracer.w(THIS_FILE, "speak timeout - gid:" + conv.uin + ", ret:" + result);
                    }
                }
                break;

                // arg1 and arg2 hold the uin and ssrc given to setTimeOutListen in the status-8
                // branch of handleMessage, so the listener being stopped is the one that timer was
                // armed for.
                case HANDLE_MSG_MEDIA_LISTEN_TIMER: {
                    Conversation conv = (Conversation) obj;
                    if (conv != null && conv.isListenTimeOut(msg)) {
                        boolean success = conv.onListenStop(msg.arg1, msg.arg2);
                        onCallStatuChangedDelayed();
                        Tracer.w(THIS_FILE, "listen timeout - uin:" + msg.arg1 + ", ssrc:" + msg.arg2
                                + ", ret:" + success);
                    }
                }
                break;

                // Sent after every ConnectStatusMessage. The current call is hung up only when the
                // transport endpoint for the current transport type is unavailable, so a
                // connection that has been restored leaves the call alone.
                case HANDLE_MSG_CONNECTION_ERROR: {
                    if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())
                            && gCallInfo != null && gCallInfo.isValid())
                    {
                        hangUp(mContext, gCallInfo.getUin(), false);
                    }
                }
                break;

                // The bundle carries the group id under "gid" and the member list under "uins";
                // both are handed to GroupsHodler to enter the group call.
                case HANDLE_MSG_GROUP_CALL_ENTER: {
                    if(msg.getData()!=null){
                        int gid=msg.getData().getInt("gid");
                        String uins=msg.getData().getString("uins");
                        GroupsHodler.enterGroupCallTrigger(gid, uins);
                    }
                }
                break;
            }
        }
    }

    /**
     * True in any group phase except closed, including a connected group call. It controls the
     * "isGroupCall" extra of the call-changed broadcast and whether the P2P listener is notified.
     */
    public static boolean isGroupCallActiving() {
        return mGroupCallStatus != GroupCallStatus.GroupCallClosed;
    }

    /**
     * True only while a group call is being set up (calling, incoming or accepting). A connected
     * group call does not block a new group notification; handleMessage uses this to turn away
     * group call notifications that arrive during a setup.
     */
    public static boolean isCannotGetOtherGroupCall() {
        return mGroupCallStatus == GroupCallStatus.GroupCalling
                || mGroupCallStatus == GroupCallStatus.GroupInComing
                || mGroupCallStatus == GroupCallStatus.GroupInComingAccepting;
    }

    /**
     * When uin is our own, the current call is returned instead of an entry being created. A zero
     * uin gives null. With cleanup set, any stored conversation for the uin is replaced by a new
     * one, which the makeCall variants and incoming one-to-one calls use to start from a fresh
     * state. Otherwise an existing entry is reused and a missing one is created.
     */
    private static Conversation getConversation(long uin, boolean cleanup) {
        Conversation conv = null;

        // self-calling check
        if (SipLoginAccountInfo.getUinNum() == uin)
            return getCurCall();

        if (INVALID_UIN != uin) {
            synchronized (activeConversationMap) {
                conv = activeConversationMap.get(uin);
                if (null == conv || cleanup) {
                    conv = new Conversation(uin);
                    activeConversationMap.put(uin, conv);
                    activeConversationList.clear();
                    activeConversationList.addAll(activeConversationMap.values());
                }
            }
        }
        return conv;
    }

    /**
     * Our own uin returns the current call only when its group flag matches isGroupCall. A stored
     * one-to-one conversation is replaced by a group one when a group call is requested, but a
     * stored group conversation is returned as it is for a one-to-one request. Unlike the
     * two-argument form, nothing is replaced merely because an entry exists.
     */
    private static Conversation getConversation(long uin, boolean cleanup, boolean isGroupCall) {
        Conversation conv = null;

        // self-calling check
        if (gCallInfo != null && SipLoginAccountInfo.getUinNum() == uin && isGroupCall == gCallInfo.isInGroupCall()) {
            Tracer.e(THIS_FILE, "------------------------------------");
            return getCurCall();
        }

        if (INVALID_UIN != uin) {
            synchronized (activeConversationMap) {
                conv = activeConversationMap.get(uin);
                if (null == conv) {
                    if (isGroupCall) {
                        conv = new Conversation(uin, true);
                    } else {
                        conv = new Conversation(uin);
                    }
                    activeConversationMap.put(uin, conv);
                    activeConversationList.clear();
                    activeConversationList.addAll(activeConversationMap.values());
                } else if (!conv.isInGroupCall() && isGroupCall) {
                    conv = new Conversation(uin, true);
                    activeConversationMap.put(uin, conv);
                    activeConversationList.clear();
                    activeConversationList.addAll(activeConversationMap.values());
                }
            }
        }
        return conv;
    }

    /**
     * Looks up a conversation without forcing a replacement; one is still created and stored when
     * none exists for a non-zero uin.
     */
    public static Conversation getConversation(long uin) {
        return getConversation(uin, false);
    }

    //for cache uncompleted req
    private static Object gSynObjCache = new Object();
    /**
     * Requests still waiting for an answer, keyed by their numeric message id. The reply branch of
     * handleMessage and onEvent(RequestAckMessage) both take entries out through cacheMsgOut;
     * whichever runs first gets the request, and the other finds nothing and discards its message.
     */
    private static SparseArray<MMessage> gReqCache = null;

    /**
     * Creates the cache when clearAll has set it to null. Ids that parse to the same int share one
     * slot, including non-numeric ids that fall back to 0, and a later put replaces the request
     * stored there.
     */
    private static void cacheMsg(Integer msgId, MMessage mMsg) {
        synchronized (gSynObjCache) {
            if (gReqCache == null) {
                gReqCache = new SparseArray<MMessage>();
            }
            gReqCache.put(msgId, mMsg);
        }
    }

    /**
     * Get and remove in one locked step, so a second call with the same id returns null. This is
     * how a late reply, or an ack timeout after a reply, gets discarded.
     */
    private static MMessage cacheMsgOut(int msgId) {
        synchronized (gSynObjCache) {
            if (gReqCache == null) {
                gReqCache = new SparseArray<MMessage>();
            }
            MMessage mMsg = gReqCache.get(msgId);
            gReqCache.remove(msgId);
            return mMsg;
        }
    }

    /**
     * Leaves a null cache as it is; only an existing cache is emptied.
     */
    private static void cacheClaer() {
        synchronized (gSynObjCache) {
            if (gReqCache == null) {
                return;
            }
            gReqCache.clear();
        }
    }

    // current parameters for Conversation
    private static int gSampleRate = 0;
    /**
     * gSampleRate and gCodec are passed into call and speak requests and into listen start;
     * clearAll sets them back to zero.
     */
    private static int gCodec = 0;
    /**
     * The conversation currently shown as "the call", or null when there is none. Outgoing calls
     * set it only after their request has been cached, incoming notifications set it after the
     * ring timer is armed, and answer and mediaTimeoutReConnet set it directly.
     */
    private static Conversation gCallInfo = null;
    /**
     * curIp and curPort are the media address from the last incoming one-to-one call or from the
     * last successful group join.
     */
    private static int curIp = 0;
    private static int curPort =0;
    /**
     * Set to true when answer gets past its checks and to false in hangUp; it goes out as the
     * "isAnswer" extra of the call-changed broadcast.
     */
    public static boolean isAnswer = false;
    /**
     * Group id mapped to "caller;member uins", recorded when a group call notification is accepted
     * for ringing. It is read after a successful join to build the temporary group's member list.
     */
    public static LongSparseArray<String> mGroupCallUins = new LongSparseArray<String>();
    public static final int ACTION_JOIN_TEMP_GROUP_RET_SUCCESS = 0;
    /**
     * Sequence numbers of group call notifications already handled, used to drop repeats. It is
     * cleared by stop and on a connection reset or reload; between those it keeps growing.
     */
    private ArrayList<Integer> mGroupIncomingSeqCache = new ArrayList<Integer>();
    /**
     * Guards the current-call setup. Outgoing calls take it after the class lock, and the incoming
     * branches of handleMessage take the class lock first and then this one, so both sides lock in
     * the same order.
     */
    private static Object mCallLock = new Object();

    /**
     * Written by answer, hangUp paths, mediaTimeoutReConnet, ack timeouts and both group branches
     * of handleMessage; it is volatile so that reads made outside the locks see the latest phase.
     */
    public static volatile GroupCallStatus mGroupCallStatus = GroupCallStatus.GroupCallClosed;
    /**
     * Cleared in clearAll. When a group join succeeds, a non-zero value different from the new gid
     * causes a quit of that earlier group call.
     */
    public static int mPreGroupCallGid = 0;
    /**
     * Saved before a new group call starts ringing, so that a failed join or a refused invitation
     * can put the earlier phase back instead of forcing it to closed.
     */
    public static volatile GroupCallStatus mPreGroupCallStatus = GroupCallStatus.GroupCallClosed;

    /**
     * Event object posted on EventBus to report operation results. The group branches of
     * handleMessage and the ack-timeout path post it with action 0 and carry the ChatGroup in obj
     * when a join succeeds.
     */
    public static class ConversationsOpMsg {
        public final static int ACTION_START_VIDEO_SUCCESS = 1;
        public final static int ACTION_REFUSE_VIDEO_SUCCESS = 2;
        public final static int ACTION_VIDEO_OPEN_SUCCESS = 3;
        public final static int ACTION_VIDEO_CLOSED_SUCCESS = 4;
        public final static int ACTION_STOP_TALK = 5;                //用户停止说话

        public final static int RESULT_SUCCESS = 0;
        public final static int RESULT_TIMEOUT = 1;
        public final static int RESULT_ERROR = 2;

        public int result = RESULT_SUCCESS;
        public int action;
        public String errMsg = null;
        public Object obj;

        public ConversationsOpMsg(int result, int action) {
            this.result = result;
            this.action = action;
        }

        public ConversationsOpMsg(int result, int action, Object obj) {
            this.result = result;
            this.action = action;
            this.obj = obj;
        }
    }

    /**
     * Lazily runs initial, which does nothing without a valid login, so callers must handle a null
     * result.
     */
    public static ConversationsHolder getInstance(Context ctx) {
        if (instance == null)
            initial(ctx);
        return instance;
    }

    public static Conversation getCurCall() {
        return gCallInfo;
    }

    /**
     * Returns the shared list itself; getConversation clears and refills it while holding the map
     * lock.
     */
    public static List<Conversation> getCalls() {
        return activeConversationList;
    }

    /**
     * A current call counts only when the Conversation reports itself valid, so a finished call
     * that is still referenced does not count.
     */
    public static boolean isOnConversation() {
        Conversation conv = getCurCall();
        if (conv != null && conv.isValid())
            return true;
        return false;
    }

    /**
     * Steps, in order: the checkCallBefore gate, a fresh conversation (cleanup is true), the
     * startCall state transition, the request build, caching under its id, and finally publication
     * as gCallInfo. Failures before the last step report 1002 or 1003 to the conversation and
     * leave the previous gCallInfo in place. The class lock and mCallLock together keep this apart
     * from incoming-call handling.
     */
    public static synchronized boolean makeCall(Context ctx, long uin) {
        synchronized (mCallLock) {
            // A null result means the call may go ahead; any other value is returned as it stands.
            // That value can be true after the member-status toast even though no call was made.
            Boolean check = checkCallBefore(ctx, uin);
            if (check != null) {
                return check.booleanValue();
            }

            Conversation conv = getConversation(uin, true);
            if (!conv.startCall()) {
                conv.onCallFailed(1002);
                return false;
            }
            MMessage msg = RequestOrderProvider.requestCallUserReq(ctx, uin, gSampleRate, gCodec, 0);
            if (msg == null) {
                conv.onCallFailed(1003);
                return false;
            }
            // A message id of "123" caches the request under 123. The CallUserRep reply, or an ack
            // timeout, with that id later takes it out.
            cacheMsg(StringUtil.parseIntNotEmpty(msg.getMsgId(), 0), msg);
            gCallInfo = conv;
            Tracer.e("cyTest", "==============333");
        }
        return true;
    }

    /**
     * Follows the same steps as makeCall, but passes the caller's type through to the call request
     * where makeCall sends 0.
     */
    public static synchronized  boolean makeCallSingle(Context ctx, long uin,int type) {
        synchronized (mCallLock) {
            Boolean check = checkCallBefore(ctx, uin);
            if (check != null) {
                return check.booleanValue();
            }

            Conversation conv = getConversation(uin, true);
            if (!conv.startCall()) {
                conv.onCallFailed(1002);
                return false;
            }
            Tools.logD("calltype= " + type);
            MMessage msg = RequestOrderProvider.requestCallUserReq(ctx, uin, gSampleRate, gCodec, type);
            if (msg == null) {
                conv.onCallFailed(1003);
                return false;
            }
            cacheMsg(StringUtil.parseIntNotEmpty(msg.getMsgId(), 0), msg);
            gCallInfo = conv;
            Tracer.e("cyTest", "==============333");
        }
        return true;
    }

    /**
     * Tri-state gate shared by the makeCall variants. It gives false during any group phase, for a
     * null context, for a zero or own uin, when a valid call already exists (that call gets error
     * 10010), or during a telephony call. It gives true after showing a toast when the member is
     * unknown or its status is not 1, and null when the call may proceed. The member lookup runs
     * before the uin checks, so a zero uin with no member record gets the toast.
     */
    private static Boolean checkCallBefore(Context ctx, long uin) {
        if (mGroupCallStatus != GroupCallStatus.GroupCallClosed) {
            return false;
        }
        mGroupCallStatus = GroupCallStatus.GroupCallClosed;

        Tracer.i(THIS_FILE, "makeCall -- context:" + ctx + ", uin:" + uin);
        if (ctx == null) {
            return false;
        }

        CompanyMember member = GroupsHodler.getCompanyMember(uin);
        if (member == null || 1 != member.getStatus()) {
            StringUtil.showToastForeground(ctx, R.string.tip_call_call_failed_status_error, Toast.LENGTH_SHORT);
            return true;
        }

        if (INVALID_UIN == uin || uin == SipLoginAccountInfo.getUinNum())
            return false;

        if (gCallInfo != null && gCallInfo.isValid()) {
            Tracer.i(THIS_FILE, "already had a calling, no more call! show calling activity.");
            gCallInfo.setErrCode(10010);
            return false;
        }

        if (GlobalDefine.isOnTelCallState(ctx)) {
            return false;
        }
        return null;
    }

    /**
     * Runs the same gate, fresh conversation, state transition, request and caching steps as
     * makeCall, with call type 0.
     */
    public static synchronized boolean makeCall(Context ctx, long uin, boolean isVideoCall) {
        synchronized (mCallLock) {
            Boolean check = checkCallBefore(ctx, uin);
            if (check != null) {
                return check.booleanValue();
            }

            Conversation conv = getConversation(uin, true);
            if (!conv.startCall()) {
                conv.onCallFailed(1002);
                return false;
            }
            MMessage msg = RequestOrderProvider.requestCallUserReq(ctx, uin, gSampleRate, gCodec, 0);
            if (msg == null) {
                conv.onCallFailed(1003);
                return false;
            }
            cacheMsg(StringUtil.parseIntNotEmpty(msg.getMsgId(), 0), msg);
            gCallInfo = conv;
            Tracer.e("cyTest", "==============333");
        }
        return true;
    }

    /**
     * @param refuse when incoming, you refuse or cancle
     */
    public static synchronized boolean hangUp(Context ctx, long uin, boolean refuse) {
        if (ctx != null) {
            // The reset broadcast goes out before any validity check, so receivers are reset even
            // when the uin is invalid or no conversation exists.
            ctx.sendBroadcast(new Intent("com.zenbeza.movnow.conference.CALL_RESET"));
        }
        Tracer.i(THIS_FILE, "hangUp -- context:" + ctx + ", uin:" + uin);
        if (ctx == null) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        MMessage reqMsg = null;
        int errCode = 1002;
        // getConversation creates an entry when none exists, so this is null only for a zero uin.
        Conversation conv = getConversation(uin);
        if (null == conv) {
            return false;
        }
        isAnswer = false;
        if (conv.isRinging()) {
            if (refuse) {
                if (conv.startRefuse(true)) {
                    if (ConversationsHolder.mGroupCallStatus == GroupCallStatus.GroupCallClosed) {
                        reqMsg = RequestOrderProvider.requestCalledUserActionReq(ctx,
                                uin, 3);
                    }
                    errCode = 0;
                }
            } else {
                if (conv.startRefuse(false)) {
                    if (ConversationsHolder.mGroupCallStatus == GroupCallStatus.GroupInComing) {
                        reqMsg = RequestOrderProvider.requestGroupCalledUserActionReq(ctx,
                                uin, (int) GroupsHodler.getInstance().loadNewTempGid(), 2);
                    } else {
                        reqMsg = RequestOrderProvider.requestCalledUserActionReq(ctx,
                                uin, 2);
                    }
                    errCode = 0;
                }
            }
        } else {
            if (conv.startClose()) {
                if (ConversationsHolder.mGroupCallStatus == GroupCallStatus.GroupCallClosed) {
                    reqMsg = RequestOrderProvider.requestUserCloseCallReq(ctx, uin);
                }
                errCode = 0;
            }
        }

        if (reqMsg != null) {
            cacheMsg(StringUtil.parseIntNotEmpty(reqMsg.getMsgId(), 0), reqMsg);
            getInstance(ctx).onCallStatuChanged();
            return true;
        } else {
            // errCode is still 1002 when the state transition was refused, and 0 when the
            // transition worked but no request was needed, which is reported as 1003. Example:
            // refusing a ringing group call in GroupInComing passes startRefuse, builds no
            // request, closes with 1003 and returns false.
            conv.onClosed(errCode == 0 ? 1003 : errCode);
            getInstance(ctx).onCallStatuChanged();
            return false;
        }
    }

    /**
     * Types 2 and 3 switch to the group path: the phase becomes GroupInComing and a group
     * conversation is fetched or created, and type 3 also marks it as a group video call. Other
     * types need an existing valid one-to-one conversation. Once a conversation is already
     * connected, only a refresh is queued. Otherwise an accept request with action 1 is cached and
     * the ring timer is stopped.
     */
    public static synchronized boolean answer(Context ctx, long uin, int type) {
        Tracer.i(THIS_FILE, "answer -- context:" + ctx + ", uin:" + uin);
        if (ctx == null) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        Conversation conv = null;
        if (type == 2 || type == 3) {
            ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupInComing;
            conv = getConversation(uin, true, true);
            if (type == 3) {
                conv.setGroupVedioCallType(1);
            }
            gCallInfo = conv;
            if (null == conv) {
                return false;
            }
        } else {
            conv = getConversation(uin);
            if (conv == null || !conv.isValid())
                return false;
        }

        if (conv.isConnected()) {
            getInstance(ctx).onCallStatuChanged();
            return true;
        }
        isAnswer = true;
        // The branch depends on the group phase and not on type, so a phase already set to
        // GroupInComing by a group notification also sends the group accept here.
        if (ConversationsHolder.mGroupCallStatus == GroupCallStatus.GroupInComing) {
            // The group path moves the conversation with startClose rather than startAccept. When
            // that transition is refused, the method drops through and returns false with no
            // request.
            if (conv.startClose()) {
                MMessage reqMsg = RequestOrderProvider.requestGroupCalledUserActionReq(ctx,
                        uin, (int) GroupsHodler.getInstance().loadNewTempGid(), 1);
                if (reqMsg == null) {
                    // Without a request the group phase returns to closed and the accept failure
                    // is reported with 1003, so no half-accepted group call is left behind.
                    ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallClosed;
                    conv.onAcceptFailed(false, 1003);
                    getInstance(ctx).onCallStatuChanged();
                    return false;
                } else {
                    // GroupInComingAccepting keeps isCannotGetOtherGroupCall true until the
                    // CalledGroupUserActionRep reply settles the join.
                    ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupInComingAccepting;
                    cacheMsg(StringUtil.parseIntNotEmpty(reqMsg.getMsgId(), 0), reqMsg);
                    conv.stopTimeOutInComing(getInstance(ctx).getParseHandler(),
                            HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER);
                    getInstance(ctx).onCallStatuChanged();
                    return true;
                }
            }
        } else {
            if (ConversationsHolder.mGroupCallStatus != GroupCallStatus.GroupCallClosed) {
                Tracer.w(THIS_FILE, "GroupCallStatus is error -- mGroupCallStatus:" + ConversationsHolder.mGroupCallStatus.ordinal());
            }
            if (!conv.startAccept()) {
                conv.onAcceptFailed(false, 1002);
            } else {
                MMessage reqMsg = RequestOrderProvider.requestCalledUserActionReq(ctx,
                        uin, 1);
                if (reqMsg == null) {
                    conv.onAcceptFailed(false, 1003);
                } else {
                    cacheMsg(StringUtil.parseIntNotEmpty(reqMsg.getMsgId(), 0), reqMsg);
                    conv.stopTimeOutInComing(getInstance(ctx).getParseHandler(),
                            HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER);
                    getInstance(ctx).onCallStatuChanged();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 媒体超时重连
     */
    public static synchronized boolean mediaTimeoutReConnet(Context ctx, long uin) {
        Tracer.i(THIS_FILE, "mediaTimeoutReConnet -- context:" + ctx + ", uin:" + uin);
        if (ctx == null) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            return false;
        } else {
            Conversation conv = null;
            conv = getConversation(uin, true, true);
            gCallInfo = conv;
            if (null == conv) {
                return false;
            }
            ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupInComing;
            GroupsHodler.getInstance().persistNewTempGid(GroupsHodler.getInstance().loadCurrTempGid());
            RequestOrderProvider.requestGroupCalledUserActionReq(ctx,
                    uin, (int) GroupsHodler.getInstance().loadCurrTempGid(), 1);
        }
        return false;
    }

    /**
     * In no-grab mode, media is sent straight away without asking the server; otherwise a speak
     * request asks the server for the floor.
     */
    public static synchronized boolean startTalking(Context ctx, long uin) {
        if (GlobalDefine.isNoGrab()) {
            return startTalkingMedia(ctx, uin);
        } else {
            return startTalkingGrab(ctx, uin);
        }
    }

    /**
     * Works only for the uin of the current call, and returns true at once when already talking.
     * After the startTalk transition it sends a speak request with action 1. The id is cached both
     * here and on the conversation through cacheStartReq, so the ack-timeout path can tell whether
     * that request is still pending. Sound starts later, when the UserSpeakRep reply grants the
     * floor.
     */
    public static synchronized boolean startTalkingGrab(Context ctx, long uin) {
        Tracer.i(THIS_FILE, "startTalking -- context:" + ctx + ", uin:" + uin);
        if (ctx == null || gCallInfo == null || gCallInfo.getUin() != uin) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        Conversation conv = getConversation(uin);
        if (conv == null)
            return false;
        if (conv.isOnTalk()) {
            return true;
        }
        if (!conv.startTalk()) {
            conv.onTalkFailed(1002);
            return false;
        }
        MMessage reqMsg = RequestOrderProvider.requestUserSpeakReq(ctx,
                1, gSampleRate, gCodec);
        if (reqMsg == null) {
            return false;
        }
        int msgId = StringUtil.parseIntNotEmpty(reqMsg.getMsgId(), 0);
        cacheMsg(msgId, reqMsg);
        conv.cacheStartReq(msgId);
        getInstance(ctx).onCallStatuChangedDelayed();
        return true;
    }

    /**
     * A plain start with a locally generated ssrc. It has none of the context or current-call
     * checks, and neither the tone nor the speaking timer of startTalkingMedia.
     */
    public static synchronized boolean startTalkingMediaDouble(Context ctx, long uin) {
        Conversation conv = getConversation(uin);
        if (conv == null)
            return false;

        if (!conv.startTalk()) {
            return false;
        }

        return conv.onTalking(conv.genTalkSsrc(),needPause);
    }

    /**
     * No-grab start: plays the outgoing tone, generates the ssrc locally and starts talking,
     * stopping the tone again if talking fails. The 60 s speaking timer is armed with the uin and
     * ssrc, so the SPEAK_TIMER handler stops this exact session.
     */
    public static synchronized boolean startTalkingMedia(Context ctx, long uin) {
        Tracer.i(THIS_FILE, "startTalkingMeida -- context:" + ctx + ", uin:" + uin);
        if (ctx == null || gCallInfo == null || gCallInfo.getUin() != uin) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        ConversationsHolder holder = getInstance(ctx);
        if (holder == null)
            return false;

        Conversation conv = getConversation(uin);
        if (conv == null)
            return false;
        if (conv.isOnTalk()) {
            return true;
        }

        if (!conv.startTalk()) {
            conv.onTalkFailed(1002);
            return false;
        }

        int toneStreamId = SoundManager.getInstance(ctx).play(SoundManager.SoundPlayId.SoundID_OutGoing);
        int talkSsrc = conv.genTalkSsrc();
        boolean ret = conv.onTalking(talkSsrc,needPause);
        if (!ret) {
            if (toneStreamId > 0) {
                SoundManager.getInstance(ctx).stop(toneStreamId);
            }
            Tracer.w(THIS_FILE, "onTalking - failed!");
            return false;
        }

        // set talk timeout
        conv.setTimeOutSpeak(holder.getParseHandler(),
                HANDLE_MSG_MEDIA_SPEAK_TIMER, TIMEOUT_SPEAKING, (int) conv.getUin(), talkSsrc);
        holder.onCallStatuChangedDelayed();

        return true;
    }

    /**
     * Mirrors startTalking: no-grab mode ends talking locally, while grab mode also tells the
     * server that the floor is released.
     */
    public static synchronized boolean stopTalking(Context ctx, long uin) {
        if (GlobalDefine.isNoGrab()) {
            return stopTalkingMedia(ctx, uin);
        } else {
            return stopTalkingGrab(ctx, uin);
        }
    }

    /**
     * The release request is sent even when talking had not started, but false is returned in that
     * case. When the request cannot be built, talking is ended locally at once. Otherwise its id
     * is cached globally and on the conversation through cacheStopReq, and talking actually ends
     * when the UserSpeakRep reply with action 2 arrives.
     */
    public static synchronized boolean stopTalkingGrab(Context ctx, long uin) {
        Tracer.i(THIS_FILE, "stopTalking -- context:" + ctx + ", uin:" + uin);
        if (ctx == null || gCallInfo == null || gCallInfo.getUin() != uin) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        Conversation conv = getConversation(uin);
        if (conv == null)
            return false;
        boolean ret = true;
        if (!conv.isOnTalk()) {
            Tracer.i(THIS_FILE, "stopTalking -- not start yet! " + conv.getTalkStatus());
            ret = false;
        }
        conv.stopTalk();

        // send msg
        MMessage reqMsg = RequestOrderProvider.requestUserSpeakReq(ctx,
                2, gSampleRate, gCodec);
        if (reqMsg == null) {
            conv.onTalkingEnd(false, 0);
            return false;
        }
        int msgId = StringUtil.parseIntNotEmpty(reqMsg.getMsgId(), 0);
        cacheMsg(msgId, reqMsg);
        conv.cacheStopReq(msgId);
        return ret;
    }

    /**
     * Ends talking locally with no server request. The result is false when talking had not
     * started or when the stopTalk transition fails, and true when talking was stopped.
     */
    public static synchronized boolean stopTalkingMedia(Context ctx, long uin) {
        Tracer.i(THIS_FILE, "stopTalkingMeida -- context:" + ctx + ", uin:" + uin);
        if (ctx == null || gCallInfo == null || gCallInfo.getUin() != uin) {
            return false;
        }

        if (INVALID_UIN == uin)
            return false;

        Conversation conv = getConversation(uin);
        if (conv == null)
            return false;
        boolean ret = true;
        if (!conv.isOnTalk()) {
            Tracer.i(THIS_FILE, "stopTalkingMeida -- not start yet! " + conv.getTalkStatus());
            ret = false;
        }

        if (!conv.stopTalk()) {
            conv.onTalkingEnd(false, 0);
            Tracer.w(THIS_FILE, "getTalkStatus = " + conv.getTalkStatus());
            return false;
        }
        boolean result = conv.onTalkingEnd(true, 0);
        if (!result) {
            Tracer.w(THIS_FILE, "onTalkingEnd - failed!");
        }
        return ret;
    }

    /**
     * The int uin is widened to long and must match the current call, so media can only be
     * listened to on the active conversation.
     */
    public static boolean startListenMedia(Context ctx, int uin, int ssrc) {
        Tracer.i(THIS_FILE, "startTalkingMedia >>> context:" + ctx + ", uin:" + uin + ", ssrc:"
                + ssrc);
        long uinNum = uin;
        if (INVALID_UIN == uinNum)
            return false;

        if (ctx == null || gCallInfo == null || gCallInfo.getUin() != uinNum) {
            Tracer.w(THIS_FILE, "param invalid!! - CallInfo:" + gCallInfo);
            return false;
        }

        ConversationsHolder holder = getInstance(ctx);
        if (holder == null)
            return false;
        return holder.onListenStartMedia(uinNum, ssrc);
    }

    /**
     * Needs the transport endpoint and shows a toast without it. Opening generates a new ssrc and
     * sends the request; only when the send result is positive is that ssrc stored as curSsrc and
     * the status set to CALLING. Closing sends curSsrc and returns true whatever the send returns.
     */
    public static boolean sendVideoRequest(Context mContext, int action) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }
        int ret = 0;
        Conversation conv = getCurCall();
        if (conv == null)
            return false;
        //用户请求视频呼叫
        if (VIDEO_ACTION_OPEN == action) {
            int ssrc = conv.genTalkSsrc();
            Tracer.i("Video", "Video Request!!!" + "srcuin:" + SipLoginAccountInfo.getUinNum() + "dstuin:" + (int) conv.getUin() + "action:" + action + "ssrc:" + ssrc);
            ret = RequestOrderProvider.requestUserVedioReq(mContext, SipLoginAccountInfo.getUinNum(), (int) conv.getUin(), action, ssrc);
            if (ret > 0) {
                curSsrc = ssrc;
                conv.setVideoStatus(Conversation.EN_STATUS_VIDEO.CALLING);
                return true;
            }
        } else if (action == VIDEO_ACTION_CLOSED) {
            //用户视频关闭的请求
            RequestOrderProvider.requestUserVedioReq(mContext, SipLoginAccountInfo.getUinNum(), (int) conv.getUin(), action, curSsrc);
            conv.getVideoStatus();
            return true;
        }

        return false;
    }

    /**
     * Answers the peer's video request: the peer's uin goes in the first position and our own in
     * the second. A positive send result gives true for open and close, and a close also marks the
     * local video status CLOSED.
     */
    public static boolean userVideoAction(Context mContext, int action) {
        Conversation conv = getCurCall();
        if (conv == null)
            return false;

        int ret = RequestOrderProvider.requestUserVedioActionReq(mContext, (int) conv.getUin(), SipLoginAccountInfo.getUinNum(), action);
        if (ret > 0) {
            //被呼同意播放
            if (VIDEO_ACTION_OPEN == action) {
                return true;
            }
            //关闭视频
            else if (action == VIDEO_ACTION_CLOSED) {
                conv.setVideoStatus(Conversation.EN_STATUS_VIDEO.CLOSED);
                return true;
            }
        }
        return false;
    }

    /**
     * The ssrc of the current video stream. sendVideoRequest sets it when we ask, the UserVedioReq
     * branch sets it when the peer asks, and startVideo sets it when it generates a new one.
     */
    private static int curSsrc = 0;
    /**
     * Set by startVideo and cleared by stopVideo; read through getIsVedoeStart.
     */
    private static boolean isVedoeStart = false;

    /**
     * With needNewSsrc false, the ssrc agreed in the request exchange is reused, so both sides use
     * the same stream id.
     */
    public static boolean startVideo(boolean needNewSsrc) {
        Conversation conv = getCurCall();
        if (conv == null)
            return false;
        conv.setVideoStatus(Conversation.EN_STATUS_VIDEO.CONNECTED);
        if (needNewSsrc) {
            curSsrc = conv.genTalkSsrc();
        }
        Tracer.i("Video", "startVideo !!" + "ssrc:" + curSsrc);
        conv.onStartVideo(curSsrc, (int) conv.getUin());

        isVedoeStart = true;

        return true;
    }

    /**
     * Stops the stream identified by curSsrc; curSsrc itself is kept, so a later startVideo(false)
     * would reuse it.
     */
    public static boolean stopVideo() {
        Conversation conv = getCurCall();
        if (conv == null)
            return false;
        conv.setVideoStatus(Conversation.EN_STATUS_VIDEO.CLOSED);
        Tracer.i("Video", "stopVideo !!" + "ssrc:" + curSsrc);
        conv.onStopVideo(curSsrc);
        isVedoeStart = false;

        return true;
    }

    /**
     * Passes value to the current conversation for the stream curSsrc and returns false only when
     * there is no current call.
     */
    public static boolean setVideoPlay(int value) {
        Conversation conv = getCurCall();
        if (conv == null)
            return false;

        conv.setVideoPlay(curSsrc, value);

        return true;
    }

    /**
     * The what codes handled by ConversationHandler.
     */
    private static final String STR_CONVERSATION_THREAD_NAME = "conversation_handlethread";
    private static final int HANDLE_MSG_MEDIA_CALLBACK = 1;
    private static final int HANDLE_MSG_MEDIA_POST_EVENT = 2;
    private static final int HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER = 3;
    private static final int HANDLE_MSG_MEDIA_OUTGOING_TIMEOUIT_TIMER = 4;
    private static final int HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_CHECK = 5;
    private static final int HANDLE_MSG_MEDIA_SPEAK_TIMER = 6;
    private static final int HANDLE_MSG_MEDIA_LISTEN_TIMER = 7;
    private static final int HANDLE_MSG_CONNECTION_ERROR = 8;
    private static final int HANDLE_MSG_GROUP_CALL_ENTER = 9;

    /**
     * Timeouts in milliseconds: how long a call may ring, how long an outgoing call may wait for
     * the peer, and how long a speaker or listener session may last.
     */
    private static final int TIMEOUT_INCOMING = 30000;        // 30s
    private static final int TIMEOUT_OUTGOING = 48000;        // 48s
    private static final int TIMEOUT_SPEAKING = 60000;        // 60s


    /**
     * The broadcast is limited to receivers that hold the custom permission given as the second
     * argument. The P2P listener is called only when no group call is active, so group calls never
     * refresh the one-to-one screen.
     */
    public static void notifyCallStatuChanged(Context ctx) {
        Tools.logD("notifyCallStatuChanged11111");
        Intent intentCallChanged = new Intent("com.zenbeza.movnow.conference.CALL_CHANGED");
        intentCallChanged.putExtra("isGroupCall", isGroupCallActiving());
        intentCallChanged.putExtra("isAnswer", isAnswer);
        intentCallChanged.addFlags(0x01000000); // FLAG_RECEIVER_INCLUDE_BACKGROUND
        ctx.sendBroadcast(intentCallChanged, "android.permission.CONFIGURE_MOVNOW_CONFERENCE");

        // 更新P2P呼叫界面
        if(p2PCallStatcListener != null && !isGroupCallActiving()){
            p2PCallStatcListener.updateCall();
        }
    }

    /**
     * Runs when a request got no acknowledgement in time. If a reply already took the request out
     * of the cache, the event is dropped. Otherwise the failure is routed by request type, but
     * only when it concerns the current call: same uin, or for speak requests an id that is still
     * cached on the conversation. A refresh is queued when the current call was valid and the
     * failure was handled.
     */
    public void onEvent(RequestAckMessage msg) {
        Serializable reqBody = msg.mmsg.getMessageObject();
        int msgId = StringUtil.parseIntNotEmpty(msg.msgId, 0);
        if (cacheMsgOut(msgId) == null) {
            Tracer.d(THIS_FILE, "RequestAckMessage - no req, Msg discard !! msgId:" + msgId + ", class:" + reqBody.getClass());
            return;
        }
        Tracer.i(THIS_FILE, "RequestAckMessage - send timeout!!! msgId:" + msgId + ", class:" + reqBody.getClass());
        boolean update = false;
        Conversation conv = gCallInfo;
        if (conv == null)
            return;
        update = conv.isValid();
        long uin = conv.getUin();
        // Error code reported for failures that have no more specific code in the branches below.
        int errCode = 1000;
        if (reqBody instanceof ProtoBufManager.UserSpeakReq) {
            ProtoBufManager.UserSpeakReq spkReq = (ProtoBufManager.UserSpeakReq) reqBody;
            if (conv.cacheReqOut(msgId) == null) {
                Tracer.i(THIS_FILE, "RequestAckMessage - UserSpeakReq no deal !! msgId:" + msgId);
                update = false;
            } else {
                // Action 1 asked for the floor, so the talk start failed; any other action was a
                // release, so talking is ended without success.
                if (1 == spkReq.getAction()) {
                    conv.onTalkFailed(errCode);
                } else {
                    conv.onTalkingEnd(false, 0);
                }
            }
        } else if (reqBody instanceof ProtoBufManager.CallUserReq) {
            ProtoBufManager.CallUserReq callReq = (ProtoBufManager.CallUserReq) reqBody;
            if (callReq.getUin() != uin) {
                Tracer.i(THIS_FILE, "RequestAckMessage - CallUserReq no deal !! uin:" + uin);
                update = false;
            } else {
                conv.onCallFailed(errCode);
            }
        } else if (reqBody instanceof  ProtoBufManager.UserCloseCallReq) {
            ProtoBufManager.UserCloseCallReq closeReq = (ProtoBufManager.UserCloseCallReq) reqBody;
            if (closeReq.getUin() != uin) {
                Tracer.i(THIS_FILE, "RequestAckMessage - CallUserReq no deal !! uin:" + uin);
                update = false;
            } else {
                conv.onClosedTimeout(errCode);
            }
        } else if (reqBody instanceof ProtoBufManager.CalledUserActionReq) {
            ProtoBufManager.CalledUserActionReq actionReq = (ProtoBufManager.CalledUserActionReq) reqBody;
            if (actionReq.getUin() != uin) {
                Tracer.i(THIS_FILE, "RequestAckMessage - CallUserReq no deal !! uin:" + uin);
                update = false;
            } else {
                int action = actionReq.getAction();
                switch (action) {
                    case 1:
                        conv.onAcceptFailed(true, 10101);
                        break;

                    case 2:
                        conv.onClosedTimeout(10102);
                        break;

                    case 3:
                        conv.onClosedTimeout(errCode);
                        break;

                    default:
                        break;
                }
                // A lost answer or refuse may leave the call ringing, so the remaining ring time
                // is checked, which either re-arms the timer or hangs up.
                getParseHandler().obtainMessage(HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_CHECK, conv).sendToTarget();
            }
        } else if (reqBody instanceof ProtoBufManager.CalledGroupUserActionReq) {
            // The group phase is closed before the uin check, so a group request that times out
            // resets the phase even when it concerns a different caller.
            ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallClosed;
            ProtoBufManager.CalledGroupUserActionReq actionReq = (ProtoBufManager.CalledGroupUserActionReq) reqBody;
            if (actionReq.getUin() != uin) {
                Tracer.i(THIS_FILE, "RequestAckMessage - CalledGroupUserActionReq no deal !! uin:" + uin);
                update = false;
            } else {
                int action = actionReq.getAction();
                switch (action) {
                    case 1:
                        ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallClosed;
                        conv.onAcceptFailed(true, 10101);
                        break;
                    case 2:
                        conv.onClosedTimeout(10102);
                        break;
                    case 3:
                        GroupsManager.memberQuitGroupCall(actionReq.getGid());
                        conv.onClosedTimeout(errCode);
                        break;
                    default:
                        break;
                }
                // Subscribers get RESULT_TIMEOUT with action 0, and the remaining ring time is
                // then checked just as for one-to-one actions.
                postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_TIMEOUT, 0));
                getParseHandler().obtainMessage(HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_CHECK, conv).sendToTarget();
            }
        } else {
            Tracer.w(THIS_FILE, "RequestAckMessage - req timeout no deal !! class:" + reqBody.getClass());
        }

        if (update) {
            onCallStatuChangedDelayed();
        }
    }

    /**
     * On a reset or reload, the group sequence cache is cleared, so notifications numbered afresh
     * after reconnecting are not taken for repeats. A CONNECTION_ERROR message is queued for any
     * status; the handler then hangs up only when the transport is actually down.
     */
    public void onEvent(ConnectStatusMessage msg) {
        Tracer.i(THIS_FILE, "onEvent ConnectStatusMessage. -- status:" + msg.status);
        if (msg.isInstruConnected()) {
            if(msg.isConnectionReset() || msg.isConnectionReload()){
                mGroupIncomingSeqCache.clear();
            }
        } else if (!msg.isInstruTimeOut()) {
            msg.isInstruDisconnected();
        }
        getParseHandler().sendEmptyMessage(HANDLE_MSG_CONNECTION_ERROR);
    }

    /**
     * A Conversation posted on EventBus only triggers a rebroadcast of the call state on the
     * conversation thread; the posted object is not attached to the message.
     */
    public void onEvent(Conversation conv) {
        getParseHandler().obtainMessage(HANDLE_MSG_MEDIA_CALLBACK).sendToTarget();
    }

    /**
     * Listening stops only when the stopped media ssrc is the one the current call is listening
     * to, so a stop for another stream leaves playback alone.
     */
    public void onEvent(MediaStopMsg msg){
        Tracer.i(THIS_FILE,"onEvent.MediaStopMsg");
        {
            if (ConversationsHolder.isOnConversation()) {
                Conversation conversation = ConversationsHolder.getCurCall();
                if (conversation.getListeningSsrc() == msg.ssrc) {
                    conversation.stopListen(msg.ssrc);
                    Tracer.i(THIS_FILE,"conversation.stopListen");
                }
            }
        }
    }

    public static boolean isPlaying() {
        if (gCallInfo != null && gCallInfo.isValid() && gCallInfo.isPlaying())
            return true;
        return false;
    }

    /**
     * Turns a media callback into a call-changed broadcast using the stored application context.
     */
    private void processMediaCallback(int type, String obj) {
        notifyCallStatuChanged(mContext);
    }

    /**
     * Starts listening on the conversation for uin with the current sample rate and codec, and
     * returns whether the conversation accepted it.
     */
    private boolean onListenStartMedia(long uin, int ssrc) {
        Conversation conv = getConversation(uin);
        if (conv == null)
            return false;
        boolean ret = conv.onListenStartMedia((int) uin, ssrc, gSampleRate, gCodec);
        if (ret) {
            Tracer.i(THIS_FILE, "Listen Start!! >>> " + uin + ", ssrc:" + ssrc);
        } else {
            Tracer.w(THIS_FILE, "Listen Start err!! >>> " + uin + ", ssrc:" + ssrc);
        }
        return ret;
    }

    /**
     * Returns 0 when a message was handled and -1 when it was ignored or could not be matched.
     * Objects wrapped in ReceivedMessageBean come from the server; the bare protobuf types
     * registered in start take the second branch.
     */
    @Override
    public int handleMessage(MEndPoint tEndPoint, Object obj) {
        // from server
        if (obj instanceof ReceivedMessageBean) {
            int msgId = ((ReceivedMessageBean) obj).msgId;
            Object bodyObj = ((ReceivedMessageBean) obj).obj;
            Tracer.i(THIS_FILE, "handle Msg - endPoint:" + tEndPoint.getTarget() + ", msgId:"
                    + msgId + ", msgObj:" + bodyObj.getClass());

            boolean update = false;
            // A uin of 0 stands for the current call, because getConversation(0) gives null. For
            // any known conversation the outgoing timer is stopped first, so an answer, refusal or
            // error from the peer ends the 48 s wait. Status updates are then ignored while a
            // group call is in any phase other than closed.
            if (bodyObj instanceof ProtoBufManager.NotifyUserStatusReq) {
                ProtoBufManager.NotifyUserStatusReq statusReq = (ProtoBufManager.NotifyUserStatusReq) bodyObj;
                int uin = statusReq.getUin();
                int status = statusReq.getStatus();
                int seq = statusReq.getSeq();
                int ssrc = statusReq.getSsrc();

                update = true;
                Conversation conv = getConversation(uin);
                if(uin == 0){
                    conv = getCurCall();
                }
                Tracer.i(THIS_FILE, "NotifyUserStatusReq - uin:" + uin + ", status:" + status + ", seq:" + seq + ", ssrc:" + ssrc + ", conversation:" + conv);
                if (conv != null) {
                    conv.stopTimeOutOutGoing(getParseHandler(), HANDLE_MSG_MEDIA_OUTGOING_TIMEOUIT_TIMER);
                    if (ConversationsHolder.mGroupCallStatus != GroupCallStatus.GroupCallClosed) {
                        return -1;
                    }
                    // Most statuses close the call with a fixed code, and for statuses 4 and 5 the
                    // code depends on whether the uin is our own. Status 2 connects, 8 starts
                    // listening and 6 and 9 stop talking or listening.
                    switch (status) {
                        case 1:
                            conv.onClosedPassive(10006);
                            break;
                        case 2:
                            conv.onConnected();
                            break;
                        case 3:
                            conv.onClosedPassive(10005);
                            break;
                        case 4:
                            if (SipLoginAccountInfo.getUinNum() == uin) {
                                conv.onClosedPassive(10004);
                            } else {
                                conv.onClosedPassive(10003);
                            }
                            break;
                        case 5:
                            if (SipLoginAccountInfo.getUinNum() != uin) {
                                conv.onClosedPassive(10002);
                            } else {
                                conv.onClosedPassive(10001);
                            }
                            break;
                        // With a positive ssrc, only our own session with that ssrc is stopped.
                        // With ssrc 0 talking is stopped outright. When the uin is ours the case
                        // ends here; otherwise it falls through to 9, because another speaker
                        // stopped and our listening must stop too.
                        case 6: {
                            boolean isMine = uin == SipLoginAccountInfo.getUinNum();
                            if (ssrc > 0) {
                                if (isMine) {
                                    conv.stopTalk(ssrc);
                                }
                            } else {
                                conv.stopTalk();
                            }
                            Tracer.i(THIS_FILE, "Timeout. server stop speak!! - uin:" + uin + ", ssrc:"
                                    + ssrc + ", isMine:" + isMine);
                            if (isMine) {
                                break;
                            }
                        }
                        // someone else's speech stopped: stop listening as well
                        case 9: {
                            // removeMessages with the conversation as obj removes only this call's
                            // listen timer, since setTimeOutListen posts it with that object.
                            if (conv.timeOutMsgListen != null) {
                                getParseHandler().removeMessages(HANDLE_MSG_MEDIA_LISTEN_TIMER, conv);
                                Tracer.i(THIS_FILE, "stop listen timer !! - " + uin);
                            }
                            boolean ret;
                            if (ssrc > 0) {
                                ret = conv.onListenStop(uin, ssrc);
                            } else {
                                ret = conv.onListenStop(uin);
                            }
                            if (!ret) {
                                Tracer.i(THIS_FILE, "Listen Stop!! - " + uin + ", ssrc:" + ssrc);
                            } else {
                                Tracer.w(THIS_FILE, "Listen Stop err!! - " + uin + ", ssrc:" + ssrc);
                            }
                        }
                        break;
                        case 7:
                            conv.onClosedPassive(10014);
                            Tracer.i(THIS_FILE, "Timeout. server stop session !! - uin" + uin);
                            break;
                        // Listening is started first and the 60 s listen timer is armed only when
                        // that succeeds, so a failed start leaves no timer that would later call
                        // onListenStop.
                        case 8:
                            // init listen
                            if (!conv.onListenStart(uin, ssrc, gSampleRate, gCodec)) {
                                Tracer.w(THIS_FILE, "Listen Start err!! - " + uin + ", ssrc:" + ssrc);
                            } else {
                                conv.setTimeOutListen(getParseHandler(), HANDLE_MSG_MEDIA_LISTEN_TIMER,
                                        TIMEOUT_SPEAKING, uin, ssrc);
                                Tracer.i(THIS_FILE, "Listen Start!! - " + uin + ", ssrc:" + ssrc);
                            }
                            break;
                        case 10:
                            if(SipLoginAccountInfo.getUinNum() != uin){
                                Tracer.w(THIS_FILE, "error in OWN_BAD_NET!! uin:" + uin);
                            }
                            conv.onClosedPassive(10001);
                            break;
                        // Unknown statuses leave update false, so they do not cause a refresh.
                        default:
                            update = false;
                            break;
                    }
                }
            } else if (bodyObj instanceof ProtoBufManager.UserCalledNotifyReq) {
                update = true;
                ProtoBufManager.UserCalledNotifyReq callNoti = (ProtoBufManager.UserCalledNotifyReq) bodyObj;
                if (ConversationsHolder.mGroupCallStatus != GroupCallStatus.GroupCallClosed) {
                    RequestOrderProvider.requestCalledUserActionReq(mContext,
                            callNoti.getUin(),
                            2);
                    return -1;
                }
                synchronized (ConversationsHolder.class) {
                synchronized (mCallLock) {
                    int uin = callNoti.getUin();
                    int ip = callNoti.getMediaip();
                    int port = callNoti.getMediaport();
                    int rate = callNoti.getSampleRate();
                    int codec = callNoti.getCodec();
                    int calltpye = callNoti.getCalltype();
                    // calltype 1 turns on needPause and calltype 6 turns on auto-answer; other
                    // values leave both off.
                    setNeedPause(calltpye == 1);
                    Tools.logD("needPause="+ ConversationsHolder.needPause);
                    long uinNum = uin;
                    // cleanup is true, so a stale conversation with the same peer is replaced by a
                    // fresh one before ringing starts.
                    Conversation conv = getConversation(uinNum, true);
                    Tracer.i(THIS_FILE, "UserCalledNotifyReq - uin:" + uin + ", ip:"
                            + MediaOp.longToIP(ip) + ", port:" + port + ", sampleRate:" + rate + ", codec:" + codec
                            + ", conversation:" + conv + ",calltype:" + calltpye);
                    if (conv != null) {
                        conv.setAutoAnswer(calltpye == 6);
                        // A repeated notification for the call already ringing from the same peer
                        // is processed again. Any other valid current call wins: the new caller's
                        // conversation is hung up and gCallInfo keeps pointing to the existing
                        // call.
                        if (gCallInfo != null && gCallInfo.isValid()) {
                            if (gCallInfo.getUin() == conv.getUin() && gCallInfo.isRinging()) {
                                Tracer.w(THIS_FILE, "there is a same incoming call! uin:" + gCallInfo.getUin());
                            } else {
                                // auto hang up conversation!
                                Tracer.w(THIS_FILE, "too many call, hangup this! local call - uin:"
                                        + gCallInfo.getUin() + "status:" + gCallInfo.getConversationStatus());
                                hangUp(mContext, uinNum, false);
                                return 0;
                            }
                        }

                        if (!conv.onIncoming(mContext, ip, port, rate, codec)) {
                            Tracer.w(THIS_FILE, "something wrong in process incoming! hangup!");
                            hangUp(mContext, uinNum, false);
                            return 0;
                        }

                        // The media address, the 30 s ring timer and gCallInfo are set only after
                        // onIncoming succeeded, so a failed setup leaves the previous current call
                        // untouched. RxBus then gets this class's name as a plain signal that a
                        // call arrived.
                        curIp = ip;
                        curPort = port;
                        conv.setTimeOutInComing(getParseHandler(), HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER,
                                TIMEOUT_INCOMING);
                        gCallInfo = conv;
                        RxBus.getDefault().post(ConversationsHolder.class.getCanonicalName());
                    } else {
                        update = false;
                    }
                }
                }
            } else {
                // responses to requests sent by us
                MMessage reqMsg = cacheMsgOut(msgId);
                if (reqMsg == null) {
                    Tracer.i(THIS_FILE, "req not found, Message discard !!");
                    return -1;
                }
                update = true;
                // The meaning of ret depends on the action of the original request (1 asks for the
                // floor, 2 releases it), so that action is read from the cached request rather
                // than from the reply.
                if (bodyObj instanceof ProtoBufManager.UserSpeakRep) {
                    ProtoBufManager.UserSpeakReq spkReq = (ProtoBufManager.UserSpeakReq) reqMsg.getMessageObject();
                    ProtoBufManager.UserSpeakRep spkRep = (ProtoBufManager.UserSpeakRep) bodyObj;
                    int ret = spkRep.getBaseResponse().getRet();
                    int ssrc = spkRep.getSsrc();
                    int action = spkReq.getAction();
                    Conversation conv = gCallInfo;
                    long uin = conv != null ? conv.uin : INVALID_UIN;
                    Tracer.i(THIS_FILE, "UserSpeakRep - ret:" + ret + ", ssrc:" + ssrc + ", action:" + action
                            + ", conversation:" + conv);
                    if (conv != null) {
                        if (1 == action) {
                            // When the user has already let go, the grant is not used; only
                            // results that close the call are applied, and 0 is returned without a
                            // refresh.
                            if (!conv.isOnTalk()) {
                                if (2 == ret) {
                                    conv.onClosedPassive(10006);
                                } else if (5 == ret) {
                                    conv.onClosedPassive(10000);
                                }
                                return 0;
                            }
                            // The talk status is captured before onTalking so that a grant for a
                            // session already talking, which changes nothing, can skip the
                            // refresh.
                            Intercom.EN_STATUS_TALK talkStatus = conv.getTalkStatus();
                            if (ret == 0 || ret == 3) {
                                int toneStreamId = 0;
                                // The outgoing tone plays only on the first grant, so a repeated
                                // grant while TALKING stays silent.
                                if (Intercom.EN_STATUS_TALK.TALKING != talkStatus) {
                                    toneStreamId = SoundManager.getInstance(mContext).play(SoundManager.SoundPlayId.SoundID_OutGoing);
                                }
                                if (!conv.onTalking(ssrc, needPause)) {
                                    if (toneStreamId > 0) {
                                        SoundManager.getInstance(mContext).stop(toneStreamId);
                                    }
                                    Tracer.w(THIS_FILE, "onTalking - failed!");
                                } else {
                                    conv.setTimeOutSpeak(getParseHandler(), HANDLE_MSG_MEDIA_SPEAK_TIMER,
                                            TIMEOUT_SPEAKING, (int) conv.uin, ssrc);
                                    if (talkStatus == conv.getTalkStatus()
                                            && Intercom.EN_STATUS_TALK.TALKING == talkStatus) {
                                        update = false;
                                    }
                                }
                            } else if (ret == 1 || ret == 4) {
                                conv.onTalkFailed(ret);
                                if (talkStatus == conv.getTalkStatus()
                                        && Intercom.EN_STATUS_TALK.TALKING != talkStatus) {
                                    update = false;
                                }
                            } else if (ret == 2) {
                                conv.onClosedPassive(10006);
                            } else if (ret == 5) {
                                conv.onClosedPassive(10000);
                            }
                        } else if (2 == action) {
                            // Talking again means the user pressed once more before this release
                            // was answered, so the old release reply is not applied to the new
                            // session.
                            if (conv.isOnTalk()) {
                                if (2 == ret) {
                                    conv.onClosedPassive(10006);
                                } else if (5 == ret) {
                                    conv.onClosedPassive(10000);
                                }
                                return 0;
                            }
                            // The speaking timer is removed before talking ends, so it cannot fire
                            // against a session that is already over.
                            if (conv.timeOutMsgSpeak != null) {
                                getParseHandler().removeMessages(HANDLE_MSG_MEDIA_SPEAK_TIMER, conv);
                                Tracer.i(THIS_FILE, "stop speak timer !! - " + uin);
                            }
                            if (ret == 0 || ret == 1 || ret == 4) {
                                if (!conv.onTalkingEnd(true, ssrc)) {
                                    Tracer.w(THIS_FILE, "onTalkingEnd - failed!");
                                }
                            } else if (ret == 2) {
                                conv.onClosedPassive(10006);
                            } else if (ret == 5) {
                                conv.onClosedPassive(10000);
                            } else if (ret != 3) {
                                update = false;
                            }
                        }
                    }
                } else if (bodyObj instanceof ProtoBufManager.CallUserRep) {
                    if (ConversationsHolder.mGroupCallStatus != GroupCallStatus.GroupCallClosed) {
                        return 0;
                    }
                    ProtoBufManager.CallUserReq callReq = (ProtoBufManager.CallUserReq) reqMsg.getMessageObject();
                    ProtoBufManager.CallUserRep callRep = (ProtoBufManager.CallUserRep) bodyObj;
                    int ret = callRep.getBaseResponse().getRet();
                    int ip = callRep.getMediaip();
                    int port = callRep.getMediaport();
                    int calltype = callRep.getCalltype();
                    Conversation conv = getConversation(callReq.getUin());
                    Tracer.i(THIS_FILE, "CallUserRep - ret:" + ret + ", ip:" + MediaOp.longToIP(ip) + ", port:" + port
                            + ",calltype=" + calltype);
                    if (conv != null) {
                        if (ret == 0 || ret == 1) {
                            if (conv.onCalling(mContext, ip, port)) {
                                conv.setTimeOutOutGoing(getParseHandler(), HANDLE_MSG_MEDIA_OUTGOING_TIMEOUIT_TIMER,
                                        TIMEOUT_OUTGOING);
                            } else {
                                hangUp(mContext, conv.uin, false);
                            }
                        } else if (ret == 2) {
                            conv.onCallFailed(10010);
                        } else if (ret == 3) {
                            conv.onCallFailed(10011);
                        } else if (ret == 4) {
                            conv.onCallFailed(10012);
                        } else if (ret == 5) {
                            conv.onCallFailed(10013);
                        } else {
                            update = false;
                        }
                    }
                } else if (bodyObj instanceof ProtoBufManager.UserCloseCallRep) {
                    int ret = ((ProtoBufManager.UserCloseCallRep) bodyObj).getBaseResponse().getRet();
                    Conversation conv = gCallInfo;
                    Tracer.i(THIS_FILE, "CallUserRep - ret:" + ret);
                    if (conv != null) {
                        if (ret == 0 || ret == 1) {
                            conv.onClosedOk();
                        } else {
                            update = false;
                        }
                    }
                } else if (bodyObj instanceof ProtoBufManager.CalledUserActionRep) {
                    if (ConversationsHolder.mGroupCallStatus != GroupCallStatus.GroupCallClosed) {
                        return -1;
                    }
                    ProtoBufManager.CalledUserActionReq actionReq = (ProtoBufManager.CalledUserActionReq) reqMsg.getMessageObject();
                    ProtoBufManager.CalledUserActionRep actionRep = (ProtoBufManager.CalledUserActionRep) bodyObj;
                    int action = actionReq.getAction();
                    int ret = actionRep.getBaseResponse().getRet();
                    Conversation conv = gCallInfo;
                    Tracer.i(THIS_FILE, "CalledUserActionRep - action:" + action + ", ret:" + ret);
                    if (conv != null) {
                        if (1 == action) {
                            if (ret == -1) {
                                conv.onAcceptFailed(true, ret);
                            } else if (ret == 0) {
                                conv.onConnected();
                            } else {
                                update = false;
                            }
                        } else if (ret == -1) {
                            conv.onRefused(false);
                        } else if (ret == 0) {
                            conv.onRefused(true);
                        } else {
                            update = false;
                        }
                    }
                }
                // Reply messages return 0 only when something changed, and the refresh is delayed
                // so that several replies arriving close together share one broadcast.
                if (update) {
                    onCallStatuChangedDelayed();
                    return 0;
                }
                return -1;
            }
            if (update) {
                onCallStatuChangedDelayed();
            }
            return 0;
        }
        // from self
        else {
            // Repeats are dropped by sequence number. While another group call is being set up,
            // the notification is turned away; a refusal with action 2 goes back only when its gid
            // is not the current temp group. Otherwise a group conversation for the caller is
            // fetched or replaced, and types 6 and 1 mark it for auto-answer.
            if (obj instanceof ProtoBufManager.UserCalledGroupNotifyReq) {
                synchronized (ConversationsHolder.class) {
                synchronized (mCallLock) {
                    ProtoBufManager.UserCalledGroupNotifyReq groupCall = (ProtoBufManager.UserCalledGroupNotifyReq) obj;
                    int seq =groupCall.getSeq();
                    if (mGroupIncomingSeqCache.contains(seq)) {
                        Tracer.i(THIS_FILE, "seq重复");
                        return -1;
                    }
                    mGroupIncomingSeqCache.add(seq);
                    Tracer.i(THIS_FILE, "群呼来电--GroupCallStatus:" + mGroupCallStatus + ",loadCurrTempGid:" + GroupsHodler.getInstance().loadCurrTempGid() + ",gid:" + groupCall.getGid());
                    if (isCannotGetOtherGroupCall()) {
                        Tracer.i(THIS_FILE, "不能接受其他群呼");
                        //  如果受到非当前组通话的通知，则对于本次通知做挂机处理
                        if (groupCall.getGid() != GroupsHodler.getInstance().loadCurrTempGid())
                            RequestOrderProvider.requestGroupCalledUserActionReq(mContext,
                                    groupCall.getCaller(),
                                    groupCall.getGid(),
                                    2);
                        return -1;
                    }

                    int type = groupCall.getType();
                    int uin = groupCall.getCaller();
                    long uinNum = uin;
                    int sampleRate = 0;
                    int codec = 0;
                    Conversation conv = getConversation(uinNum, true, true);
                    Tracer.i(THIS_FILE,"tpye："+type);
                    conv.setGroupVedioCallType(type);
                    conv.setAutoAnswer(type == 6 ||  type == 1);

                    Tracer.i(THIS_FILE, "UserCalledGroupNotifyReq - uin:" + uin + ", sampleRate:"
                            + sampleRate + ", codec:" + codec);
                    if (conv != null) {
                        // Same caller and already ringing lets the notification be processed
                        // again. During an active one-to-one call, the group call is logged,
                        // refused with action 2 and shown as a missed group call, so the
                        // one-to-one call is not interrupted. Another group call being current
                        // makes the new caller's conversation be hung up.
                        if (gCallInfo != null && gCallInfo.isValid()) {
                            if (gCallInfo.getUin() == conv.getUin() && gCallInfo.isRinging()) {
                                Tracer.w(THIS_FILE, "there is a same incoming call! uin:" + gCallInfo.getUin());
                            } else {
                                Tracer.i(THIS_FILE, "gCallInfo.getUin:" + gCallInfo.getUin()
                                        + ", conversation.getUin:" + conv.getUin()
                                        + ", gCallInfo.isRinging:" + gCallInfo.isRinging()
                                        + ", gCallInfo.isInGroupCall:" + gCallInfo.isInGroupCall());
                                // 来判断当前的是不是群呼通话
                                    if (!gCallInfo.isInGroupCall()) {
                                        String[] callUins = groupCall.getUins().getString().split(";");
                                        ChatHistoryOp.getInstance(mContext).logTempGroupCall(groupCall.getGid(), groupCall.getCaller(), callUins.length);
                                        RequestOrderProvider.requestGroupCalledUserActionReq(mContext,
                                                groupCall.getCaller(),
                                                groupCall.getGid(),
                                                2);

                                        NotificationsMgr notificationMgr = new NotificationsMgr(mContext);
                                        notificationMgr.showNotificationForMissedGroupCall(null);
                                        return 0;
                                    } else {
                                        // auto hang up conversation!
                                        Tracer.w(THIS_FILE, "too many call, hangup this! local call - uin:"
                                                + gCallInfo.getUin() + "status:" + gCallInfo.getConversationStatus());
                                        hangUp(mContext, uinNum, false);
                                        return 0;
                                    }
                            }
                        }

                        // 获取之前的服务器状态
                        mPreGroupCallStatus = mGroupCallStatus;
                        ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupInComing;
                        if (!conv.onGroupCallIncoming(mContext, sampleRate, codec)) {
                            Tracer.w(THIS_FILE, "something wrong in process incoming! hangup!");
                            hangUp(mContext, uinNum, false);
                            return 0;
                        }

                        // As with one-to-one calls, the ring timer and gCallInfo are set only
                        // after onGroupCallIncoming succeeded.
                        conv.setTimeOutInComing(getParseHandler(), HANDLE_MSG_MEDIA_INCOMING_TIMEOUIT_TIMER,
                                TIMEOUT_INCOMING);
                        gCallInfo = conv;

                        // Example: caller 1001 with uins "1002;1003" stores "1001;1002;1003" for
                        // the gid, while the split below counts only the uins string, giving 2.
                        String tempIds = uin + ";" + groupCall.getUins().getString();
                        mGroupCallUins.put(groupCall.getGid(), tempIds);

                        // The persisted new temp gid is the one the CalledGroupUserActionRep
                        // branch compares replies against, so it must be written before our answer
                        // goes out.
                        GroupsHodler.getInstance().persistNewTempGid(groupCall.getGid());
                        RxBus.getDefault().post(ConversationsHolder.class.getCanonicalName());

                        GroupsHodler.getInstance().persistTempCaller(uin);

                        String[] callUins = groupCall.getUins().getString().split(";");
                        // 対来电信息加以日志记录
                        ChatHistoryOp.getInstance(mContext).logTempGroupCall(groupCall.getGid(), groupCall.getCaller(), callUins.length);

                        Tracer.i(THIS_FILE, "群呼来电--one");
                    }
                    onCallStatuChangedDelayed();
                    return 0;
                }
                }
            }
            else if (obj instanceof ProtoBufManager.CalledGroupUserActionRep) {
                Tracer.i(THIS_FILE, "处理群呼来电请求的回应--GroupCallStatus:"+ mGroupCallStatus);
                ProtoBufManager.CalledGroupUserActionRep rep = (ProtoBufManager.CalledGroupUserActionRep) obj;
                int gid = rep.getGid();
                Tracer.i(THIS_FILE, "处理群呼来电请求的回应--GroupCallStatus:"+ mGroupCallStatus+ ",loadNewTempGid:" + GroupsHodler.getInstance().loadNewTempGid() + ",gid:" + gid);
                // This local variable hides the static field. The rollback below therefore writes
                // through ConversationsHolder.gCallInfo, and the local copy is read again
                // afterwards.
                Conversation gCallInfo = ConversationsHolder.gCallInfo;
                if (gCallInfo != null && gCallInfo.isValid() && !gCallInfo.isInGroupCall())
                {
                    return -1;
                }
                //  除了加载的群组ID，不处理其他群组请求的回应
                if (gid != GroupsHodler.getInstance().loadNewTempGid())
                {
                    return -1;
                }
                //  这里只有群组加入请求成功的情况下，才不需要恢复上一次的组呼状态
                int ret = rep.getBaseResponse().getRet();
                if (ret != 0)
                {
                    postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_ERROR, 0));

                    //  加入群组出错，群组不存在，恢复之前的服务器状态
                    if (ConversationsHolder.mPreGroupCallStatus != GroupCallStatus.GroupCallClosed)
                    {
                        ConversationsHolder.mGroupCallStatus = ConversationsHolder.mPreGroupCallStatus;
                        ConversationsHolder.gCallInfo = null;
                    }
                    else
                    {
                        ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallClosed;
                    }
                    // 群组不存在
                    Tracer.e("Group", "群组不存在");
                    ToastUtil.showToast(R.string.str_group_has_been_dissolved);
                    EventBus.getDefault().post(new QuitGroupCallMsg());
                    return -1;
                }
                Tracer.e("Group", "被叫操作后服务器反馈：成功");
                int action = rep.getAction();
                gCallInfo = ConversationsHolder.gCallInfo;
                Tracer.i(THIS_FILE, "CalledUserActionRep - action:" + action + ", ret:" + ret);
                //  来电接受消息，ret==0直接发起组呼
                if (gCallInfo != null) {
                    if (1 == action) {
                        //  -1，通知服务器失败
                        if (ret == -1) {
                            ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallClosed;
                            gCallInfo.onAcceptFailed(true, ret);
                        }
                        //  ==0,通话通路建立成功
                        else if (ret == 0) {
                            // On a successful join: the phase becomes connected, the saved
                            // previous phase is cleared, the gid becomes the current temp gid and
                            // member states are refreshed. A different, non-zero earlier group
                            // call is quit before the media address is saved and the group is
                            // entered.
                            ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallConnected;
                            ConversationsHolder.mPreGroupCallStatus = GroupCallStatus.GroupCallClosed;
                            //  更新服务器通话ID
                            GroupsHodler.getInstance().persistCurrTempGid(gid);
                            GroupsHodler.updateTempGroupMembersStatusCache();
                            //  退群群组
                            if (gCallInfo.isInGroupCall() && ConversationsHolder.mPreGroupCallGid!=0 && ConversationsHolder.mPreGroupCallGid != gid)
                                GroupsManager.memberQuitGroupCall(ConversationsHolder.mPreGroupCallGid);

                            int ip = rep.getMediaip();
                            int port = rep.getMediaport();

                            // save current group call ip and port
                            curIp = ip;
                            curPort = port;
                            //  进组
                            ConferencesHolder.getInstance(mContext).enterGroup(ret, gid, ip, port);
                            //  附带状态转换信息，加载新组
                            ChatGroup chatGroup = GroupsHodler.getGroup((long) gid);
                            if (chatGroup == null) {
                                if (null != mGroupCallUins.get(gid)) {
                                    chatGroup = GroupsHodler.externalAddTempGroup((long) gid, mGroupCallUins.get(gid));
                                } else {
                                    chatGroup = GroupsHodler.externalAddTempGroup((long) gid, "");
                                }
                            }
                            postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_SUCCESS, 0, chatGroup));
                            //  记录通话
                            ChatHistoryOp.getInstance(mContext).logTempGroupCall((long) gid, 1, -1);
                        }
                    }
                    //  拒绝接受消息
                    else {
                        //  -1,通知服务器失败，直接结束本次群呼
                        if (ret == -1) {
                            //  让其进行本地断开
                            gCallInfo.onRefused(false);
                        }
                        //  等于0，通知成功，根据之前的状态，恢复设置
                        else if (ret == 0) {
                            // A refusal the server accepted restores the phase saved before
                            // ringing, so refusing a new invitation does not end an earlier group
                            // call that is still running.
                            if (ConversationsHolder.mPreGroupCallStatus != GroupCallStatus.GroupCallClosed)
                                ConversationsHolder.mGroupCallStatus = ConversationsHolder.mPreGroupCallStatus;
                            else
                                ConversationsHolder.mGroupCallStatus = GroupCallStatus.GroupCallClosed;
                            postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_ERROR, 0));

                            //  让通话状态由被叫转变为未知
                            gCallInfo.onRefused(true);
                        }
                    }
                }
            }
            else if (obj instanceof ProtoBufManager.UserVedioReq) {
                ProtoBufManager.UserVedioReq vedioReq = (ProtoBufManager.UserVedioReq) obj;
                int srcuin = vedioReq.getSrcuin();
                int action = vedioReq.getAction();
                int ssrc = vedioReq.getSsrc();
                Conversation conv = getCurCall();
                if (conv == null) {
                    return -1;
                }
                if (conv.getUin() == srcuin) {
                    //被呼同意播放
                    if (action == VIDEO_ACTION_OPEN) {
                        conv.setVideoStatus(Conversation.EN_STATUS_VIDEO.INCOMING);
                        Tracer.i("Video", "ssrc:" + ssrc);
                        curSsrc = ssrc;
                        postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_SUCCESS, ConversationsOpMsg.ACTION_VIDEO_OPEN_SUCCESS));
                    }
                    //用户视频关闭的请求\被呼拒绝播放
                    else if (action == VIDEO_ACTION_CLOSED) {
                        conv.getVideoStatus();
                        postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_SUCCESS, ConversationsOpMsg.ACTION_VIDEO_CLOSED_SUCCESS));
                    }
                }
                return 0;
            } else if (obj instanceof ProtoBufManager.PushVedioStatuReq) {
                ProtoBufManager.PushVedioStatuReq pushVedioStatusReq = (ProtoBufManager.PushVedioStatuReq) obj;
                int status = pushVedioStatusReq.getStatus();
                int uin = pushVedioStatusReq.getUin();

                Conversation conv = getCurCall();
                if (conv == null) {
                    return -1;
                }
                if (uin != conv.getUin()) {
                    return -1;
                }
                if (1 == status) {
                    postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_SUCCESS, ConversationsOpMsg.ACTION_START_VIDEO_SUCCESS));
                } else if (status == 0) {
                    postEvent(new ConversationsOpMsg(ConversationsOpMsg.RESULT_SUCCESS, ConversationsOpMsg.ACTION_REFUSE_VIDEO_SUCCESS));
                }
                return 0;
            }
            else {
                return -1;
            }
        }
        return -1;
    }

    private void onCallStatuChanged() {
        onCallStatuChangedDelayed(0);
    }

    private void onCallStatuChangedDelayed() {
        onCallStatuChangedDelayed(200);
    }

    /**
     * Any pending refresh is removed before a new one is queued, so calls that come close together
     * collapse into one broadcast. Example: three calls with the 200 ms default within 150 ms
     * leave a single message, due 200 ms after the last call.
     */
    private void onCallStatuChangedDelayed(int delayMills) {
        Tools.logD("onCallStatuChangedDelayed delay=" + delayMills);
        getParseHandler().removeMessages(HANDLE_MSG_MEDIA_POST_EVENT);
        if (delayMills > 0) {
            getParseHandler().sendEmptyMessageDelayed(HANDLE_MSG_MEDIA_POST_EVENT, delayMills);
        } else {
            getParseHandler().sendEmptyMessage(HANDLE_MSG_MEDIA_POST_EVENT);
        }
    }

    /**
     * Posts on the default EventBus, which ConversationsOpMsg subscribers listen on.
     */
    public void postEvent(Object msg) {
        EventBus.getDefault().post(msg);
    }

    /**
     * Single static slot: a new listener replaces the previous one, and the reference survives
     * release.
     */
    public static void addP2PCallStatcListener(P2PCallStatcListener listener){
        p2PCallStatcListener = listener;
    }

    private static P2PCallStatcListener p2PCallStatcListener;

    public interface P2PCallStatcListener{
        void updateCall();
    }

}
