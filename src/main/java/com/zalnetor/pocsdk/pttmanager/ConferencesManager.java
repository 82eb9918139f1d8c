/*
 * Singleton facade over ConferencesHolder for push-to-talk group work: entering and leaving
 * groups, starting and stopping talk, reading chat history, and relaying events to registered
 * listeners. init stores the Context and subscribes to three EventBus message types, and it must
 * run first because the group and talk calls use that Context. Bus events arrive in onEvent and
 * are turned into enter-group results, group-info updates and talk-status updates. These are
 * posted to PTTClient's main handler, so listeners run on that handler's thread. startTalk first
 * runs checkTalkCondition synchronously, then starts the talk asynchronously.
 */
package com.zalnetor.pocsdk.pttmanager;

import android.content.Context;

import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.Conference;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.pttmanager.callback.GroupsInfoUpdateListener;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.pocsdk.pttmanager.callback.TalkStatcUpdateListener;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 对讲管理类(单例)
 */
public class ConferencesManager {
    /**
     * volatile together with the double check in getInstance makes sure other threads see a fully
     * built instance.
     */
    private static volatile ConferencesManager instance = null;

    private static final String TAG = "ConferencesManager";

    private Context mContext;

    /**
     * Time in milliseconds of the last talk request that passed every check, used to enforce the
     * conference's minimum interval between talks.
     */
    private static long gTimeTalk = 0;

    /**
     * Return codes of checkTalkCondition and startTalk, where 0 means talking is allowed; ON_TALK
     * is the only negative code.
     */
    public static final int CHECK_TALK_ERROR_ON_TALK = -1;
    public static final int CHECK_TALK_ERROR_NETWORK = 1;
    public static final int CHECK_TALK_ERROR_NO_ACTIVE_CONFERENCE = 2;
    public static final int CHECK_TALK_ERROR_NO_DISTURB = 3;
    public static final int CHECK_TALK_ERROR_ON_CONVERSATION = 4;
    public static final int CHECK_TALK_ERROR_IS_LISTENING = 5;
    public static final int CHECK_TALK_ERROR_TOOMANY_OPERATION = 6;
    public static final int CHECK_TALK_ERROR_INTERCEPTING = 7;

    public static final int TALK_ERROR = 8;

    /**
     * Error codes passed to PTTCallBack.onError for enter-group failures; SUCCESS is never passed
     * because success calls onSuccess.
     */
    private static final int ENTER_GROUP_RESULT_SUCCESS = 0;
    private static final int ENTER_GROUP_RESULT_TIMEOU = 1;
    private static final int ENTER_GROUP_RESULT_ERROR = 2;

    public static final int SPEAKING_TIME_0 = 0;
    public static final int SPEAKING_TIME_1 = 1;
    public static final int SPEAKING_TIME_2 = 2;
    public static final int SPEAKING_TIME_3 = 3;

    public static final int SPEAKING_PRIORITY_0 = 0;
    public static final int SPEAKING_PRIORITY_1 = 1;
    public static final int SPEAKING_PRIORITY_2 = 2;

    /**
     * Talk durations in milliseconds, indexed by SPEAKING_TIME_0..3, so SPEAKING_TIME_2 selects 45
     * * 1000 = 45000.
     */
    private static final int[] SPEAKING_TIME = {15 * 1000, 30 * 1000, 45 * 1000, 60 * 1000};
    private int tempPriority=0;
    private static long tempPriorityTime=0;
    private boolean isListener = false;
    private List<GroupsInfoUpdateListener> mUpdateListeners = new ArrayList<>();
    private List<TalkStatcUpdateListener> mTalkStatusUpdateListeners = new ArrayList<>();

    private List<PTTCallBack> pttCallBackList = new ArrayList<PTTCallBack>();

    private ConferencesManager() {
    }

