/*
 * Keeps the signed-in user's chat groups, group members, member details and online status in
 * memory, loaded from the local database at init and kept in step with the server through protobuf
 * requests and pushes. Server replies arriving through handleMessage(MEndPoint, Object) and
 * EventBus events are turned into Messages for one background HandlerThread, whose ThreadHandler
 * dispatches each code to an update method. Those methods change the shared maps, write through
 * GroupDBOperate and schedule delayed PostUpdate codes that post GeneralMessage events. A member
 * list is brought up to date either by paging the whole list, when the local sequence number is
 * zero or far behind, or by applying change lists from the last known sequence. Sorted lists for
 * callers are built lazily from the maps and dropped whenever the maps change. init must run with
 * a valid login before the handler processes anything, and deInit stops the thread and empties
 * every cache.
 */
package com.zalnetor.pocsdk.controller.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.collection.LongSparseArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.bean.GroupsOpMsg;
import com.zalnetor.pocsdk.bean.OlineFriendMsg;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.bean.SearchGroupMsg;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.friend.FriendHolder;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.ChatGroupMembersCache;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.GroupChangeListBean;
import com.zalnetor.pocsdk.protobuf.bean.GroupMemberStatusBean;
import com.zalnetor.pocsdk.protobuf.bean.GroupUserListBean;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.UserInfoBean;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.mina.util.Base64;

/**
 * Registered with NewMessageReceiver as an MHandler for the reply and push types listed in
 * Initial. The singleton is created by getInstance and torn down by deInit, which lets the next
 * getInstance start a fresh handler thread.
 */
public class GroupsHodler implements MHandler {
    private static final String TAG = "updateGroupList";
    /**
     * 每个模块保存自己的类名
     */
    public static final String OP_Module_Class_Name = GroupsHodler.class.getName();
    /**
     * 每个动作发送出消息的类型
     */
    public static final String OP_Type_Group_List_Update = "groups.list.update";
    public static final String OP_Type_Group_Info_Update = "groups.info.update";
    /**
     * Besides the module name, each update may carry a payload: the member-list and member-status
     * types carry the list of group ids changed since the last post, while the group list, group
     * info, user status and user info types carry none.
     */
    public static final String OP_Type_Group_Member_List_Update = "groups.member.list.update";
    public static final String OP_Type_Group_Member_Status_Update = "groups.member.status.update";
    public static final String OP_Type_User_Status_Update = "user.status.update";
    public static final String OP_Type_User_Info_Update = "user.info.update";
    /**
     * The temp-group enter type carries the ChatGroup of the call, the temp status type carries
     * the set of members whose call status changed, and the enter-new-group type carries the new
     * group id as an int.
     */
    public static final String OP_Type_Temp_Group_Enter = "groups.temp.enter";
    public static final String OP_Type_Temp_Status_Update = "temp.status.update";
    public static final String OP_Type_Enter_New_Group = "enter.new.group";
    private static final String SharedPreKey_groupSeqRel = "groupSeqRel";

    /**
     * Preference key removed by clearCurrTempGid through StringUtil.removePreferenceKey when the
     * temporary group id is cleared.
     */
    private static final String SharedPreKey_TempGroupID = "TempGroupID";
    /**
     * Not final because init replaces it with this prefix followed by the login uin and the stored
     * host info, so each account and server gets its own SharedPreferences file for
     * persistentSharePrefrence and loadSharePrefrence.
     */
    private static String PREF_GROUPHOLDER = "gpholder_";
    /**
     * Delay before Handler_Connection_Reseted runs after a connection reset or reload event.
     */
    private static final int HANDLER_RELOAD_DATA_DELAY = 200;//ms

    private static final String HandleThreadName = "GroupsHodlerHandlerThread";
    /**
     * Message codes for ThreadHandler.handleMessage. Codes scheduled through sendEmptyMessageDelay
     * are debounced, because that helper removes any pending message with the same code first;
     * codes sent through obtainMessage(...).sendToTarget() queue one message per call.
     */
    private static final int    Handler_Sync_All_Data               = 1;//updateGroupList 同步所有数据
    private static final int    Handler_Sync_All_Members_Status     = 2;//sync all status  同步所有成员状态
    private static final int    Handler_Sync_All_Members_Info       = 3;//sync all info 同步所有成员信息
    private static final int    Handler_Sync_Group_List             = 4;//sync group list  同步组列表
    private static final int    Handler_Sync_Group_Info             = 5;//sync group info 同步组信息
    private static final int    Handler_Sync_Group_Members_List     = 6;// sync all group members 同步组成员列表
    private static final int    Handler_Sync_User_Status_List       = 7;//sync user status list 同步用户状态列表
    private static final int    Handler_Sync_User_Info_List         = 8;// sync user info list 同步用户信息列表
    private static final int    Handler_Sync_Users_Info             = 9;// sync user info list 同步用户信息列表
    /**
     * A GroupUserListBean page is routed to code 115 instead of 15 when QueryMember has a search
     * pending for that group id; code 115 only feeds the search result and leaves the paging state
     * alone.
     */
    private static final int    Handler_Update_Group_Member_List    = 15;// 更新群成员列表
    private static final int    Handler_Update_Group_Member_List2   = 115;// 搜索时的群成员列表
    private static final int    Handler_Update_Group_Member_Info    = 16;// 更新成员信息
    private static final int    Handler_Update_Group_Member_Status  = 17;// 更新成员状态
    private static final int    Handler_Sync_Group_ID_List          = 10;//同步组ID列表
    private static final int    Handler_Update_Group_List           = 11;//同步组列表
    private static final int    Handler_Update_Group_Info           = 12;//同步组信息
    private static final int    Handler_Resend_All_Req              = 30;//重发所有
    private static final int    Handler_Resend_OnTimeOut            = 31;//重发
    private static final int    Handler_Resend_Group_Member_List    = 32;//重发 resend group member list request
    private static final int    Handler_Resend_Group_Change         = 33;//重发 group change request
    private static final int    Handler_Resend_Members_Status       = 34;//重发 group member status request
    /**
     * Posted by onEvent(RequestAckMessage) when a member-list page request times out; the page is
     * resent only if its request id is still the latest one for some group.
     */
    private static final int    Handler_ReqTimeOut_Group_Member_List = 40;//群成员列表请求超时
    /**
     * arg1 is 1 when the account update changed the status, and 0 when name, avatar and phone
     * should be copied instead.
     */
    private static final int    Handler_Sync_Own_Info               = 200; // sync own info
    private static final int    Handler_Resend_Get_Members_Info     = 202;//重发群成员信息
    private static final int    Handler_Search_Group                = 203;// 查询群组
    private static final int    Handler_Search_Group_Time_Out       = 204;// 查询群组超时
    private static final int    Handler_Update_Group_Change_List    = 14; //更新群改变 解析 getchagelist

    private static final int    Handler_Update_Group_ID_List            = 23; //更新群ID列表
    private static final int    Handler_Reset_Group_Member_Status       = 22; //重置 成员状态
    private static final int    Handler_Cache_Group_Member_Status_Push  = 20; //群成员状态变化  所有消息
    private static final int    Handler_Cache_User_Status_Push          = 18;//用户状态变化 所有消息
    private static final int    Handler_Update_Group_Member_Status_Push = 21;//更新群成员状态变化  过滤后
    private static final int    Handler_Update_User_Status_Push         = 19;//更新用户状态变化    过滤后
    private static final int    Handler_Connection_Reseted              = 50;//连接 已重置
    private static final int    Handler_Save_User_Status_Timer          = 51;//保存用户状态定时器
    private static final int    SAVE_URSER_STATUS_TIMER_INTERVAL        = 3600000;//60分钟
    /**
     * The PostUpdate codes only post EventBus messages. Each scheduling of them removes the
     * pending one first, so a burst of updates produces a single post once the last delay runs
     * out.
     */
    private static final int    Handler_PostUpdate_Group_List           = 101;//更新通知组列表
    private static final int    Handler_PostUpdate_Group_Info           = 102;//更新通知组信息
    private static final int    Handler_PostUpdate_Group_Member_List    = 103;//更新通知组成员列表
    private static final int    Handler_PostUpdate_Group_Member_Status  = 104;//更新通知组成员状态
    private static final int    Handler_PostUpdate_User_Status          = 105;//更新通知用户状态
    private static final int    Handler_PostUpdate_User_Info            = 106;//更新通知用户信息
    private static final int    Handler_Rep_Online_User_Info            =25;
    private static final int    Handler_PostUpdate_Temp_Group_Created   = 107;//群通话创建
    private static final int    Handler_PostUpdate_Temp_User_Status     = 108;//群话用户状态变化
    private static final int    Handler_Update_Group_Call_Member_Status = 24; //更新群成员状态变化
    private static final int    Handler_Temp_Group_Create               = 71;//群话创建
    private static final int    Handler_Temp_Group_Enter                =72;//群话加入
    private static final int    Handler_Temp_Group_Notify               =73;//群话状态通知
    /**
     * 每页拉取的群成员数
     */
    private static final int    PAGINE_NUMBER_FOR_GROUP_MEMBER = 60;
    private static final int     Handler_Enter_The_Temp_Group = 9528;
    /**
     * Scheduled MAX_GROUP_SEQ_CHANGE * 15 = 1500 ms after a new group is added through
     * addNewGroupTrigger, carrying the group id in arg1.
     */
    private static final int    Handler_Enter_New_Create_Group = 201;
    private static final int    Handler_Search_Online_User = 205;
    /**
     * getUsersInfoNet splits info requests into pages of this size; 40 members become requests of
     * 15, 15 and 10.
     */
    private static final int PAGING_NUMBER_USER_INFO = 15;
    /**
     * 群改变BUF上限值
     */
    private static final int MAX_GROUP_SEQ_CHANGE = 100;
    /**
     * getMembersStatus sends status requests in pages of this size; 120 members become 50, 50 and
     * 20.
     */
    private static final int PAGING_MEMBER_USER_STATUS = 50;
    /**
     * 用于自己的线程循环处理，非UI
     */
    private HandlerThread mHandlerThread;
    /**
     * Bound to mHandlerThread's looper, so every update method dispatched from it runs one at a
     * time on that thread; the public static getters read the same collections from the caller's
     * thread. Release sets it to null only when no message was being handled at that moment.
     */
    private volatile ThreadHandler mHandler = null;
    /**
     * False until a group list or group ID list reply has been applied; while false,
     * syncAllGroupsInfo fetches the list before anything else. A connection reset sets it back to
     * false, and once it is true a timed-out group-list request waits 30 s instead of 3 s before
     * retrying.
     */
    private boolean gIsGroupListUpdated = false;//groups list is updated or not
    /**
     * <groupID,GroupObj>
     */
    private Map<Long, ChatGroup>  mChatGroupMap              = new HashMap<Long, ChatGroup>();
    /**
     * 群组的排序界面缓存
     */
    private List<ChatGroup>       mChatGroupListCache        = new ArrayList<ChatGroup>();
    private List<ChatGroup>       mCommonChatGroupListCache        = new ArrayList<ChatGroup>();

    /**
     * Rebuilt from scratch on every updateCommonChatGroupList call and handed out as is, so all
     * callers share this one list.
     */
    private List<GroupsSort>       mGroupSortListCache        = new ArrayList<GroupsSort>();
    /**
     * <uin,member> 用户信息
     */
    private LongSparseArray<CompanyMember> mAllMemberMap          = new LongSparseArray<CompanyMember>();
    /**
     * 所有的成员列表缓存
     */
    private List<CompanyMember>           mAllMemberList         = new ArrayList<CompanyMember>();
    /**
     *<gid,<uin,member>> 群成员 缓存
     */
    private LongSparseArray<Map<Long, CompanyMember>> mGroupMembersMaps = new LongSparseArray<Map<Long, CompanyMember>>();
    /**
     * <gid,memberlist> 群的成员列表缓存
     */
    private LongSparseArray<List<CompanyMember>>       mGroupMembersListsCache  = new LongSparseArray<List<CompanyMember>>();
    /**
     * Members of temporary call groups, keyed by group id; entries are separate CompanyMember
     * copies made by addCompanyMember's temp path, so call status set here does not change the
     * shared member objects.
     */
    private LongSparseArray<Map<Long, CompanyMember>> mTempGroupMembersMaps = new LongSparseArray<Map<Long, CompanyMember>>();
    /**
     * Call member lists built by getGroupCallMembers; groupAddTempMemberList and
     * updateTempMemberInfo remove entries so they are rebuilt on the next read.
     */
    private LongSparseArray<List<CompanyMember>>       mTempGroupMembersListsCache  = new LongSparseArray<List<CompanyMember>>();
    /**
     * Members whose status is above 0 and not 5, as loadAll and updateMemberStatus decide; the
     * push handlers add and remove entries by their own status rules.
     */
    private Map<Long, CompanyMember> mAllOnlineMemberMap     = new HashMap<Long, CompanyMember>();

    /**
     * 所有状态变化的成员缓存
     */
    private Set<CompanyMember> mAllStatusChangedMemberList = new HashSet<CompanyMember>();

    /**
     * Per temporary group id, the last pushed call status of each uin.
     */
    private LongSparseArray<Map<Long, Integer>> mTempStateChangeList = new LongSparseArray<Map<Long, Integer>>();
    /**
     * Points at the status map of the temporary group handled last; addCompanyMember's temp path
     * reads it to give a new copy its known call status instead of the default 7.
     */
    private Map<Long, Integer>  mTempStateChangeMaps = new HashMap<Long, Integer>();

    /**
     *<gid,<uid,member>>群组活动成员Maps缓存列表
     */
    private LongSparseArray<Map<Long, CompanyMember>> mGroupActiveMenbersMaps = new LongSparseArray<Map<Long, CompanyMember>>();
    /**
     *<gid,list<Member>>群组活动成员Maps缓存列表
     */
    private LongSparseArray<List<CompanyMember>>       mGroupActiveMenbersListsCache  = new LongSparseArray<List<CompanyMember>>();
    /**
     * 正在查询成员状态的set
     */
    private Set<CompanyMember> mGetingMembersStatusSet     = new HashSet<CompanyMember>();
    /**
     * 正在查询成员状态的请求ID
     */
    private Set<Integer> mGetingMembersStatusReqIdList = new HashSet<Integer>();
    /**
     * 获取用户信息 set缓存
     */
    private Set<CompanyMember> mToGetUsersStatusSet = new HashSet<CompanyMember>();
    /**
     * 获取用户信息 最后获取用户信息时间
     */
    private long lastTimeGetUserInfo = 0;
    /**
     * 获取用户信息List 缓存
     */
    private List<CompanyMember> mGettedUserInfoList = new ArrayList<CompanyMember>();
    /**
     * <id,lists> 群成员缓存
     */
    private  LongSparseArray<ChatGroupMembersCache> mGetGroupMembersListsCacheMap   = new LongSparseArray<ChatGroupMembersCache>();
    /**
     * Per group id, the members held before a full paging began; each received page removes the
     * members it lists, and whatever is left when paging completes is deleted from the group.
     */
    private  LongSparseArray<Set<CompanyMember>>  mGetGroupMembersDelSetsCacheMap = new LongSparseArray<Set<CompanyMember>>();
    /**
     * 群成员状态变化推送 缓存
     */
    private List<GroupMemberStatusBean>  mGroupMemberStatusPushCache = new ArrayList<GroupMemberStatusBean>();
    /**
     * Highest group seq seen by getGroupChanged while a full paging of that group was running;
     * updateGroupMembersList replays it as a forced check once the paging completes.
     */
    private LongSparseArray<Integer> mGroupSeqChangedCache = new  LongSparseArray<Integer>();
    /**
     * 用户状态推送缓存
     */
    private List<ProtoBufManager.PushUserStatusReq> mUserStatusPushCache = new ArrayList<ProtoBufManager.PushUserStatusReq>();
    /**
     * 待通知更新的群成员列表
     */
    private List<Long>       mGroupMemberListUpdateMsgList      = new ArrayList<Long>();
    /**
     * Group ids whose active-member list changed, sent with the next
     * OP_Type_Group_Member_Status_Update and then cleared.
     */
    private List<Long>        mActiveMemberListUpdateMsgList     = new ArrayList<Long>();
    /**
     * Group call status pushes received while the call is not yet connected;
     * updateTempMemberStatusCache replays them in arrival order and clears the list.
     */
    private List<ProtoBufManager.PushGroupUserStatusReq>        mPushGroupUserStatusReqCache     = new ArrayList<ProtoBufManager.PushGroupUserStatusReq> ();
    /**
     * Group id to the request id of the latest member-list page request; an entry here is what
     * isGettingGroupMembersList treats as paging in flight, and onGroupMembersListReqTimeOut
     * resends only ids found here.
     */
    private Map<Long, Integer> mReqCacheGetGroupMembList          = new  HashMap<Long, Integer>();
    /**
     * 超时 缓存 用于超时后重发
     */
    private Map<Integer, Object> mCacheTimeOutReq = new HashMap<Integer, Object>();
    private List<ProtoBufManager.GetGroupUserListReq> mCacheGetGroupUserListReq = new ArrayList<ProtoBufManager.GetGroupUserListReq> ();
    /**
     * Groups that got change entries with action 3; their group info is requested once the change
     * list has caught up with the server's max seq.
     */
    private Set<Long> gWaitToSyncGroupInfo = new HashSet<Long>();
    /**
     * 上次重新拉取成员状态的时间
     */
    private long mLastUpdateStatusTime = 0;
    /**
     * Debounce delay for the user status push batch; each new push moves the processing 500 ms
     * further out.
     */
    private static final int DEAL_PUSH_DELAY_USER_STATUS = 500; //ms
    /**
     * Debounce delay for the group member status push batch, applied the same way as the user
     * status delay.
     */
    private static final int DEAL_PUSH_DELAY_MEMBER_STATUS = 200; //ms
    /**
     * allReqCacheResend dispatches up to 11 cached requests per pass and defers the rest by 3 s,
     * so a reconnect does not resend everything at once.
     */
    private static final  int     MAX_REQ_SEND_ONCE = 10;
    /**
     * Three minutes; updateGroupMemberStatusPush clears outstanding-request marks for re-pulled
     * members at most once in this interval.
     */
    private static final  int     MAX_UPDATE_STATUS_INTERVAL = 180000;
    /**
     * 获取用户信息时间间隔
     */
    private static final int    MAX_GET_URSER_INFO_INTERVAL = 3600000;
    /**
     * 手动更新状态间隔
     */
    private static final int    MAX_UPDATE_STATUS_INTERVAL_MANUAL = 3600000;
    private static final int    MIN_NUM_GROUP_ID_LIST = 6;

    /**
     * Singleton created lazily by getInstance under mGroupLock and set back to null by deInit.
     */
    private static GroupsHodler  mGroupsHodler    = null;
    private static Object        mGroupLock       = new Object();
    /**
     * Shared comparators; mMemberListComparator is also handed out through getComparator.
     */
    private static final ChatGroupComparator mChatGroupComparator = new ChatGroupComparator();
    public static final MemberListComparator mMemberListComparator = new MemberListComparator();
    /**
     * Static list caches dropped by updateAllMembers and updateAllOnlineMembers and rebuilt by
     * getAllMembers and getAllOnlineMembers; deInit sets both to null.
     */
    private static List<CompanyMember> mAllOnlineMemberListCache = new ArrayList<CompanyMember>();
    private static List<CompanyMember> mAllMemberListCache = null;
    private Context mContext;
    /**
     * Seq of the last PushGroupUserStatusReq accepted by handleMessage; a push repeating the
     * previous seq is dropped.
     */
    private int tempCallSeq;
    /**
     * Set by QueryMember and cleared by gidGroupMembersList; together with mSearchGid it decides
     * which path a GroupUserListBean reply takes.
     */
    private static boolean isSearch = false;
    private static volatile long mSearchGid = 0;

    /**
     * Keeps the gid in the volatile field only; updateTempMemberStatus accepts call status pushes
     * just for this gid.
     */
    public void persistCurrTempGid(long gid) {

        mCurrTempGid = gid;
    }
    /**
     * Puts members with status 1 first and orders the rest by descending status, so statuses 0, 2,
     * 1, 5 sort as 1, 5, 2, 0. Equal statuses compare as 0, and Collections.sort keeps their
     * relative order.
     */
    private static class MemberListComparator implements Comparator<CompanyMember>
    {

        public int compare(CompanyMember m1, CompanyMember m2) {
            int c = m2.getStatus() - m1.getStatus();
            if (c == 0) {
                return 0;
            }
            if (m1.getStatus() == 1) {
                return -1;
            }
            if (m2.getStatus() == 1){
                return 1;
            }
            return (c > 0) ? 1 : -1;
        }
    }
    /**
     * Orders groups by ascending gid using the sign of the long difference, so ids are not
     * truncated to int.
     */
    private static class ChatGroupComparator implements Comparator<ChatGroup> {
        @Override
        public int compare(ChatGroup lhs, ChatGroup rhs) {
            long v = lhs.getGid() - rhs.getGid();
            if (v > 0) {
                return 1;
            }
            if (v < 0) {
                return -1;
            }

            return 0;
        }
    }

    public long loadCurrTempGid() {
        return mCurrTempGid;
    }

    /**
     * Called by clearAll during Release, so the preference entry for the temporary group id goes
     * away together with the cached gid.
     */
    public void clearCurrTempGid(){
        mCurrTempGid = 0;
        StringUtil.removePreferenceKey(this.mContext, SharedPreKey_TempGroupID);
    }

    public void persistNewTempGid(long gid) {

        mNewTempGid = gid;
    }

    public long loadNewTempGid() {
        return mNewTempGid;
    }

