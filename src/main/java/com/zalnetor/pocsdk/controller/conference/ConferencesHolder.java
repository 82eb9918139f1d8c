/*
 * Keeps one Conference object per group for the signed-in account and drives push-to-talk group
 * voice. It enters and leaves groups, starts and stops talking, and tracks who is being listened
 * to. Requests go out through RequestOrderProvider and their ids are held in a bounded cache;
 * server replies arrive in handleMessage, and acks for ids still cached are handled as send
 * timeouts in onEvent(RequestAckMessage), which retry or post a timeout result. The static
 * conference map and list, the active group id and the selected group id are shared by the static
 * API and one worker HandlerThread. That thread serialises delayed work (state sync, default-group
 * choice, preference saving, posting ConferencesOpMsg to EventBus). initial must succeed before
 * the instance exists, and release tears it down. When there is no network, talking falls back to
 * a local recording that is uploaded as a group chat message once the connection returns.
 */
package com.zalnetor.pocsdk.controller.conference;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.bean.MediaStopMsg;
import com.zalnetor.pocsdk.bean.OfflineTalkMsg;
import com.zalnetor.pocsdk.bean.RecVoiceMsg;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentRecord;
import com.zalnetor.pocsdk.chatnew.bean.OkHttpUploadBean;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.controller.mediarecorder.IMMediaRecorder;
import com.zalnetor.pocsdk.controller.mediarecorder.RecordBean;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.GroupMemberStatusBean;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.http.PTTKeepAliveTransmittor;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.pocsdk.utils.NetUtils;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConferencesHolder implements MHandler {
    private static final String THIS_FILE = "ConferencesHolder";

    /**
     * Group id 0 means "no group": public entry points reject it before touching the map, and
     * gActiveGId and gSelGId use 0 for "unset".
     */
    public static final long INVALID_GID = 0L;
    /**
     * Upper bound on reqCache. Adding the 21st id drops the oldest, so a request older than the
     * last 20 sends is no longer treated as a pending timeout when its ack arrives.
     */
    private static final int MAX_ITEM_IN_CACHE = 20;
    /**
     * Sync delays in ms: 20 s recheck while an enter is still pending, 30 min recheck while
     * disconnected, 30 s after enter or leave retries run out.
     */
    private static final int DELAY_SYNC_CONFERENCE_STATUS = 20*1000;
    private static final int INTERVAL_SYNC_CONFERENCE_STATUS = 30*60*1000;
    private static final int RETRY_SYNC_CONFERENCE_STATUS = 30*1000;
    /**
     * Retry limit for enter timeouts. With 3, the fourth consecutive timeout for the selected
     * group stops resending and schedules a sync instead.
     */
    private static final int REQUST_RETRY_MAX = 3;
    /**
     * After an enter succeeds or is requested, a full state sync runs this many ms later to check
     * the server agrees.
     */
    private static final int DELAY_CONFIRM_ENTER_CONFERENCE = 30*1000;

    /**
     * Values for ConferencesOpMsg.action as seen by EventBus listeners. Values 1 to 6 equal the
     * ACTION_CMD_ codes sent to the server; the listen, default-group and status-change values are
     * only raised locally.
     */
    public static final int ACTION_TYPE_JOIN = 1;
    public static final int ACTION_TYPE_QUIT = 2;
    public static final int ACTION_TYPE_ENTER = 3;
    public static final int ACTION_TYPE_LEAVE = 4;
    public static final int ACTION_TYPE_START_TALK = 5;
    public static final int ACTION_TYPE_STOP_TALK = 6;
    public static final int ACTION_TYPE_START_LISTEN_MEDIA = 9;
    public static final int ACTION_TYPE_STOP_LISTEN_MEDIA = 10;
    public static final int ACTION_TYPE_START_LISTEN = 7;
    public static final int ACTION_TYPE_STOP_LISTEN = 8;
    public static final int ACTION_TYPE_SET_DEFAULT_GROUP = 11;
    public static final int ACTION_TYPE_STATUS_CHANGE = 20;

    /**
     * Commands placed in group action requests and echoed back by rsp.getCmd() and req.getCmd();
     * handleMessage and the timeout handler branch on them.
     */
    protected static final int ACTION_CMD_JOIN = 1;
    protected static final int ACTION_CMD_QUIT = 2;
    protected static final int ACTION_CMD_ENTER = 3;
    protected static final int ACTION_CMD_LEAVE = 4;
    protected static final int ACTION_CMD_START_TALK = 5;
    protected static final int ACTION_CMD_STOP_TALK = 6;

    /**
     * Server return codes. ENTERED, LEAVED, TALK_STARTED and TALK_STOPED are accepted as success
     * for the matching command, because the state is already what was asked. A failed reply
     * carrying LEAVED also makes handleMessage re-enter the active group.
     */
    protected static final int ACTION_RET_SUCCESS = 0;
    protected static final int ACTION_RET_ENTERED = 1;
    protected static final int ACTION_RET_LEAVED = 2;
    protected static final int ACTION_RET_TALK_STARTED = 3;
    protected static final int ACTION_RET_TALK_STOPED = 4;

    /**
     * Values of BuddyStatusBean.status. START and STOP (normal or forced) drive listen state on
     * the handler; REPULL_ALL schedules a re-enter of the active group.
     */
    protected static final int USER_STATUS_START_TALK = 4;
    protected static final int USER_STATUS_STOP_TALK = 5;
    protected static final int USER_STATUS_STOP_TALK_FORCE = 6;
    protected static final int USER_STATUS_REPULL_ALL = 7;

    /**
     * Values stored in gIsNetValid from ConnectStatusMessage; only CONTROL_STATUS_OK makes
     * isNetValid() return true.
     */
    public static final int CONTROL_STATUS_OK = 0;
    public static final int CONTROL_STATUS_TIMEOUT = 1;
    public static final int CONTROL_STATUS_DISCONNECT = 2;
    public static final int CONTROL_STATUS_ERROR = 3;

    /**
     * Preference key under which the selected group id is stored, one file per account and host.
     */
    private static final String KEY_SELGID = "selgid";
    /**
     * Message codes for ConferenceHandler. Where they are sent through sendSingleHandlerMsg or
     * after removeMessages, bursts of the same code collapse into one run.
     */
    private static final int HANDLE_MSG_MEDIA_CALLBACK = 1;
    private static final int HANDLE_MSG_MEDIA_LISTEN = 2;
    private static final int HANDLE_MSG_MEDIA_SPEAK_TIMER = 3;
    private static final int HANDLE_MSG_MEDIA_LISTEN_TIMER = 4;
    private static final int HANDLE_MSG_POST_EVENT = 10;
    private static final int HANDLE_MSG_POST_CHANGED = 11;
    private static final int HANDLE_MSG_SET_DEFAULT_CONF = 12;
    private static final int HANDLE_MSG_UPDATE_ACCOUNT_INFO = 13;
    private static final int HANDLE_MSG_LOAD_CONFERENCES = 14;
    private static final int HANDLE_MSG_SAVE_PREFERENCE = 15;
    private static final int HANDLE_MSG_LEAVE_OTHER_CONFERENCE = 16;
    private static final int HANDLE_CONFIRM_ENTER_CONFERENCE = 17;
    private static final int HANDLE_MSG_TEMP_CONFERENCE_ENTER_CREATED = 18;
    private static final int HANDLE_MSG_SYN_ACTIVE_CONFERENCE = 22;
    private static final int HANDLE_MSG_SYN_CONFERENCE_STATE = 23;
    private static final int HANDLE_MSG_SYN_DEFAULT_CONFERENCE=21;
    private static final int Handler_Group_Del_Self = 24;
    private static final int HANDLER_MSG_PLAY_CONFERENCE_RECORD = 25;
    private static final int HANDLE_VOICE_ENTER_CONFERENCE = 26;

    /**
     * Both the speaking timer and the listening timer use this 60 s limit.
     */
    private static final int TIMEOUT_SPEAKING = 60*1000;

    /**
     * The map and the list hold the same Conference objects. The list is rebuilt from the map
     * values after every insert or removal, and both are changed only while the map is locked.
     * Methods that iterate the list take that lock.
     */
    private static Map<Long, Conference> allConferencesMap = new HashMap<>();
    private static List<Conference> allConferencesList = new ArrayList<>();
    private static ConferencesHolder instance = null;
    private static Object mSynObj = new Object();
    /**
     * Group whose session is entered and used for talking, 0 when none. It is set when an enter
     * reply succeeds and cleared when a leave succeeds or an enter fails.
     */
    private static long gActiveGId = 0L;
    /**
     * Group the user picked. While an enter is pending it differs from gActiveGId, which is
     * exactly what isEntering() tests. savePrefData persists it.
     */
    private static long gSelGId = 0L;
    private static int gIsNetValid = CONTROL_STATUS_DISCONNECT;
    /**
     * SharedPreferences file name. initial appends the account uin and host info so each account
     * and host keeps its own selection, and release resets it to the bare prefix.
     */
    private static String PREF_FILE = "conf_";
    /**
     * Lock for reqCache. Both are created in start and may be nulled in stop.
     */
    private Object mSynObjCache = null;
    /**
     * Ids of sent requests that can still time out. cacheMsgOut removing an id is what marks its
     * ack as a timeout.
     */
    private List<Integer> reqCache = null;
    /**
     * sampleRate and codec go into every group action request and listen start. Nothing in this
     * class assigns them after declaration, so 0 is sent.
     */
    private int sampleRate = 0;
    private int codec = 0;

    private Context mContext = null;
    private HandlerThread conferenceHandlerThread = null;
    private ConferenceHandler mHandler = null;
    private static String STR_CONFERENCE_THREAD_NAME = "conference_handlethread";
    /**
     * Set by stop so the worker thread drops every message still queued.
     */
    private volatile boolean gIsQuitting = false;
    /**
     * True while ConferenceHandler.handleMessage is running. stop then clears reqCache and
     * gLeaveRetry but keeps them and the context non-null, so the running handler does not read
     * null fields.
     */
    private volatile boolean gIsRunning = false;
    /**
     * Count of consecutive enter timeouts for the selected group. It is reset when a reply for the
     * selected group arrives or a full sync runs.
     */
    private int gEnterRetry = 0;
    /**
     * Groups waiting to be left, each mapped to a retry count. synAllConferenceState sends a leave
     * for every key that is neither active nor selected. It is a ConcurrentHashMap because event
     * callbacks and the handler thread both change it.
     */
    private Map<Long, Integer> gLeaveRetry = null;

    public static final String VOICE_SP = "VOICE_SP";
    /**
     * True while the talk key is held. After a disconnect it decides whether talking is restarted.
     */
    private static boolean isPressing;
    /**
     * Position in the group list of the group reached by the frequency keys; -1 until
     * setFrequencyNum first computes it.
     */
    public static int frequencyNum = -1;

    private long mDisconnectTime;
    /**
     * True while an offline recording is running, from 50 ms after startTalking finds no network
     * until stopTalking ends it.
     */
    private static boolean isRecording;

    /**
     * Ssrc and start time of the no-grab talk in progress. stopTalkingMedia reports both, and the
     * elapsed time is computed from talkStartTime.
     */
    static int talkSsrc;
    static long talkStartTime = 0;
    /**
     * Holds the start timestamp while someone is heard. When playback stops it is turned into the
     * elapsed ms and then reset to 0.
     */
    long listenDuration;
    /**
     * Set when a no-grab talk start fails, so stopTalkingMedia plays the "over" tone once and then
     * clears it.
     */
    public static boolean isOpenVoice = false;

    private BroadcastReceiver mediaStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private static volatile boolean isPlay = false;

    /**
     * Restores the saved selection only when nothing is active or selected yet, so a value set
     * before initial is not overwritten. A missing key gives 0.
     */
    private static void loadPrefData(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        long grpId = sp.getLong(KEY_SELGID, 0L);
        synchronized(mSynObj) {
            if(0L == gActiveGId && 0L == gSelGId) {
                gSelGId = grpId;
            }
        }
        Tracer.i(THIS_FILE, "loadPrefData -- sel:"+gSelGId);
    }

    /**
     * Stores the selected id, falling back to the active id. For example, sel 0 with act 42 stores
     * 42, and sel 7 stores 7 whatever is active. commit writes synchronously, which happens on the
     * handler thread when HANDLE_MSG_SAVE_PREFERENCE runs.
     */
    private static void savePrefData(Context ctx) {
        long grpId;

        Tracer.i(THIS_FILE, "savePrefData -- sel:"+gSelGId+", act:"+gActiveGId);

        grpId = gSelGId;
        if(0L == grpId && 0L != gActiveGId) {
            grpId = gActiveGId;
        }
        SharedPreferences sp = ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = sp.edit();
        edt.putLong(KEY_SELGID, grpId);
        edt.commit();
    }

    /**
     * Appends the id and trims from the front, so the cache always holds the most recent 20 ids in
     * send order.
     */
    private void cacheMsg(Integer reqid) {
        synchronized(mSynObjCache) {
            reqCache.add(reqid);
            if (reqCache.size() > MAX_ITEM_IN_CACHE) {
                reqCache.remove(0);
            }
        }
    }

    /**
     * Returns true only if the id was still cached, and removes it, so a second ack for the same
     * id returns false. Integer.valueOf selects List.remove(Object) rather than remove(int index).
     */
    private boolean cacheMsgOut(int reqid) {
        synchronized(mSynObjCache) {
          return reqCache.remove(Integer.valueOf(reqid));
        }
    }

    /**
     * Needs a valid login and a non-null context, and does nothing if an instance exists. Order
     * matters: the preference file name is built and the selection loaded before start, because
     * start ends in loadConferencesList, which checks gSelGId.
     */
    public synchronized static void initial(Context ctx) {
        if (SipLoginAccountInfo.isValid() && null != ctx) {
            if (null == instance) {
                MediaSession.initial();
                PREF_FILE = "conf_" + SipLoginAccountInfo.getUin() + HostProperties.getInstance(ctx).loadHostInfo();
                loadPrefData(ctx);
                instance = new ConferencesHolder();
                instance.start(ctx);
            }
        }else {
            Tracer.i(THIS_FILE, "initial -- error! context:"+ctx);
        }
    }

    /**
     * Stops the handler first so no queued message runs against cleared state. The selection is
     * saved while PREF_FILE still names the account's file; only then is the name reset and the
     * conferences cleared.
     */
    public synchronized static void release(Context ctx) {
        if (null != instance) {
            instance.stop();
            instance = null;
            savePrefData(ctx);
            PREF_FILE = "conf_";
            clearAll();
            MediaSession.release();
        }
    }

    /**
     * Releases every conference and resets the shared ids and the network status. The map lock
     * keeps other threads that iterate the list from seeing a half-cleared state.
     */
    private static void clearAll() {
        synchronized (allConferencesMap) {
            for (Conference conf:allConferencesList) {
                conf.release();
            }
            allConferencesList.clear();
            allConferencesMap.clear();
            gActiveGId = 0L;
            gSelGId = 0L;
            gIsNetValid = CONTROL_STATUS_DISCONNECT;
        }
        Tracer.i(THIS_FILE, "clearAll - done!");
    }

    /**
     * Creates the instance on first use. Returns null when the login is invalid or ctx is null, so
     * every caller checks for null.
     */
    public static ConferencesHolder getInstance(Context ctx) {
        if (null == instance) {
            initial(ctx);
        }
        return instance;
    }

    public static boolean isNetValid() {
        return CONTROL_STATUS_OK == gIsNetValid;
    }

    /**
     * Sends a leave for each conference not yet left except the active one (quit uses the forced
     * path). getInstance may create the holder just for this.
     */
    public synchronized static void logout(Context ctx) {
        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null != conferences) {
            conferences.quit();
        }
    }

    /**
     * Reconciles the map with the group list from GroupsHodler. Listed groups get their Conference
     * updated or created. Groups no longer listed have their media stopped, are released, removed
     * and queued in gLeaveRetry. While a temporary group call is active, the loop stops at the
     * first stale id and leaves that one and the rest in the map.
     */
    private void loadConferencesList(Context ctx) {
        synchronized (allConferencesMap) {
            Conference conf;
            List<ChatGroup> groupsList;
            // keyList starts as every known id. Each id found in the group list is removed,
            // leaving only stale ones. For example, map {1,2,3} and groups {2,3,4} create 4 and
            // leave keyList {1}.
            List<Long> keyList = new ArrayList<>();

            keyList.addAll(allConferencesMap.keySet());

            groupsList = GroupsHodler.getGroupsList();
            for(ChatGroup group : groupsList) {
                conf = allConferencesMap.get(group.getGid());
                if(null == conf) {
                    allConferencesMap.put(group.getGid(), new Conference(group.getGid(), group));
                }else {
                    conf.setGroup(group);
                }
                keyList.remove(group.getGid());
            }

            long grpId;
            for (Long gid:keyList) {
                grpId = gid.longValue();
                conf = allConferencesMap.get(grpId);
                if (null != conf) {
                    if(ConversationsHolder.isGroupCallActiving()) {
                        break;
                    }
                    if (conf.isLeaved()) {
                        leaveConferenceInternal(ctx, grpId);
                    }
                    conf.stopMeidaSession();
                    conf.release();
                }
                allConferencesMap.remove(gid);
                gLeaveRetry.put(grpId, 0);
            }

            allConferencesList.clear();
            allConferencesList.addAll(allConferencesMap.values());
        }
        Tracer.i(THIS_FILE, "load Conf list - total:"+allConferencesMap.size());
        // A selection that is no longer joined is cleared and saved at once (bImmediate true); an
        // active id that is no longer joined is simply dropped.
        if(0L != gSelGId && !ConferencesHolder.isConferenceJoined(gSelGId)) {
            setCurSelGroup(0L, true);
        }

        if(0L != gActiveGId && !ConferencesHolder.isConferenceJoined(gActiveGId)) {
            gActiveGId = 0L;
        }

        // A default group is chosen and entered directly only while the transport is up; otherwise
        // the next sync does it.
        if(MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            updateDefaultGroup(ctx);
        }
    }

    public static boolean isPlaying() {
        boolean isPlaying = false;
        synchronized (allConferencesMap) {
            for (Conference conf:allConferencesList) {
                if (conf.isPlaying()) {
                    isPlaying = true;
                    break;
                }
            }
        }

        return isPlaying;
    }

    /**
     * Unknown ids and 0 give false. Unlike getConference, this never creates a conference.
     */
    public static boolean isConferenceJoined(long gid) {

        if (INVALID_GID != gid) {
            Conference conference = allConferencesMap.get(gid);
            if (null != conference) {
                return conference.isJoined();
            }
        }

        return false;
    }

    /**
     * Drops the cached Conference so the next getConference builds a fresh one. The dropped object
     * is not released here.
     */
    public static void updateConferenceCache(long gid) {
        synchronized (allConferencesMap) {
            if (allConferencesMap.containsKey(gid)) {
                allConferencesMap.remove(gid);
                allConferencesList.clear();
                allConferencesList.addAll(allConferencesMap.values());
            }
        }
    }

    /**
     * Sets frequencyNum to the index of the active group in the group list. It is left unchanged
     * when the active group is not listed.
     */
    public static void setFrequencyNum(){
        List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
        for (int i = 0; i<groupsList.size();i++){
            if (groupsList.get(i).getGid() == gActiveGId){
                frequencyNum = i;
            }
        }
    }

    /**
     * Moves frequencyNum forward or back with wrap-around and enters the group at that index. Ids
     * above 100000 are not counted. For example, 4 groups with one such id give groupsNum 3: index
     * 2 forward becomes 0, and index 0 backward becomes 2. Returns false when no group counts. The
     * index is applied to the full list order.
     */
    public static boolean enterConferenceOrder(Context ctx, boolean order){
        if (frequencyNum==-1){//当未进入群组时点击频率键，需要获取当前选中的群组是列表的第几个
            setFrequencyNum();
        }
        List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
        int groupsNum = groupsList.size();//获取群组列表数量
        for (ChatGroup group :groupsList) {//减去个人群
            if (group.getGid() > 100000L)
                groupsNum--;
        }

        if (groupsNum == 0){
            return false;
        }

        if (order){//顺序进入群组
            frequencyNum++;
            if (frequencyNum > (groupsNum-1)){
                frequencyNum = 0;
            }
        }else {//逆序
            frequencyNum--;
            if (frequencyNum<0){
                frequencyNum= groupsNum-1;
            }
        }
        return enterConference(ctx, groupsList.get(frequencyNum).getGid());
    }

    /**
     * The active conference is reset before any check, so even a rejected call clears its state.
     * It rejects 0, groups not joined, a missing holder and a closed transport. While another
     * enter is pending it returns true without sending. On success it selects gid (saved after 5
     * s) and arms the 30 s confirm sync.
     */
    public static boolean enterConference(Context ctx, long gid) {
        if (null != getActivedConference())
            getActivedConference().allReset();

        Tracer.i(THIS_FILE, "enterConference -- context:"+ctx+", groupId:"+gid);

        if (INVALID_GID == gid) {
            return false;
        }

        if (!isConferenceJoined(gid)) {
            Tracer.w(THIS_FILE, "enterConference invalid id:"+gid+", total:"+allConferencesMap.size());
            return false;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            Tracer.w(THIS_FILE, "enterConference invalid holder!");
            return false;
        }

        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            Tracer.w(THIS_FILE, "enterConference connect invalid!");
            return false;
        }

        if(ConferencesHolder.isEntering()) {
            Tracer.w(THIS_FILE, "enterConference is going! act:"+gActiveGId+", sel:"+gSelGId);
            return true;
        }

        boolean succ = conferences.enterConferenceInternal(ctx, gid);
        if(succ) {
            conferences.setCurSelGroup(gid);
            conferences.sendSingleHandlerMsg(HANDLE_CONFIRM_ENTER_CONFERENCE, DELAY_CONFIRM_ENTER_CONFERENCE);
        }
        return succ;
    }

    /**
     * Returns false while a temporary group call is active. When startEnter reports no new enter
     * is needed, it returns true without sending. A group unknown to GroupsHodler gets a fresh
     * ChatGroup so the flag test still runs. A non-zero flag, or a send that returns an id of 0 or
     * less, ends in enterFailed so the conference does not stay in the entering state.
     */
    private boolean enterConferenceInternal(Context ctx, long groupId) {
        int reqid = 0;
        boolean result = false;

        // Called only for its effect; the returned holder is discarded.
        ConversationsHolder.getInstance(ctx);
        if (ConversationsHolder.isGroupCallActiving()) {
            Tracer.i(THIS_FILE,"enterConferenceInternal failed!! 存在临时群");
            return result;
        }
        if(!getConference(groupId).startEnter(ctx)) {
            return true;
        }

        ChatGroup chatGroup = GroupsHodler.getGroup(groupId);
        if(null == chatGroup) {
            chatGroup = new ChatGroup(groupId);
        }
        // only groups with flag 0 send the enter request
        if (0 == chatGroup.getFlag()) {
            reqid = sendActionRequestNet(ACTION_CMD_ENTER, groupId);
        }
        if(0 < reqid) {
            cacheMsg(reqid);
            result = true;
        } else {
            Tracer.i(THIS_FILE,"enterConferenceInternal failed!! gid:"+groupId+", req:"+reqid);
            getConference(groupId).enterFailed();
        }
        return result;
    }

    /**
     * Sends an enter directly only when the account default id is set and equals the selection.
     * Otherwise it schedules updateDefaultGroup 500 ms later to choose a group.
     */
    public static void enterDefaultGroup(Context ctx) {
        Tracer.i(THIS_FILE, "enterDefaultGroup -- context:"+ctx);

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null != conferences) {
            long defGid = StringUtil.parseLongNotEmpty(SipLoginAccountInfo.getDefaultGid(), 0L);
            if (0L != defGid && defGid == gSelGId) {
                conferences.enterConferenceInternal(ctx, defGid);
            }else {
                conferences.updateDefaultGroup();
            }
        }
    }

    /**
     * A null context or group 0 gives false before the holder is created.
     */
    public static boolean leaveConference(Context ctx, long groupId) {
        Tracer.i(THIS_FILE, "leaveConference -- context:"+ctx+", groupId:"+groupId);

        if (null == ctx) {
            return false;
        }

        if (INVALID_GID == groupId) {
            return false;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return false;
        }

        return conferences.leaveConferenceInternal(ctx, groupId);
    }

    /**
     * Collects the ids of conferences not yet left. With force, every such id and every id already
     * queued gets a leave except the active one, and the result is false. Without force, active
     * and selected ids are taken out of the queue, and each remaining queued id is reset to 0 and
     * sent a leave; the result is true if any leave was sent.
     */
    private static boolean leaveOtherConference(Context ctx, boolean force) {
        Tracer.i(THIS_FILE, "leaveOtherConference -- context:"+ctx+", all:"+force);

        Collection<Long> idList;

        idList = getUnleavedConferenceList();

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return false;
        }

        boolean hasRequested = false;
        if (force) {
            for (Long gid:idList) {
                conferences.gLeaveRetry.put(gid, 0);
            }
            // Snapshot taken under the map's lock so leaveConferenceInternal can change
            // gLeaveRetry during the loop.
            List<Long> idClone = new ArrayList<>();
            synchronized (conferences.gLeaveRetry) {
                idClone.addAll(conferences.gLeaveRetry.keySet());
            }
            for(Long gid : idClone) {
                if (gActiveGId == gid) {
                    continue;
                }
                conferences.leaveConferenceInternal(ctx, gid);
             }
        } else {
            for (Long gid:idList) {
                if (gActiveGId == gid || gSelGId == gid) {
                    conferences.gLeaveRetry.remove(gid);
                } else {
                    conferences.gLeaveRetry.put(gid, 0);
                }
            }
            List<Long> idClone = new ArrayList<>();
            synchronized (conferences.gLeaveRetry) {
                idClone.addAll(conferences.gLeaveRetry.keySet());
            }
            for(Long gid : idClone) {
                // 0 is excluded as well, since it never names a real group.
                if (gActiveGId == gid || gSelGId == gid || 0L == gid) {
                    conferences.gLeaveRetry.remove(gid);
                } else {
                    conferences.gLeaveRetry.put(gid, 0);
                    conferences.leaveConferenceInternal(ctx, gid);
                    hasRequested = true;
                }
            }
        }

        return hasRequested;
    }

    /**
     * When startLeave refuses, nothing is sent and the result is true. getConference creates a
     * conference for an unknown id. A failed send calls leaveDone(false) so the state does not
     * stay "leaving".
     */
    private boolean leaveConferenceInternal(Context ctx, long groupId) {
        boolean result = false;
        if(!getConference(groupId).startLeave()) {
            return true;
        }

        int reqid = sendActionRequestNet(ACTION_CMD_LEAVE, groupId);

        if(0 < reqid) {
            cacheMsg(reqid);
            result = true;
        }else{
            Tracer.i(THIS_FILE,"leaveConferenceInternal failed!! gid:"+groupId);
            getConference(groupId).leaveDone(false);
        }
        return result;
    }

    /**
     * Snapshot of ids whose conference is entered; the returned list is a new object the caller
     * may change.
     */
    public static Collection<Long> getEnteredConferenceList() {
        List<Long> idClone = new ArrayList<>();
        for (Conference conference : allConferencesMap.values()) {
            if (conference.isEntered()) {
                idClone.add(Long.valueOf(conference.groupId));
            }
        }

        return idClone;
    }

    /**
     * Locks both the class and the map while copying the ids of conferences not yet left.
     */
    private synchronized static Collection<Long> getUnleavedConferenceList() {
        List<Long> idClone = new ArrayList<>();
        synchronized (allConferencesMap) {
            for (Conference conference : allConferencesList) {
                if (!conference.isLeaved()) {
                    idClone.add(Long.valueOf(conference.groupId));
                }
            }
        }

        return idClone;
    }

    public static Conference getActivedConference() {
        long mainGid = getActivedConferenceID();
        if(0L != mainGid) {
            return getConference(mainGid);
        }
        return null;
    }

    /**
     * With nothing active it schedules a default-group choice 500 ms later but returns 0 now, so
     * callers see 0 until an enter reply sets the id.
     */
    public static long getActivedConferenceID() {
        if (0L == gActiveGId && null != instance) {
            instance.updateDefaultGroup();
        }
        return gActiveGId;
    }

    /**
     * Falls back to the selected group. getConference(0) returns null, so the result is null when
     * neither id is set.
     */
    public static Conference getCurConference() {
        Conference conf = ConferencesHolder.getActivedConference();
        if (null == conf) {
            return ConferencesHolder.getConference(gSelGId);
        }
        return conf;
    }

    public static List<Long> getActivedConferenceIdList() {
        List<Long> idClone = new ArrayList<>();
        for (Conference conference : allConferencesMap.values()) {
            if (conference.isActived()) {
                idClone.add(conference.groupId);
            }
        }
        return idClone;
    }

    /**
     * With no network, or when the keepalive has timed out, an OfflineTalkMsg with action 0 is
     * posted and a local recording starts 50 ms later; control then still falls through to
     * startTalkingGrab. Online in no-grab mode the local media path is used; otherwise floor is
     * requested from the server. new Handler() needs the calling thread to have a Looper.
     */
    public static boolean startTalking(final Context ctx, final long groupId) {
        Tracer.i(THIS_FILE,"startTalking");
        isPressing = true;
        boolean success = false;
        if(!NetUtils.isConnected() || PTTKeepAliveTransmittor.isPingAndHeartConnectServiceTimeOut) {
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                   OfflineTalkMsg msg = new OfflineTalkMsg();
                   msg.action = 0;
                   EventBus.getDefault().post(msg);
                   IMMediaRecorder.getInstance().startRecord(System.currentTimeMillis());
                   isRecording = true;
               }
           },50);
        }else if(GlobalDefine.isNoGrab()) {
            success = startTalkingMedia(ctx, groupId);
            return success;
        }
        success = startTalkingGrab(ctx, groupId);
        return success;
    }

    /**
     * Works only for the active group, and returns true at once if already talking. The start
     * request is sent with dblSend true. Its id is cached both here, for timeout detection, and on
     * the conference, so a late timeout can be matched with cacheReqOut. Code 1003 is passed when
     * the send fails and 1002 when startTalk refuses; a refusal for a group that is not entered
     * also retries the enter.
     */
    public static boolean startTalkingGrab(Context ctx, long groupId) {
        Tracer.i(THIS_FILE, "startTalking -- context:"+ctx+", gId:"+groupId);
        if (null == ctx || gActiveGId != groupId) {
            return false;
        }

        if (INVALID_GID == groupId) {
            return false;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return false;
        }

        boolean success = false;

        Conference conference = getConference(groupId);

        if(conference.isOnTalk()) {
            return true;
        }

        if(conference.startTalk()) {
            int reqid = conferences.sendActionRequestNet(ACTION_CMD_START_TALK, groupId, true);

            if(0 < reqid) {
                conferences.cacheMsg(reqid);
                conference.cacheStartReq(reqid);
                success = true;
                conferences.notifyStatusChanged();
            }else {
                conference.onTalkFailed(1003);
            }
        }else {
            conference.onTalkFailed(1002);

            // attempt to enter
            if(!conference.isEntered() && gActiveGId == groupId) {
                conferences.enterConferenceInternal(ctx, groupId);
            }
        }

        return success;
    }

    /**
     * Talks without a server round trip. It makes the ssrc locally, marks the conference talking,
     * arms the 60 s speak timer and posts START_TALK success from the handler thread. If onTalking
     * fails it plays the PttUp tone and sets isOpenVoice; a refused startTalk reports 1002 and may
     * retry the enter.
     */
    public static boolean startTalkingMedia(Context ctx, long groupId) {
        Tracer.i(THIS_FILE, "startTalkingMedia -- context:"+ctx+", gId:"+groupId);

        boolean success = false;
        if (null == ctx) {
            return success;
        }

        if (gActiveGId != groupId) {
            return success;
        }

        if (INVALID_GID == groupId) {
            return success;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return success;
        }

        Conference conference = getConference(groupId);

        if(conference.isOnTalk()) {
            return true;
        }

        if(conference.startTalk()) {
            talkSsrc = conference.genTalkSsrc();
            if(conference.onTalking(talkSsrc, false)) {
                success = true;
                conference.setTimeOutSpeak(
                        conferences.getParseHandler(),
                        HANDLE_MSG_MEDIA_SPEAK_TIMER,
                        TIMEOUT_SPEAKING,
                        (int)groupId, talkSsrc);
                talkStartTime = System.currentTimeMillis();
                ConferencesHolder.ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_CMD_START_TALK, groupId, 0L, ConferencesOpMsg.RESULT_SUCCESS, null);
                opMsg.ssrc = talkSsrc;
                conferences.getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
                Tracer.i(THIS_FILE, "start speak done! - gid "+groupId+", ssrc:"+talkSsrc);

            }else{
                // 播放不可操作的提示音
                isOpenVoice = true;
                int sid = SoundManager.getInstance(ctx).playx(SoundManager.SoundPlayId.SoundID_New_PttUp);
                if(0 < sid) {
                    SoundManager.getInstance(ctx).stop(sid);
                }
                Tracer.w(THIS_FILE, "INTERNAL error!! onTalking failed - conference "+groupId);
            }
        }else {
            conference.onTalkFailed(1002);

            // attempt to enter
            if(!conference.isEntered() && gActiveGId == groupId) {
                conferences.enterConferenceInternal(ctx, groupId);
            }
        }

        return success;
    }

    /**
     * If an offline recording is running, it is stopped and flagged for upload, and an
     * OfflineTalkMsg with action 1 is posted; control then still runs stopTalkingGrab. Otherwise
     * no-grab mode uses stopTalkingMedia, and grab mode sends a stop request.
     */
    public static boolean stopTalking(Context ctx, long groupId) {
        Tracer.i(THIS_FILE,"stopTalking");
        isPressing = false;
        Tracer.i("判断结束语音的时候","isRecording=="+isRecording +"--isNoGrab--" +GlobalDefine.isNoGrab());
        boolean success = false;
        if (isRecording){
            neetUploadRec = true;
            isRecording = false;
            OfflineTalkMsg msg = new OfflineTalkMsg();
            msg.action = 1;
            EventBus.getDefault().post(msg);
            IMMediaRecorder.getInstance().stopRecord();
        }else if(GlobalDefine.isNoGrab()) {
            success = stopTalkingMedia(ctx, groupId);
            return success;
        }
        success = stopTalkingGrab(ctx, groupId);
        return success;
    }

    /**
     * The stop request is sent even when not talking or when stopTalk refuses, so the server is
     * pushed to "stopped" either way. It returns true only if a request went out and talk had been
     * on. A failed send ends talking locally with a failure result.
     */
    public static boolean stopTalkingGrab(Context ctx, long groupId) {
        Tracer.i(THIS_FILE, "stopTalking -- context:"+ctx+", mainGId:"+gActiveGId+", groupId:"+groupId);
        boolean success = false;
        if (null == ctx || gActiveGId != groupId) {
            return success;
        }

        if (INVALID_GID == groupId) {
            return false;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return false;
        }

        Conference conference = getConference(groupId);

        boolean onTalk = true;
        if(!conference.isOnTalk()) {
            onTalk = false;
            Tracer.i(THIS_FILE, "stopTalking - not start yet! "+conference.getTalkStatus());
        }

        if(!conference.stopTalk()) {
            //attempt to enter
            if(!conference.isEntered() && gActiveGId == groupId) {
                conferences.enterConferenceInternal(ctx, groupId);
            }
        }

        int reqid = conferences.sendActionRequestNet(ACTION_CMD_STOP_TALK, groupId);

        if(0 < reqid) {
            conferences.cacheMsg(reqid);
            conference.cacheStopReq(reqid);
            success = onTalk;
        }else {
            conference.onTalkingEnd(false, 0);
        }
        return success;
    }

    /**
     * A STOP_TALK event is always queued. obj is the elapsed time in ms since talkStartTime; for
     * example, a start at 10000 and a stop at 13500 gives 3500.
     */
    public static boolean stopTalkingMedia(Context ctx, long groupId) {
        Tracer.i(THIS_FILE, "stopTalkingMedia -- context:"+ctx+", mainGId:"+gActiveGId+", groupId:"+groupId);
        boolean success = false;
        if (null == ctx || gActiveGId != groupId) {
            return success;
        }

        if (INVALID_GID == groupId) {
            return false;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return false;
        }

        Conference conference = getConference(groupId);

        success = true;
        if(!conference.isOnTalk()) {
            success = false;
            Tracer.i(THIS_FILE, "stop talk - not start yet! "+conference.getTalkStatus());
        }
        boolean result = true;
        //Grab和非Grab上报已经接通PTT的时长
        ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_CMD_STOP_TALK, groupId, 0L, ConferencesOpMsg.RESULT_SUCCESS, null);
        // This ssrc is replaced below by talkSsrc, the value saved when the no-grab talk started.
        opMsg.ssrc = conference.getTalkingSsrc();
        if(!conference.stopTalk()) {
            opMsg.result = ConferencesOpMsg.RESULT_ERROR;
            //attempt to enter
            if(!conference.isEntered() && gActiveGId == groupId) {
                conferences.enterConferenceInternal(ctx, groupId);
            }
            result = false;
            success = false;
        }

        // removeMessages matches both the what code and the Conference used as obj when the timer
        // was armed.
        if (null != conference.timeOutMsgSpeak) {
            conferences.getParseHandler().removeMessages(HANDLE_MSG_MEDIA_SPEAK_TIMER, conference);
            Tracer.i(THIS_FILE, "stop speak timer nograb!! - "+groupId);
        }

        // Talking is ended locally in every case; result tells the conference whether stopTalk had
        // succeeded.
        conference.onTalkingEnd(result, 0);
        opMsg.obj = System.currentTimeMillis() - talkStartTime;
        opMsg.ssrc = talkSsrc;
        conferences.getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();

        // Plays the "over" tone only after a failed no-grab start, then clears the flag so it
        // plays once.
        if (isOpenVoice) {
            SoundManager.getInstance(ctx).play(SoundManager.SoundPlayId.SoundID_New_Over);
            isOpenVoice = false;
        }

        return success;
    }

    /**
     * gid arrives as int and is widened; 0 is rejected before the holder is created.
     */
    public static boolean startListenMedia(Context ctx, int gid, int uin, int ssrc) {
        boolean result = false;
        Tracer.i(THIS_FILE, "startListenMedia - context:"+ctx+", gid:"+gid+", uin:"+uin+", ssrc:"+ssrc);

        if (INVALID_GID == gid) {
            return result;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return result;
        }

        long groupId = (long)gid;
        result = conferences.onListenStartMedia(groupId, uin, ssrc);

        return result;
    }

    public static boolean stopListenMedia(Context ctx, int gid, int uin, int ssrc) {
        Tracer.i(THIS_FILE, "stopListenMedia - context:"+ctx+", gid:"+gid+", uin:"+uin+", ssrc:"+ssrc);

        boolean result = false;
        if (INVALID_GID == gid) {
            return result;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            return result;
        }

        long groupId = (long)gid;
        result = conferences.onListenStopMedia(groupId, uin, ssrc);

        return result;
    }

    /**
     * Listening is accepted only for the active or selected group. Any other group is queued for
     * leave, and a sync runs in 10 ms. On success an entered conference becomes active if none is;
     * on failure a conference that is not entered gets an enter request.
     */
    private boolean onListenStartMedia(long groupId, long uin, int ssrc) {
        boolean result = false;

        if(gActiveGId != groupId && gSelGId != groupId) {
            Tracer.w(THIS_FILE, "Listen on unactive conf! - "+groupId);
            if(0L != groupId) {
                gLeaveRetry.put(groupId, 0);
            }
            syncAllConferencesStateTrigger(10L);
            return result;
        }

        Conference conference = ConferencesHolder.getConference(groupId);
        if(null != conference) {
            if(conference.onListenStartMedia((int)uin, ssrc, 0, 0)) {
                result = true;
                if(0L == gActiveGId && conference.isEntered()) {
                    gActiveGId = groupId;
                }
                Tracer.i(THIS_FILE, "Listen Start done !! - "+groupId);
            }else {
                if(!conference.isEntered()) {
                    enterConferenceInternal(mContext, groupId);
                    Tracer.w(THIS_FILE, "Listen Start error !! - "+groupId);
                }
            }
        }

        return result;
    }

    /**
     * Same rules as onListenStartMedia, applied to the end of a listened stream.
     */
    private boolean onListenStopMedia(long groupId, long uin, int ssrc) {
        boolean result = false;

        if(gActiveGId != groupId && gSelGId != groupId) {
            Tracer.w(THIS_FILE, "Listen on unactive conf! - "+groupId);
            if(0L != groupId) {
                gLeaveRetry.put(groupId, 0);
            }
            syncAllConferencesStateTrigger(10L);
            return result;
        }

        Conference conference = ConferencesHolder.getConference(groupId);
        if(null != conference) {
            if(conference.onListenStop((int)uin, ssrc)) {
                result = true;
                if(0L == gActiveGId && conference.isEntered()) {
                    gActiveGId = groupId;
                }
                Tracer.i(THIS_FILE, "Listen Stop done !! - "+groupId);
            }else {
                if(!conference.isEntered()) {
                    enterConferenceInternal(mContext, groupId);
                }
                Tracer.w(THIS_FILE, "Listen Stop error !! - "+groupId);
            }
        }

        return result;
    }

    /**
     * Debounced: a new call within 10 s replaces the pending one, so only the last group reaches
     * the handler. The id travels in arg1 as an int, so only ids that fit in an int arrive
     * unchanged.
     */
    public static boolean setDefaultGroup(Context ctx, long groupId) {
        Tracer.i(THIS_FILE, "setDefaultGroup -- context:"+ctx+", gId:"+groupId);
        boolean result = false;

        if (groupId == INVALID_GID) {
            return result;
        }

        ConferencesHolder conferences = ConferencesHolder.getInstance(ctx);
        if (null == conferences) {
            Tracer.w(THIS_FILE, "setDefaultGroup err: invalid holder!");
            return result;
        }

        ConferenceHandler parseHandler = conferences.getParseHandler();
        parseHandler.removeMessages(HANDLE_MSG_SET_DEFAULT_CONF);
        parseHandler.sendMessageDelayed(parseHandler.obtainMessage(HANDLE_MSG_SET_DEFAULT_CONF, (int)groupId, 0), 10*1000L);
        result = true;
        return result;
    }

    /**
     * Creates and registers a Conference for an unknown id, so the result is null only for group
     * 0. Each creation rebuilds the list from the map.
     */
    public static Conference getConference(long groupId) {
        Conference conference = null;
        if(INVALID_GID != groupId) {
            synchronized(allConferencesMap) {
                conference = allConferencesMap.get(groupId);
               if (null == conference) {
                    conference = new Conference(groupId);
                    allConferencesMap.put(groupId, conference);
                    allConferencesList.clear();
                    allConferencesList.addAll(allConferencesMap.values());
                }
            }
        }

        return conference;
    }

    /**
     * Used on leave paths so that a reply or timeout for an unknown group does not create a new
     * conference.
     */
    private static Conference getConferenceNoCreate(long groupId) {
        Conference conference = null;
        if(INVALID_GID != groupId) {
            synchronized(allConferencesMap) {
                conference = allConferencesMap.get(groupId);
            }
        }

        return conference;
    }

    /**
     * The first call stores the application context, so no Activity is held, and creates the
     * request cache, the leave queue and the worker thread. Each EventBus type is unregistered
     * before it is registered, so calling start again does not double-subscribe. Replies to group
     * actions and to default-group requests are routed to handleMessage, and the conference list
     * is loaded last.
     */
    private void start(Context ctx) {
        synchronized(this) {
            if (null == mContext) {
                mContext = ctx.getApplicationContext();
                mSynObjCache = new Object();
                reqCache = new ArrayList<>();

                gEnterRetry = 0;
                gLeaveRetry = new ConcurrentHashMap<>();
                gIsQuitting = false;

                initHandler();

                mContext.registerReceiver(mediaStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.MEDIA_CHANGED"));
            }
        }

        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().register(this, ConnectStatusMessage.class);
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().register(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, GroupMemberStatusBean.BuddyStatusBean.class);
        EventBus.getDefault().register(this, GroupMemberStatusBean.BuddyStatusBean.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, Conference.class);
        EventBus.getDefault().register(this, Conference.class);
        EventBus.getDefault().unregister(this, RecVoiceMsg.class);
        EventBus.getDefault().register(this, RecVoiceMsg.class);
        EventBus.getDefault().unregister(this, MediaStopMsg.class);
        EventBus.getDefault().register(this, MediaStopMsg.class);

        NewMessageReceiver.addHandler(this, ProtoBufManager.GroupUserActionRep.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.SetDefaultGroupRep.class, 0);

        loadConferencesList(ctx);
        Tracer.i(THIS_FILE, "start done!");
    }

    /**
     * gIsQuitting is set first so the worker drops queued messages, and then every subscription is
     * removed. Under the lock the thread is stopped and the cache and leave queue are cleared;
     * they are set to null only when no message is being handled at that moment.
     */
    private void stop() {
        gIsQuitting = true;

        NewMessageReceiver.removeHandler(this, ProtoBufManager.SetDefaultGroupRep.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.GroupUserActionRep.class);

        EventBus.getDefault().unregister(this, Conference.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, GroupMemberStatusBean.BuddyStatusBean.class);
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().unregister(this, RecVoiceMsg.class);
        EventBus.getDefault().unregister(this, MediaStopMsg.class);

        synchronized(this) {
            if (null != mContext) {
                mContext.unregisterReceiver(mediaStateReceiver);
                deinitHandler();
                reqCache.clear();
                gLeaveRetry.clear();
                gEnterRetry = 0;
                if(!gIsRunning) {
                    reqCache = null;
                    mSynObjCache = null;
                    gLeaveRetry = null;
                    mContext = null;
                }
            }
        }
        Tracer.i(THIS_FILE, "stop done!");
    }

    /**
     * Forced leave of every conference except the active one.
     */
    private void quit() {
        leaveOtherConference(mContext, true);
    }

    /**
     * Chooses a group: a valid selection, else the active group, else the account default, else
     * the first listed group, and each must be joined. It enters the chosen group when it differs
     * from the active one, and asks for it to become the default when the account has none. For
     * example, sel 0, act 0 and def 12 joined choose 12, enter 12 and skip setDefaultGroup. An
     * invalid selection is cleared and saved after 5 s.
     */
    private boolean updateDefaultGroup(Context ctx) {
        boolean result = false;

        long sel = gSelGId;
        long def = StringUtil.parseLongNotEmpty(SipLoginAccountInfo.getDefaultGid(), 0L);
        long act = gActiveGId;
        Tracer.i(THIS_FILE, "update DefGrp >> def:"+def+", cur:"+act+", sel:"+sel);

        if(0L != sel && !ConferencesHolder.isConferenceJoined(sel)) {
            Tracer.w(THIS_FILE, "invaild grp! sel:"+sel);
            setCurSelGroup(0L);
            sel = 0L;
        }

        if(0L != def && !ConferencesHolder.isConferenceJoined(def)) {
            Tracer.w(THIS_FILE, "invaild grp! def:"+def);
            def = 0L;
        }

        if(0L == sel) {//选择用的群为空时
            if(0L != act && ConferencesHolder.isConferenceJoined(act)) {//自己在的群不为空时直接使用该群
                sel = act;
            }else if(0L != def && ConferencesHolder.isConferenceJoined(def)) {//默认群不为空时，使用默认群
                sel = def;
            }else {
                List<ChatGroup> groupsList = GroupsHodler.getGroupsList();
                long first = 0L;
                if(0 < groupsList.size()) {
                    first = groupsList.get(0).getGid();
                }
                if(0L != first && ConferencesHolder.isConferenceJoined(first)) {
                    sel = first;
                }else {
                    Tracer.w(THIS_FILE, "updateDefaultGroup no valid grp! size:"+allConferencesList.size()+", first:"+first);
                }
            }
        }

        if(0L != sel) {
            if(act != sel) {
                if(enterConferenceInternal(ctx, sel)) {
                    result = true;
                }else {
                    Tracer.d(THIS_FILE, "updateDefaultGroup enter error! Gid:"+sel);
                }
            }
            //默认组为空时，设置组被定义为刚刚选择的组
            if(0L == def) {
                setDefaultGroup(ctx, sel);
            }
        }
        Tracer.i(THIS_FILE, "update DefGrp << sel:"+sel+", isEnterNew:"+result);

        return result;
    }

    /**
     * Debounced: runs updateDefaultGroup(mContext) on the handler 500 ms after the last call.
     */
    private void updateDefaultGroup() {
        mHandler.removeMessages(HANDLE_MSG_SYN_DEFAULT_CONFERENCE);
        mHandler.sendEmptyMessageDelayed(HANDLE_MSG_SYN_DEFAULT_CONFERENCE, 500);
    }

    /**
     * The id is changed under mSynObj. A save is scheduled only when the value changed, either at
     * once or after 5 s, and it replaces any save still pending.
     */
    private void setCurSelGroup(long sel, boolean bImmediate) {
        boolean hasSet = false;

        synchronized(mSynObj) {
            if (gSelGId != sel) {
                gSelGId = sel;
                hasSet = true;
            }
        }

        if (hasSet) {
            mHandler.removeMessages(HANDLE_MSG_SAVE_PREFERENCE);
            if(bImmediate) {
                mHandler.sendEmptyMessageDelayed(HANDLE_MSG_SAVE_PREFERENCE, 0L);
            }else {
                mHandler.sendEmptyMessageDelayed(HANDLE_MSG_SAVE_PREFERENCE, 5*1000L);
            }
        }
    }

    private void setCurSelGroup(long sel) {
        setCurSelGroup(sel, false);
    }

    /**
     * Returns the request id; callers treat a value of 0 or less as a failed send.
     */
    protected int sendActionRequestNet(int action, long groupId) {
        Tracer.d(THIS_FILE, "sendActionRequestNet - cmd:" + action + ", gid:" + groupId);

        return RequestOrderProvider.requestGroupUserAction(mContext, action, groupId, sampleRate, codec);
    }

    /**
     * Only START_TALK passes dblSend true.
     */
    protected int sendActionRequestNet(int action, long groupId, boolean dblSend) {
        Tracer.d(THIS_FILE, "sendActionRequestNet - cmd:" + action + ", gid:" + groupId + ", doubleSend:" + dblSend);

        return RequestOrderProvider.requestGroupUserAction(mContext, action, groupId, sampleRate, codec, dblSend);
    }

    protected int sendSetDefaultGroupRequestNet(long groupId) {
        Tracer.d(THIS_FILE, "sendSetDefaultGroupRequestNet - gid:" + groupId);

        return RequestOrderProvider.requestSetDefaultGroup(mContext, groupId);
    }

    /**
     * Recreates the worker thread if it is gone or dead. Messages queued on the old looper are
     * lost.
     */
    private ConferenceHandler getParseHandler() {
        if (null == conferenceHandlerThread || !conferenceHandlerThread.isAlive()) {
            synchronized(this) {
                initHandler();
            }
            Tracer.i(THIS_FILE, "Handler reinited!");
        }
        return mHandler;
    }

    /**
     * Tears down any existing thread first, so at most one worker thread exists per holder.
     */
    private void initHandler() {
        deinitHandler();

        conferenceHandlerThread = new HandlerThread(STR_CONFERENCE_THREAD_NAME);
        conferenceHandlerThread.start();
        mHandler = new ConferenceHandler(conferenceHandlerThread.getLooper());
    }

    private void deinitHandler() {
        if (null != conferenceHandlerThread) {
            conferenceHandlerThread.interrupt();
            conferenceHandlerThread.quit();
            conferenceHandlerThread = null;
        }
        mHandler = null;
    }

    /**
     * True when both ids are set and differ. For example, act 5 and sel 7 give true; act 5 with
     * sel 5 or sel 0 gives false; act 0 gives false whatever the selection is.
     */
    private static boolean isEntering() {
        if(0L != gActiveGId) {
            if (0L != gSelGId && gActiveGId != gSelGId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Disconnected: it checks again in 30 min. Enter pending: again in 20 s. Otherwise it resets
     * the enter retry count and chooses or enters a default group. If nothing new was entered, it
     * re-sends the enter for the active group to reassert it, then sends a leave for every queued
     * id other than active and selected. It returns the connection state.
     */
    private boolean synAllConferenceState() {
        boolean isConnected = MProxy.isTransPointEnable(MMessageUtil.getTransType());

        boolean updated = false;
        if(isConnected) {
            if(isEntering()) {
                syncAllConferencesStateTrigger(DELAY_SYNC_CONFERENCE_STATUS);
                Tracer.i(THIS_FILE, "synAllConferenceState is entering, delay sync...");
                return isConnected;
            }

            gEnterRetry = 0;
            updated = updateDefaultGroup(mContext);

            if(!updated && 0L != gActiveGId) {
                enterConferenceInternal(mContext, gActiveGId);
            }

            long gid;
            List<Long> keyList = new ArrayList<>();
            synchronized(gLeaveRetry) {
                keyList.addAll(gLeaveRetry.keySet());
            }
            for(Long gobj : keyList) {
                gid = gobj.longValue();

                if(gid != gActiveGId && gid != gSelGId) {
                    gLeaveRetry.put(gobj, 0);
                    leaveConferenceInternal(mContext, gobj);
                }
            }
        }else {
            syncAllConferencesStateTrigger(INTERVAL_SYNC_CONFERENCE_STATUS);
        }

        Tracer.d(THIS_FILE, "synAllConferenceState - isConnected:"+isConnected+", updated:"+updated);

        return isConnected;
    }

    /**
     * During a connected temporary group call the media reconnect goes to ConversationsHolder;
     * otherwise a full sync runs after 500 ms.
     */
    public void onMediaConnTimeOut() {
        if(null != mContext) {
            if(ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupCallConnected) {
                ConversationsHolder.mediaTimeoutReConnet(mContext, SipLoginAccountInfo.getUinNum());
            }else {
                syncAllConferencesStateTrigger(500L);
            }
        }
        Tracer.i(THIS_FILE, "onMediaConnTimeOut.mGroupCallStatus:"+ConversationsHolder.GroupCallStatus.GroupCallConnected);
    }

    private void syncAllConferencesStateTrigger(long delay) {
        sendSingleHandlerMsg(HANDLE_MSG_SYN_CONFERENCE_STATE, delay);
    }

    /**
     * Removing first means repeated triggers collapse into one run after the last delay given.
     */
    private void sendSingleHandlerMsg(int msgId, long delay) {
        mHandler.removeMessages(msgId);
        mHandler.sendEmptyMessageDelayed(msgId, delay);
    }

    /**
     * Coalesces changes into a single STATUS_CHANGE event posted 200 ms after the last call.
     */
    private void notifyStatusChanged() {
        getParseHandler().removeMessages(HANDLE_MSG_POST_CHANGED);
        getParseHandler().sendEmptyMessageDelayed(HANDLE_MSG_POST_CHANGED, 200L);
    }

    /**
     * Returns 0 when a reply was handled and an event posted, or when a default-group reply
     * arrives. It returns -1 when the reply is ignored or suppressed.
     */
    @Override
    public int handleMessage(MEndPoint originator, Object message) {
        ConferencesOpMsg opMsg = null;

        if (message instanceof ProtoBufManager.GroupUserActionRep) {
            ProtoBufManager.GroupUserActionRep rsp = (ProtoBufManager.GroupUserActionRep) message;
            int result = rsp.getBaseResponse().getRet();
            long gid = rsp.getGroupId();

            Conference conference = null;
            // A leave reply for an unknown group must not create a conference, so it gets -1.
            if (ACTION_CMD_LEAVE == rsp.getCmd()) {
                conference = getConferenceNoCreate(gid);
            } else {
                conference = getConference(gid);
            }
            if (null == conference) {
                return -1;
            }
            // A successful enter makes this group active. The previous active group is queued for
            // leave, the default is set 10 s later, and the confirm sync is armed. Then other
            // conferences are left without force.
            if (ACTION_CMD_ENTER == rsp.getCmd()) {
                if(ACTION_RET_SUCCESS == result
                        || ACTION_RET_ENTERED == result) {
                    opMsg = new ConferencesOpMsg(ACTION_CMD_ENTER);
                    if(conference.enterDone(mContext, true, rsp.getMediaip(), rsp.getMediaport())) {
                        if(gActiveGId != gid) {
                            long oldId = gActiveGId;
                            gActiveGId = gid;
                            setDefaultGroup(mContext, gid);
                            if (0L != oldId) {
                                gLeaveRetry.put(oldId, 0);

                            }
                            sendSingleHandlerMsg(HANDLE_CONFIRM_ENTER_CONFERENCE, DELAY_CONFIRM_ENTER_CONFERENCE);
                            Tools.logD("SPVoice.loadVoiceOpen() = "+ SPUtils.get(VOICE_SP, false));
                        }
                        leaveOtherConference(mContext, false);
                    }else {
                        opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                        Tracer.e(THIS_FILE, "INTERNAL ERROR!! enterDone failed - conference "+gid);
                    }
                    Tracer.e(THIS_FILE, "enter conference done! "+gid);
                } else {
                    opMsg = new ConferencesOpMsg(ACTION_CMD_ENTER, ConferencesOpMsg.RESULT_ERROR);
                    conference.enterDone(mContext, false, 0, 0);
                    Tracer.e(THIS_FILE, "ERROR!! enter conference "+gid);
                }
                // Any reply for the selected group ends its enter retry sequence.
                if(gSelGId == gid) {
                    gEnterRetry = 0;
                }
                // Rollback on failure: an active group loses that role; otherwise a pending
                // selection reverts to the active group. Either way the failed group is queued for
                // leave.
                if(ConferencesOpMsg.RESULT_ERROR == opMsg.result) {
                    if (gActiveGId == gid) {
                        gActiveGId = 0L;
                        Tracer.w(THIS_FILE, "none active!!!  enterDone failed - "+gid);
                    }else if (gSelGId == gid && 0L != gActiveGId) {
                        setCurSelGroup(gActiveGId);
                        Tracer.w(THIS_FILE, "user enter conference failed - "+gid);
                    }
                    gLeaveRetry.put(gid, 0);
                }
                // Whenever nothing is active, a new default choice runs 500 ms later.
                if (0L == gActiveGId) {
                    updateDefaultGroup();
                }
            } else if (ACTION_CMD_LEAVE == rsp.getCmd()) {
                opMsg = new ConferencesOpMsg(ACTION_CMD_LEAVE);
                if(ACTION_RET_SUCCESS == result
                        || ACTION_RET_LEAVED == result) {
                    if(gActiveGId == gid) {
                        gActiveGId = 0L;
                    }

                    if(conference.leaveDone(true)) {
                        Tracer.i(THIS_FILE, "leave conference done! id:"+gid+", main:"+gActiveGId+", sel:"+gSelGId);
                    }else {
                        opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                        Tracer.e(THIS_FILE, "INTERNAL ERROR!! leaveDone failed - conference "+gid);
                    }
                }else {
                    opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                    conference.leaveDone(false);
                    Tracer.e(THIS_FILE, "ERROR!! leave conference "+gid);
                }
                // A leave reply always takes the group out of the queue, whether it succeeded or
                // not.
                gLeaveRetry.remove(gid);
                if (0L == gActiveGId) {
                    updateDefaultGroup();
                }
            } else if (ACTION_CMD_START_TALK == rsp.getCmd()) {
                if(!conference.isOnTalk()) {
                    return -1;
                }
                opMsg = new ConferencesOpMsg(ACTION_CMD_START_TALK, gid, 0L, ConferencesOpMsg.RESULT_SUCCESS, null);
                Intercom.EN_STATUS_TALK talkingStatus = conference.getTalkStatus();

                int sid = 0; // 未播放提示音
                if(ACTION_RET_SUCCESS != result
                        && ACTION_RET_TALK_STARTED != result) {
                    opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                    conference.onTalkFailed(result);
                    Tracer.e(THIS_FILE, "start speak error!! - gid "+gid);
                }else {
                    if(Intercom.EN_STATUS_TALK.TALKING != talkingStatus) {
                        sid = SoundManager.getInstance(mContext).play(SoundManager.SoundPlayId.SoundID_OutGoing);
                    }
                    if(conference.onTalking(rsp.getSsrc(),false)) {
                        gActiveGId = gid;
                        conference.setTimeOutSpeak(
                                getParseHandler(),
                                HANDLE_MSG_MEDIA_SPEAK_TIMER,
                                TIMEOUT_SPEAKING,
                                (int)conference.groupId, rsp.getSsrc());
                        opMsg.ssrc = rsp.getSsrc();
                        Tracer.i(THIS_FILE, "start speak done! - gid "+gid+", ssrc:"+rsp.getSsrc());
                    }else {
                        opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                        Tracer.e(THIS_FILE, "INTERNAL error!! onTalking failed - conference "+gid);
                    }
                }

                // The event is suppressed when the reply changed nothing: success while already
                // TALKING, or failure while the status was and stays non-TALKING.
                if(ConferencesOpMsg.RESULT_SUCCESS == opMsg.result) {
                    if( talkingStatus == conference.getTalkStatus() && Intercom.EN_STATUS_TALK.TALKING == talkingStatus) {
                        opMsg = null;
                    }
                }else {
                    // Stops the outgoing tone started above when the start ultimately failed.
                    if(0 < sid) {
                        SoundManager.getInstance(mContext).stop(sid);
                    }
                    if( talkingStatus == conference.getTalkStatus() && Intercom.EN_STATUS_TALK.TALKING != talkingStatus) {
                        opMsg = null;
                    }
                }
            } else if (ACTION_CMD_STOP_TALK == rsp.getCmd()) {
                // A stop reply that arrives after talking started again is ignored.
                if (conference.isOnTalk()) {
                    return -1;
                }
                opMsg = new ConferencesOpMsg(ACTION_CMD_STOP_TALK, gid, 0L, ConferencesOpMsg.RESULT_SUCCESS, null);
                if (null != conference.timeOutMsgSpeak) {
                    getParseHandler().removeMessages(HANDLE_MSG_MEDIA_SPEAK_TIMER, conference);
                    Tracer.i(THIS_FILE, "stop speak timer !! - " + gid);
                }

                if (ACTION_RET_SUCCESS != result
                        && ACTION_RET_TALK_STOPED != result) {
                    opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                    conference.onTalkingEnd(false, rsp.getSsrc());
                    Tracer.e(THIS_FILE, "stop speak error!! - gid " + gid);
                } else if (conference.onTalkingEnd(true, rsp.getSsrc())) {
                    opMsg.ssrc = rsp.getSsrc();
                    Tracer.i(THIS_FILE, "stop speak done! - gid " + gid);
                } else {
                    opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                    Tracer.e(THIS_FILE, "INTERNAL ERROR!! onTalkingEnd failed - conference " + gid);
                }
            }

            if (null != opMsg) {
                opMsg.gId = gid;
                // LEAVED on a failed command means the server has us outside the group, so the
                // active group is re-entered.
                if (ConferencesOpMsg.RESULT_ERROR == opMsg.result &&
                        ACTION_RET_LEAVED == result) {
                    if (gActiveGId == gid) {
                        enterConferenceInternal(mContext, gid);
                        Tracer.i(THIS_FILE, "correct status! re enter conference " + gid);
                    } else if(0L == gid){
                        updateDefaultGroup();
                    }
                }
            }
        } else if (message instanceof ProtoBufManager.SetDefaultGroupRep){
            ProtoBufManager.SetDefaultGroupRep rsp = (ProtoBufManager.SetDefaultGroupRep)message;
            ProtoBufManager.BaseResponse baseResp = rsp.getBaseResponse();
            int result = baseResp.getRet();
            // On success the account info is refreshed 1 s later so the new default id is read
            // back. No event is posted for this reply.
            if(0 == result) {
                getParseHandler().removeMessages(HANDLE_MSG_UPDATE_ACCOUNT_INFO);
                getParseHandler().sendEmptyMessageDelayed(HANDLE_MSG_UPDATE_ACCOUNT_INFO, 1000L);
            }
            Tracer.i(THIS_FILE, "set def Group - ret:"+result+", msg:"+baseResp.getErrMsg());
            return 0;
        }

        if(null != opMsg) {
            getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
            return 0;
        }

        return -1;
    }

    /**
     * Acts only when the ack's id was still cached, and cacheMsgOut removes it so each id is
     * handled at most once. An empty msgId parses as -1.
     */
    public void onEvent(RequestAckMessage msg) {
        int msgId = StringUtil.parseIntNotEmpty(msg.msgId, -1);
        boolean bTimeout = cacheMsgOut(msgId);
        Serializable reqBody = msg.mmsg.getMessageObject();

        if(bTimeout) {
            Tracer.i(THIS_FILE, "RequestAckMessage - Msg send timeout !! msgId:"+msgId+", class:"+reqBody.getClass());
            long gid = 0L;
            Conference conference = null;
            int cmdType = -1;
            if (reqBody instanceof ProtoBufManager.GroupUserActionReq) {
                ProtoBufManager.GroupUserActionReq req = (ProtoBufManager.GroupUserActionReq) reqBody;
                gid = req.getGroupId();

                // Leave timeouts use the no-create lookup, so an unknown group is skipped.
                if (ACTION_CMD_LEAVE == req.getCmd()) {
                    conference = getConferenceNoCreate(gid);
                }else {
                    conference = getConference(gid);
                }
                if(null != conference) {
                    switch (req.getCmd()) {
                        case ACTION_CMD_JOIN:
                            conference.joinDone(false);
                            cmdType = ACTION_CMD_JOIN;
                            break;

                        case ACTION_CMD_QUIT:
                            conference.quitDone(false);
                            cmdType = ACTION_CMD_QUIT;
                            break;

                        // If the selection has moved to another group, the timeout is ignored. If
                        // another group is active, the selection reverts to it, this group is
                        // queued for leave, and a timeout event is posted. Otherwise it resends
                        // while retries remain, for example 3 becoming 4 exceeds the limit and
                        // schedules a 30 s sync instead.
                        case ACTION_CMD_ENTER:
                            conference.enterFailed();
                            if (gSelGId != gid && 0L != gSelGId) {
                                Tracer.i(THIS_FILE, "sel group changed. cur:"+gSelGId+", old:"+gid);
                                break;
                            }else if(gActiveGId != gid && 0L != gActiveGId) {
                                cmdType = ACTION_CMD_ENTER;
                                setCurSelGroup(gActiveGId);
                                gLeaveRetry.put(gid, 0);
                                leaveOtherConference(mContext, false);
                                Tracer.i(THIS_FILE, "enter rollback! act:"+gActiveGId+", resend:"+false);
                                break;
                            }

                            ++gEnterRetry;
                            boolean bResend = false;
                            if(gEnterRetry <= REQUST_RETRY_MAX) {
                                if(MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
                                    bResend = enterConferenceInternal(mContext, gid);
                                }
                            }else {
                                syncAllConferencesStateTrigger(RETRY_SYNC_CONFERENCE_STATUS);
                                Tracer.w(THIS_FILE, "enter try over time:"+gEnterRetry);
                                break;
                            }
                            Tracer.i(THIS_FILE, "enter retry:"+gEnterRetry+", resend:"+bResend);
                            break;

                        // Active or selected groups are not retried. A group missing from the
                        // leave queue is marked finished and failed and gets a timeout event. A
                        // queued group gets no event; once the count read plus one exceeds 3, a 30
                        // s sync is scheduled.
                        case ACTION_CMD_LEAVE:
                            conference.leaveTimeOut();
                            if(gSelGId != gid && gActiveGId != gid) {
                                Integer count = gLeaveRetry.get(gid);
                                if (null != count) {
                                    Integer tried = count + 1;
                                    if(tried.intValue() <= REQUST_RETRY_MAX) {
                                        MProxy.isTransPointEnable(MMessageUtil.getTransType());
                                    }else {
                                       syncAllConferencesStateTrigger(RETRY_SYNC_CONFERENCE_STATUS);
                                       Tracer.w(THIS_FILE, "leave try over time:"+tried);
                                    }
                                    Tracer.i(THIS_FILE, "leave retry time:"+tried+", resend:"+false);
                                    break;
                                }else {
                                    conference.leaveDone(false);
                                    Tracer.i(THIS_FILE, "end leave gid:"+gid+", act:"+gSelGId+", sel:"+gSelGId);
                                    cmdType = ACTION_CMD_LEAVE;
                                }
                            } else {
                                Tracer.i(THIS_FILE, "no retry leave gid:"+gid+", act:"+gSelGId+", sel:"+gSelGId);
                                break;
                            }
                            break;
                        // Handled only if the conference still holds this request id; otherwise
                        // the talk was already replaced and the timeout is logged only.
                        case ACTION_CMD_START_TALK:
                            if(null != conference.cacheReqOut(msgId)) {
                                conference.onTalkFailed(1000);
                                cmdType = ACTION_CMD_START_TALK;
                            }else {
                                Tracer.i(THIS_FILE, "RequestAckMessage - start talk timeout no deal!! msgId:"+msgId);
                            }
                            break;
                        case ACTION_CMD_STOP_TALK:
                            if(null != conference.cacheReqOut(msgId)) {
                                conference.onTalkingEnd(false, 0);
                                cmdType = ACTION_CMD_STOP_TALK;
                            }else {
                                Tracer.i(THIS_FILE, "RequestAckMessage - stop talk timeout no deal!! msgId:"+msgId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }else if (reqBody instanceof ProtoBufManager.SetDefaultGroupReq) {
                ProtoBufManager.SetDefaultGroupReq req = (ProtoBufManager.SetDefaultGroupReq)reqBody;
                gid = req.getGroupId();
                cmdType = -1;
                if (null != getConferenceNoCreate(gid)) {
                    cmdType = ACTION_TYPE_SET_DEFAULT_GROUP;
                }
            }

            // Timeout events carry the own uin and RESULT_TIMEOUT.
            if(-1 != cmdType) {
                ConferencesOpMsg opMsg = new ConferencesOpMsg(cmdType, gid, SipLoginAccountInfo.getUinNum(), ConferencesOpMsg.RESULT_TIMEOUT, null);
                getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
            }else {
                Tracer.w(THIS_FILE, "RequestAckMessage - req timeout no deal!! msgId:"+msgId+" class:"+reqBody.getClass());
            }
        }
    }

    /**
     * A group list update reloads the conferences once, 500 ms after the last update. A
     * member-status update queues each listed group other than active and selected for leave
     * through the handler, with the id narrowed to arg1. A temporary-group enter reloads the list.
     */
    public void onEvent(GeneralMessage msg) {
        if(msg.module.equals(GroupsHodler.OP_Module_Class_Name)) {
            if(msg.type.equals("groups.list.update")) {
                getParseHandler().removeMessages(HANDLE_MSG_LOAD_CONFERENCES);
                getParseHandler().sendEmptyMessageDelayed(HANDLE_MSG_LOAD_CONFERENCES, 500L);
                Tracer.i(THIS_FILE, "receive group list update");
            }else if(msg.type.equals("groups.member.status.update")) {
                if (null != msg.obj) {
                    @SuppressWarnings("unchecked")
                    List<Long> keys = (List<Long>)msg.obj;
                    long groupId;
                    for (Long gid:keys) {
                        groupId = gid.longValue();
                        if(groupId != gActiveGId && groupId != gSelGId) {
                            mHandler.obtainMessage(HANDLE_MSG_LEAVE_OTHER_CONFERENCE, (int)groupId, 0).sendToTarget();
                        }
                    }
                }
            }else if(msg.type.equals("groups.temp.enter")){
                if(null != msg.obj) {
                    mHandler.obtainMessage(HANDLE_MSG_TEMP_CONFERENCE_ENTER_CREATED, msg.obj).sendToTarget();
                }
            }
        }
    }

    /**
     * Ignores the own uin. Talk start and stop are passed to the handler with group id in arg1,
     * status in arg2 and the bean as obj.
     */
    public void onEvent(GroupMemberStatusBean.BuddyStatusBean obj) {
        boolean processWork = false;

        Tracer.d(THIS_FILE, "onEvent BuddyStatusBean -- uin:"+obj.uin+", status:"+obj.status);
        if (SipLoginAccountInfo.getUinNum() == obj.uin) {
            return;
        }

        if (USER_STATUS_START_TALK == obj.status) {
            processWork = true;
        } else if (USER_STATUS_STOP_TALK == obj.status
                || USER_STATUS_STOP_TALK_FORCE == obj.status){
            processWork = true;
        } else if (USER_STATUS_REPULL_ALL == obj.status) {
            mHandler.removeMessages(HANDLE_MSG_SYN_ACTIVE_CONFERENCE);
            // the handler reads the group id from arg1
            mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLE_MSG_SYN_ACTIVE_CONFERENCE, obj.groupId, 0), 100L);
        }

        if (processWork) {
            getParseHandler().obtainMessage(HANDLE_MSG_MEDIA_LISTEN, obj.groupId, obj.status, obj).sendToTarget();
        }
    }

    /**
     * When the uin or default id changed, a valid login makes a new default choice; an invalid one
     * leaves all groups and releases the holder.
     */
    public void onEvent(AccountHolder.AccountUpdatedMsg msg) {
        if (msg.isUinChanged || msg.isDefGidChanged) {
            if (SipLoginAccountInfo.isValid()) {
                updateDefaultGroup();
            } else {
                quit();
                release(this.mContext);
            }
        }
    }

    /**
     * Maps the connection state into gIsNetValid. On connect, a reset queues every conference for
     * leave, a running offline recording is stopped, pending recordings are uploaded 500 ms later
     * and a sync runs in 500 ms. On loss, recordings are discarded and the active talk is stopped
     * and reset; if the key is still held, talking restarts 250 ms later, now on the offline path.
     */
    public void onEvent(ConnectStatusMessage msg) {
        Tracer.i(THIS_FILE, "onEvent ConnectStatusMessage. -- status:"+msg.status);
        boolean bHasNet = false;

        if(msg.isInstruConnected()) {
            bHasNet = true;
            gIsNetValid = CONTROL_STATUS_OK;
        }else if(msg.isInstruTimeOut()) {
            gIsNetValid = CONTROL_STATUS_TIMEOUT;
        }else if(msg.isInstruDisconnected()) {
            gIsNetValid = CONTROL_STATUS_DISCONNECT;
        }else {
            gIsNetValid = CONTROL_STATUS_ERROR;
        }

        if(bHasNet) {
            if(msg.isConnectionReset()) {
                // arg1 is 0, so the handler queues every conference for leave.
                mHandler.sendEmptyMessageDelayed(HANDLE_MSG_LEAVE_OTHER_CONFERENCE, 0L);
            }
            if (isRecording) {
                stopTalking(mContext, getActivedConferenceID());
            }
            if (neetUploadRec){
                Tracer.d(THIS_FILE, "post the record voice!");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only recordings of at least 1000 ms are uploaded, and only while storage
                        // is present. A temporary group call stops the loop. Each upload is copied
                        // to a per-group path and posted as STOP_TALK with obj
                        // "recTime>>savePath>>startTime", for example "2500>>path>>1700".
                        List<RecordBean> recFileNameList = IMMediaRecorder.getInstance().getRecFileNameList();
                        for (RecordBean recordBean :recFileNameList){
                            if (IMMediaRecorder.isSdcardExit()) {
                                if (recordBean.getRecTime() >= 1000){
                                    if (ConversationsHolder.isGroupCallActiving()){
                                        break;
                                    }
                                    try {
                                    String recPath = IMMediaRecorder.fileBasePath + recordBean.getRecFileName();
                                    //往服务器上传音频文件：RecTime秒  recPath地址
                                    sendOfflineRecord(recordBean,recPath);
                                    neetUploadRec = false;
                                    Conference conference = getActivedConference();
                                    // With no active conference this throws; the catch skips that
                                    // recording and logs it.
                                    String savePath = getSavePath(recPath, conference.groupId, "to", String.valueOf(recordBean.getRecStartTime()));
                                    ConferencesOpMsg msg = new ConferencesOpMsg(ACTION_CMD_STOP_TALK, conference.groupId, 0L, ConferencesOpMsg.RESULT_SUCCESS, null);
                                    msg.ssrc = conference.getTalkingSsrc();
                                    msg.obj = recordBean.getRecTime()+">>"+savePath+">>"+recordBean.getRecStartTime();
                                    msg.ssrc = talkSsrc;
                                    getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, msg).sendToTarget();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                },500);
            }
            syncAllConferencesStateTrigger(500L);
        }else {
            Conference conference = getActivedConference();
            List<RecordBean> recFileNameList = IMMediaRecorder.getInstance().getRecFileNameList();
            if (recFileNameList.size()>0){
                IMMediaRecorder.getInstance().clreaAllRecFile();
            }
            mDisconnectTime = System.currentTimeMillis();
            if(isPressing) {
                if (null != conference) {
                    stopTalking(mContext, getActivedConference().groupId);
                    conference.reset();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startTalking(mContext, getActivedConferenceID());
                    }
                },250);
            }else if(null != conference) {
               stopTalking(mContext, conference.groupId);
               conference.reset();
               notifyStatusChanged();
            }
        }
    }
    /**
     * Set when an offline recording stops, and cleared once an upload has started for one of the
     * recordings.
     */
    private static boolean neetUploadRec = false;
    /**
     * Uploads the file. On response code "1" it builds a ContentRecord JSON (start time, duration,
     * url) and sends it as a group message from the own uin to the active group, then deletes the
     * local file. A failed upload also deletes the file; an unparseable response or another code
     * keeps it.
     */
    private void sendOfflineRecord(final RecordBean recordBean, final String recPath) {
        Tools.logD("To=> RecTime="+recordBean.toString()+"  recPath="+recPath);
        DownUploadUtil.getInstance().upload(HostProperties.getInstance(SdkApp.getContext()).getUploadFile(), recPath, new DownUploadUtil.OnUploadListener() {
            @Override
            public void onUploadSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    OkHttpUploadBean okHttpUploadBean = gson.fromJson(response, OkHttpUploadBean.class);
                    if (okHttpUploadBean!=null){
                        if (okHttpUploadBean.code.equals("1")){
                            ContentRecord contentRecord = new ContentRecord();
                            contentRecord.msgTime = recordBean.getRecStartTime();
                            contentRecord.times = recordBean.getRecTime();
                            contentRecord.url = okHttpUploadBean.data;
                            String json = new Gson().toJson(contentRecord);
                            Tools.logD("To=> RecTime="+recordBean.getRecTime()+"  recPath="+recPath+",contentVoice.StartTime="+contentRecord.msgTime);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setMsgTime(System.currentTimeMillis());
                            chatMessage.setGroupId((int) getActivedConferenceID());
                            chatMessage.setSrcUin(SipLoginAccountInfo.getUinNum());
                            chatMessage.setSendOrReceiver(1);//发送的消息
                            chatMessage.setIsGroupMsgType(true);//是群消息
                            chatMessage.setContent(json);//内容
                           ChatNewHolder.getInstance().sendGroupMsg(chatMessage);
                            Tools.deleteAllFiles(new File(recPath));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    Tracer.e(THIS_FILE, "Json解析异常"+e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploading(int progress) {

            }

            @Override
            public void onUploadFailed() {
                Tools.deleteAllFiles(new File(recPath));
            }
        });
    }

    /**
     * 字符串转BASE64
     */
    public static String toBase64(String str) {
        // A null input is encoded as the empty string. The bytes use the platform default charset,
        // and Base64.DEFAULT inserts line breaks in the output.
        if (str == null)
            str = "";
        Tools.logD("source" + str + "");
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    /**
     * Copies the recording to "<per-group dir>/<endSavePath>.amr", creating the file first, and
     * returns that path.
     */
    private String getSavePath(String oldPath, long gId, String to, String endSavePath) {
        String savefChild = Tools.getDirFilePath(mContext, gId, to) + "/" + endSavePath + ".amr";
        Tools.createNewFile(savefChild);
        Tools.logD(to + "=> oldPath=" + oldPath + "\n savePath=" + savefChild + "");
        Tools.copyFile(oldPath, savefChild);
        return savefChild;
    }


    /**
     * Only the active group is reported. Playback start records a timestamp, and stop reports the
     * elapsed ms in obj; for example, start at 5000 and stop at 8200 give 3200.
     */
    public void onEvent(Conference msg) {
        if(msg.groupId == gActiveGId) {
            if(msg.isPlaying()) {
                listenDuration = System.currentTimeMillis();
                ConferencesOpMsg conferEvent = new ConferencesOpMsg(ACTION_TYPE_START_LISTEN_MEDIA, msg.groupId, msg.getListeningUin(), ConferencesOpMsg.RESULT_SUCCESS, null);
                getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, conferEvent).sendToTarget();
            }else {
                listenDuration = System.currentTimeMillis() - listenDuration;
                ConferencesOpMsg conferEvent = new ConferencesOpMsg(ACTION_TYPE_STOP_LISTEN_MEDIA, msg.groupId, msg.getListeningUin(), ConferencesOpMsg.RESULT_SUCCESS, null);
                conferEvent.obj = listenDuration;
                conferEvent.ssrc = msg.getPlayingSsrc();
                listenDuration = 0L;
                getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, conferEvent).sendToTarget();
            }
        }
    }


    public void onEvent(MediaStopMsg msg) {

        Tracer.i(THIS_FILE, "onEvent.MediaStopMsg");
        Conference conference = getActivedConference();
        // Stops listening only when the stopped ssrc is the one the active conference is listening
        // to.
        if (null != conference && conference.getListeningSsrc()==msg.ssrc) {
            conference.stopListen(msg.ssrc);
            Tracer.i(THIS_FILE, "conference.stopListen");
        }
    }


    public void onEvent(RecVoiceMsg msg) {
        // Recordings whose path contains "offline" are reported for any group; others only for the
        // active group. Both use ssrc 0 and the "recTime>>path>>startTime" format.
        if(msg.path.contains("offline")) {
            ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_TYPE_STOP_LISTEN_MEDIA, msg.groupId, msg.uinId, ConferencesOpMsg.RESULT_SUCCESS, null);
            opMsg.obj = msg.recTime+">>"+msg.path+">>"+msg.recStartTime;
            Tools.logD("RecVoiceMsg.onEvent.opMsg.obj="+opMsg.obj);
            opMsg.ssrc = 0;
            getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
        }else if(msg.groupId == gActiveGId) {
            ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_TYPE_STOP_LISTEN_MEDIA, msg.groupId, msg.uinId, ConferencesOpMsg.RESULT_SUCCESS, null);
            opMsg.obj = msg.recTime+">>"+msg.path+">>"+msg.recStartTime;
            Tools.logD("RecVoiceMsg.onEvent.opMsg.obj="+opMsg.obj);
            opMsg.ssrc = 0;
            getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
        }
    }

    /**
     * Applies an enter result obtained outside handleMessage with the same rules as an enter
     * reply, except that the other conferences are left with force. No event is posted.
     */
    public void enterGroup(int ret, long groupId, int mediaIp, int mediaPort){
        Conference conference = ConferencesHolder.getConference(groupId);
        conference.startEnter(mContext);
        int result = ret;
        ConferencesOpMsg opMsg;
            if(ACTION_RET_SUCCESS == result
                    || ACTION_RET_ENTERED == result) {
                opMsg = new ConferencesOpMsg(ACTION_CMD_ENTER);
                if(conference.enterDone(mContext, true, mediaIp, mediaPort)) {
                    if(gActiveGId != groupId) {
                        long oldId = gActiveGId;
                        gActiveGId = groupId;
                        setDefaultGroup(mContext, groupId);
                        if (0L != oldId) {
                            gLeaveRetry.put(oldId, 0);

                        }
                        sendSingleHandlerMsg(HANDLE_CONFIRM_ENTER_CONFERENCE, DELAY_CONFIRM_ENTER_CONFERENCE);
                    }
                    leaveOtherConference(mContext, true);
                }else {
                    opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                    Tracer.e(THIS_FILE, "INTERNAL ERROR!! enterDone failed - conference "+groupId);
                }
                Tracer.e(THIS_FILE, "enter conference done! "+groupId);
            } else {
                opMsg = new ConferencesOpMsg(ACTION_CMD_ENTER, ConferencesOpMsg.RESULT_ERROR);
                conference.enterDone(mContext, false, 0, 0);
                Tracer.e(THIS_FILE, "ERROR!! enter conference "+groupId);
            }
            if(gSelGId == groupId) {
                gEnterRetry = 0;
            }
            if(ConferencesOpMsg.RESULT_ERROR == opMsg.result) {
                if (gActiveGId == groupId) {
                    gActiveGId = 0L;
                    Tracer.w(THIS_FILE, "none active!!!  enterDone failed - "+groupId);
                }else if (gSelGId == groupId && 0L != gActiveGId) {
                    setCurSelGroup(gActiveGId);
                    Tracer.w(THIS_FILE, "user enter conference failed - "+groupId);
                }
                gLeaveRetry.put(groupId, 0);
            }
            if (0L == gActiveGId) {
                updateDefaultGroup();
            }
    }

    /**
     * Playback of the next history item runs on the handler 500 ms later.
     */
    public static void playRecord(Context context) {
        ConferencesHolder instance = getInstance(context);
        if (instance == null) return;
        instance.inPlayRecord();
    }

    /**
     * clickCount is the index of the next history item to play; count advances with it, and both
     * are reset when the history reloads.
     */
    private static int clickCount = 0;
    private static int count = 0;

    private void inPlayRecord() {
        mHandler.sendEmptyMessageDelayed(HANDLER_MSG_PLAY_CONFERENCE_RECORD, 500);
    }

    private static int currPlaySsrc = -1;
    /**
     * Plays the next recorded ssrc of the active group and remembers it when playback starts with
     * result 0. Past the end it stops the last one and sets the list to null, so the next request
     * reloads it and starts from the first item.
     */
    private void playConferenceRecord() {
        synchronized (object) {
            if (historyDetails.size()> clickCount ) {
                Tracer.i(THIS_FILE, "gid:" + getActivedConferenceID() + ",clickCount:" + clickCount);
                int result = MediaSession.playConferenceRecord(mContext, getActivedConferenceID(), historyDetails.get(clickCount).getSsrc());
                if (result==0){
                    currPlaySsrc = historyDetails.get(clickCount).getSsrc();
                    Tracer.i(THIS_FILE, "playConferenceRecord:" + result);
                }
                clickCount++;
                count++;
            }else {
                Tracer.i(THIS_FILE, "历史记录播放到了尽头");
                if (currPlaySsrc!=-1){
                    MediaOp.stopPlayMediaFile(currPlaySsrc);
                }
                historyDetails = null;
            }
        }
    }

    /**
     * null means the history must be loaded on the next play request.
     */
    private static List<ConfHistoryDetail> historyDetails = null;
    private static long oldGroupId = -1L;
    private Object object = new Object();
    private boolean firstPlay = true;
    //查询服务器在群组的历史记录
    private void updateHistory() {
        Tracer.i(THIS_FILE, "updateHistory");
        // The same lock as playConferenceRecord, so the list and indexes are never replaced during
        // a play step.
        synchronized (object) {
            //查询服务器，请求数据
            ChatHistoryOp.getInstance(mContext).updateHistoryForGroup(getActivedConferenceID());
            //查询数据库，获取历史记录
            historyDetails = GroupDBOperate.getInstance(mContext)
                    .getChatHistoryDetail(getActivedConferenceID());
            count = 0;
            clickCount = 0;
        }
    }

    private boolean waitSpeakGroup = false;
    private void processMediaCallback(int msgCode, String info) {
    }

    /**
     * Event posted on EventBus for every conference result. action holds an ACTION_CMD_ or
     * ACTION_TYPE_ value, and obj carries either elapsed ms or a "recTime>>path>>startTime"
     * string.
     */
    public static class ConferencesOpMsg {
        public final static int RESULT_SUCCESS = 0;
        public final static int RESULT_TIMEOUT = 1;
        public final static int RESULT_ERROR = 2;

        public int result = RESULT_SUCCESS;
        public int action;
        public String errMsg = null;

        public long gId;
        public long uId;
        public int ssrc;
        public Object obj;

        public ConferencesOpMsg() {
        }

        public ConferencesOpMsg(int action) {
            this();
            this.action = action;
        }

        public ConferencesOpMsg(int action, int result) {
            this(action);
            this.result = result;
        }

        public ConferencesOpMsg(int action, long gId, long uId, int result, String errMsg) {
            this(action, result);
            this.gId = gId;
            this.uId = uId;
            this.errMsg = errMsg;
        }

        @Override
        public String toString() {
            return "ConferencesOpMsg{" +
                    "result=" + result +
                    ", action=" + action +
                    ", gId=" + gId +
                    ", uId=" + uId +
                    ", ssrc=" + ssrc +
                    ", errMsg='" + errMsg + '\'' +
                    ", obj=" + obj +
                    '}';
        }
    }

    /**
     * Runs on the conference HandlerThread, so all delayed and debounced work is handled one
     * message at a time.
     */
    private class ConferenceHandler extends Handler {
        public ConferenceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if(gIsQuitting) {
                Tracer.w(THIS_FILE, "quitting... no handle msg:"+msg.what);
                return;
            }
            // Marks the handler busy so stop does not null fields this message may still use.
            gIsRunning = true;
            Tracer.i(THIS_FILE, "handle msg - type:"+msg.what);
            Object obj = msg.obj;
            switch (msg.what) {
                case HANDLE_MSG_MEDIA_CALLBACK:
                    processMediaCallback(msg.arg1, (String) obj);
                    break;

                case HANDLE_MSG_MEDIA_LISTEN:
                    long gid = msg.arg1;
                    int listenState = msg.arg2;
                    // Listen events for a group that is not active queue it for leave and trigger
                    // a sync in 10 ms.
                    if(gActiveGId != gid) {
                        Tracer.w(THIS_FILE, "Listen on unactive conf! - "+gid);
                        if(0L != gid) {
                            gLeaveRetry.put(gid, 0);
                        }
                        syncAllConferencesStateTrigger(10L);
                    }else if(null != obj && obj instanceof GroupMemberStatusBean.BuddyStatusBean) {
                        GroupMemberStatusBean.BuddyStatusBean oStat = (GroupMemberStatusBean.BuddyStatusBean) obj;
                        ConferencesOpMsg opMsg = null;
                        Conference conference = getConference(gid);
                        if(USER_STATUS_START_TALK == listenState) {
                            boolean result = conference.onListenStart(oStat.uin, oStat.ssrc, sampleRate, codec);
                            if(result) {
                                if(0L == gActiveGId && conference.isEntered()) {
                                    gActiveGId = gid;
                                }
                                // Arms the 60 s listen timer; HANDLE_MSG_MEDIA_LISTEN_TIMER later
                                // receives uin in arg1 and ssrc in arg2.
                                conference.setTimeOutListen(
                                        getParseHandler(),
                                        HANDLE_MSG_MEDIA_LISTEN_TIMER,
                                        TIMEOUT_SPEAKING,
                                        oStat.uin, oStat.ssrc);
                                Tracer.i(THIS_FILE, "Listen Start done !! - "+gid);
                            }else {
                                if(!conference.isEntered()) {
                                    enterConferenceInternal(mContext, gid);
                                    Tracer.w(THIS_FILE, "Listen Start error !! - "+gid);
                                }
                            }

                            opMsg = new ConferencesOpMsg(ACTION_TYPE_START_LISTEN,
                                                         gid, oStat.uin,
                                                         result?ConferencesOpMsg.RESULT_SUCCESS
                                                               :ConferencesOpMsg.RESULT_ERROR,
                                                         null);
                            opMsg.ssrc = oStat.ssrc;
                        }else if(USER_STATUS_STOP_TALK == listenState
                                  || USER_STATUS_STOP_TALK_FORCE == listenState) {
                            // Cancels a pending listen timer before the stop, using the conference
                            // as the message obj.
                            if (null != conference.timeOutMsgListen) {
                                getParseHandler().removeMessages(HANDLE_MSG_MEDIA_LISTEN_TIMER, conference);
                                Tracer.i(THIS_FILE, "stop listen timer !! - "+gid);
                            }

                            boolean result = conference.onListenStop(oStat.uin, oStat.ssrc);
                            if(result) {
                                if(0L == gActiveGId && conference.isEntered()) {
                                    gActiveGId = gid;
                                }
                                Tracer.i(THIS_FILE, "Listen Stop done !! - "+gid);
                            }else {
                                if(!conference.isEntered()) {
                                    enterConferenceInternal(mContext, gid);
                                }
                                Tracer.w(THIS_FILE, "Listen Stop error !! - "+gid);
                            }
                            opMsg = new ConferencesOpMsg(ACTION_TYPE_STOP_LISTEN,
                                                         gid, oStat.uin,
                                                         result?ConferencesOpMsg.RESULT_SUCCESS
                                                               :ConferencesOpMsg.RESULT_ERROR,
                                                         null);
                            opMsg.ssrc = oStat.ssrc;
                        }
                        if(null != opMsg) {
                            getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
                        }
                    }else {
                        Tracer.e(THIS_FILE, "handle listen state error! obj:"+obj+", groupId:"+gid+", status:"+listenState);
                    }
                    break;

                case HANDLE_MSG_MEDIA_SPEAK_TIMER:
                    Conference conference = (Conference) obj;
                    if(null != conference) {
                        // isSpeakTimeOut decides whether this timer message still belongs to the
                        // current talk; an error event is posted if stopping fails.
                        if(conference.isSpeakTimeOut(msg)) {
                            boolean result = stopTalking(mContext, conference.groupId);
                            if(!result) {
                                ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_CMD_STOP_TALK,
                                        ConferencesOpMsg.RESULT_ERROR);
                                getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
                            }
                            Tracer.w(THIS_FILE, "speak timeout - gid:"+conference.groupId+", ret:"+result);
                        }
                    }
                    break;

                case HANDLE_MSG_MEDIA_LISTEN_TIMER:
                    conference = (Conference) obj;
                    if(null != conference) {
                        if(conference.isListenTimeOut(msg)) {
                            // arg1 and arg2 hold the uin and ssrc of the stream that ran past the
                            // limit.
                            boolean result = conference.onListenStop(msg.arg1, msg.arg2);
                            ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_TYPE_STOP_LISTEN,
                                                         ConferencesOpMsg.RESULT_SUCCESS);
                            if (!result) {
                                opMsg.result = ConferencesOpMsg.RESULT_ERROR;
                            }
                            getParseHandler().obtainMessage(HANDLE_MSG_POST_EVENT, opMsg).sendToTarget();
                            Tracer.w(THIS_FILE, "listen timeout - uin:"+msg.arg1+", ssrc:"+msg.arg2+", ret:"+result);
                        }
                    }
                    break;

                case HANDLE_MSG_POST_EVENT:
                    if(null != obj) {
                        EventBus.getDefault().post(obj);
                    }
                    break;

                case HANDLE_MSG_POST_CHANGED:
                    ConferencesOpMsg opMsg = new ConferencesOpMsg(ACTION_TYPE_STATUS_CHANGE);
                    EventBus.getDefault().post(opMsg);
                    break;

                // Ignored when the account already has a joined default and the target is neither
                // active nor selected. For example, def 3 joined, target 8, act 5 and sel 5 give
                // "ignore". The target must be joined, and a request is sent only when it differs
                // from the current default.
                case HANDLE_MSG_SET_DEFAULT_CONF:
                    long ntargetGid = msg.arg1;
                    long defGid = StringUtil.parseLongNotEmpty(SipLoginAccountInfo.getDefaultGid(), 0L);

                    if (0L != defGid && ConferencesHolder.isConferenceJoined(defGid)
                            && gActiveGId != ntargetGid && gSelGId != ntargetGid) {
                        Tracer.w(THIS_FILE, "set def conf ignore! act:" + gActiveGId + ", sel:" + gSelGId + ", def:" + defGid + ", todef:" + ntargetGid);
                        break;
                    }

                    if (!ConferencesHolder.isConferenceJoined(ntargetGid)) {
                        Tracer.w(THIS_FILE, "set def conf ignore! invalid gid:" + ntargetGid);
                        break;
                    }

                    if (defGid != ntargetGid) {
                        int req = sendSetDefaultGroupRequestNet(ntargetGid);
                        if (0 < req) {
                            cacheMsg(req);
                        } else {
                            Tracer.w(THIS_FILE, "set def conf send err! id:" + req + ", todef:" + ntargetGid);
                        }
                    }
                    break;

                case HANDLE_MSG_UPDATE_ACCOUNT_INFO:
                    AccountHolder.updateAccountInfoTrigger();
                    break;

                case HANDLE_MSG_LOAD_CONFERENCES:
                    loadConferencesList(mContext);
                    break;

                case HANDLE_MSG_SAVE_PREFERENCE:
                    savePrefData(mContext);
                    break;

                case HANDLE_MSG_LEAVE_OTHER_CONFERENCE:
                    // A positive arg1 queues one group; otherwise every known conference is
                    // queued. The leaves themselves are sent by the next sync.
                    if(msg.arg1 > 0) {
                        gLeaveRetry.put((long)msg.arg1, 0);
                        Tracer.i(THIS_FILE, "confirm to leave conference:"+msg.arg1);
                    }else {
                        for(Conference conf : allConferencesMap.values()) {
                            gLeaveRetry.put(conf.groupId, 0);
                        }
                        Tracer.d(THIS_FILE, "to leave all other conference!");
                    }
                    break;

                case HANDLE_MSG_TEMP_CONFERENCE_ENTER_CREATED:
                    loadConferencesList(mContext);
                    break;

                case HANDLE_CONFIRM_ENTER_CONFERENCE:
                    // Confirms an enter by running a full sync at once.
                    syncAllConferencesStateTrigger(0L);
                    break;

                case HANDLE_MSG_SYN_ACTIVE_CONFERENCE:
                    // Re-enters only if the group is still active when the delayed message runs.
                    if(msg.arg1 == gActiveGId) {
                        enterConferenceInternal(mContext, gActiveGId);
                    }
                    break;

                case HANDLE_MSG_SYN_CONFERENCE_STATE:
                    synAllConferenceState();
                    break;
                case HANDLE_MSG_SYN_DEFAULT_CONFERENCE:
                    updateDefaultGroup(mContext);
                    break;
                case Handler_Group_Del_Self:
                    if (null != msg.obj) {
                        String groupName = msg.obj.toString();
                        String toastStr = String.format(mContext.getString(R.string.main_get_out_one_group, groupName));
                        ToastUtil.showToast(toastStr, Toast.LENGTH_SHORT);
                    }
                    break;
                case HANDLER_MSG_PLAY_CONFERENCE_RECORD:
                    // Loads the history on first use, and plays only when the current conference
                    // is idle and not already playing.
                    if (historyDetails == null) {
                        updateHistory();
                    }
                    if (getCurConference().isTalkIdle() && !getCurConference().isPlaying()){
                        playConferenceRecord();
                    }
                    break;
                case HANDLE_VOICE_ENTER_CONFERENCE:
                    // waitSpeakGroup becomes true when the active group has no name yet and false
                    // once it has one.
                    Conference conference1 = getActivedConference();
                    if (null != conference1 && conference1.group!=null){
                        String groupName = conference1.group.getGroupName();
                        if (!StringUtil.emptyString(groupName)) {
                            waitSpeakGroup = false;
                            if (oldGroupId!=getActivedConferenceID()) {
                                Tools.logD("groupName = " + mContext.getString(R.string.voice_enter_group) + groupName);
                                oldGroupId = getActivedConferenceID();
                            }
                        }else {
                            waitSpeakGroup = true;
                        }
                    }
                    break;
            }
            gIsRunning = false;
        }
    }
}