    public static ConferencesManager getInstance() {
        if (instance == null) {
            synchronized (ConferencesManager.class) {
                if (instance == null) {
                    // Only the first thread to get the class lock while instance is still null
                    // creates it.
                    instance = new ConferencesManager();
                }

            }

        }
        return instance;
    }

    public void init(final Context context) {
        Tracer.i(TAG,"init");
        mContext = context;

        // Unregistering before registering keeps a repeated init call from subscribing the same
        // handler twice.
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);

        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().register(this, GeneralMessage.class);

        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().register(this, ConnectStatusMessage.class);
    }

    public void deInit() {
        Tracer.i(TAG,"deInit");
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, GeneralMessage.class);
    }

    public Conference getCurConference() {
        return ConferencesHolder.getCurConference();
    }

    public long getActivedConferenceID() {
        return ConferencesHolder.getActivedConferenceID();
    }

    public Conference getActivedConference() {
        return ConferencesHolder.getActivedConference();
    }

    public void enterGroup(long groupId) {
        // Only a synchronous refusal is reported here; the real outcome arrives later as a
        // ConferencesOpMsg with action 3 and is handled in onEvent.
        if(!ConferencesHolder.enterConference(mContext, groupId)) {
            enterGroupCallBackError(ENTER_GROUP_RESULT_ERROR);
        }
    }

    public void quitGroup(long groupId) {
        // Makes the same call as leaveGroup.
        ConferencesHolder.leaveConference(mContext, groupId);
    }

    public List<ConfHistoryDetail> getChatHistoryDetail(long groupId, int limit, long beforeTime) {
        return GroupDBOperate.getInstance(mContext).getChatHistoryDetail(groupId, limit, beforeTime);
    }

    public void leaveGroup(long groupId) {
        ConferencesHolder.leaveConference(mContext, groupId);
    }

    public void updateConferenceCache(long groupId) {
        ConferencesHolder.updateConferenceCache(groupId);
    }

    /**
     * 添加群组登录回调对象
     */
    public void addEnterGroupCallBack(PTTCallBack pttCallBack){
        synchronized (pttCallBackList) {
            pttCallBackList.add(pttCallBack);
        }

    }

    /**
     * 取消群组登录回调对象
     */
    public void removeEnterGroupCallBack(PTTCallBack pttCallBack){
        synchronized (pttCallBackList) {
            pttCallBackList.remove(pttCallBack);
        }
    }

    /**
     * 添加WS群组层级关系变化监听
     * @param groupsInfoUpdateListener
     */
    public void addGroupsInfoUpdateListener(GroupsInfoUpdateListener groupsInfoUpdateListener) {
        synchronized (mUpdateListeners) {
            mUpdateListeners.add(groupsInfoUpdateListener);
        }
    }

    /**
     * 移除WS群组层级关系变化监听
     * @param groupsInfoUpdateListener
     */
    public void removeGroupsInfoUpdateListener(GroupsInfoUpdateListener groupsInfoUpdateListener) {
        synchronized (mUpdateListeners) {
            mUpdateListeners.remove(groupsInfoUpdateListener);
        }
    }

    /**
     * 添加TalkStatcUpdateListener
     * @param talkStatcUpdateListener
     */
    public void addTalkStatcUpdateListener(TalkStatcUpdateListener talkStatcUpdateListener) {
        synchronized (mTalkStatusUpdateListeners) {
            mTalkStatusUpdateListeners.add(talkStatcUpdateListener);
        }

    }

    /**
     * 移除TalkStatcUpdateListener
     * @param talkStatcUpdateListener
     */
    public void removeTalkStatcUpdateListener(TalkStatcUpdateListener talkStatcUpdateListener) {
        synchronized (mTalkStatusUpdateListeners) {
            mTalkStatusUpdateListeners.remove(talkStatcUpdateListener);
        }
    }

    /**
     * 开始说话
     */
    public int startTalk(final boolean isBLE) {
        // Failed checks return their code at once and no thread is started.
        int checkTalks = checkTalkCondition(mContext);
        if (checkTalks != 0) {
            return checkTalks;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The tone plays before the roughly 615 ms pause, so the talk only starts
                    // after that delay; the method has already returned 0 by then.
                    SoundManager.getInstance(mContext).play(SoundManager.SoundPlayId.SoundID_New_PttUp);

                    if (isBLE) {
                        SoundManager.getInstance(mContext).openBluetoothMic();
                    }
                    Thread.sleep(615);
                    // The flag is set before startTalking so voice is marked open when the talk
                    // begins.
                    ConferencesHolder.isOpenVoice = true;
                    // The current conference is read again after the pause because it may have
                    // changed meanwhile, and if it is now null nothing is started.
                    Conference curConference = ConferencesHolder.getCurConference();
                    if (curConference != null) {
                        ConferencesHolder.startTalking(mContext, curConference.groupId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();

        return 0;
    }

    /**
     * 结束说话
     */
    public void stopTalk() {
        // Does nothing when there is no current conference.
        Conference curConference = ConferencesHolder.getCurConference();
        if (curConference != null) {
            ConferencesHolder.stopTalking(mContext, curConference.groupId);
        }
    }

    /**
     * Checks run in order and the first failing one decides the code; the rate-limit check is
     * last, so gTimeTalk only advances when every other check has passed.
     */
    private int checkTalkCondition(Context context) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            return CHECK_TALK_ERROR_NETWORK;
        }

        Conference speakingConference = ConferencesHolder.getCurConference();
        if (speakingConference == null) {
            return CHECK_TALK_ERROR_NO_ACTIVE_CONFERENCE;
        }

        if (AccountHolder.isNoDisturb()) {
            return CHECK_TALK_ERROR_NO_DISTURB;
        }

        if (ConversationsHolder.isOnConversation() || GlobalDefine.isOnTelCallState(context)) {
            return CHECK_TALK_ERROR_ON_CONVERSATION;
        }

        if (speakingConference.isOnTalk()) {
            return CHECK_TALK_ERROR_ON_TALK;
        }
        String strPriority = SipLoginAccountInfo.getPriority();
        // An empty priority is rejected before parsing; a non-numeric priority would make
        // Integer.valueOf throw NumberFormatException.
        if(StringUtil.emptyString(strPriority)){
            return CHECK_TALK_ERROR_ON_TALK;
        }
        Integer priority=Integer.valueOf(strPriority);
        // A stored priority above 1 blocks talking while the conference is listening and less than
        // 5000 ms have passed since tempPriorityTime.
        if (tempPriority>1&&speakingConference.isOnListen()&&(System.currentTimeMillis()-tempPriorityTime)<5*1000) {
            return CHECK_TALK_ERROR_IS_LISTENING;
        }
        // If the stored priority is higher than this account's priority, talking is blocked while
        // listening; otherwise the stored value is reset to 0 so later requests compare against
        // zero.
        if(tempPriority>priority){
            if (speakingConference.isOnListen()) {
                return CHECK_TALK_ERROR_IS_LISTENING;
            }else{
                tempPriority=0;
            }
        }

        // Priority "0" may never interrupt a conference that is listening; for example, priority
        // "2" passes this check while "0" gets IS_LISTENING.
        if(strPriority.equals("0")){
            if ( speakingConference.isOnListen()) {
                return CHECK_TALK_ERROR_IS_LISTENING;
            }
        }

        if (speakingConference.isWaitForAction()) {
            return CHECK_TALK_ERROR_TOOMANY_OPERATION;
        }


        long timeNow = System.currentTimeMillis();
        // Example: with a talk interval of 2000 and a last accepted talk at 10000, a request at
        // 11500 gives 1500 < 2000 and is rejected, while one at 12000 passes and sets gTimeTalk to
        // 12000.
        if ((timeNow - gTimeTalk) < speakingConference.getTalkInternal()) {
            return CHECK_TALK_ERROR_TOOMANY_OPERATION;
        } else {
            gTimeTalk = timeNow;
        }

        return 0;
    }

    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        Tracer.i(TAG,"onEvent==ConferencesOpMsg"+msg.action);
        // action 3: result of entering a group
        if (msg.action == 3) {
            int result = msg.result;
            if (result == ConferencesHolder.ConferencesOpMsg.RESULT_SUCCESS) {
                Tracer.i(TAG, "进入成功");
                enterGroupCallBackSuccess();
            } else if (result == ConferencesHolder.ConferencesOpMsg.RESULT_TIMEOUT) {
                enterGroupCallBackError(ENTER_GROUP_RESULT_TIMEOU);
            } else if (result == ConferencesHolder.ConferencesOpMsg.RESULT_ERROR) {
                enterGroupCallBackError(ENTER_GROUP_RESULT_ERROR);
            } else {
                enterGroupCallBackError(ENTER_GROUP_RESULT_ERROR);
            }
            // Group listeners are refreshed after every enter result, whether it succeeded or
            // failed.
            groupsInfoUpdate();
        }
        // Talk-status listeners are notified for every ConferencesOpMsg, whatever its action.
        talkStatusUpdate();
    }

    public void onEvent(GeneralMessage message) {
        Tracer.i(TAG,"onEvent==GeneralMessage"+message.type);
        // Only messages from the groups module are handled; the four listed types all trigger the
        // same refresh and any other type is ignored.
        if (message.module.equals(GroupsHodler.OP_Module_Class_Name)) {
            if (message.type.equals("groups.list.update") ) {
                groupsInfoUpdate();
            } else if (message.type.equals("groups.info.update") ) {
                groupsInfoUpdate();
            } else if (message.type.equals("groups.member.list.update") ) {
                groupsInfoUpdate();
            } else if (message.type.equals("enter.new.group") ) {
                groupsInfoUpdate();
            }
        }
    }

    public void onEvent(ConnectStatusMessage message) {
        // Any change in connection status refreshes talk-status listeners, whatever the new status
        // is.
        talkStatusUpdate();
    }

    private void enterGroupCallBackError(final int errorCode) {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PTTCallBack> callBacks;
                synchronized (pttCallBackList) {
                    // The list is copied under the lock and the callbacks run outside it, so a
                    // callback can add or remove callbacks without disturbing the loop.
                    callBacks = new ArrayList<PTTCallBack>(pttCallBackList);
                }
                for (PTTCallBack pttCallBack : callBacks) {
                    pttCallBack.onError(errorCode);
                }
            }
        });
    }
    private void enterGroupCallBackSuccess() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                List<PTTCallBack> callBacks;
                synchronized (pttCallBackList) {
                    // The same snapshot approach as the error path, so success callbacks may also
                    // change the registration list.
                    callBacks = new ArrayList<PTTCallBack>(pttCallBackList);
                }
                for (PTTCallBack pttCallBack : callBacks) {
                    pttCallBack.onSuccess();
                }
            }
        });
    }

    /**
     * 群组关系变化信息通知
     */
    private void groupsInfoUpdate() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Listeners run while the list lock is held and the loop walks the list itself, so
                // an onUpdate must not add or remove group listeners.
                synchronized (mUpdateListeners) {
                    for (GroupsInfoUpdateListener groupsInfoUpdateListener : mUpdateListeners) {
                        groupsInfoUpdateListener.onUpdate();
                    }
                }
            }
        });
    }

    /**
     * 对讲状态信息通知
     */
    private void talkStatusUpdate() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (mTalkStatusUpdateListeners) {
                    for (TalkStatcUpdateListener talkStatcUpdateListener : mTalkStatusUpdateListeners) {
                        // The current conference is read when the posted task runs, not when the
                        // update was requested, so listeners get the latest state and may receive
                        // null.
                        talkStatcUpdateListener.onUpdate(ConferencesHolder.getCurConference());
                    }
                }
            }
        });
    }

}