    public void clearNewTempGid(){
        mNewTempGid = 0;
    }

    public int loadTempCaller() {
        return mTempCaller;
    }

    public void persistTempCaller(int uin) {
        mTempCaller = uin;
    }

    private volatile long mCurrTempGid = 0;
    private volatile long mNewTempGid = 0;
    private volatile int mTempCaller = 0;
    private volatile boolean isJustUpdateGroupInfo = false;

    private int getOnlineUsersRet = 0;
    private int getOnlineUsersTotal = 0;
    private int getOnlineUsersIndex = 0;

    /**
     * Starts the handler thread at background priority; ThreadHandler begins with isStoped set, so
     * any message handled before Initial clears it is dropped.
     */
    private GroupsHodler(){
        mHandlerThread = new HandlerThread(HandleThreadName, Process.THREAD_PRIORITY_BACKGROUND);
        mHandlerThread.start();
        mHandler = new ThreadHandler(mHandlerThread.getLooper());
    }

    /**
     * Runs every cache update on the single background looper; the flags are volatile because
     * Initial and Release set or read them from other threads.
     */
    private final class ThreadHandler extends Handler {

        /**
         * True until Initial finishes loading and again after Release; while true handleMessage
         * returns at once, so a message delivered in that window is lost rather than deferred.
         */
        private volatile boolean    isStoped = true;
        /**
         * True only while handleMessage is running; Release reads it once to decide whether
         * mHandler may be set to null.
         */
        private volatile boolean    isRunning = false;
        private volatile boolean    isGroupThreadStoped = true;

        public ThreadHandler(Looper looper)
        {
            super(looper);
        }

        /**
         * msg.what selects the work; arg1 usually carries a group id or request id as an int, arg2
         * a flag or seq, and obj the reply or request object. Branches run one after another on
         * this looper, so they never overlap one another.
         */
        @Override
        public void handleMessage(android.os.Message msg)
        {
            if (isStoped) {
                return;
            }
            isRunning = true;
            Tools.logD("msg.what = " + msg.what);
            switch(msg.what)
            {
                case Handler_Sync_All_Data:
                    syncAllGroupsInfo();
                    break;

                case Handler_Sync_All_Members_Status: //sync
                    syncAllMemberStatus();
                    break;

                case Handler_Sync_All_Members_Info:
                    syncAllMemberInfo();
                    break;

                // Both codes request the group ID list rather than the full list; its reply adds
                // or removes groups and then queues Handler_Sync_Group_Info for each listed group.
                case Handler_Sync_Group_ID_List:
                case Handler_Sync_Group_List:
                    RequestOrderProvider.requestGroupsIDListData(mContext);
                    break;

                // arg1 is the group id, arg2 is 1 when a newly created group should be added, and
                // obj an optional group name. A known group just gets its info requested; an
                // unknown group with the create flag is added, its info requested, the list update
                // posted after 500 ms and the enter-new-group event after 1500 ms; any other
                // unknown id triggers a full group list resync.
                case Handler_Sync_Group_Info:
                    // The int arg1 is cast to long so it boxes to a Long key; an Integer key would
                    // never match this map.
                    if (mChatGroupMap.get((long) msg.arg1) != null) {
                        RequestOrderProvider.requestGroupInfo(mContext,msg.arg1);
                    } else {
                        if (0 != msg.arg1 && 1 == msg.arg2) {
                            if (null != msg.obj) {
                                addGroup(msg.arg1,msg.obj.toString());
                            } else {
                                addGroup(msg.arg1);
                            }
                            RequestOrderProvider.requestGroupInfo(mContext,msg.arg1);
                            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_List,500);
                            sendMessageDelayed(obtainMessage(Handler_Enter_New_Create_Group,msg.arg1,0),MAX_GROUP_SEQ_CHANGE*15);
                        } else {
                            sendEmptyMessageDelay(mHandler,Handler_Sync_Group_List,0);
                        }
                    }
                    break;

                case Handler_Sync_User_Status_List:  //处理用户列表
                {
                    // obj is the list passed by updateUsersStatusTrigger; members with a status
                    // request already outstanding are skipped by getMembersStatus.
                    List<CompanyMember> users = (List<CompanyMember>) msg.obj;
                    getMembersStatus(users);
                    break;
                }

                case Handler_Sync_Group_Members_List:
                {
                    // arg1 carries the group id and arg2 the max seq; obj, when set, is an Integer
                    // member total, which stays 0 otherwise.
                    int uin = 0;
                    if (null != msg.obj) {
                        uin = (int) msg.obj;
                    }
                    getGroupChanged(msg.arg1, msg.arg2, uin);
                    break;
                }

                case Handler_Sync_Users_Info:
                    // The pending set is copied and then cleared, so members added by later
                    // triggers form the next batch; geUsersInfoNoDup still drops members already
                    // asked for within the hour.
                    if (!mToGetUsersStatusSet.isEmpty()) {
                        List<CompanyMember> list = new ArrayList<CompanyMember>(mToGetUsersStatusSet);
                        geUsersInfoNoDup(list);
                        mToGetUsersStatusSet.clear();
                    }
                    break;

                case Handler_Sync_User_Info_List:
                {
                    List<CompanyMember> list = (List<CompanyMember>)msg.obj;
                    geUsersInfoNoDup(list);
                    break;
                }

                case Handler_Update_Group_Member_List:
                    updateGroupMembersList((GroupUserListBean)msg.obj);
                    break;
                case Handler_Update_Group_Member_List2:
                    gidGroupMembersList((GroupUserListBean)msg.obj);
                    break;
                case Handler_ReqTimeOut_Group_Member_List:
                    onGroupMembersListReqTimeOut(msg.arg1, (ProtoBufManager.GetGroupUserListReq)msg.obj);
                    break;
                case Handler_Update_Group_Call_Member_Status:
                    updateTempMemberStatus((ProtoBufManager.PushGroupUserStatusReq)msg.obj);
                    break;
                // While a group call is active, info replies refresh only the temporary call
                // members; otherwise they update the shared member objects and the database.
                case Handler_Update_Group_Member_Info:
                    ConversationsHolder.getInstance(mContext);
                    Tracer.e(TAG,"ChatActivity.isGroupCall:" + ConversationsHolder.isGroupCallActiving());
                    ConversationsHolder.getInstance(mContext);
                    if (ConversationsHolder.isGroupCallActiving()) {
                        updateTempMemberInfo((UserInfoBean) msg.obj);
                    }else {
                        updateMemberInfo((UserInfoBean) msg.obj);
                    }
                    break;

                case Handler_Update_Group_Member_Status:
                    updateMemberStatus((ProtoBufManager.GetUserStatusRep)msg.obj);
                    break;

                case Handler_Update_Group_Change_List:
                    updateGroupChange((GroupChangeListBean) msg.obj);
                    break;

                // Pushes are only collected here; the debounced Handler_Update_User_Status_Push
                // handles the whole batch once no new push has come for 500 ms.
                case Handler_Cache_User_Status_Push:
                    cacheUserStatusPushList((ProtoBufManager.PushUserStatusReq)msg.obj);
                    break;

                case Handler_Update_User_Status_Push:
                    updateUserStatusPush();
                    break;

                case Handler_Update_Group_Info:
                    updateGroupInfo((ProtoBufManager.GetGroupInfoRep) msg.obj);
                    break;

                // Collected pushes are handled together by Handler_Update_Group_Member_Status_Push
                // 200 ms after the last one arrives.
                case Handler_Cache_Group_Member_Status_Push:
                    cacheGroupMemberStatusPush((GroupMemberStatusBean)msg.obj);
                    break;

                case Handler_Update_Group_Member_Status_Push:
                    updateGroupMemberStatusPushList();
                    break;

                // Sent by onEvent(ConferencesOpMsg) with the conference group id in arg1. Only a
                // group that already has an active-member map is reset: the map is emptied, its
                // sorted list dropped, and a member-status update posted 3 s later.
                case Handler_Reset_Group_Member_Status: // 重置成员状态
                {
                    Map<Long,CompanyMember> actMap = mGroupActiveMenbersMaps.get(msg.arg1);
                    if (null != actMap) {
                        long gid = msg.arg1;

                        actMap.clear();
                        mGroupActiveMenbersListsCache.remove(gid);

                        if (!mActiveMemberListUpdateMsgList.contains(gid)) {
                            mActiveMemberListUpdateMsgList.add(gid);
                        }

                        sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_Member_Status, 3000);
                        Tracer.i(TAG,"group member status reseted! " + gid);
                    }
                }
                break;

                case Handler_Update_Group_List:
                    updateGroupList((ProtoBufManager.GetUserGroupListRep) msg.obj);
                    break;

                case Handler_Update_Group_ID_List:
                    updateGroupIDList((ProtoBufManager.GetUserGroupIDListRep) msg.obj);
                    break;

                case Handler_Rep_Online_User_Info:
                    parseOnlineUserInfo((UserInfoBean)msg.obj);
                    break;

                case Handler_Connection_Reseted:
                    onConnectionReseted();
                    break;

                // The timed-out request is cached under its request id before the resend pass, so
                // it stays cached for later if the transport is still down.
                case Handler_Resend_OnTimeOut:
                    mCacheTimeOutReq.put(msg.arg1, msg.obj);
                    allReqCacheResend();
                    break;

                case Handler_Resend_All_Req:
                    allReqCacheResend();
                    break;

                // isNowResend sends only while the transport is up; otherwise it re-caches the
                // request for allReqCacheResend.
                case Handler_Resend_Group_Member_List:
                    if (isNowResend(msg.arg1, msg.obj)) {
                        RequestOrderProvider.requestGroupMembersListPaging((ProtoBufManager.GetGroupUserListReq)msg.obj);
                    }
                    break;

                case Handler_Resend_Group_Change:
                    onGroupChangeReqTimeOut(msg.arg1, (ProtoBufManager.GetGroupChangeListReq)msg.obj);
                    break;

                // Only request ids still tracked are resent; onConnectionReseted clears the
                // tracking, so retries queued before a reset are dropped.
                case Handler_Resend_Members_Status:
                    if (mGetingMembersStatusReqIdList.contains(msg.arg1)) {
                        if (isNowResend(msg.arg1, msg.obj)) {
                            RequestOrderProvider.requestMembersStatus((ProtoBufManager.GetUserStatusReq)msg.obj);
                        }
                    }
                    break;

                case Handler_Resend_Get_Members_Info:
                    if (isNowResend(msg.arg1,msg.obj)) {
                        RequestOrderProvider.requestMembersPersonalInfo((ProtoBufManager.GetUserInfoReq)msg.obj);
                    }
                    break;

                case Handler_Search_Group:
                    parseGroupSearch((ProtoBufManager.GroupSearchRep)msg.obj);
                    break;

                case Handler_Search_Group_Time_Out:
                    EventBus.getDefault().post(new GroupsOpMsg(1, GroupsManager.GROUPS_OP_ACTION_SEARCH_GROUP, "请求失败", ""));
                    break;

                case Handler_Search_Online_User:
                    parseOnlineUser((ProtoBufManager.GetOnlineUsersRep)msg.obj);
                    break;

                // Flushes members whose status changed since the last run to the database, then
                // reschedules itself, so the timer keeps running hourly until Release removes it.
                case Handler_Save_User_Status_Timer:
                    if(!mAllStatusChangedMemberList.isEmpty()) {
                        List<CompanyMember> companyMemberList = new ArrayList<CompanyMember>(mAllStatusChangedMemberList);
                        GroupDBOperate.getInstance(mContext).addChatGroupMembersList(companyMemberList);
                        mAllStatusChangedMemberList.clear();
                    }
                    sendEmptyMessageDelay(mHandler, Handler_Save_User_Status_Timer, SAVE_URSER_STATUS_TIMER_INTERVAL);
                    break;

                case Handler_PostUpdate_Group_List:
                    postGeneralMessage(OP_Type_Group_List_Update);
                    break;

                case Handler_PostUpdate_Group_Info:
                    postGeneralMessage(OP_Type_Group_Info_Update);
                    break;

                // The pending group ids travel as the event payload, and the list is cleared right
                // after posting.
                case Handler_PostUpdate_Group_Member_List:
                    postGeneralMessage(OP_Type_Group_Member_List_Update,mGroupMemberListUpdateMsgList);
                    mGroupMemberListUpdateMsgList.clear();
                    break;

                case Handler_PostUpdate_Group_Member_Status:
                    postGeneralMessage(OP_Type_Group_Member_Status_Update,mActiveMemberListUpdateMsgList);
                    mActiveMemberListUpdateMsgList.clear();
                    break;

                case Handler_PostUpdate_User_Status:
                    postGeneralMessage(OP_Type_User_Status_Update);
                    break;

                case Handler_PostUpdate_User_Info:
                    postGeneralMessage(OP_Type_User_Info_Update);
                    break;

                case Handler_PostUpdate_Temp_Group_Created:
                    postGeneralMessage(OP_Type_Temp_Group_Enter, msg.obj);
                    break;

                case Handler_PostUpdate_Temp_User_Status:
                    postGeneralMessage(OP_Type_Temp_Status_Update, msg.obj);
                    break;

                case Handler_Temp_Group_Create:
                    onTempGroupCreate((ProtoBufManager.CallGroupUserRep)msg.obj);
                    break;

                case Handler_Temp_Group_Enter:
                    if (null != msg.getData()) {
                        int gid = msg.getData().getInt("gid");
                        String callers = msg.getData().getString("uins");
                        onTempGroupEnter(gid,callers);
                    }
                    break;

                case Handler_Temp_Group_Notify:
                    onTempGroupNotifiy((ProtoBufManager.NotifyGroupUserStatusReq)msg.obj);
                    break;

                case Handler_Enter_New_Create_Group:
                {
                    if (msg.arg1 != 0) {
                        postGeneralMessage(OP_Type_Enter_New_Group,msg.arg1);
                    }
                }
                break;

                // addCompanyMember with create set may add the own uin as a new member; arg1
                // decides whether only the status or the profile fields are copied from the login
                // data.
                case Handler_Sync_Own_Info:
                    CompanyMember own = addCompanyMember(SipLoginAccountInfo.getUinNum(), false);
                    if (null != own) {
                        if (msg.arg1 > 0) {
                            own.setStatus(AccountHolder.getStatus());
                        } else {
                            own.setUserName(SipLoginAccountInfo.getUserName());
                            own.setUserAvatar(SipLoginAccountInfo.getUserAvatar());
                            own.setPhone(SipLoginAccountInfo.getPhone());
                        }
                    }
                    break;
                default:
                    break;
            }
            isRunning = false;
        }

    }

    /**
     * Lazily creates the singleton with double-checked locking; the constructor starts the handler
     * thread, but data is loaded only by init.
     */
    public static GroupsHodler getInstance() {
        if (mGroupsHodler == null) {
            synchronized (mGroupLock) {
                if (mGroupsHodler == null) {
                    mGroupsHodler = new GroupsHodler();
                }
            }
        }
        return mGroupsHodler;
    }

    /**
     * Does nothing without a valid login. Otherwise names the preference file after the uin and
     * host and initializes with the application context; a second call is ignored by Initial while
     * a context is still set.
     */
    public synchronized static void init(Context context) {
        if (SipLoginAccountInfo.isValid()) {
            PREF_GROUPHOLDER = "gpholder_" + SipLoginAccountInfo.getUin() + HostProperties.getInstance(context).loadHostInfo();
            context = context.getApplicationContext();
            getInstance().Initial(context);
        }
    }

    /**
     * After Release the singleton is dropped, so the next getInstance starts a new handler thread;
     * the static list caches are reset with it.
     */
    public synchronized static void deInit(){
        if (mGroupsHodler != null ) {
            mGroupsHodler.Release();
            mGroupsHodler = null;
            mAllMemberListCache = null;
            mAllOnlineMemberListCache = null;
        }
    }

    /**
     * The class lock makes loading and enabling the handler a one-time step, and a second call
     * returns before any listener is registered. The database is loaded before isStoped is
     * cleared, so the first handled message sees the loaded caches.
     */
    private void Initial(Context context){
        synchronized (GroupsHodler.class) {
            if (null != mContext) {
                return;
            }
            mContext = context;
            loadAll();
            mHandler.isStoped = false;
        }
        //msg receiver
        NewMessageReceiver.addHandler(this, ProtoBufManager.GetUserGroupListRep.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.GetGroupInfoRep.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.GetUserGroupIDListRep.class, 0);
        NewMessageReceiver.addHandler(this, GroupUserListBean.class, 0);
        NewMessageReceiver.addHandler(this, UserInfoBean.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.PushUserStatusReq.class, 0);
        NewMessageReceiver.addHandler(this, GroupChangeListBean.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.GetUserStatusRep.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.PushUserStatusReq.class,0);
        NewMessageReceiver.addHandler(this, GroupMemberStatusBean.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.GroupSearchRep.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.NotifyGroupUserStatusReq.class, 0);
        NewMessageReceiver.addHandler(this, ProtoBufManager.PushGroupUserStatusReq.class, 0);

        //internal message receiver
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        // EventBus registrations are removed before being added, so a repeated Initial does not
        // register the same listener twice.
        EventBus.getDefault().register(this, ConnectStatusMessage.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this,ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this,ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this,AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this,AccountHolder.AccountUpdatedMsg.class);

        // The full sync starts here only if the transport is already up; otherwise it waits for a
        // ConnectStatusMessage reset or reload, which leads to Handler_Connection_Reseted and a
        // full sync.
        if (MProxy.isTransPointEnable(MMessageUtil.getTransType())){
            sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data,10);
            if (0 != mCurrTempGid) {
                sendEmptyMessageDelay(mHandler,Handler_Enter_The_Temp_Group,100);
            }
        }

        // Starts the hourly loop that flushes changed member status to the database.
        sendEmptyMessageDelay(mHandler, Handler_Save_User_Status_Timer, SAVE_URSER_STATUS_TIMER_INTERVAL);
    }

    /**
     * Listeners are removed first so no new replies are forwarded; then, under the class lock, the
     * handler is stopped, pending sync messages removed, the thread's looper quit and every cache
     * cleared.
     */
    public void Release(){
        EventBus.getDefault().unregister(this,AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this,ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);

        NewMessageReceiver.removeHandler(this, ProtoBufManager.GetUserGroupListRep.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.GetGroupInfoRep.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.GetUserGroupIDListRep.class);
        NewMessageReceiver.removeHandler(this, GroupUserListBean.class);
        NewMessageReceiver.removeHandler(this, UserInfoBean.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.PushUserStatusReq.class);
        NewMessageReceiver.removeHandler(this, GroupChangeListBean.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.GetUserStatusRep.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.PushUserStatusReq.class);
        NewMessageReceiver.removeHandler(this,GroupMemberStatusBean.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.GroupSearchRep.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.NotifyGroupUserStatusReq.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.PushGroupUserStatusReq.class);
        synchronized (GroupsHodler.class) {
            if (null != mContext) {
                if (null != mHandler) {
                    mHandler.isStoped = true;
                    // Captured before the pending messages are removed; if a message was being
                    // handled at that moment, mHandler is kept so that code does not find it null,
                    // and the stopped flag makes later deliveries return at once.
                    boolean isSynStoped = mHandler.isRunning;

                    removeHandlerMsg(mHandler,Handler_Sync_All_Data);
                    removeHandlerMsg(mHandler,Handler_Sync_All_Members_Status);
                    removeHandlerMsg(mHandler,Handler_Sync_All_Members_Info);
                    removeHandlerMsg(mHandler,Handler_Sync_Group_List);
                    removeHandlerMsg(mHandler,Handler_Sync_Group_Info);
                    removeHandlerMsg(mHandler,Handler_Sync_Group_Members_List);
                    removeHandlerMsg(mHandler,Handler_Sync_User_Status_List);
                    removeHandlerMsg(mHandler,Handler_Sync_User_Info_List);
                    removeHandlerMsg(mHandler,Handler_Sync_Users_Info);
                    removeHandlerMsg(mHandler,Handler_Update_User_Status_Push);
                    removeHandlerMsg(mHandler,Handler_Update_Group_Member_Status_Push);
                    removeHandlerMsg(mHandler,Handler_Resend_All_Req);
                    removeHandlerMsg(mHandler,Handler_Connection_Reseted);
                    removeHandlerMsg(mHandler,Handler_Save_User_Status_Timer);
                    if (mHandlerThread != null) {
                        if(mHandlerThread.isAlive()) {
                            mHandlerThread.quit();
                        }

                        mHandlerThread.interrupt();
                        mHandlerThread = null;
                    }
                    if(!isSynStoped)
                    {
                        mHandler = null;
                    }
                }
                clearAll();
                mContext = null;
            }
        }
        Tracer.i(TAG,"Release done!");
    }

    /**
     * Logs the current local time with the given tag, using a date pattern with Chinese unit
     * characters.
     */
    void debug_time(String tag){
        SimpleDateFormat t1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Tracer.i("time-tag",t1.format(new Date(System.currentTimeMillis())) + ":" + tag);
    }

    private void groupRecent(){
        GroupDBOperate.queryChatGroupListRecent(this.mContext);
    }

    /**
     * Order matters: groups come first and each group's stored user list is expanded into its
     * members map, then the member table replaces mAllMemberList and fills mAllMemberMap, and only
     * then are the static list caches and the common list built. The final list update is queued
     * while the handler is still stopped and is handled only if Initial has cleared isStoped when
     * it fires 100 ms later.
     */
    private void loadAll() {
        Tools.logD("loadAll()");
        //load sort groups map
        List<ChatGroup> chatGroupList = GroupDBOperate.queryChatGroupList(this.mContext);
        for(ChatGroup chatgroup : chatGroupList){
            mChatGroupMap.put(chatgroup.getGid(), chatgroup);
            loadGroupMemberList(chatgroup,false);
        }
        // The sorted database list becomes the gid-ordered list cache directly.
        Collections.sort(chatGroupList,mChatGroupComparator);
        mChatGroupListCache = chatGroupList;
        //load group members map
        List<ChatGroupMembersCache> groupMembersCacheList =
                GroupDBOperate.getInstance(mContext).queryChatGroupMembersCacheList();
        for (ChatGroupMembersCache membersCache : groupMembersCacheList) {
            // Paging progress saved in the database is kept only for groups that were loaded, so
            // an unfinished paging can be resumed by syncAllGroupsInfo.
            long cachegid = (int) membersCache.getGid();
            ChatGroup chatGroup = mChatGroupMap.get(cachegid);
            if (chatGroup != null) {
                mGetGroupMembersListsCacheMap.put(cachegid,membersCache);
            }
        }

        //load all members map
        mAllMemberList = GroupDBOperate.queryAllMembersList(this.mContext);
        updateAllMembers();
        for (CompanyMember member : mAllMemberList) {
            mAllMemberMap.put(member.getUid(), member);
            // Members with status 0 or below, or exactly 5, are left out of the online map.
            if ( member.getStatus() <=0 || 5 == member.getStatus()){
                continue;
            }
            mAllOnlineMemberMap.put(member.getUid(), member);
        }

        getAllMembers();
        getAllOnlineMembers();

        updateCommonChatGroupList();

        loadCurrTempGid();

        sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_List, 100);
    }

    /**
     * Empties every cache and resets the temporary group ids; the null checks matter because some
     * list fields, such as mChatGroupListCache, are set to null to mark them stale.
     */
    private void clearAll() {
        Tools.logD("clearAll()");

        if (null != mChatGroupListCache) {
            mChatGroupListCache.clear();
        }

        if (null != mChatGroupMap) {
            mChatGroupMap.clear();
        }

        if (null != mAllMemberList) {
            mAllMemberList.clear();
        }

        if (null != mAllMemberMap) {
            mAllMemberMap.clear();
        }

        if (null != mGroupMembersListsCache) {
            mGroupMembersListsCache.clear();
        }

        if (null != mGroupMembersMaps) {
            mGroupMembersMaps.clear();
        }
        if (null != mTempGroupMembersListsCache) {
            mTempGroupMembersListsCache.clear();
        }

        if (null != mTempGroupMembersMaps) {
            mTempGroupMembersMaps.clear();
        }

        if (null != mAllOnlineMemberMap) {
            mAllOnlineMemberMap.clear();
        }

        if (null != mAllStatusChangedMemberList) {
            mAllStatusChangedMemberList.clear();
        }

        if (null != mGroupActiveMenbersMaps) {
            mGroupActiveMenbersMaps.clear();
        }

        if (null != mGroupActiveMenbersListsCache) {
            mGroupActiveMenbersListsCache.clear();
        }

        if (null != mGetGroupMembersListsCacheMap) {
            mGetGroupMembersListsCacheMap.clear();
        }

        if (null != mGetGroupMembersDelSetsCacheMap) {
            mGetGroupMembersDelSetsCacheMap.clear();
        }

        if (null != mGroupMemberStatusPushCache) {
            mGroupMemberStatusPushCache.clear();
        }

        if (null != mUserStatusPushCache) {
            mUserStatusPushCache.clear();
        }

        if (null != mGroupMemberListUpdateMsgList) {
            mGroupMemberListUpdateMsgList.clear();
        }

        if (null != mActiveMemberListUpdateMsgList) {
            mActiveMemberListUpdateMsgList.clear();
        }

        if (null != mReqCacheGetGroupMembList) {
            mReqCacheGetGroupMembList.clear();
        }

        if (null != mCacheTimeOutReq) {
            mCacheTimeOutReq.clear();
        }

        if (null != mCacheGetGroupUserListReq) {
            mCacheGetGroupUserListReq.clear();
        }

        if (null != mGetingMembersStatusSet) {
            mGetingMembersStatusSet.clear();
        }

        if (null != mGetingMembersStatusReqIdList) {
            mGetingMembersStatusReqIdList.clear();
        }

        if (null != mToGetUsersStatusSet) {
            mToGetUsersStatusSet.clear();
        }

        if (null != mGettedUserInfoList) {
            mGettedUserInfoList.clear();
        }

        if (null != mPushGroupUserStatusReqCache) {
            mPushGroupUserStatusReqCache.clear();
        }

        if (null != mTempStateChangeList) {
            mTempStateChangeList.clear();
        }
        if(mTempStateChangeMaps != null) {
            mTempStateChangeMaps.clear();
        }

        clearCurrTempGid();
        clearNewTempGid();

        mLastUpdateStatusTime = 0;
    }

    /**
     * Entry point of a full sync. Until the group list has been fetched it only asks for it and
     * returns; the list reply sets the flag and queues this code again. Afterwards, each group
     * whose saved paging cache is ahead of its seq resumes paging through getGroupChanged, and
     * groups never synced (seq 0 or below) get their info requested. Status and info syncs are
     * scheduled only when no paging was resumed, because a finished paging schedules them itself.
     */
    private void syncAllGroupsInfo() {
        Tools.logD("syncAllGroupsInfo()");
        if (false == gIsGroupListUpdated) {
            sendEmptyMessageDelay(mHandler, Handler_Sync_Group_List, 100);
            Tracer.i(TAG,"sync all - update group list!");
            return;
        }

        boolean isList = false;

        try {
            for(ChatGroup group : mChatGroupMap.values()) {
                long gid = group.getGid();
                ChatGroupMembersCache maxSeqlistCache = mGetGroupMembersListsCacheMap.get(gid);
                if(maxSeqlistCache!= null  &&maxSeqlistCache.getSeq() > group.getGroupSeq()){
                    int maxSeq	 = maxSeqlistCache.getSeq();
                    int membersTotal = maxSeqlistCache.getTotal();
                    getGroupChanged(gid, maxSeq, membersTotal);
                    isList = true;
                    Tracer.i(TAG,"sync all - update group member list! " + gid);
                } else {
                    if(group.getGroupSeq() <= 0){
                        //没有获取过更新 则更新
                        mHandler.obtainMessage(Handler_Sync_Group_Info, (int)gid, 0).sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            // An exception while walking the groups is logged, and the method continues with
            // whatever was decided before it.
            Tracer.e(TAG,"mChatGroupMap 遍历error ：" + e);
        }

        if(isList){
            return;
        }

        sendEmptyMessageDelay(mHandler, Handler_Sync_All_Members_Status,100);
        sendEmptyMessageDelay(mHandler, Handler_Sync_All_Members_Info, 1000);
    }

    /**
     * Rebuilds one group's members map from its stored comma-separated user list. For a call group
     * the members are temporary copies, the own member joins the active map (the temp path always
     * gives the own uin status 2) and the map goes to the temp maps; for a normal group it
     * replaces the group's entry in mGroupMembersMaps.
     */
    private void loadGroupMemberList(ChatGroup chatgroup,boolean iscall) {
        Tools.logD("loadGroupMemberList()");
        if(chatgroup!= null)
        {
            long gid = chatgroup.getGid();
            Map<Long, CompanyMember> membersMap =new HashMap<Long, CompanyMember>();

            loadGroupMemberFromString(chatgroup.getUserList(), membersMap,iscall);
            if (iscall) {
                Map<Long, CompanyMember> actMap = mGroupActiveMenbersMaps.get(gid);
                if (actMap == null) {
                    actMap = new HashMap<Long,CompanyMember>();
                }
                CompanyMember owner = membersMap.get(Long.valueOf(SipLoginAccountInfo.getUin()));
                if (owner != null) {
                    if (owner.getStatus() == 2) {
                        actMap.put(owner.getUid(),owner);
                    }
                }

                mGroupActiveMenbersMaps.put(gid, actMap);
                putTempGroupMembersMaps(gid, membersMap);
            } else {
                Log.e(TAG,"loadGroupMemberList");
                putGroupMembersMaps(gid, membersMap);
            }
        }
    }

    /**
     * Splits the list on commas and skips empty pieces, so "1001,1002," yields 1001 and 1002; each
     * uin is parsed as an int, so a non-numeric piece throws NumberFormatException. A null list or
     * map leaves the map unchanged.
     */
    private void loadGroupMemberFromString(String userLists,Map<Long, CompanyMember> membersMap,boolean iscall) {
        Tools.logD("loadGroupMemberFromString()");
        if( membersMap == null ||userLists == null  )
        {
            return ;
        }
        if ( userLists != null) {
            String[] users = userLists.split(",");
            for(int i = 0; i < users.length; i++){
                if (0 == users[i].length()) {
                    continue;
                }

                long uin = Integer.parseInt(users[i]);
                CompanyMember member = addCompanyMember(uin,iscall);
                membersMap.put(uin, member);
            }
        }

    }

    /**
     * Returns false with a network-error toast when the transport is down; otherwise the request
     * is sent and the result arrives later as a GroupSearchRep handled by parseGroupSearch.
     */
    private boolean inSearchGroup(String keyword,int index) {

        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }
        RequestOrderProvider.requestGroupSearchReq(this.mContext, keyword, index);
        return true;
    }

    /**
     * Applies the server's full group list: known groups get name, avatar, creation time and admin
     * refreshed, new ones are taken from the database or created, and local groups absent from the
     * reply are deleted. Every listed group then goes through getGroupChanged to sync its members.
     * On an error reply other than -10501 the ID list is requested again after 10 ms.
     */
    private void updateGroupList(ProtoBufManager.GetUserGroupListRep rep) {
        Tools.logD("updateGroupList()");
        if(rep.getBaseResponse().getRet()!=0){
        	if(-10501 != rep.getBaseResponse().getRet()) {
                sendEmptyMessageDelay(mHandler, Handler_Sync_Group_ID_List,10);
            }
        	Tracer.w(TAG,"update group list err! ret:"+rep.getBaseResponse().getRet());
            return;
        }
        ProtoBufManager.CmdList cmdlist = rep.getGroupList();
        List<ChatGroup> addUpdateList = new ArrayList<ChatGroup>();
        List<Long> gidt = new ArrayList<Long>();
        // Starts with every known gid; each gid found in the reply is removed, so the ones left
        // are groups the server no longer lists. A gid whose entry fails to parse also stays in
        // this list.
        gidt.addAll(mChatGroupMap.keySet());
        boolean groupListChange = false;
        boolean groupInfoChange = false;
        for(ProtoBufManager.CmdItem item : cmdlist.getListList()){
            ProtoBufManager.GroupInfoRep groupinfo = null;
            ByteString value = item.getCmdBuf().getBuffer(); //protobuf
            try {
                groupinfo = ProtoBufManager.GroupInfoRep.parseFrom(value);
            } catch (InvalidProtocolBufferException e) {
                Tracer.e(TAG,"updateGroupList parse err! item:" + value);
            }
            if(groupinfo == null)
                continue;
            long gid = groupinfo.getGroupId();
            ChatGroup chatGroup = mChatGroupMap.get(gid);
            if (null == chatGroup) {
                chatGroup = GroupDBOperate.getInstance(this.mContext).queryChatGroupListIncDel(gid);
                if (null == chatGroup) {
                    chatGroup = new ChatGroup(gid,groupinfo.getGroupName().getString(),groupinfo.getGroupAvatar().getString(),
                            groupinfo.getGroupMemNum(), 0, groupinfo.getCrtime(), null, 0 ,groupinfo.getAdmin());
                } else {
                    // Flag 1 is what delGroup sets, so a previously deleted group is revived; flag
                    // 2 is what addTempGroup sets and is left unchanged, only logged.
                    if (1 == chatGroup.getFlag()) {
                        chatGroup.setFlag(0);
                    } else  if (2 == chatGroup.getFlag()) {
                        Tracer.w(TAG,"add group gid " +gid+" ,but this gid is temperory gid");
                    }
                }
                mChatGroupMap.put(gid, chatGroup);
                //newgorup
                groupListChange = true;
            } else {
                //oldgroup
                chatGroup.setGroupName(groupinfo.getGroupName().getString());
                chatGroup.setGroupAvatar(groupinfo.getGroupAvatar().getString());
                chatGroup.setCreateTime(groupinfo.getCrtime());
                chatGroup.setAdmin(groupinfo.getAdmin());
                groupInfoChange = true;
            }
            gidt.remove((Long)gid);
            // Does nothing when the reply's seq is not ahead of the local one; otherwise pages the
            // full list or fetches a change list.
            getGroupChanged(gid, groupinfo.getGroupSeq(), groupinfo.getGroupMemNum());
        }
        for(long gid : gidt){
            delGroup(gid);
            groupListChange = true;
        }

        // Any added or removed group rewrites all groups to the database and drops the sorted list
        // cache; a refresh of existing groups only rewrites them and posts an info update after 1
        // s.
        if (groupListChange) {
            addUpdateList = new ArrayList<ChatGroup>(mChatGroupMap.values());
            GroupDBOperate.getInstance(this.mContext).addChatGroupList(addUpdateList);
            updateGroupListCache();
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_List,100);
        } else if (groupInfoChange) {
            addUpdateList = new ArrayList<ChatGroup>(mChatGroupMap.values());
            GroupDBOperate.getInstance(this.mContext).addChatGroupList(addUpdateList);
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_Info,1000);
        }

        // Marks the list as fetched and queues the full sync again, which now proceeds past the
        // list step.
        gIsGroupListUpdated = true;
        sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data, 10);
        Tracer.i(TAG,"update group list:" + cmdlist.getListCount()
                +", final:" + mChatGroupMap.size()
                + ", changed:" +groupListChange);
    }
    /**
     * Applies the ID-only group list: unknown ids are added through addGroup, missing ones
     * deleted, and every listed id gets its info requested. An error reply is ignored with nothing
     * rescheduled.
     */
    private void updateGroupIDList(ProtoBufManager.GetUserGroupIDListRep rep) {
        Tools.logD("updateGroupIDList()");
        if(rep.getBaseResponse().getRet()!=0){
            return;
        }
        ProtoBufManager.CmdList cmdlist = rep.getGroupList();
        List<Long> gidt = new ArrayList<Long>();
        gidt.addAll(mChatGroupMap.keySet());
        boolean haschange = false;
        long synctime = 10;
        for(ProtoBufManager.CmdItem item : cmdlist.getListList()){
        	ProtoBufManager.GroupIDRep groupIDRep = null;
            ByteString value = item.getCmdBuf().getBuffer(); //protobuf
            try {
            	groupIDRep = ProtoBufManager.GroupIDRep.parseFrom(value);
            } catch (InvalidProtocolBufferException e) {
                Tracer.e(TAG,"updateGroupIDList parse err! item:" + value);
            }
            if(groupIDRep == null)
                continue;
            long gid = groupIDRep.getGroupId();
            ChatGroup chatGroup = mChatGroupMap.get(gid);
            if(chatGroup == null){
                //newgorup
            	addGroup(gid);
            	haschange = true;
            	synctime = 1000;
            }
            gidt.remove((Long)gid);
            // Every listed group, new or old, has its info requested here; addGroup has already
            // queued one for a new group, so a new group is asked twice.
            mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, 0).sendToTarget();
        }
        for(long gid : gidt){
            delGroup(gid);
            haschange = true;
        }

        if(haschange){
            updateGroupListCache();
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_List,100);
        }

        gIsGroupListUpdated = true;
        sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data,synctime);
        Tracer.i(TAG,"update group ID list:" + cmdlist.getListCount()
                + ", final:" + mChatGroupMap.size()
                + ", changed:" +haschange);
    }

    /**
     * Handles one page of a full member-list paging under the mGroupMembersMaps lock. A page is
     * accepted only when its index equals the cache's expected index. New uins are added to the
     * map and appended to the saved user list, and the cache advances by the page size. With a
     * total of 130 and pages of 60, indexes 0, 60 and 120 arrive and the last page brings
     * nextIndex to 130, which finishes the paging.
     */
    private void updateGroupMembersList(GroupUserListBean groupUserRep) {
        Tools.logD("updateGroupMembersList()");
        long updateIntervl = 1000;
        synchronized (mGroupMembersMaps) {
            if(groupUserRep.baseResponseBean.ret!=0){
                return;
            }
            long gid = groupUserRep.groupId;
            ChatGroup chatGroup = mChatGroupMap.get(gid);
            if (null == chatGroup) {
                Tracer.e(TAG, "Error in update group menber list! invalid group:" + gid);
                return;
            }
            ChatGroupMembersCache membersCache = mGetGroupMembersListsCacheMap.get(gid);
            if (membersCache == null) {
                Tracer.w(TAG, "updateGroupMembersList no cache list, invalid data!");
                return;
            }
            int index = groupUserRep.index;
            int curindex = membersCache.getIndex();
            // A late or repeated page is dropped and the expected page requested again, so pages
            // are appended to the saved user list in order.
            if (index != curindex) {
                getGroupMembersListPaging(gid, membersCache.getIndex());
                Tracer.w(TAG, "updateGroupMembersList index err. cur:" + curindex + ", new:" + index);
                return;
            }
            String userList = membersCache.getUserList();
            StringBuffer userListStr = new StringBuffer();
            if (userList != null) {
                userListStr.append(userList);
            }
            Map<Long, CompanyMember> membersMap = mGroupMembersMaps.get(gid);
            Set<CompanyMember> delMemberSet = mGetGroupMembersDelSetsCacheMap.get(gid);
            if (membersMap == null) {
                membersMap = new HashMap<Long, CompanyMember>();
                Log.e(TAG, "updateGroupMembersList");
                putGroupMembersMaps(gid, membersMap);
            }
            for (GroupUserListBean.UserUinBean userUin : groupUserRep.userUinList) {
                long uin = userUin.uin;
                CompanyMember member = addCompanyMember(uin, false);
                if (membersMap.get(uin) == null) {
                    membersMap.put(uin, member);
                    userListStr.append(uin + ",");
                }
                // A member seen in a page is still in the group, so it is taken out of the set of
                // deletion candidates.
                if (delMemberSet != null) {
                    delMemberSet.remove(member); //删除过期成员
                }
            }
            // The server total is compared with the total recorded when paging began; a difference
            // is logged here and later causes a group info request.
            boolean membersTotalChanged = membersCache.getTotal() != groupUserRep.total;
            if (membersTotalChanged) {
                Tracer.w(TAG, "Err in update group menber list! total diff! cache:" + membersCache.getTotal()
                        + ", getInstance:" + groupUserRep.total);
            }
            // nextIndex counts every uin in the page, including ones already in the map.
            int nextIndex = curindex + groupUserRep.userUinList.size();
            membersCache.setUserList(userListStr.toString());
            membersCache.setIndex(nextIndex);
            membersCache.setTotal(groupUserRep.total);
            GroupDBOperate.getInstance(mContext).addChatGroupMembersCache(membersCache);
            //如果get完则更新成员列表
            int memberDelcount = delMemberSet != null ? delMemberSet.size() : 0;
            // Reaching the total ends the paging. Ending beyond the total, or with more members
            // than the total after the pending deletions, is also treated as a total change.
            if (nextIndex >= groupUserRep.total) {
                if (!membersTotalChanged) {
                    if (nextIndex > groupUserRep.total || membersMap.size() - memberDelcount > groupUserRep.total) {
                        Tracer.w(TAG, "Err in update group menber list! index:" + groupUserRep.index
                                + ", cur:" + membersMap.size() + ", add:" + groupUserRep.userUinList.size()
                                + ", del:" + memberDelcount + ", total:" + groupUserRep.total);
                        membersTotalChanged = true;
                    }
                }
                // Commits the paging: leftover members are deleted and the cache's seq, total and
                // user list are written to the group and the database.
                getGroupMemberListStop(gid, true);
                // A newer seq recorded while paging ran is replayed as a forced check from the
                // just-committed seq, which pages again or fetches a change list; the group info
                // request is then skipped.
                Integer maxSeq = mGroupSeqChangedCache.get(gid);
                if (null != maxSeq) {
                    mGroupSeqChangedCache.remove(gid);
                    getGroupChanged(gid, maxSeq, 0, true);
                    membersTotalChanged = false;
                }

                updateGroupMemberListCache(gid);
                //end get group members
                if (!membersMap.isEmpty()) {
                    // Member status and info are synced only after paging completes and only when
                    // the group has members.
                    sendEmptyMessageDelay(mHandler, Handler_Sync_All_Members_Status, 100);
                    sendEmptyMessageDelay(mHandler, Handler_Sync_All_Members_Info, 1000);
                }
                // A finished paging posts the member-list update after 200 ms instead of 1000 ms.
                updateIntervl = 200;
            } else {
                getGroupMembersListPaging(gid, nextIndex);
                // Drops the sorted member list between pages so readers rebuild it from the
                // growing map.
                mGroupMembersListsCache.remove(gid); // reset the member cache
            }

            // The group info reply carries the current seq and member count, which go back through
            // getGroupChanged.
            if (membersTotalChanged) {
                mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, 0).sendToTarget();
                Tracer.w(TAG, "seq changed! syncing group info ...");
            }

            if (!mGroupMemberListUpdateMsgList.contains(gid)) {
                mGroupMemberListUpdateMsgList.add(gid);
            }
            sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_Member_List, updateIntervl);

            Tracer.i(TAG, "update group menber list. index:" + groupUserRep.index
                    + ", cur:" + membersMap.size() + ", add:" + groupUserRep.userUinList.size()
                    + ", del:" + memberDelcount + ", total:" + groupUserRep.total
                    + ", users:" + userListStr);
        }
    }

    /**
     * Handles the first page of a search started by QueryMember: the uins become that group's
     * members map, their info is requested, and "SearchIntent" is sent with true. Only the single
     * page QueryMember asked for is used, and the paging caches are not touched.
     */
    private void gidGroupMembersList(GroupUserListBean groupUserRep){
        isSearch = false;
        long groupId = groupUserRep.groupId;

        Map<Long, CompanyMember>  membersMap =new HashMap<Long, CompanyMember>();

        for ( GroupUserListBean.UserUinBean userUin : groupUserRep.userUinList) {
            long uin = userUin.uin;
            CompanyMember member = addCompanyMember(uin,false);
            membersMap.put(uin, member);
        }
        List<CompanyMember> memberList = new ArrayList<CompanyMember>(membersMap.values());

        RequestOrderProvider.requestMembersPersonalInfo( this.mContext, memberList);

        mGroupMembersMaps.put(groupId, membersMap);

        Messenger.getDefault().send(true,"SearchIntent");
    }

    /**
     * Prepares a full paging and returns the index to request first, or a negative value: -2 for
     * an unknown group or a target seq not ahead of the group's, -1 when paging toward the same or
     * a lower seq already has a request in flight.
     */
    private int getGroupMemberListStart(long gid,int seq,int total){

        Tracer.i(TAG,"getInstance group list start. gid:" + gid + ", seq:" + seq + ", total:" + total);

        ChatGroup chatGroup = mChatGroupMap.get(gid);
        if (chatGroup == null) {
            Tracer.w(TAG, "getInstance group list start error! invalid group.");
            return -2;
        }

        ChatGroupMembersCache cache = mGetGroupMembersListsCacheMap.get(gid);
        if (cache == null) {
            cache = new ChatGroupMembersCache(gid, seq, "", total, 0);
        } else {
            // A seq higher than the cached one abandons the earlier paging, resets its cache and
            // forgets its request id before the new seq is set.
            if (seq > cache.getSeq()) { // The maxSeq is diff between request
                //delete the older maxSeq list
                getGroupMemberListStop(gid, false);
                cache.setSeq(seq);
                mReqCacheGetGroupMembList.remove(gid);
            } else {
                Integer reqId = mReqCacheGetGroupMembList.get(gid);
                if (reqId != null) {
                    Tracer.i(TAG, "getInstance group list start. already running! req:" + reqId);
                    return -1;
                }
                // With nothing in flight the old cache is reset (seq -1, index 0, total 0, empty
                // list) and reused with the requested seq, so paging starts over from index 0.
                getGroupMemberListStop(gid, false);
                cache.setSeq(seq);
            }
        }

        // Checked after any reset, so an abandoned paging is still cleared even when no new paging
        // is needed.
        if (cache.getSeq() <= chatGroup.getGroupSeq()) {
            return -2;
        }

        // The cache is saved to the database, so a paging interrupted by a restart can be resumed
        // through loadAll and syncAllGroupsInfo.
        mGetGroupMembersListsCacheMap.put(gid, cache);
        GroupDBOperate.getInstance(mContext).addChatGroupMembersCache(cache);

        Map<Long, CompanyMember> membersMap = mGroupMembersMaps.get(gid);

        // Members already received for this seq are loaded back from the cache's user list; after
        // a reset the list is empty and nothing is loaded.
        int index = cache.getIndex();
        if (index >= 0) {
            String userList = cache.getUserList();
            if (userList != null) {
                if (membersMap == null) {
                    membersMap = new HashMap<Long, CompanyMember>();
                    Log.e(TAG, "getGroupMemberListStart");
                    putGroupMembersMaps(gid, membersMap);
                }
                loadGroupMemberFromString(userList, membersMap, false);
            }
        }

        if (membersMap != null && !membersMap.isEmpty()) {
            updateGroupMemberListCache(gid);

            Set<CompanyMember> delMembersSet = mGetGroupMembersDelSetsCacheMap.get(gid);
            // Every current member is a deletion candidate until a page lists it;
            // getGroupMemberListStop deletes whatever is left only when paging completes.
            if (delMembersSet == null) { //first run
                delMembersSet = new HashSet<CompanyMember>();
            } else {
                delMembersSet.clear(); //clear the pre run data
            }

            //add all to del group members map, only del the members when get list done
            delMembersSet.addAll(membersMap.values());
            mGetGroupMembersDelSetsCacheMap.put(gid, delMembersSet);
        } else {
            mGetGroupMembersDelSetsCacheMap.remove(gid);
        }
        return cache.getIndex();
    }

    /**
     * Ends a paging. On success the leftover deletion candidates are removed from the group and
     * the cached seq, total and user list are committed to the group and saved. In every case the
     * cache and the candidate set are dropped from memory and the reset cache is saved, so a later
     * start begins fresh.
     */
    private void getGroupMemberListStop(long gid, boolean isGetListSuccess) {
        Tools.logD("getGroupMemberListStop() gid=" + gid);
        ChatGroupMembersCache cache = mGetGroupMembersListsCacheMap.get(gid);
        ChatGroup chatGroup = mChatGroupMap.get(gid);
        if (chatGroup != null) {
            if (isGetListSuccess && cache != null) {
                Set<CompanyMember> delMembersSet = mGetGroupMembersDelSetsCacheMap.get(gid);
                if (delMembersSet != null && !delMembersSet.isEmpty()) {
                    groupDelMemberList(chatGroup, null, delMembersSet);
                }

                //update group seq.
                chatGroup.setGroupSeq(cache.getSeq());
                chatGroup.setGroupMemNum(cache.getTotal());
                chatGroup.setUserList(cache.getUserList());
                GroupDBOperate.getInstance(mContext).addChatGroup(chatGroup);
            }
            Tracer.i(TAG, "getInstance group list stop! gid:" + gid
                    + ", isCompleted:" + isGetListSuccess + ", users:" + chatGroup.getUserList());
        } else {
            Tracer.w(TAG, "getInstance group list stop error! invalid group:" + gid + ", isCompleted:" + isGetListSuccess);
        }
        if (cache != null) {
            mGetGroupMembersDelSetsCacheMap.remove(gid);
            mGetGroupMembersListsCacheMap.remove(gid);
            resetChatGroupMembersCache(cache);
            GroupDBOperate.getInstance(mContext).addChatGroupMembersCache(cache);
            Tracer.i(TAG, "getInstance group list cache clean done! gid:" + gid);
        }
    }

    /**
     * Paging counts as running only when the group exists, its paging cache exists and a page
     * request id is recorded.
     */
    private boolean isGettingGroupMembersList(long gid) {
        Tools.logD("isGettingGroupMembersList()");
        return mChatGroupMap.get(gid) != null
                && mGetGroupMembersListsCacheMap.get(gid) != null
                && mReqCacheGetGroupMembList.get(gid) != null;
    }

    /**
     * Marks a cache as unused: seq -1, index 0, total 0 and an empty user list.
     */
    private static void resetChatGroupMembersCache(ChatGroupMembersCache cache) {
        Tools.logD("resetChatGroupMembersCache()");
        setChatGroupMembersCache(cache, -1, 0, 0, "", -1);
    }

    private static void setChatGroupMembersCache(ChatGroupMembersCache cache,
                                                 int seq, int index, int total, String userList, int reqId) {
        Tools.logD("setChatGroupMembersCache()");
        cache.setIndex(index);
        cache.setSeq(seq);
        cache.setTotal(total);
        cache.setUserList(userList);
    }

    /**
     * With isTemp, returns a new copy of the member with a call status: 2 for the own uin,
     * otherwise the status last pushed for the current call or 7; an unknown uin gets a blank
     * member and an immediate info request but is not cached. Without isTemp, returns the cached
     * member, else the database row, else a new member added to the caches; a new member, or a
     * stored one with status -1, is written to the database and queued for an info request when
     * create is set.
     */
    private CompanyMember addCompanyMember(long uin,boolean create,boolean isTemp) {
        CompanyMember member = null;
        if (isTemp) {
            CompanyMember m = mAllMemberMap.get(uin);
            if (null == m) {
                m = GroupDBOperate.getInstance(mContext).queryCompanyMemberIncDel(uin);
                if (null == m) {
                    m = new CompanyMember(uin);
                    List<CompanyMember> memberList = new ArrayList<CompanyMember>();
                    memberList.add(m);
                    RequestOrderProvider.requestMembersPersonalInfo(this.mContext, memberList);
                }
            }

            member = new CompanyMember(m.getUid(), m.getUserName(), m.getUserAvatar(), m.getPhone(), 7);
            if (SipLoginAccountInfo.getUin().equals(String.valueOf(uin))) {
                member.setStatus(2);
            } else {
                if (mTempStateChangeMaps.get(member.getUid()) != null) {
                    member.setStatus(mTempStateChangeMaps.get(member.getUid()));
                } else {
                    member.setStatus(7);
                }
            }

        } else {
            CompanyMember m = mAllMemberMap.get(uin);
            boolean isNew = false;
            if (m == null) {
                m = GroupDBOperate.getInstance(mContext).queryCompanyMemberIncDel(uin);
                if (m == null) {
                    m = new CompanyMember(uin);
                    mAllMemberMap.put(uin, m);
                    mAllMemberList.add(m);
                    updateAllMembers();
                    isNew = true;
                } else {
                    // A stored status of -1 is replaced with -1000 and the member is handled as
                    // new.
                    if (-1 == m.getStatus()) {
                        m.setStatus(-1000);
                        isNew = true;
                    }
                }
            }

            // Queued members are requested together 300 ms after the last one is added, since the
            // code is debounced.
            if (isNew && create){
                //newuser
                GroupDBOperate.getInstance(mContext).addChatGroupMembers(m);
                mToGetUsersStatusSet.add(m);
                sendEmptyMessageDelay(mHandler, Handler_Sync_Users_Info, 300);
            }
            member = m;
        }
        return member;
    }

    /**
     * create is always true here, and the second argument selects the temporary-copy path, so
     * addCompanyMember(uin, false) means a cached member that may be created.
     */
    private CompanyMember addCompanyMember(long uin,boolean iscall){
        return addCompanyMember(uin,true,iscall);
    }

    /**
     * Decides how to bring a group's member list up to maxSeq. Returns false for an unknown group,
     * or when the seq is not ahead and forceCheck is false. A local seq of 0, or a gap above
     * MAX_GROUP_SEQ_CHANGE, starts a full paging; otherwise a change list is requested from the
     * local seq, unless a paging is running, in which case the highest maxSeq is kept for replay.
     * With cur 40 and max 45 a change list from 40 is requested; with cur 0 the full list is
     * paged.
     */
    private boolean getGroupChanged(long gid, int maxSeq, int total, boolean forceCheck ) {
        Tools.logD("拉群改变 getGroupChanged() gid=" + gid);
        ChatGroup group = mChatGroupMap.get(gid);
        if (group == null) {
            Tracer.i(TAG,"getInstance group change err! invailid group:" + gid);
            return false;
        }
        int cur = group.getGroupSeq();
        Tracer.i(TAG,"getInstance group change! gid:" + gid + ", max:" + maxSeq + ", cur:" + cur
                +", total:"+total+", check:"+forceCheck);
        int changedCount = maxSeq - cur;
        if (!forceCheck && changedCount <= 0) {// err detect
            return false;
        }

        if (cur == 0 || changedCount > MAX_GROUP_SEQ_CHANGE) {
            int index = getGroupMemberListStart(gid, maxSeq, total);
            if (index < 0) {
                return false;
            }
            getGroupMembersListPaging(gid, index);
        } else { // get up the group change list
            if (isGettingGroupMembersList(gid)) {
                Integer preSeq = mGroupSeqChangedCache.get(gid);
                // Keeps only the highest seq seen while paging runs.
                if (null == preSeq || preSeq < maxSeq) {
                    mGroupSeqChangedCache.put(gid, maxSeq); // Get The MAX seq
                }
                Tracer.i(TAG,"getInstance group change err! getInstance list running! preSeq:" + preSeq);
                return true;
            }
            RequestOrderProvider.requestGroupChangeList(mContext, (int) gid, cur);
        }
        return true;
    }

    private boolean getGroupChanged(long gid, int maxSeq, int total) {
        Tools.logD("拉取群变化 getGroupChanged() gid=" + gid);
        return getGroupChanged(gid, maxSeq, total, false);
    }

    /**
     * Forces a change-list request from the group's own seq, used when a push reports a group
     * change without a seq. With seq 40 the changes after 40 are requested; with seq 0
     * getGroupMemberListStart finds no newer seq and nothing is sent.
     */
    private boolean checkGroupChanged(long gid) {
        ChatGroup group = mChatGroupMap.get(gid);
        if (group == null) {
            Tracer.w(TAG,"check group change! err: invalid group!");
            return false;
        }
        // forceCheck param to ingore the change compare
        return getGroupChanged(gid, group.getGroupSeq(), 0, true);
    }

    /**
     * Requests info for the group's members that have no user name; returns false in every case,
     * since geUsersInfoForInit does. Without a members map a full sync is queued, unless the group
     * is unknown or paging is running.
     */
    private boolean getGroupMemberInfo(long gid) {
        Tools.logD("getGroupMemberInfo() gid=" + gid);
        boolean rtn = false;
        Map<Long, CompanyMember> membersMap = mGroupMembersMaps.get(gid);
        if (membersMap != null) {
            rtn = geUsersInfoForInit(membersMap.values());
        } else {
            if (mChatGroupMap.get(gid) != null && !isGettingGroupMembersList(gid)) {// try again when group change
                sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data,10);
            }
            Tracer.w(TAG,"getInstance group members info err! "+ gid);
        }
        return rtn;
    }

    /**
     * Only members whose user name is still null are requested, so members with loaded info are
     * not asked again.
     */
    private boolean geUsersInfoForInit(Collection<CompanyMember> gMembers){
        Tools.logD("geUsersInfoForInit()");
        List<CompanyMember> users = new ArrayList<CompanyMember>();
        for (CompanyMember member : gMembers){
            if(member.getUserName() == null){
                users.add(member);
            }
        }
        Tracer.i(TAG,"init user infos - list:" + gMembers.size()
                + ", final:" + users.size());

        if (!users.isEmpty()) {
            getUsersInfoNet(users);
        }
        return false;
    }

    /**
     * Drops members already requested during the current one-hour window. Asking for A and B, then
     * B and C ten minutes later, sends only C; once an hour has passed the window restarts and
     * everyone is asked again.
     */
    private boolean geUsersInfoNoDup(Collection<CompanyMember> gMembers){
        Tools.logD("geUsersInfoNoDup()");
        List<CompanyMember> users = new ArrayList<CompanyMember>(gMembers);

        long currTime = System.currentTimeMillis();
        if(currTime - lastTimeGetUserInfo > MAX_GET_URSER_INFO_INTERVAL){
            //get the all members info
            mGettedUserInfoList.clear();
            lastTimeGetUserInfo = currTime;
        } else { // remove the duplicate members
            users.removeAll(mGettedUserInfoList);
        }
        mGettedUserInfoList.addAll(users);

        Tracer.i(TAG,"sync user info - list:" + gMembers.size() + ", final:" + users.size());

        if (!users.isEmpty()) {
            getUsersInfoNet(users);
        }
        return false;
    }

    /**
     * Sends requests of at most 15 members each, as sub-list views of users; exactly 15 go in one
     * request, and 30 go as two with no remainder request.
     */
    private void getUsersInfoNet(List<CompanyMember> users) {
        Tools.logD("getUsersInfoNet()");
        int total = users.size();
        if (total > PAGING_NUMBER_USER_INFO) {
            int len = users.size()/PAGING_NUMBER_USER_INFO;
            int index = 0;
            for (int i = 0; i < len; i++) {
                RequestOrderProvider.requestMembersPersonalInfo(this.mContext, users.subList(index, index + PAGING_NUMBER_USER_INFO));
                index += PAGING_NUMBER_USER_INFO;
            }
            if (index < total) {
                RequestOrderProvider.requestMembersPersonalInfo(this.mContext, users.subList(index, total));
            }
        } else {
            RequestOrderProvider.requestMembersPersonalInfo(this.mContext, users);
        }
    }

    /**
     * 外部方法：获取用户信息
     * @param users
     */
    public static void externalGetUsersInfoNet(List<CompanyMember> users) {
        GroupsHodler.getInstance().getUsersInfoNet(users);
    }

    /**
     * Requests status for the group's members and returns true only if at least one request was
     * sent; a missing members map queues a full sync as in getGroupMemberInfo.
     */
    private boolean getGroupMemberStatus(long gid) {
        Tools.logD("getGroupMemberStatus() gid=" + gid);
        boolean rtn = false;
        Map<Long, CompanyMember> membersMap  = mGroupMembersMaps.get(gid);
        if (membersMap != null) {
            rtn = getMembersStatus(membersMap.values());
        } else {
            if (mChatGroupMap.get(gid) != null && !isGettingGroupMembersList(gid)) {// try again when group change
                sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data,10);
            }
            Tracer.w(TAG,"getInstance group members status err! "+ gid);
        }
        return rtn;
    }

    /**
     * Members with a request already outstanding are removed and the rest are asked in pages of
     * 50. Only pages whose request id is positive are marked outstanding, so a failed page is
     * tried again on the next call. Returns whether any request was sent.
     */
    private boolean getMembersStatus(Collection<CompanyMember> gMembers){
        Tools.logD("getMembersStatus()");
        List<CompanyMember> users = new ArrayList<CompanyMember>(gMembers);
        users.removeAll(mGetingMembersStatusSet);

        int total = users.size();
        Tracer.i(TAG,"sync status - list:" + gMembers.size() + ", final:" + total);
        if (total == 0) {
            return false;
        }

        boolean isGet = false;
        if (total > PAGING_MEMBER_USER_STATUS) {
            int len = total / PAGING_MEMBER_USER_STATUS;
            int index = 0;
            for (int i = 0; i < len; i++) {
                List<CompanyMember> memLists = users.subList(index, index + PAGING_MEMBER_USER_STATUS);
                int reqId = RequestOrderProvider.requestMembersStatus(mContext, memLists);
                if (reqId > 0) {
                    isGet = true;
                    mGetingMembersStatusSet.addAll(memLists);
                    mGetingMembersStatusReqIdList.add(reqId);
                }
                index += PAGING_MEMBER_USER_STATUS;
            }
            if (index < total) {
                List<CompanyMember> memLists = users.subList(index, total);
                int reqId = RequestOrderProvider.requestMembersStatus(mContext, memLists);
                if (reqId > 0) {
                    isGet = true;
                    mGetingMembersStatusSet.addAll(memLists);
                    mGetingMembersStatusReqIdList.add(reqId);
                }
            }
        }else {
            int reqId = RequestOrderProvider.requestMembersStatus(mContext,users);
            if (reqId > 0) {
                isGet = true;
                mGetingMembersStatusSet.addAll(users);
                mGetingMembersStatusReqIdList.add(reqId);
            }
        }
        return isGet;
    }

    /**
     * Recording the request id marks paging as in flight for isGettingGroupMembersList and
     * identifies the current request on timeout.
     */
    private int getGroupMembersListPaging(long gid,int index){
        Tools.logD("getGroupMembersListPaging()");
        int reqId = RequestOrderProvider.requestGroupMembersListPaging(mContext,(int)gid, index, PAGINE_NUMBER_FOR_GROUP_MEMBER);
        mReqCacheGetGroupMembList.put(gid, reqId);
        return reqId;
    }

    /**
     * Returns true when the request can go out now. With the transport down the request is cached
     * under its id for allReqCacheResend; a null request is neither sent nor cached.
     */
    private boolean isNowResend(int reqACTNo, Object obj) {
        if (null != obj) {
            if (MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
                return true;
            }

            mCacheTimeOutReq.put(reqACTNo, obj);
        }
        return false;
    }

    /**
     * Copies name, avatar, phone and status from the reply onto the cached members (creating
     * unknown ones), saves them and posts a user info update after 500 ms. A non-zero ret drops
     * the whole reply.
     */
    private void updateMemberInfo(UserInfoBean userInfo){
        Tools.logD("updateMemberInfo()");
        if(userInfo.baseResponseBean.ret!=0){
            return;
        }
        ArrayList<CompanyMember> companyMemberList = new ArrayList<CompanyMember>();
        for(UserInfoBean.UserBean user : userInfo.userInfoList){
            CompanyMember member = addCompanyMember(user.uin,false);
            companyMemberList.add(member);
            member.setUserName(user.userName);
            member.setUserAvatar(user.userAvatar);
            member.setPhone(user.phone);
            member.setStatus(user.status);
        }
        if (!companyMemberList.isEmpty()) {
            GroupDBOperate.getInstance(mContext).addChatGroupMembersList(companyMemberList);
            sendEmptyMessageDelay(mHandler, Handler_PostUpdate_User_Info, 500);
        }
    }

    /**
     * Updates only members already in the current call group's temp map, keeping each one's
     * existing call status. If no map exists yet, an empty one is stored and the reply is dropped.
     */
    private void updateTempMemberInfo(UserInfoBean userInfo){
        Tools.logD("updateTempMemberInfo()");
        if(userInfo.baseResponseBean.ret!=0){
            return;
        }
        ArrayList<CompanyMember> companyMemberList = new ArrayList<CompanyMember>();
        for (UserInfoBean.UserBean user : userInfo.userInfoList) {
            CompanyMember member = new CompanyMember(user.uin, user.userName, user.userAvatar, user.phone, user.status);
            companyMemberList.add(member);
        }
        if (!companyMemberList.isEmpty()) {
            Map<Long,CompanyMember> memberMap = mTempGroupMembersMaps.get(GroupsHodler.getInstance().loadCurrTempGid());

            if (null == memberMap) {
                Map<Long, CompanyMember>  membersMap =new HashMap<Long, CompanyMember>();
                putTempGroupMembersMaps(getInstance().loadCurrTempGid(),membersMap);
                return;
            }

            for (CompanyMember member : companyMemberList) {
                if (memberMap.containsKey(member.getUid()) ) {
                    member.setStatus(memberMap.get(member.getUid()).getStatus());
                    memberMap.put(member.getUid(), member);
                }

            }

            mTempGroupMembersMaps.put(getInstance().loadCurrTempGid(),memberMap);
            mTempGroupMembersListsCache.remove(getInstance().loadCurrTempGid()); // reset the member cache
        }
    }

    /**
     * Applies a status reply: status above 0 and not 5 puts the member into the online map, any
     * other status removes it. Entries that fail to parse are skipped; answered members are saved,
     * the online list cache dropped and a status update posted after 500 ms.
     */
    private void updateMemberStatus(ProtoBufManager.GetUserStatusRep userStatus){
        Tools.logD("updateMemberStatus()");
        if(userStatus.getBaseResponse().getRet()!= 0){
            return;
        }
        Set<CompanyMember> companyMemberList = new HashSet<CompanyMember>();
        ProtoBufManager.CmdList cmdlist = userStatus.getUserStatusList();
        StringBuilder status = new StringBuilder("[");
        for(ProtoBufManager.CmdItem item : cmdlist.getListList()){
            ProtoBufManager.UserStatusRep userstatusItem = null;
            ByteString value = item.getCmdBuf().getBuffer(); //protobuf
            try {
                userstatusItem = ProtoBufManager.UserStatusRep.parseFrom(value);
            } catch (InvalidProtocolBufferException e) {
                Tracer.e(TAG,"UserStatusChangeReq parse err!");
            }
            if (null == userstatusItem) {
                continue;
            }
            long uid = userstatusItem.getUin();
            int s = userstatusItem.getStatus();
            CompanyMember member = addCompanyMember(uid,false);
            member.setStatus(s);
            if (s > 0 && 5 != s) {
                mAllOnlineMemberMap.put(uid, member);
            } else {
                mAllOnlineMemberMap.remove(uid);
            }
            companyMemberList.add(member);
            status.append(uid + ":" + s + ",");
        }
        status.append("]");
        // The answered members are no longer in progress, so a later refresh asks for them again.
        mGetingMembersStatusSet.removeAll(companyMemberList);
        if (!companyMemberList.isEmpty()) {
            GroupDBOperate.getInstance(mContext).addChatGroupMembersList (new ArrayList<CompanyMember>(companyMemberList));
            updateAllOnlineMembers();
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_User_Status,500);
        }
        Tracer.w(TAG, "update user status - total:" + companyMemberList.size()+", list:" + status);
    }

    /**
     * Applies a group call status push for the current temporary group only; entries for other
     * groups and for the own uin are skipped. Each member becomes a temp copy with the pushed
     * status, its status is remembered per group for later copies, and status 2 adds it to the
     * active map while any other status removes it. Afterwards the active list is rebuilt, the
     * members are merged into the call group's temp map and the changed set is posted after 100
     * ms.
     */
    private void updateTempMemberStatus(ProtoBufManager.PushGroupUserStatusReq userStatusReq) {
        Tools.logD("updateTempMemberStatus()");

        Set<CompanyMember> membersStatusList = new HashSet<CompanyMember>();
        Map<Long, CompanyMember> gLists = null;
        synchronized (mGroupActiveMenbersMaps) {
            ProtoBufManager.CmdList cmdlist = userStatusReq.getUserStatus();
            Tracer.e(TAG, "updateTempMemberStatus list size = " + cmdlist.getListList().size());
            for(ProtoBufManager.CmdItem item : cmdlist.getListList()){
                ProtoBufManager.NotifyGroupUserStatusReq userstatusItem = null;
                ByteString value = item.getCmdBuf().getBuffer(); //protobuf
                try {
                    userstatusItem = ProtoBufManager.NotifyGroupUserStatusReq.parseFrom(value);
                } catch (InvalidProtocolBufferException e) {
                    Tracer.e(TAG,"NotifyGroupUserStatusReq parse err!");
                }
                if (null == userstatusItem) {
                    continue;
                }

                long uid = userstatusItem.getUin();
                int status = userstatusItem.getStatus();
                long gid = userstatusItem.getGid();

                Tracer.e(TAG, "updateTempMemberStatus tgid:" + getInstance().loadCurrTempGid()+ ", gid:"+gid+", uin:"+uid+", status:"+status);
                if (gid != getInstance().loadCurrTempGid()) {
                    continue;
                }
                if (uid == SipLoginAccountInfo.getUinNum()) {
                    continue;
                }

                // Skips entries with uin 0 and status 9 while ConversationsHolder reports
                // GroupInComing.
                if(0 == uid && 9 == status && ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupInComing) {
                    continue;
                }

                CompanyMember member = addCompanyMember(uid,true);
                member.setStatus(status);
                // An equal entry is removed first because HashSet.add keeps the existing element,
                // and the newest copy with the newest status would otherwise be lost; equality is
                // CompanyMember.equals.
                if (membersStatusList.contains(member)) {
                    membersStatusList.remove(member);
                }
                for (Iterator<CompanyMember> it = membersStatusList.iterator(); it.hasNext();){
                    CompanyMember entry = it.next();
                    if (entry.equals(member)) {
                        it.remove();
                        break;
                    }
                }
                membersStatusList.add(member);        // 更新状态
                // Switches the shared temp status map to this group's map, which
                // addCompanyMember's temp path reads.
                mTempStateChangeMaps = mTempStateChangeList.get(gid);
                if (mTempStateChangeMaps == null) {
                    mTempStateChangeMaps = new HashMap<Long, Integer>();
                }
                mTempStateChangeMaps.put(uid,status);
                mTempStateChangeList.put(gid,mTempStateChangeMaps);

                Tracer.e(TAG, "updateTempMemberStatus uin:" + uid + ", status:" + status);
                if (gLists == null) {
                    gLists = mGroupActiveMenbersMaps.get(gid);
                    if (null == gLists) {
                        gLists = new HashMap<Long, CompanyMember>();
                    }
                }
                if (2 == status) { // add or update
                    gLists.put(uid, member);
                } else { // remove
                    gLists.remove(uid);
                }
            }

            // gLists is always set here, since it is assigned in the same loop pass that adds to
            // membersStatusList.
            if (!membersStatusList.isEmpty()) {
                if (null != gLists) {
                    mGroupActiveMenbersMaps.put(getInstance().loadCurrTempGid(),gLists);
                }

                List<CompanyMember> actMembersList = new ArrayList<CompanyMember>();
                // The rebuilt active list is stored unsorted; getGroupActiveMemberListCache sorts
                // it when read.
                actMembersList.addAll(gLists.values());
                mGroupActiveMenbersListsCache.put(getInstance().loadCurrTempGid(),actMembersList);
                groupAddTempMemberList(getInstance().loadCurrTempGid(), membersStatusList);
                StringUtil.sendMessageDelay(mHandler, Handler_PostUpdate_Temp_User_Status, membersStatusList, 100);
            }
        }
    }

    /**
     * Replays group call pushes that arrived before the call connected, in arrival order, then
     * clears the cache. Reached through updateTempGroupMembersStatusCache on the caller's thread,
     * not the handler thread.
     */
    private void updateTempMemberStatusCache(){
        if (mPushGroupUserStatusReqCache != null && !mPushGroupUserStatusReqCache.isEmpty()) {
            for (ProtoBufManager.PushGroupUserStatusReq req : mPushGroupUserStatusReqCache) {
                updateTempMemberStatus(req);
            }
            mPushGroupUserStatusReqCache.clear();
        }
    }


    /**
     * Applies one change-list reply. Action 1 adds a uin, action 2 removes it (or removes the
     * whole group when it is the own uin), and action 3 only counts; the last action for a uin in
     * the reply wins. The seq advances only if members were actually added or removed. If
     * currentSeq is still below maxSeq, the next change list is requested and the member-list post
     * waits 1 s.
     */
    private boolean updateGroupChange(GroupChangeListBean groupChange){
        Tools.logD("updateGroupChange()");
        if(groupChange.baseResponseBean.ret!=0){
            Tracer.w(TAG, "update GroupChange err! ret:" + groupChange.baseResponseBean.ret);
            return false;
        }
        long gid= groupChange.groupId;
        ChatGroup group = mChatGroupMap.get(gid);
        if (null == group ) {
            Tracer.w(TAG, "update GroupChange err! invalid gid:" + gid);
            return false;
        }
        Set<Long> addGroupMembers = new HashSet<Long>();
        Set<Long> delGroupMembers = new HashSet<Long>();
        // With a group seq of 50, a reply with currentSeq 50 or lower is treated as stale and only
        // triggers a group info request.
        if (groupChange.currentSeq - group.getGroupSeq() <= 0) {
            mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, 0).sendToTarget();
            Tracer.w(TAG, "group change update err! seq out. cur:"  + group.getGroupSeq()
                    + ", new:" + groupChange.currentSeq);
            return false;
        }

        int updateCount = 0;
        for(GroupChangeListBean.GroupChangeBean groupChangeItem : groupChange.groupChangeList){
            long uin = groupChangeItem.uin;
            int action= groupChangeItem.action;
            switch(action){
                case 1:
                    if (uin <= 0) {
                        Tracer.w(TAG, "Err GroupChange - add! uin:" + uin);
                        break;
                    }
                    addCompanyMember(uin,false);
                    addGroupMembers.add(uin);
                    delGroupMembers.remove(uin);
                    break;
                case 2:
                    if (uin <= 0) {
                        Tracer.w(TAG, "Err GroupChange - del! uin:" + uin);
                        break;
                    }
                    if (uin == SipLoginAccountInfo.getUinNum()) {
                        delGroup(gid);
                        updateGroupListCache();
                        sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_List,500);
                    } else {
                        delGroupMembers.add(uin);
                        addGroupMembers.remove(uin);
                    }
                    break;
                case 3:
                    updateCount++;
                    break;
            }
        }

        int addMemberCount = groupAddMemberList(group,addGroupMembers);
        int delMemberCount = groupDelMemberList(group,delGroupMembers,null);

        // When a reply holds only action 3 entries the seq is not advanced here; the group info
        // reply adopts the server seq instead, through isJustUpdateGroupInfo.
        if(addMemberCount + delMemberCount>0){
            group.setGroupSeq(groupChange.currentSeq);
            GroupDBOperate.getInstance(mContext).addChatGroup(group);
        }

        if (updateCount > 0) {
            gWaitToSyncGroupInfo.add(gid);
        }

        long delayMs = 0;
        if (groupChange.currentSeq >= groupChange.maxSeq) {
            // The flag is a single field shared by all groups and is cleared by the next group
            // info reply.
            if (addMemberCount <= 0 && gWaitToSyncGroupInfo.contains(gid) == true) {
                isJustUpdateGroupInfo = true;
            }
            if (gWaitToSyncGroupInfo.contains(gid) == true) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, 0),10);
                gWaitToSyncGroupInfo.remove(gid);
            }
            updateGroupMemberListCache(gid);
            updateGroupActiveMemberListCache(gid);
        } else {
            // getGroupChanged compares maxSeq with the group's seq, which may have just advanced,
            // so the next request starts after the changes applied here.
            getGroupChanged(gid, groupChange.maxSeq, 0);
            delayMs = 1000;
        }

        if (!mGroupMemberListUpdateMsgList.contains(gid)) {
            mGroupMemberListUpdateMsgList.add(gid);
        }
        sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_Member_List, delayMs);

        Tracer.i(TAG,"group change updated. gid:" + gid
                + ", count:" + groupChange.groupChangeList.size()
                + ", add:" + addMemberCount
                + ", del:" + delMemberCount
                + ", cur:" + groupChange.currentSeq
                + ", max:" + groupChange.maxSeq
                + ", update:" + updateCount);

        return true;
    }

    /**
     * The size check always passes after the add, so every push reschedules processing 500 ms
     * later; a steady stream of pushes keeps postponing it.
     */
    private void cacheUserStatusPushList(ProtoBufManager.PushUserStatusReq ustatusList) {
        Tools.logD("cacheUserStatusPushList()");
        mUserStatusPushCache.add(ustatusList);
        if (mUserStatusPushCache.size() > 0) {
            sendEmptyMessageDelay(mHandler, Handler_Update_User_Status_Push, DEAL_PUSH_DELAY_USER_STATUS);
        }
        Tracer.i(TAG, "user status in cache. seq:" + ustatusList.getSeq()
                + ", index:" + -1
                + ", total:" + mUserStatusPushCache.size());
    }

    /**
     * Applies pushes about the own account: status 10 adds a group and 20 removes it, with the
     * later of the two winning per group; 30 and 70 trigger an account info refresh; 40 and 41 set
     * the login type to "0" or "1" and 51 sets video-only to "1", passed to AccountHolder with
     * every other field null.
     */
    private void updateOwnStatusPush(List<ProtoBufManager.UserStatusChangeReq> userStatusList){
        Tools.logD("updateOwnStatusPush()");
        Set<Long> addGroupActive = new HashSet<Long>();
        Set<Long> delGroupActive = new HashSet<Long>();
        boolean isGroupchanged = false ;
        boolean isOwnInfoChanged = false ;
        boolean isFriendVersionChanged = false ;
        String loginType = null;
        String videoOnly = null;
        for(ProtoBufManager.UserStatusChangeReq statusItem : userStatusList){
            long gid= statusItem.getGroupId();
            int status = statusItem.getStatus();
            switch(status){
                case 10:
                    addGroupActive.add(gid);
                    delGroupActive.remove(gid);
                    break;
                case 20:
                    delGroupActive.add(gid);
                    addGroupActive.remove(gid);
                    break;
                case 30:
                    isOwnInfoChanged = true;
                    break;
                case 40:
                    loginType = "0";
                    break;
                case 41:
                    loginType = "1";
                    break;
                case 51:
                    videoOnly = "1";
                    break;
                case 70:
                    isFriendVersionChanged = true;
                    break;
                default:
                    break;
            }
        }

        // A gid sits in only one of the two sets, so the add and remove loops never act on the
        // same group.
        for(long gid : addGroupActive) {
            addGroup(gid);
            isGroupchanged = true;
        }
        for(long gid : delGroupActive) {
            delGroup(gid);
            isGroupchanged = true;
        }

        if (isGroupchanged) {
            updateGroupListCache();
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_List,500);
        }

        if (loginType != null || videoOnly != null) {
            AccountHolder.updateLoginAccount(mContext, null,null, null, null,
                    null, null,null, loginType,null,videoOnly, null,null,null,null);
        }
        if (isOwnInfoChanged || isFriendVersionChanged) {
            AccountHolder.updateAccountInfoTrigger();
        }
    }
    /**
     * Handles the batched user status pushes in one pass. A push whose seq equals the previous
     * push's seq is skipped, so seqs 5, 5, 6 process two pushes while 5, 6, 5 process three. Own
     * entries go to updateOwnStatusPush; for others the status decides the action, and the
     * follow-up requests are issued after the scan, once per batch.
     */
    private void updateUserStatusPush(){
        Tools.logD("updateUserStatusPush()");
        Set<CompanyMember>  addOnlineMembers = new HashSet<CompanyMember>();
        Set<CompanyMember>  delOnlineMembers = new HashSet<CompanyMember>();

        Set<Long>  checkGidSet = new HashSet<Long>();
        Set<Long>  updateMemberList = new HashSet<Long>();
        Set<CompanyMember>   updateUserSet = new HashSet<CompanyMember>();
        Set<Long>  updateALLGidSet = new HashSet<Long>();

        int uid= SipLoginAccountInfo.getUinNum();
        List<ProtoBufManager.UserStatusChangeReq> ownList = new ArrayList<ProtoBufManager.UserStatusChangeReq>();
        int seq = 0;
        boolean isFriendVersionChanged = false;
        boolean pullGroupList = false;
        boolean updateAllMembersStatus = false;
        //filter  different change && ingore invalid status
        for(ProtoBufManager.PushUserStatusReq statusItemReq : mUserStatusPushCache){
            if (seq == statusItemReq.getSeq()) {
                continue;
            }
            seq = statusItemReq.getSeq();
            for (ProtoBufManager.CmdItem item : statusItemReq.getUserStatus().getListList()){
                ProtoBufManager.UserStatusChangeReq userstatusItem = null;
                ByteString value = item.getCmdBuf().getBuffer(); //protobuf
                try {
                    userstatusItem = ProtoBufManager.UserStatusChangeReq.parseFrom(value);
                } catch (InvalidProtocolBufferException e) {
                    Tracer.e(TAG,"UserStatusChangeReq parse err!");
                }

                if(null == userstatusItem){
                    continue;
                }

                int uin = userstatusItem.getUin();
                if (uid == uin) {
                    ownList.add(userstatusItem);
                    continue;
                }

                long groupId= userstatusItem.getGroupId();
                int status = userstatusItem.getStatus();
                switch(status){
                    case 0:
                    case 1:
                    case 2:
                    // Status 0 marks the member offline and 1, 2 or 11 online; a later entry for
                    // the same member within the batch wins.
                    case 11: {
                        CompanyMember member = addCompanyMember(uin, false);
                        member.setStatus(status);
                        if (status == 0) {
                            addOnlineMembers.remove(member);
                            delOnlineMembers.add(member);
                        } else {
                            addOnlineMembers.add(member);
                            delOnlineMembers.remove(member);
                        }
                        break;
                    }
                    case 10:
                    case 20:
                        if (groupId <= 0) {
                            Tracer.w(TAG, "Err update push Status! invalid group:" + groupId);
                            break;
                        }
                        checkGidSet.add(groupId);
                        break;
                    // With no uin the entry names a group whose info is refreshed; with a uin that
                    // user's info is fetched again. Both also force a full status resync.
                    case 30:
                        if (uin <= 0) {
                            if (groupId > 0) {
                                updateALLGidSet.add(groupId);
                            } else {
                                Tracer.w(TAG, "Err updateUserStatusPush update! uin:" + uin + ", gid:" + groupId);
                            }
                        } else {
                            updateUserSet.add(addCompanyMember(uin, false));
                        }
                        updateAllMembersStatus = true;
                        break;
                    case 50:
                        updateAllMembersStatus = true;
                        break;
                    case 60:
                        pullGroupList = true;
                        break;
                    case 70:
                        isFriendVersionChanged = true;
                        break;
                    default:
                        break;
                }
            }
        }

        if(!ownList.isEmpty()) {
            updateOwnStatusPush(ownList);
            ownList.clear();
        }

        if (isFriendVersionChanged) {
            Tracer.e("cyTest","好友版本有变更，拉取个人账户信息");
            AccountHolder.updateAccountInfoTrigger();
        }

        //pull group list info
        if(pullGroupList) {
            // A full group list pull covers the per-group info refreshes, so those are sent only
            // when no pull is made.
            sendEmptyMessageDelay(mHandler,Handler_Sync_Group_List,100);
        } else {
            for (long gid : updateALLGidSet) {
                mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, 0).sendToTarget();
            }
        }
        //update group change from net
        for (long gid : checkGidSet) {
            checkGroupChanged(gid);
        }
        //get unknowned user info
        if (false == updateUserSet.isEmpty()) {
            List<CompanyMember> users = new ArrayList<CompanyMember>(updateUserSet);
            // Removing the users from the fetched list bypasses the one-hour dedup window, so they
            // are requested again.
            mGettedUserInfoList.removeAll(users);
            geUsersInfoNoDup(users);
        }

        //update status
        if (updateAllMembersStatus) {
            // Clearing the outstanding set lets getMembersStatus ask every member again, including
            // those with requests still in flight.
            mGetingMembersStatusSet.clear();
            sendEmptyMessageDelay(mHandler,Handler_Sync_All_Members_Status,0);
        }

        for (CompanyMember cm : addOnlineMembers) {
            mAllOnlineMemberMap.put(cm.getUid(), cm);
        }
        for (CompanyMember cm : delOnlineMembers) {
            mAllOnlineMemberMap.remove(cm.getUid());
        }
        //save status to db later
        if(!addOnlineMembers.isEmpty() || !delOnlineMembers.isEmpty()) {
            // Changed members are only marked here; the hourly timer writes them to the database.
            mAllStatusChangedMemberList.addAll(addOnlineMembers);
            mAllStatusChangedMemberList.addAll(delOnlineMembers);
            updateAllOnlineMembers();
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_User_Status,500);
        }
        //update in group user list
        if (false == updateMemberList.isEmpty()) {
            mGroupMemberListUpdateMsgList.removeAll(updateMemberList);
            mGroupMemberListUpdateMsgList.addAll(updateMemberList);
            sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_Member_List, 500);
        }
        Tracer.i(TAG,"status updated. done:" + mUserStatusPushCache.size()
                + ", pull groups:" + pullGroupList
                + ", update groups:" + updateALLGidSet.size()
                + ", update users:" + updateUserSet.size()
                + ", all state:" + updateAllMembersStatus
                + ", online:" + addOnlineMembers.size()
                + ", offline:" + delOnlineMembers.size()
        );

        mUserStatusPushCache.clear();
    }

    /**
     * Refreshes one group's name, avatar, creation time and admin from an info reply and saves it,
     * then hands the reply's seq and member count to getGroupChanged. When isJustUpdateGroupInfo
     * is set the server seq is adopted first, so getGroupChanged then sees no gap and requests
     * nothing for that group.
     */
    private void updateGroupInfo(ProtoBufManager.GetGroupInfoRep groupInfo) {
        if (groupInfo.getBaseResponse().getRet() != 0) {
            Tracer.w(TAG,"Err! GetGroupInfoRep ret:" + groupInfo.getBaseResponse().getRet());
            return;
        }
        long gid = groupInfo.getGroupId();
        ChatGroup chatGroup = mChatGroupMap.get(gid);
        if (chatGroup == null) {
            Tracer.w(TAG,"updateGroupInfo err! invalid group:" + gid);
            return;
        }
        chatGroup.setGroupName(groupInfo.getGroupName().getString());
        chatGroup.setGroupAvatar(groupInfo.getGroupAvatar().getString());
        chatGroup.setCreateTime(groupInfo.getCrtime());
        chatGroup.setAdmin(groupInfo.getAdmin());
        if(isJustUpdateGroupInfo == true)
        {
            chatGroup.setGroupSeq(groupInfo.getGroupSeq());
            isJustUpdateGroupInfo = false;
        }
        GroupDBOperate.getInstance(mContext).addChatGroup(chatGroup);

        getGroupChanged(gid, groupInfo.getGroupSeq(), groupInfo.getGroupMemNum());
        sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_Info,500);
        Tracer.i(TAG,"update group info! gid:" + gid
                + ", seq:" + chatGroup.getGroupSeq()
                + ", num:" + chatGroup.getGroupMemNum()
                + "; update seq:" + groupInfo.getGroupSeq()
                + ", num:" + groupInfo.getGroupMemNum());
    }

    /**
     * Runs on the caller's thread: the given group replaces the cached one, is saved, and an info
     * update is posted after 500 ms.
     */
    public static void adminUpdateGroupInfo(ChatGroup chatGroup) {
        Tools.logD("adminUpdateGroupInfo()");
        GroupsHodler.getInstance().updateGroupInfo(chatGroup);
    }

    private void updateGroupInfo(ChatGroup chatGroup) {
        updateGroupListCache();
        mChatGroupMap.put(chatGroup.getGid(), chatGroup);
        GroupDBOperate.getInstance(mContext).addChatGroup(chatGroup);
        sendEmptyMessageDelay(mHandler,Handler_PostUpdate_Group_Info,500);
        Tracer.e(TAG,"admin self update group info! gid:" + chatGroup.getGid());
    }

    /**
     * Null beans are ignored; each bean pushes processing 200 ms later, and the whole batch is
     * handled by updateGroupMemberStatusPushList.
     */
    private void cacheGroupMemberStatusPush(GroupMemberStatusBean bean) {
        Tools.logD("cacheGroupMemberStatusPush()");
        if (null == bean) {
            return;
        }
        mGroupMemberStatusPushCache.add(bean);
        if (mGroupMemberStatusPushCache.size() > 0) {
            sendEmptyMessageDelay(mHandler, Handler_Update_Group_Member_Status_Push, DEAL_PUSH_DELAY_MEMBER_STATUS);
        }
        Tracer.i(TAG, "member status in cache. seq:" + bean.seq
                + ", index:" + -1
                + ", size:" + mGroupMemberStatusPushCache.size());
    }

    /**
     * Beans are deduplicated by seq across the whole batch, so seqs 3, 4, 3 handle two beans.
     */
    private void updateGroupMemberStatusPushList() {
        Set<Integer> seqCacheSet = new HashSet<Integer>();
        for (GroupMemberStatusBean status :
                mGroupMemberStatusPushCache) {
            if (seqCacheSet.add(status.seq)) {
                updateGroupMemberStatusPush(status);
            }
        }
        Tracer.i(TAG, "member status done. total:" + mGroupMemberStatusPushCache.size()
                + ", actual:" + seqCacheSet.size());

        mGroupMemberStatusPushCache.clear();
    }

    /**
     * Applies one group member status bean. Status 0 removes the member from that group's active
     * map and falls through to mark it offline; 1 marks it online; 2 adds it to the group's active
     * map and 3 removes it and re-requests its status; 7 re-requests the status of all that
     * group's members. The active caches, online map and status re-pull are then updated once for
     * the whole bean.
     */
    private void updateGroupMemberStatusPush(GroupMemberStatusBean groupMemberStatusBean){
        Tools.logD("updateGroupMemberStatusPush()");
        Set<Long> gActiveChangeSet = new HashSet<Long>();
        Set<CompanyMember> addOnlineMembersSet = new HashSet<CompanyMember>();
        Set<CompanyMember> delOnlineMembersSet = new HashSet<CompanyMember>();
        Set<CompanyMember> leaveMembersSet = new HashSet<CompanyMember>();
        List<Long> addInNewGroupList = new ArrayList<Long>();

        long curGid = 0;
        Map<Long, CompanyMember> gLists = null;
        for (GroupMemberStatusBean.BuddyStatusBean userStatus:
                groupMemberStatusBean.userStatus) {
            long gid = userStatus.groupId;
            long uin = userStatus.uin;
            int status = userStatus.status;
            switch (status) {
                case 0:
                {
                    // gLists is looked up only when the group id differs from the previous
                    // entry's, so entries for g1, g1, g2 need two lookups.
                    if (curGid != gid) {
                        gLists = mGroupActiveMenbersMaps.get(gid);
                        curGid = gid;
                    }

                    //del the outgroup member.
                    if (gLists != null) {
                        if (gLists.remove(uin) != null) {
                            gActiveChangeSet.add(gid);
                        }
                    }
				}
                    //# 0此处必须要更新，避免出现其它群都有这个群成员，只有一个群
                    //成员离线，但是找不到其它根据除0外get的状态进行读db，
                    //那么此时是找不到这个成员的state的
                case 1:
                {
                    CompanyMember member = mAllMemberMap.get(uin);
                    // Status 1 creates an unknown member; status 0 for a member that is not cached
                    // is ignored.
                    if (1 == userStatus.status) {
                        if (null == member) {
                            member = addCompanyMember(uin, false);
                            member.setStatus(userStatus.status);
                        }
                        addOnlineMembersSet.add(member);
                        delOnlineMembersSet.remove(member);
                    } else {
                        if (null != member) {
                            member.setStatus(userStatus.status);
                            addOnlineMembersSet.remove(member);
                            delOnlineMembersSet.add(member);
                        }
                    }
                }
                break;

                case 2:
                case 3:
                {
                    if (curGid != gid) {
                        gLists = mGroupActiveMenbersMaps.get(gid);
                        curGid = gid;
                    }
                    CompanyMember cm = addCompanyMember(uin, false);
                    if (2 == userStatus.status) {
                        if (gLists == null) {
                            gLists = new HashMap<Long, CompanyMember>();
                            mGroupActiveMenbersMaps.put(gid, gLists);
                        }
                        gLists.put(uin, cm);
                    } else {
                        if (gLists != null) {
                            gLists.remove(uin);
                        }
                        leaveMembersSet.add(cm);
                    }

                    gActiveChangeSet.add(gid);
                    break;
                }

                case 7:
                    if (!addInNewGroupList.contains(gid)) {
                        addInNewGroupList.add(gid);
                    }
                    break;

                default:
                    break;
            }
        }

        if (false == gActiveChangeSet.isEmpty()) {
            for (Long gid : gActiveChangeSet) {
                mGroupActiveMenbersListsCache.remove(gid);
            }
            mActiveMemberListUpdateMsgList.removeAll(gActiveChangeSet);
            mActiveMemberListUpdateMsgList.addAll(gActiveChangeSet);
            sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_Member_Status, 500);
            Tracer.i(TAG, "group acts change:" + gActiveChangeSet);
        }

        for (CompanyMember cm : addOnlineMembersSet) {
            mAllOnlineMemberMap.put(cm.getUid(), cm);
        }
        for (CompanyMember cm : delOnlineMembersSet) {
            mAllOnlineMemberMap.remove(cm.getUid());
        }
        if (!addOnlineMembersSet.isEmpty() || !delOnlineMembersSet.isEmpty()) {
            mAllStatusChangedMemberList.addAll(addOnlineMembersSet);
            mAllStatusChangedMemberList.addAll(delOnlineMembersSet);
            updateAllOnlineMembers();
            sendEmptyMessageDelay(mHandler,Handler_PostUpdate_User_Status,500);
            Tracer.i(TAG, "online add:" + addOnlineMembersSet.size() + ", del:" + delOnlineMembersSet.size());
        }

        Set<CompanyMember> updateMembersSet   = new HashSet<CompanyMember>();
        for(Long groupID : addInNewGroupList){
            Map<Long, CompanyMember> membersMap = mGroupMembersMaps.get(groupID);
            if (null != membersMap) {
                updateMembersSet.addAll(membersMap.values());
            }
        }

        // Leaving members get a direct status request and also go into the re-pull below.
        if (false == leaveMembersSet.isEmpty()) {
            updateMembersSet.addAll(leaveMembersSet);
            RequestOrderProvider.requestMembersStatus(mContext,new ArrayList<CompanyMember>(leaveMembersSet));
        }

        if (!updateMembersSet.isEmpty()) {
            long currTime = System.currentTimeMillis();
            // Outstanding-request marks are cleared at most once every three minutes; in between,
            // getMembersStatus skips members whose request is still pending.
            if (currTime - mLastUpdateStatusTime > MAX_UPDATE_STATUS_INTERVAL) {
                mGetingMembersStatusSet.removeAll(updateMembersSet);
                mLastUpdateStatusTime = currTime;
            } else {
                Tracer.i(TAG,"updateGroupMemberStatusPush repull too frequent!");
            }

            getMembersStatus(new ArrayList<CompanyMember>(updateMembersSet));
            Tracer.i(TAG, "repull status:" + updateMembersSet.size());
        }
    }

    /**
     * Puts under the same lock the paging and delete paths take.
     */
    private void putGroupMembersMaps(long gid, Map<Long, CompanyMember> membersMap) {
        synchronized (mGroupMembersMaps) {
            mGroupMembersMaps.put(gid, membersMap);
        }

    }

    private void putTempGroupMembersMaps(long gid, Map<Long, CompanyMember> membersMap) {
        synchronized (mTempGroupMembersMaps) {
            mTempGroupMembersMaps.put(gid, membersMap);
        }
    }

    /**
     * Adds uins not yet in the group's members map, appends each to the group's user list and
     * raises its member count by the number actually added. With a user list "1,2," adding {2, 3}
     * gives "1,2,3," and returns 1. A missing members map is created first.
     */
    private int groupAddMemberList( ChatGroup group, Collection<Long> uinList) {
        Tools.logD("groupAddMemberList()");
        synchronized (mGroupMembersMaps) {
            int count = 0;
            if (group != null && uinList != null && !uinList.isEmpty()) {
                StringBuffer userListStr = new StringBuffer();
                if(group.getUserList()!= null)
                    userListStr.append(group.getUserList());
                long gid = group.getGid();
                Map<Long ,CompanyMember> membersMap = mGroupMembersMaps.get(gid);
                if (membersMap == null) {
                    membersMap = new HashMap<Long ,CompanyMember>();
                    Log.e(TAG,"groupAddMemberList");
                    putGroupMembersMaps(gid, membersMap);
                }
                for (long uin : uinList) {
                    CompanyMember member = addCompanyMember(uin,false);
                    if(membersMap.get( uin) == null){
                        membersMap.put(uin, member);
                        userListStr.append(uin + ",");
                        count++;
                    }
                }
                if (count > 0) {
                    group.setUserList(userListStr.toString());
                    group.setGroupMemNum(group.getGroupMemNum() + count);
                    mGroupMembersListsCache.remove(gid);
                }
                Tracer.i(TAG,"group add member list! gid:" + gid
                        + ", count:" + uinList.size()
                        + ", actual:" + count
                        + ", total:" + membersMap.size()
                        + ", users:" + group.getUserList());
            }
            return count;
        }
    }

    /**
     * Adds or replaces call members by uid in the group's temp map, creating the map if needed,
     * and drops the cached call list.
     */
    public void groupAddTempMemberList(long gid, Set<CompanyMember> list){
        Tools.logD("groupAddTempMemberList() gid=" + gid);
        synchronized (mTempGroupMembersMaps) {
            Map<Long ,CompanyMember> membersMap = mTempGroupMembersMaps.get(gid);
            if (null == membersMap) {
                membersMap = new HashMap<Long ,CompanyMember>();
                putTempGroupMembersMaps(gid, membersMap);
            }
            for (CompanyMember member : list) {
                membersMap.put(member.getUid(),member);
            }
            mTempGroupMembersListsCache.remove(gid);
        }
    }

    /**
     * Removes members given as uins, as CompanyMember objects, or both, from the group's members
     * map and active map. When any were removed, the user list string is rebuilt from the
     * remaining members, the member count lowered and the sorted lists dropped. Returns the number
     * removed, or 0 when the group or its members map is missing.
     */
    private int groupDelMemberList(ChatGroup group,
                                   Collection<Long> delUinList, Collection<CompanyMember> delMemberList) {
        Tools.logD("updateChatGroupUserList()");
        synchronized (mGroupMembersMaps) {
            int delCount = 0;
            if (group == null) {
                Tracer.w(TAG,"group del member list err! invalid group.");
                return 0;
            }
            if ((delUinList != null && !delUinList.isEmpty())
                    || (delMemberList != null && !delMemberList.isEmpty())) {
                long gid = group.getGid();
                Map<Long ,CompanyMember> membersMap = mGroupMembersMaps.get(gid);
                Map<Long ,CompanyMember> actMap = mGroupActiveMenbersMaps.get(gid);
                if (membersMap == null) {
                    Tracer.w(TAG,"group del member list err! group member list null.");
                    return 0;
                }
                if (actMap == null) {
                    actMap = new HashMap<Long ,CompanyMember>();
                    mGroupActiveMenbersMaps.put(gid, actMap);
                }
                Set<CompanyMember> delSet = new HashSet<CompanyMember>();
                Set<CompanyMember> membersInNoGroup = new HashSet<CompanyMember>();
                if (delUinList != null) {
                    int uinCount = delUinList.size();
                    for(long uin : delUinList){
                        CompanyMember rmc = membersMap.remove( uin);
                        if(rmc != null){
                            delSet.add(rmc);
                            actMap.remove(uin);
                            // Members left in no group are only counted for the log line.
                            if (isMemberNotInAllGroup(rmc.getUid())) {
                                membersInNoGroup.add(rmc);
                            }
                        }
                    }

                    Tracer.i(TAG,"group del member list uin:" + uinCount);
                }

                if (delMemberList != null) {
                    int memCount = delMemberList.size();
                    for(CompanyMember member : delMemberList){
                        if(membersMap.remove( member.getUid()) != null) {
                            delSet.add(member);
                            actMap.remove(member.getUid());
                            if (isMemberNotInAllGroup(member.getUid())){
                                membersInNoGroup.add(member);
                            }
                        }
                    }
                    Tracer.i(TAG,"group del member list mem:" + memCount);
                }

                delCount = delSet.size();
                if(delCount > 0){
                    updateChatGroupUserList(group,membersMap.values());
                    group.setGroupMemNum(group.getGroupMemNum() - delCount);
                    mGroupMembersListsCache.remove(gid);
                    mGroupActiveMenbersListsCache.remove(gid);
                }
                int validedCount = membersInNoGroup.size();
                Tracer.i(TAG,"group del member list! gid:" + gid
                        + ", remove:" + delCount
                        + ", del:" + validedCount);
            }

            return delCount;
        }
    }

    /**
     * Writes "uid," for each member, the format loadGroupMemberFromString reads; the order follows
     * the map's iteration order.
     */
    private void updateChatGroupUserList(ChatGroup group, Collection<CompanyMember> companyMemberList){
        Tools.logD("updateChatGroupUserList()");
        StringBuffer userList = new StringBuffer();
        for(CompanyMember member : companyMemberList){
            userList.append(member.getUid() + ",");
        }

        group.setUserList(userList.toString());
    }

    /**
     * Returns true when no group's members map holds the uid; callers check after removing the
     * member from its group, so only other groups count.
     */
    private boolean isMemberNotInAllGroup(long memberID){
        Log.e(TAG,"isMemberNotInAllGroup"+mGroupMembersMaps.size());
        for(int i=0;i<mGroupMembersMaps.size();i++){
            Map<Long ,CompanyMember> map = mGroupMembersMaps.valueAt(i);
            Log.e(TAG,"membersMap"+map);
            if(map.get(memberID) != null){
                return false;
            }
        }
        return true;
    }

    /**
     * Setting the list to null marks it stale; getGroupListCache rebuilds it on the next read.
     */
    private void updateGroupListCache() {
        mChatGroupListCache = null;
    }

    /**
     * 按群ID排序的群列表缓存
     * @return
     */
    private List<ChatGroup> getGroupListCache() {
        // Rebuilds the gid-ordered list from mChatGroupMap only when the cache has been dropped.
        Tools.logD("getGroupListCache()");
        if(mChatGroupListCache == null){
            List<ChatGroup> groups = new ArrayList<ChatGroup>(mChatGroupMap.values());
            Collections.sort(groups,mChatGroupComparator);
            mChatGroupListCache = groups;
        }
        return mChatGroupListCache;
    }

    /**
     * Reads the database on every call; nothing is cached.
     */
    private List<ChatGroup> getGroupRecentListCache() {
        Tools.logD("getGroupListCache()");
        return GroupDBOperate.queryChatGroupListRecent(this.mContext);
    }

    private void deleteChatMessage(int gid) {
        Tools.logD("getGroupListCache()");
        GroupDBOperate.deleteChatMessage(gid);
    }

    private void updateGroupMemberListCache(long gid) {
        Tools.logD("updateGroupMemberListCache() gid=" + gid);
        mGroupMembersListsCache.remove(gid);
    }

    /**
     * 按状态排序的群成员列表，自己排在首位
     * @param gid
     * @return
     */
    private synchronized List<CompanyMember> getGroupMemberListCache(long gid) {
        // Rebuilds the list when it is missing or empty: members are sorted by status and the own
        // member is moved to the front. A known group without a members map yields a list with
        // only the own member, and an unknown group an empty list, which is cached too. On a hit
        // the cached list is sorted again in place by status.
        Tools.logD("getGroupMemberListCache() gid==" + gid);
        Log.e(TAG,"getGroupMemberListCache() gid==" + gid);
        List<CompanyMember> members = mGroupMembersListsCache.get(gid);
        Tools.logD("getGroupMemberListCache() members==" + members);
        if(members == null || members.size() == 0)
        {
            members = new ArrayList<CompanyMember>();
            Map<Long, CompanyMember> membersMap = mGroupMembersMaps.get(gid);
            Log.e(TAG,"getGroupMemberListCache() membersMap==" + membersMap);
            Tools.logD("getGroupMemberListCache() membersMap==" + membersMap);
            if(membersMap != null){
                members.addAll(membersMap.values());
                Collections.sort(members,mMemberListComparator);
                CompanyMember own = membersMap.get((long)SipLoginAccountInfo.getUinNum());
                if (own != null) {
                    members.remove(own);
                    members.add(0, own);
                }
            } else if (mChatGroupMap.containsKey(gid)) {
                CompanyMember own = addCompanyMember(SipLoginAccountInfo.getUinNum(),false);
                Tools.logD("getGroupMemberListCache() own==" + own);
                if (own != null) {
                    members.add(own);
                }
            }
            mGroupMembersListsCache.put(gid, members);
        } else{
            Collections.sort(members, mMemberListComparator);
        }
        return members;
    }

    /**
     * 群通话成员列表，自己排在首位
     * @param gid
     * @return
     */
    private synchronized List<CompanyMember> getGroupCallMembers(long gid) {
        // Always rebuilds the call member list from the temp map, unsorted, with the own member
        // first; a regular group without a temp map yields only the own member.
        Tools.logD("getGroupCallMembers() gid=" + gid);
        List<CompanyMember> members = new ArrayList<CompanyMember>();
        Map<Long, CompanyMember> membersMap = mTempGroupMembersMaps.get(gid);
        if(membersMap != null){
            members.addAll(membersMap.values());
            CompanyMember own = membersMap.get((long)SipLoginAccountInfo.getUinNum());
            if (own != null) {
                members.remove(own);
                members.add(0, own);
            }
        } else if (mChatGroupMap.containsKey(gid)){
            CompanyMember own = addCompanyMember(SipLoginAccountInfo.getUinNum(),false);
            if (own != null) {
                members.add(own);
            }
        }
        mTempGroupMembersListsCache.put(gid, members);
        return members;
    }

    private void updateGroupActiveMemberListCache(long gid) {
        Tools.logD("updateGroupActiveMemberListCache() gid=" + gid);
        mGroupActiveMenbersListsCache.remove(gid);
    }

    /**
     * Runs on the caller's thread: the listed members are removed from the group's active map, the
     * active list is rebuilt sorted, and a status update is posted after 30 ms.
     */
    public static void externalUpdateGroupActiveMemberList(long gid,List<CompanyMember> list) {
        Tools.logD("externalUpdateGroupActiveMemberList() gid=" + gid);
        GroupsHodler.getInstance().updateGroupActiveMemberListCache(gid,list);
    }

    private void updateGroupActiveMemberListCache(long gid,List<CompanyMember> list) {
        Tools.logD("updateGroupActiveMemberListCache() gid=" + gid);
        mGroupActiveMenbersListsCache.remove(gid);
        List<CompanyMember> temp = new ArrayList<CompanyMember>();
        Map<Long,CompanyMember> actMap  = mGroupActiveMenbersMaps.get(gid);
        if (actMap != null) {
            for (CompanyMember member : list) {
                if (actMap.containsKey(member.getUid())) {
                    actMap.remove(member.getUid());
                }
            }
            mGroupActiveMenbersMaps.put(gid,actMap);
            temp.addAll(actMap.values());
        }
        Collections.sort(temp,mMemberListComparator);
        mGroupActiveMenbersListsCache.put(gid,temp);
        sendEmptyMessageDelay(mHandler, Handler_PostUpdate_Group_Member_Status, 30);
    }

    /**
     * Builds the active list from the active map on a miss; hit and miss results are both sorted
     * in place before return.
     */
    private List<CompanyMember> getGroupActiveMemberListCache(long gid) {
        List<CompanyMember> list = mGroupActiveMenbersListsCache.get(gid);
        if (list == null) {
            list = new ArrayList<CompanyMember>();
            Map<Long,CompanyMember> actMap  = mGroupActiveMenbersMaps.get(gid);
            if (actMap != null) {
                list.addAll(actMap.values());
            }
            Collections.sort(list,mMemberListComparator);
            mGroupActiveMenbersListsCache.put(gid,list);
        } else {
            Collections.sort(list,mMemberListComparator);
        }

        return list;
    }

    /**
     * Dropped caches are rebuilt by getAllMembers.
     */
    private static void updateAllMembers() {
        mAllMemberListCache = null;
    }

    /**
     * 清空在线成员列表缓存
     */
    private static void updateAllOnlineMembers() {
        mAllOnlineMemberListCache = null;
    }

    /**
     * Returns the cached group if known. Otherwise the group is revived from the database or
     * created, cached, saved, given the members from its stored user list and its info requested.
     */
    private ChatGroup addGroup(long gid) {
        Tools.logD("addGroup() gid=" + gid);
        ChatGroup chatGroup = mChatGroupMap.get(gid);
        if( chatGroup== null){
            chatGroup = GroupDBOperate.getInstance(mContext).queryChatGroupListIncDel(gid);
            if (null == chatGroup) {
                chatGroup = new ChatGroup(gid);
            } else {
                if (1 == chatGroup.getFlag()) {
                    chatGroup.setFlag(0);
                } else if (2 == chatGroup.getFlag()) {
                    Tracer.w(TAG,"add group gid " +gid+" ,but this gid is temperory gid");
                }
            }

            mChatGroupMap.put(gid,chatGroup);
            mChatGroupListCache = null;
            mAllMemberListCache = null;
            GroupDBOperate.getInstance(mContext).addChatGroup(chatGroup);
            loadGroupMemberList(chatGroup,false);
            mHandler.obtainMessage(Handler_Sync_Group_Info, (int)gid,0).sendToTarget();
            Tracer.i(TAG,"add group:" + gid);
        }
        return chatGroup;
    }

    /**
     * Starts a search-mode fetch of the first page of members when the group has no members map;
     * otherwise sends "SearchIntent" with false at once. The reply is routed to
     * gidGroupMembersList by isSearch and mSearchGid.
     */
    public void QueryMember(long gid) {
        if (null == mGroupMembersMaps.get(gid)) {
            mSearchGid = gid;
            isSearch = true;
            RequestOrderProvider.requestGroupMembersListPaging(mContext, (int) gid, 0, PAGINE_NUMBER_FOR_GROUP_MEMBER);
        } else {
            Messenger.getDefault().send(false,"SearchIntent");
        }
    }

    /**
     * Same as addGroup(long) but also sets the group name, both for a new group and for an
     * existing one.
     */
    private ChatGroup addGroup(long gid,String gName) {
        Tools.logD("addGroup() gid=" + gid);
        ChatGroup chatGroup = mChatGroupMap.get(gid);
        if( chatGroup== null){
            chatGroup = GroupDBOperate.getInstance(mContext).queryChatGroupListIncDel(gid);
            if (null == chatGroup) {
                chatGroup = new ChatGroup(gid);
            } else {
                if (1 == chatGroup.getFlag()) {
                    chatGroup.setFlag(0);
                } else if (2 == chatGroup.getFlag()) {
                    Tracer.w(TAG,"add group gid " +gid+" ,but this gid is temperory gid");
                }
            }

            chatGroup.setGroupName(gName);
            mChatGroupMap.put(gid,chatGroup);
            mChatGroupListCache = null;
            GroupDBOperate.getInstance(mContext).addChatGroup(chatGroup);
            loadGroupMemberList(chatGroup,false);
            mHandler.obtainMessage(Handler_Sync_Group_Info, (int)gid,0).sendToTarget();
            Tracer.i(TAG,"add group:" + gid);
        } else {
            chatGroup.setGroupName(gName);
        }

        Tools.logD("mChatGroupMap.gid = " + gid + ", chatGroup:" + mChatGroupMap.get(gid));
        return chatGroup;
    }

    /**
     * 添加群临时通话
     * @param gid
     * @param addString
     * @return
     */
    private ChatGroup addTempGroup(long gid,String addString) {
        // Builds a call group that is not added to mChatGroupMap: the ';'-separated uins become
        // comma-separated and the own uin is appended, so "1001;1002" with own uin 1000 gives
        // "1001,1002,1000". Flag 2 marks it temporary, and its members load as temp copies with
        // the own member active.
        Tools.logD("addTempGroup() gid=" + gid);
        String userList = addString.replace(";",",") + "," + SipLoginAccountInfo.getUinNum();
        ChatGroup chatGroup = null;

        chatGroup = new ChatGroup(gid);
        chatGroup.setCreateTime((int)(System.currentTimeMillis() / 1000));
        chatGroup.setUserList(userList);
        chatGroup.setFlag(2);

        // The group's remembered call statuses are used for the new member copies; for a group
        // with none, a fresh map is used that is not stored in mTempStateChangeList.
        mTempStateChangeMaps = mTempStateChangeList.get(gid);

        if (mTempStateChangeMaps == null) {
            mTempStateChangeMaps = new HashMap<Long, Integer>();
        }

        loadGroupMemberList(chatGroup,true);
        return chatGroup;
    }

    public static ChatGroup externalAddTempGroup(long gid,String addString){
        return GroupsHodler.getInstance().addTempGroup(gid, addString);
    }

    /**
     * Runs on the caller's thread; the list update is posted 500 ms later.
     */
    public static void delGroupByGid(long gid) {
        Tools.logD("delGroupByGid() gid=" + gid);
        GroupsHodler.getInstance().delGroup(gid);
        GroupsHodler.getInstance().updateGroupListCache();
        sendEmptyMessageDelay(GroupsHodler.getInstance().mHandler,Handler_PostUpdate_Group_List,500);
    }

    /**
     * Soft delete: the group is dropped from memory and saved with flag 1, which addGroup and
     * updateGroupList treat as revivable. Active-member maps are left as they are.
     */
    private ChatGroup delGroup(long gid) {
        Tools.logD("delGroup() gid=" + gid);
        ChatGroup group = mChatGroupMap.get(gid);
        if(group != null){
            mChatGroupMap.remove(gid);
            mChatGroupListCache = null;
            mAllMemberListCache = null;
            mGroupMembersMaps.remove(gid);
            mGroupMembersListsCache.remove(gid);
            group.setFlag(1);
            GroupDBOperate.getInstance(mContext).addChatGroup(group);
            Tracer.i(TAG,"del group:" + gid);
        }
        return group;
    }

    /**
     * Posts the search result as a GroupsOpMsg: on ret 0 with the parsed groups, total and index;
     * on ret -4 with an empty list and result 0; on any other ret with result 2 and an error
     * string. Entries with no buffer length or that fail to parse are skipped.
     */
    private void parseGroupSearch(ProtoBufManager.GroupSearchRep groupSearchRep) {
        Tools.logD("parseGroupSearch()");
        SearchGroupMsg searchGroupMsg = new SearchGroupMsg();
        ArrayList<ProtoBufManager.GroupInfoRep> groupInfoRepList = new ArrayList<ProtoBufManager.GroupInfoRep>();
        int ret = groupSearchRep.getBaseResponse().getRet();
        if (ret == 0) {
            ProtoBufManager.CmdList cmdlist = groupSearchRep.getGidlist();
            if(null != cmdlist && null != cmdlist.getListList() && cmdlist.getListCount() > 0) {
                for (ProtoBufManager.CmdItem cmdItem : cmdlist.getListList()) {
                    if (cmdItem.getCmdBuf().getILen()<=0) {
                        continue;
                    }
                    ByteString value = cmdItem.getCmdBuf().getBuffer(); //protobuf
                    ProtoBufManager.GroupInfoRep groupSearchItem = null;
                    try {
                        groupSearchItem = ProtoBufManager.GroupInfoRep.parseFrom(value);
                    } catch (InvalidProtocolBufferException e) {
                        Tracer.w(TAG, "parse search friend list error !");
                        e.printStackTrace();
                    }
                    if (null != groupSearchItem) {
                        groupInfoRepList.add( groupSearchItem );
                    }
                }
            }
            searchGroupMsg.searchGroupInfoList = groupInfoRepList;
            searchGroupMsg.total = groupSearchRep.getTotal();
            searchGroupMsg.index = groupSearchRep.getIndex();
            EventBus.getDefault().post(new GroupsOpMsg(0, GroupsManager.GROUPS_OP_ACTION_SEARCH_GROUP,"",searchGroupMsg));
        } else {
            if (-4 == ret) {
                searchGroupMsg.searchGroupInfoList = groupInfoRepList;
                EventBus.getDefault().post(new GroupsOpMsg(0, GroupsManager.GROUPS_OP_ACTION_SEARCH_GROUP,"",searchGroupMsg));
            } else {
                EventBus.getDefault().post(new GroupsOpMsg(2, GroupsManager.GROUPS_OP_ACTION_SEARCH_GROUP,mContext.getString(R.string.friends_str_search_friend_error),searchGroupMsg));
            }
        }
    }

    /**
     * On success with uins, requests profile info for every listed uin except the own one and
     * remembers the request id with total and index, so handleMessage routes the info reply to
     * parseOnlineUserInfo. A total of 0 posts success with no data; a non-zero ret posts nothing.
     */
    private void parseOnlineUser(ProtoBufManager.GetOnlineUsersRep onlineUsersRep) {
        Tools.logD("parseOnlineUser()");
        int ret = onlineUsersRep.getBaseResponse().getRet();
        if (ret == 0) {
            int total = onlineUsersRep.getTotal();
            int index = onlineUsersRep.getIndex();
            if (total > 0) {
                String uins = onlineUsersRep.getUins();
                String []uin = uins.split(";");
                if (null == uin || uin.length == 0) {
                    postUpdateMsg(new FriendHolder.FriendsOpMsg(FriendHolder.FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_GET_ONLINE_USER, "", null));
                    return;
                }
                ArrayList<Integer> uinList = new ArrayList<Integer>();
                for (String u : uin) {
                    // Integer.valueOf requires each remaining piece to be numeric.
                    if (!u.equals(SipLoginAccountInfo.getUin())) {
                        uinList.add(Integer.valueOf(u));
                    }
                }

                getOnlineUsersRet = RequestOrderProvider.requestFriendsPersonalInfo(mContext, uinList);
                if (getOnlineUsersRet > 0) {
                    getOnlineUsersTotal = total;
                    getOnlineUsersIndex = index;
                } else {
                    postUpdateMsg(new FriendHolder.FriendsOpMsg(FriendHolder.FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_GET_ONLINE_USER));
                }
            } else {
                postUpdateMsg(new FriendHolder.FriendsOpMsg(FriendHolder.FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_GET_ONLINE_USER, "", null));
            }
        }
    }

    /**
     * Wraps the info reply with the saved index and total in an OlineFriendMsg for FriendHolder
     * listeners.
     */
    private void parseOnlineUserInfo(UserInfoBean userInfo) {
        Tools.logD("parseOnlineUserInfo()");
        if (userInfo.baseResponseBean.ret == 0) {
            OlineFriendMsg olineFriendMsg = new OlineFriendMsg(userInfo.userInfoList, getOnlineUsersIndex, getOnlineUsersTotal);
            postUpdateMsg(new FriendHolder.FriendsOpMsg(FriendHolder.FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_GET_ONLINE_USER, "", olineFriendMsg));
        } else {
            postUpdateMsg(new FriendHolder.FriendsOpMsg(FriendHolder.FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_GET_ONLINE_USER));
        }
    }

    /**
     * get all member status of choiced grouplist
     *
     */
    private void syncAllMemberStatus() {

        // Asks status for the active conference group's members first and repeats every 500 ms
        // while that still sends requests; once all of them have requests outstanding,
        // getGroupMemberStatus returns false and every known member is asked instead. With no
        // active conference the known members are asked directly.
        Tools.logD("syncAllMemberStatus()");
        long gid = (int) ConferencesHolder.getActivedConferenceID();
        if (0 != gid && getGroupMemberStatus(gid)) {
            sendEmptyMessageDelay(mHandler, Handler_Sync_All_Members_Status, 500);
            Tracer.i(TAG,"sync all status - " + gid);
        } else {
            if (!mAllMemberList.isEmpty()) {
                getMembersStatus(mAllMemberList);
            }
        }

    }

    /**
     * sync all member info like (avatar/username/number)
     */
    private void syncAllMemberInfo() {
        // Requests missing info for the active conference group's members and then, since
        // getGroupMemberInfo returns false, for all known members without a name.
        long gid = (int) ConferencesHolder.getActivedConferenceID();
        if (0 != gid && getGroupMemberInfo(gid) ) {
            sendEmptyMessageDelay(mHandler,Handler_Sync_All_Members_Info,500);
            Tracer.i(TAG,"sync all info - " + gid);
        } else {
            if (!mAllMemberList.isEmpty()) {
                geUsersInfoForInit(mAllMemberList);
            }
        }
    }

    /**
     * Drops all in-flight tracking and cached timeouts, marks the group list as not fetched and
     * empties active-member data, then starts a full sync at once, which refetches the group list
     * first.
     */
    private void onConnectionReseted() {
        Tools.logD("onConnectionReseted()");
        mCacheTimeOutReq.clear();
        mGetingMembersStatusSet.clear();
        mGetingMembersStatusReqIdList.clear();
        mReqCacheGetGroupMembList.clear();
        gIsGroupListUpdated = false;
        mGroupActiveMenbersMaps.clear();
        mGroupActiveMenbersListsCache.clear();
        sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data, 0);
        Tracer.i(TAG,"onConnectionReseted done!");
    }

    private void onGroupMembersListReqTimeOut(int reqId,ProtoBufManager.GetGroupUserListReq req) {
        // Only a timeout for the latest page request of some group is resent; a timeout for an
        // older page is ignored.
        for (int id : mReqCacheGetGroupMembList.values()) {
            if (id == reqId) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Group_Member_List, reqId, 0, req), 100);
            }
        }
    }

    private void onGroupChangeReqTimeOut(int reqId,ProtoBufManager.GetGroupChangeListReq req) {
        Tools.logD("onGroupChangeReqTimeOut()");
        long gid = req.getGroupId();
        ChatGroup group = mChatGroupMap.get(gid);
        // No resend when the group is gone or its seq has already moved past the request's seq.
        if (group == null || group.getGroupSeq() > req.getGroupSeq()) {
            return;
        }
        if (!isNowResend(reqId,req)) {// buffered until the connection is back
            return;
        }
        RequestOrderProvider.requestGroupChangeList(req);
    }

    /**
     * Resends cached timed-out requests by type while the transport is up: group list and group
     * info through the sync codes, the rest through their resend codes with short delays. Each
     * entry is removed as it is dispatched, and unknown types are removed without being counted.
     */
    private void allReqCacheResend() {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            return;
        }

        int count = 0;
        Iterator<Map.Entry<Integer, Object>> iter = mCacheTimeOutReq.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, Object> entry =  iter.next();
            int id = entry.getKey();
            Object obj = entry.getValue();
            if (obj instanceof ProtoBufManager.GetUserGroupListReq) {
                sendEmptyMessageDelay(mHandler,Handler_Sync_Group_List, 10);
            } else if (obj instanceof ProtoBufManager.GetGroupInfoReq) {
                ProtoBufManager.GetGroupInfoReq req = (ProtoBufManager.GetGroupInfoReq)obj;
                long gid = req.getGroupId();
                ChatGroup group = mChatGroupMap.get(gid);
                if (group != null)
                    mHandler.obtainMessage(Handler_Sync_Group_Info, (int) group.getGid(), 0).sendToTarget();
            } else if (obj instanceof ProtoBufManager.GetGroupUserListReq) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Group_Member_List, id, 0, obj), 100);
            } else if (obj instanceof ProtoBufManager.GetGroupChangeListReq) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Group_Change, id, 0, obj), 200);
            } else if (obj instanceof ProtoBufManager.GetUserStatusReq) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Members_Status, id, 0, obj), 300);
            } else {
                Tracer.w(TAG,"allReqCacheResend unknowned req!! id:" + id + ", obj:" + obj);
                --count;
            }
            iter.remove();
            // After the eleventh counted entry, if at least two entries remain, the rest is
            // deferred by 3 s.
            if (++count > MAX_REQ_SEND_ONCE && mCacheTimeOutReq.size() > 1) {
                sendEmptyMessageDelay(mHandler,Handler_Resend_All_Req,3000);
                Tracer.i(TAG,"resend delayed!");
                break;
            }
        }
        Tracer.i(TAG,"allReqCacheResend send total:" + count + ", ramain:" + mCacheTimeOutReq.size());
    }
    /**
     * NewMessageReceiver 推送的消息转到处理线程
     */
    @Override
    public int handleMessage(MEndPoint endPoint, Object obj) {
        // Runs on the receiver's thread and only forwards each reply to the handler thread,
        // returning 0 for handled types and -1 otherwise. Group member status pushes are forwarded
        // after 100 ms, and group call pushes are deduplicated by seq here and cached until the
        // call is connected.
        Tools.logD("handleMessage message" + obj.getClass().getName());
        if (obj instanceof ProtoBufManager.GetUserGroupListRep){
            mHandler.obtainMessage(Handler_Update_Group_List, obj).sendToTarget();
            return 0;
        }else if (obj instanceof ProtoBufManager.GetUserGroupIDListRep ) {
            mHandler.obtainMessage(Handler_Update_Group_ID_List, obj).sendToTarget();
            return 0;
        }else if (obj instanceof GroupUserListBean) {
            if (isSearch && ((GroupUserListBean) obj).groupId == mSearchGid) {
                mHandler.obtainMessage(Handler_Update_Group_Member_List2, obj).sendToTarget();
            } else {
                mHandler.obtainMessage(Handler_Update_Group_Member_List, obj).sendToTarget();
            }
            return 0;
        }else if (obj instanceof UserInfoBean) {
            // Info replies whose message id matches the online-user request go to the online-user
            // path; all others update members.
            if (((UserInfoBean) obj).msgid == getOnlineUsersRet) {
                mHandler.obtainMessage(Handler_Rep_Online_User_Info, obj).sendToTarget();
            } else {
                mHandler.obtainMessage(Handler_Update_Group_Member_Info, obj).sendToTarget();
            }
            return 0;
        }else if(obj instanceof ProtoBufManager.GetUserStatusRep) {
            mHandler.obtainMessage(Handler_Update_Group_Member_Status, obj).sendToTarget();
            return 0;
        }else if(obj instanceof GroupChangeListBean) {
            mHandler.obtainMessage(Handler_Update_Group_Change_List, obj).sendToTarget();
            return 0;
        }else if(obj instanceof ProtoBufManager.PushUserStatusReq) {
            mHandler.obtainMessage(Handler_Cache_User_Status_Push, obj).sendToTarget();
            return 0;
        }else if(obj instanceof ProtoBufManager.GetGroupInfoRep) {
            mHandler.obtainMessage(Handler_Update_Group_Info, obj).sendToTarget();
            return 0;
        }else if(obj instanceof GroupMemberStatusBean) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Cache_Group_Member_Status_Push, obj), 100);
            return 0;
        } else if (obj instanceof ProtoBufManager.GroupSearchRep) {
            mHandler.obtainMessage(Handler_Search_Group,obj).sendToTarget();
            return 0;
        } else if (obj instanceof ProtoBufManager.GetOnlineUsersRep) {
            mHandler.obtainMessage(Handler_Search_Online_User,obj).sendToTarget();
            return 0;
        }else if(obj instanceof ProtoBufManager.CalledGroupUserActionRep)
        {   return -1;
        }else if(obj instanceof ProtoBufManager.NotifyGroupUserStatusReq){
            mHandler.obtainMessage(Handler_Temp_Group_Notify,obj).sendToTarget();
            return 0;
        }else if(obj instanceof ProtoBufManager.CalledGroupUserActionReq){
            ProtoBufManager.CalledGroupUserActionReq temp = (ProtoBufManager.CalledGroupUserActionReq) obj;

            temp.getAction();
            temp.getUin();
            return 0;
        }else if(obj instanceof ProtoBufManager.PushGroupUserStatusReq){
            ProtoBufManager.PushGroupUserStatusReq req = (ProtoBufManager.PushGroupUserStatusReq) obj;

            int seq = req.getSeq();
            if (tempCallSeq != seq) {
                tempCallSeq = seq;
                if (ConversationsHolder.mGroupCallStatus != ConversationsHolder.GroupCallStatus.GroupCallConnected) {
                    mPushGroupUserStatusReqCache.add(req);
                } else {
                    mHandler.obtainMessage(Handler_Update_Group_Call_Member_Status, obj).sendToTarget();
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * 请求超时回执：按请求类型安排重发
     */
    public void onEvent(RequestAckMessage acknowledgement) {
        // Handles request timeouts by type; the request id is parsed from msgId, with -1 when
        // missing. Member-list pages are checked after 100 ms, the group list after 3 s, or 30 s
        // (MAX_GROUP_SEQ_CHANGE * 300) once the list has been fetched, and status, group info,
        // change lists and user info after 100 ms, while a search timeout posts a failure event.
        int reqId = StringUtil.parseIntNotEmpty(acknowledgement.msgId, -1);
        Serializable msg = acknowledgement.mmsg.getMessageObject();
        if (msg instanceof ProtoBufManager.GetGroupUserListReq)
        {
            Log.e("分页拉取成员列表", "" + msg.toString());
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_ReqTimeOut_Group_Member_List,
                    reqId, 0,msg),100);
            Tracer.i(TAG,"timeout - getInstance group member list. " + reqId);
        }
        else if(msg instanceof ProtoBufManager.GetUserGroupListReq)
        {
            long time = 3000;
            if (gIsGroupListUpdated) { // less refresh
                time = MAX_GROUP_SEQ_CHANGE*300;
            }
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_OnTimeOut, reqId, 0, msg), time);
            Tracer.i(TAG,"timeout - getInstance group list. " + reqId);
        }
        else if(msg instanceof ProtoBufManager.GetUserStatusReq)
        {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Members_Status, reqId, 0, msg), MAX_GROUP_SEQ_CHANGE);
            Tracer.i(TAG,"timeout - getInstance status. " + reqId);
        }
        else if(msg instanceof ProtoBufManager.GetGroupInfoReq)
        {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_OnTimeOut, reqId, 0, msg), MAX_GROUP_SEQ_CHANGE);
            Tracer.i(TAG,"timeout - getInstance group info. " + reqId);
        }
        else if(msg instanceof ProtoBufManager.GetGroupChangeListReq)
        {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Group_Change, reqId, 0, msg), MAX_GROUP_SEQ_CHANGE);
            Tracer.i(TAG,"timeout - getInstance group change. " + reqId);
        }
        else if (msg instanceof ProtoBufManager.GetUserInfoReq) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Resend_Get_Members_Info,reqId,0,msg),100);
            Tracer.i(TAG,"timeout - getInstance member info. " + reqId);
        } else if (msg instanceof ProtoBufManager.GroupSearchReq) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Search_Group_Time_Out,reqId,0,msg),100);
        }
    }

    /**
     * 连接重置或重载后重新同步数据
     *
     * @param connectStatusMessage
     */
    public synchronized void onEvent(ConnectStatusMessage connectStatusMessage) {
        // Only a connected state with a reset or reload leads to Handler_Connection_Reseted, 200
        // ms later; other states do nothing here.
        if (connectStatusMessage.isInstruConnected()) {
            if (connectStatusMessage.isConnectionReset() || connectStatusMessage.isConnectionReload()) {
                sendEmptyMessageDelay(mHandler, Handler_Connection_Reseted, HANDLER_RELOAD_DATA_DELAY);
            }
        } else if (!connectStatusMessage.isInstruTimeOut()) {
            connectStatusMessage.isInstruDisconnected();
        }
    }

    /**
     * A successful action-3 result for a positive group id resets that group's active members on
     * the handler thread.
     */
    public void onEvent(ConferencesHolder.ConferencesOpMsg msg) {
        Tracer.i(TAG,"onEvent==ConferencesOpMsg"+msg.action);
        if (msg.action == 3 &&
                msg.result == ConferencesHolder.ConferencesOpMsg.RESULT_SUCCESS &&
                msg.gId > 0 ) {
            mHandler.obtainMessage(Handler_Reset_Group_Member_Status, (int)msg.gId,0).sendToTarget();
        }
    }

    public void onEvent(AccountHolder.AccountUpdatedMsg msg) {
        // The status-changed flag travels as arg1 to Handler_Sync_Own_Info.
        mHandler.obtainMessage(Handler_Sync_Own_Info, (msg.isStatusChanged == true) ? 1:0, 0).sendToTarget();
    }

    private static void postGeneralMessage(String type) {
        // Wraps the type, and in the overload below the data, in a GeneralMessage tagged with this
        // module's class name.
        postUpdateMsg(new GeneralMessage(OP_Module_Class_Name,type));
    }

    private static void postGeneralMessage(String type,Object data) {
        postUpdateMsg(new GeneralMessage(OP_Module_Class_Name,type,data));
    }

    private static void postUpdateMsg(Object msg) {
        if (msg != null) {
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * Removes any pending message with the same code before scheduling, so calls within the delay
     * collapse: three calls 100 ms apart with a 500 ms delay produce one delivery 500 ms after the
     * last call. A null handler does nothing.
     */
    private static void sendEmptyMessageDelay(Handler handler,int what,long delayMillis){
        if (handler != null) {
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    private static void removeHandlerMsg(Handler handler,int what){
        if (null == handler) {
            return;
        }

        handler.removeMessages(what);
    }
    /**
     * 若 port 不在 host 按 s 分隔的各段中，则在末尾追加 port 和分隔符 s
     * @param host
     * @param s
     * @param port
     * @return
     */
    private static String split2newStr(String host,String s,String port){
        // s is used as a regular expression by split. With host "a;b;", s ";" and port "c" the
        // result is "a;b;c;"; with port "b" the host is returned unchanged. Empty pieces are never
        // matched.
        String[] ss = host.split(s);
        boolean ishas = false;
        for(String t:ss){
            if(!"".equals(t)){
                if (port.equals(t)) {
                    ishas = true;
                    break;
                }
            }
        }
        if(!ishas){
            host = host + port + s ;
        }
        return host;
    }

    /**
     * 保存需要持久化的字段
     * @param mContext
     * @param k
     * @param v
     */
    private static void persistentSharePrefrence(Context mContext,String k, Object v){
        // The value is Java-serialized, Base64-encoded and committed synchronously; a value that
        // cannot be serialized is only logged and nothing is stored.
        SharedPreferences sharePrefs = mContext.getSharedPreferences( PREF_GROUPHOLDER, Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try{
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(v);
            byte[] bytes1 =  byteArrayOutputStream.toByteArray();
            String valueString= new String (Base64.encodeBase64(bytes1) );
            SharedPreferences.Editor configEditor = sharePrefs.edit();
            configEditor.putString(k, valueString);
            configEditor.commit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取需要持久化的字段
     * @param mContext
     * @param k
     * @return
     */
    private static Object loadSharePrefrence(Context mContext,String k)
    {
        // A missing key reads as an empty string and returns null; data that cannot be
        // deserialized also returns null after the error is printed.
        SharedPreferences sharePrefs = mContext.getSharedPreferences(PREF_GROUPHOLDER, Context.MODE_PRIVATE);
        String ss = sharePrefs.getString(k, "");
        byte[] bytes1 = Base64.decodeBase64(ss.getBytes());
        if(bytes1.length<=0) return null;
        ByteArrayInputStream byteArrayInputStream;
        byteArrayInputStream = new ByteArrayInputStream(bytes1);
        try {
            return new ObjectInputStream(byteArrayInputStream).readObject();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private boolean getIsJoinedGroup(long groupId){
        Tools.logD("getIsJoinedGroup() groupId=" + groupId);
        ChatGroup group = mChatGroupMap.get(groupId);
        return group != null;
    }

    /**
     * 先加入当前通话的群
     * 再加入自己是管理员的群
     * @return
     */
    private synchronized List<GroupsSort> updateCommonChatGroupList() {
        // Clears and refills the shared sort list: the active conference group with sortInt 1,
        // then every group administered by the own uin with sortInt 2, in gid order. A group
        // matching both rules appears once per rule.
        Tools.logD("updateCommonChatGroupList()");
        mGroupSortListCache.clear();
        if(mChatGroupListCache == null){
            getGroupListCache();
        }
        //active 获取当前通话 通话群ID
        ChatGroup activeGroup = mChatGroupMap.get(ConferencesHolder.getActivedConferenceID());
        if (null != activeGroup) {
            GroupsSort sort = new GroupsSort();
            sort.chatGroup = activeGroup;
            sort.sortInt = 1;
            mGroupSortListCache.add(sort);
        }

        if (null != mChatGroupListCache) {
            for(ChatGroup group : mChatGroupListCache) {
                if (group.getAdmin() == SipLoginAccountInfo.getUinNum()) {
                    GroupsSort sort = new GroupsSort();
                    sort.chatGroup = group;
                    sort.sortInt = 2;
                    mGroupSortListCache.add(sort);
                }
            }
        }
        return mGroupSortListCache;
    }

    private synchronized List<ChatGroup> getJoinedGroupListFromMap(){
        // Returns all groups in gid order except those administered by the own uin.
        List<ChatGroup> groupList = new ArrayList<ChatGroup>();
        List<ChatGroup> temp  = new ArrayList<ChatGroup>();
        if (null == mChatGroupListCache) {
            getGroupListCache();
        }
        for (ChatGroup c:mChatGroupListCache ) {
            if (c.getAdmin() == SipLoginAccountInfo.getUinNum()){
                temp.add(c);
            }
        }
        groupList.addAll(mChatGroupListCache);
        groupList.removeAll(temp);
        return groupList;
    }

    /**
     * 分页请求服务器在线用户，每页 20 个
     * @param index
     * @return
     */
    private boolean inGetServOnlineMember(int index){
        // Requests one page of 20 online users starting at index and returns true when a request
        // id was issued; the reply is handled by parseOnlineUser.
        Tools.logD("getGroup() inGetServOnlineMember=" + index);
        return RequestOrderProvider.requestGetOnlineUsersReq(mContext, SipLoginAccountInfo.getUinNum(), index, 20)>0;
    }


    /* Useage In Activity */
    public static boolean isJoinedGroup(long groupId){
        // The static synchronized getters below lock GroupsHodler.class, the same monitor Initial
        // and Release take, so they wait while those run.
        Tools.logD("getGroup() gid=" + groupId);
        return getInstance().getIsJoinedGroup(groupId);
    }

    public synchronized static ChatGroup getGroup(long groupId){
        Tools.logD("getGroup() gid=" + groupId);
        // Returns the cached group or null without touching the network.
        return getInstance().mChatGroupMap.get(groupId);
    }

    public synchronized static List<ChatGroup> getGroupsList(){
        Tools.logD("getGroupsList()");
        return getInstance().getGroupListCache();
    }

    public synchronized static List<ChatGroup> getGroupsRecentList(){
        Tools.logD("getGroupsList()");
        return getInstance().getGroupRecentListCache();
    }

    public synchronized static void deleteGroupsChatMessage(int gid){
        Tools.logD("getGroupsList()");
        getInstance().deleteChatMessage(gid);
    }

    public synchronized static List<ChatGroup> getJoinGroupsList(){
        return GroupsHodler.getInstance().getJoinedGroupListFromMap();
    }

    public synchronized static List<GroupsSort> getCommonList(){
        Tools.logD("getCommonList()");
        return getInstance().updateCommonChatGroupList();
    }

    public synchronized static boolean searchGroup(String keyword, int index ) {
        Tools.logD("searchGroup()");
        return getInstance().inSearchGroup(keyword,index);
    }

    public static List<CompanyMember> getGroupMemberList(long gid){
        Tools.logD("getGroupMemberList()");
        return getInstance().getGroupMemberListCache(gid);
    }

    public static List<CompanyMember> getGroupCallMemberList(long gid){
        Tools.logD("getGroupCallMemberList()");
        return getInstance().getGroupCallMembers(gid);
    }

    /* Useage In Other Handler */
    public static List<CompanyMember> getAllMembers(){
        // Rebuilds the cache when it is missing or its size differs from mAllMemberList; the
        // rebuilt list is the union of all group members, not mAllMemberList itself. The cache is
        // sorted in place on every call.
        Tools.logD("getAllMembers()");
        List<CompanyMember> cache = mAllMemberListCache;
        if ( cache == null || cache.size()!=  getInstance().mAllMemberList.size()) {
            cache = new ArrayList<CompanyMember>(getInstance().getAllGroupMembers());
            mAllMemberListCache = cache;
        }
        Collections.sort(cache, mMemberListComparator);
        return cache;
    }

    private synchronized List<CompanyMember> getAllGroupMembers(){
        Tools.logD("getAllGroupMembers()");
        synchronized (mGroupMembersMaps) {
            Log.e(TAG,"getAllGroupMembers()" + mGroupMembersMaps.size());
            List<CompanyMember> groupMemberList = new ArrayList<CompanyMember>();
            for(int i=0;i<mGroupMembersMaps.size();i++)
            {
                Map<Long ,CompanyMember> membersMap = mGroupMembersMaps.valueAt(i);
                for(Long uid:membersMap.keySet())
                {
                    CompanyMember member = membersMap.get(uid);
                    // Deduplicates with List.contains, which relies on CompanyMember.equals.
                    if(!groupMemberList.contains(member)){
                        Log.e(TAG,"groupMemberList.add" +member);
                        groupMemberList.add(member);
                    }
                }
            }
            return groupMemberList;
        }
    }
    /* Useage In Other Handler */
    public synchronized static List<CompanyMember>  getAllOnlineMembers(){
        // Rebuilt from the online map only after a status change has dropped it; sorted in place
        // on each call.
        Tools.logD("getAllOnlineMembers()");
        if ( mAllOnlineMemberListCache == null) {
            mAllOnlineMemberListCache = new ArrayList<CompanyMember>(getInstance().mAllOnlineMemberMap.values());
        }
        Collections.sort(mAllOnlineMemberListCache, mMemberListComparator);
        return mAllOnlineMemberListCache;
    }

    public synchronized static List<CompanyMember> getGroupMemberActiveList(long gid) {
        Tools.logD("getGroupMemberActiveList()");
        return getInstance().getGroupActiveMemberListCache(gid);
    }

    public synchronized static CompanyMember getCompanyMember(long uin){
        // Returns the cached member or null and, for a cached one, schedules an info refresh 100
        // ms later through the debounced batch.
        Tools.logD("getCompanyMember()");
        return getInstance().updateMemberInfoTrigger(uin);
    }

    public synchronized static void groupListUpdateTrigger() {
        Tools.logD("groupListUpdateTrigger()");
        getInstance().updateAllDataTrigger();
    }

    public synchronized static void groupMembersListUpdateTrigger(long gid) {
        // Passes 0 as the create flag, so an unknown group id leads to a group list resync instead
        // of an add.
        Tools.logD("groupMembersListUpdateTrigger()");
        getInstance().updateGroupMemberListTrigger(gid,0);
    }

    public synchronized static void addNewGroupTrigger(long gid) {
        // The create flag 1 makes Handler_Sync_Group_Info add the group if it is not known yet.
        Tools.logD("addNewGroupTrigger()");
        getInstance().updateGroupMemberListTrigger(gid,1);
    }

    public synchronized static void addNewGroupTrigger(long gid, String gname) {
        Tools.logD("addNewGroupTrigger()");
        getInstance().updateGroupMemberListTrigger(gid,gname,1);
    }

    public synchronized static void addGroupCallTrigger(ProtoBufManager.CallGroupUserRep rep) {
        Tools.logD("addGroupCallTrigger()");
        getInstance().createGroupCallTrigger(rep);
    }

    public synchronized static void enterGroupCallTrigger(int gid,String calledUins) {
        Tools.logD("enterGroupCallTrigger() gid=" + gid);
        getInstance().joinGroupCallTrigger(gid,calledUins);
    }

    public synchronized static void groupMembersStatusUpdateTrigger(long gid) {
        // Requests status for the group's current sorted member list, building that list if
        // needed.
        Tools.logD("groupMembersStatusUpdateTrigger() gid=" + gid);
        List<CompanyMember> userList = getGroupMemberList(gid);
        Tools.logD("groupMembersStatusUpdateTrigger() userList" + userList);
        usersStatusUpdateTrigger(userList);
    }

    public synchronized static void usersStatusUpdateTrigger(List<CompanyMember> userList) {
        Tools.logD("usersStatusUpdateTrigger()");
        getInstance().updateUsersStatusTrigger(userList);
    }

    public synchronized static void allMembersStatusUpdateTrigger() {
        Tools.logD("allMembersStatusUpdateTrigger()");
        getInstance().updateAllMembersStatusTrigger();
    }

    public synchronized static void updateTempGroupMembersStatusCache() {
        // Replays the call status pushes cached before the call connected.
        Tools.logD("updateTempGroupMembersStatusCache()");
        getInstance().updateTempMemberStatusCache();
    }

    public static MemberListComparator getComparator(){
        return mMemberListComparator;
    }

    public static boolean getServOnlineMember(int index){
        return getInstance().inGetServOnlineMember(index);
    }

    public static boolean getServOnlineMemberInfo(ArrayList<Integer> list) {
        Tools.logD("getServOnlineMemberInfo()");
        return getInstance().inServOnlineMemberInfo(list);
    }

    private boolean inServOnlineMemberInfo(ArrayList<Integer> list) {
        // Saves the request id so the matching UserInfoBean reply goes to parseOnlineUserInfo.
        getOnlineUsersRet = RequestOrderProvider.requestFriendsPersonalInfo(mContext, list);
        return getOnlineUsersRet > 0;
    }

    /* Useage Inner */
    private void updateAllDataTrigger() {
        Tracer.i(TAG,"update all trigeger");
        sendEmptyMessageDelay(mHandler,Handler_Sync_All_Data,10);
    }

    private void updateAllMembersStatusTrigger() {
        Tracer.i(TAG,"update getInstance all status");
        sendEmptyMessageDelay(mHandler,Handler_Sync_All_Members_Status,10);
    }

    private CompanyMember updateMemberInfoTrigger(long uin) {
        Tools.logD("updateMemberInfoTrigger()");
        CompanyMember member = mAllMemberMap.get(uin);
        if (member != null){
            mToGetUsersStatusSet.add(member);
            sendEmptyMessageDelay(mHandler,Handler_Sync_Users_Info, 100);
        }
        return member;
    }

    private void updateUsersStatusTrigger(List<CompanyMember> mMembers) {
        Tracer.i(TAG,"=>update getInstance status - list:" + mMembers.size());
        // Sent directly rather than through sendEmptyMessageDelay, so every call queues its own
        // list.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_Sync_User_Status_List, mMembers), 10);
    }

    private void updateGroupMemberListTrigger(long gid,int createNew) {
        Tools.logD("updateGroupMemberListTrigger()");
        mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, createNew).sendToTarget();
    }

    private void updateGroupMemberListTrigger(long gid,String gname, int createNew) {
        Tools.logD("updateGroupMemberListTrigger()");
        Message msg = mHandler.obtainMessage(Handler_Sync_Group_Info, (int) gid, createNew);
        msg.obj = gname;
        mHandler.sendMessage(msg);
    }

    private void createGroupCallTrigger(ProtoBufManager.CallGroupUserRep rep) {
        Tools.logD("createGroupCallTrigger()");
        mHandler.obtainMessage(Handler_Temp_Group_Create, rep).sendToTarget();
    }

    private void joinGroupCallTrigger(int gid, String calledUins) {
        Tools.logD("joinGroupCallTrigger()");
        // Sets the current temporary gid on the caller's thread before queuing, so call status
        // pushes for it are accepted from then on.
        getInstance().persistCurrTempGid(gid);
        Message msg = new Message();
        msg.what = Handler_Temp_Group_Enter;
        Bundle data = new Bundle();
        data.putInt("gid", gid);
        data.putString("uins", calledUins);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    private void onTempGroupCreate(ProtoBufManager.CallGroupUserRep rep) {
        Tools.logD("onTempGroupCreate()");

        // The reply must report success and carry uins, a group id, a media ip and a media port;
        // otherwise no temporary group is built.
        if (rep.getBaseResponse().getRet() != 0) {
            Tracer.w(TAG, "create temporary group failed : retcode = " + rep.getBaseResponse().getRet());
            return;
        }

        if (0 == rep.getUins().getString().length()
                || 0 == rep.getGid() || 0 == rep.getMediaip()
                || 0 == rep.getMediaport()) {
            Tracer.w(TAG, "create tempory group failed!");
            return;
        }
        if (0 == rep.getGid()) {
            Tracer.w(TAG,"create tempory group failed, response no one invited");
            return;
        }

        // The temporary group is built before entering the conference, and the created event is
        // posted 200 ms later with that group.
        ChatGroup tempcg = addTempGroup(rep.getGid(),rep.getUins().getString());
        ConferencesHolder.getInstance(mContext).enterGroup(rep.getBaseResponse().getRet(),rep.getGid(),
                rep.getMediaip(),rep.getMediaport());
        StringUtil.sendMessage(mHandler, mHandler.obtainMessage(Handler_PostUpdate_Temp_Group_Created, tempcg), 200L);

        Tracer.w(TAG,"create tempory group success." + " calleds="+rep.getUins().getString()
                        + ",gid="+ rep.getGid()+ ",mediaip=" + rep.getMediaip()
                        + ",mediaport=" + rep.getMediaport()
        );
    }

    // group temp call handler
    private void onTempGroupEnter(long gid,String calledUins) {
        // A gid already in mChatGroupMap is used as is; otherwise a temporary group is built from
        // the called uins. The created event is posted either way.
        Tools.logD("onTempGroupEnter()");
        ChatGroup tempcg = mChatGroupMap.get(gid);
        if (null == tempcg) {
            tempcg = addTempGroup(gid,calledUins);
        }

        mHandler.obtainMessage(Handler_PostUpdate_Temp_Group_Created,tempcg).sendToTarget();
    }

    private void onTempGroupNotifiy(ProtoBufManager.NotifyGroupUserStatusReq rep) {
    }

    private synchronized void closeGroupCall() {
    }
}
