/*
 * Keeps the signed-in account's friend relations and friend profiles in memory, mirrored from a
 * local database, and keeps them in step with the server through a background HandlerThread.
 * Static calls send add, delete, answer and search requests through RequestOrderProvider and
 * remember each returned msgId. Server replies arrive in handleMessage, are deduplicated by msgId
 * and posted to the handler thread, which writes the database, reloads the caches with loadAll and
 * posts FriendsOpMsg events on EventBus. Syncing runs as a chain: syncUserFriendUIN pages the uin
 * list, change lists are fetched until the stored version reaches the one in SipLoginAccountInfo,
 * then missing profiles are requested in pages and an online-status update is triggered. init must
 * succeed before the handler thread acts on anything, and deInit stops that thread, so a later
 * getInstance builds a new one.
 */
package com.zalnetor.pocsdk.controller.friend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.bean.SearchFriendMsg;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.entity.Friends;
import com.zalnetor.pocsdk.database.entity.UserFriendList;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedFriendManagerMsg;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.util.Base64;

/**
 * Used as a process-wide singleton. It implements MHandler so NewMessageReceiver can pass it
 * ReceivedFriendManagerMsg replies, and its onEvent overloads are registered on EventBus in
 * Initial.
 */
public class FriendHolder implements MHandler {
    /**
     * Action codes carried in FriendsOpMsg.action, so subscribers can tell which user operation an
     * event reports; 10 to 12 below mark refresh notices rather than replies to a user request.
     */
    public static final int FRIENDS_OP_ACTION_SEARCH_FRIEND = 1;
    public static final int FRIENDS_OP_ACTION_ADD_FRIEND = 2;
    public static final int FRIENDS_OP_ACTION_RESP_ADD_FRIEND = 3;
    public static final int FRIENDS_OP_ACTION_DEL_FRIEND = 4;

    public static final int FRIENDS_OP_FRIENDS_INFO_UPDATE = 10;
    public static final int FRIENDS_OP_FRIENDS_NEW_MSG = 11;
    public static final int FRIENDS_GET_ONLINE_USER = 12;

    /**
     * Answer values sent with requestUserBuddyActionReq. The leading digit of each
     * mResponseAddFriendCache entry is one of these, and the timeout handler reads them back from
     * the request to pick the refuse or agree text.
     */
    public static final int RESP_ADD_FRIEND_ACTION_REFUSE = 0;
    public static final int RESP_ADD_FRIEND_ACTION_AGREE = 1;

    /**
     * Local delete flag stored on a Friends row: userDelLocRecord writes DEL to hide records on
     * this device, while records built from server data are written with NOT_DEL.
     */
    public static final int FRIEND_LOC_STATUS_NOT_DEL = 0;
    public static final int FRIEND_LOC_STATUS_DEL = 1;

    /**
     * Relation type of a Friends record. isFriend and the real-friend lists treat both 1 and 4 as
     * friends, the verify list keeps 2, 3 and 4, and 3 is the type counted for the new-message
     * badge.
     */
    public static final int USER_BUDDY_REL_TYPE_IS_FRIEND = 1;
    public static final int USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE = 2;
    public static final int USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE = 3;
    public static final int USER_BUDDY_REL_TYPE_OTHER_AGREE_ADD = 4;
    public static final int USER_BUDDY_REL_TYPE_OTHER_DEL = 5;
    public static final int USER_BUDDY_REL_TYPE_OTHER_REFUSED = 6;

    private static final int HANDLER_RELOAD_DATA_DELAY = 1000;
    /**
     * Values of BaseResponse ret in an add reply, switched on in dealWithAddFriendResult; a ret
     * not listed here posts no event.
     */
    private static final int ADD_FRIEND_RESULT_ERROR = -1;
    private static final int ADD_FRIEND_RESULT_IS_FRIEND = -2;
    private static final int ADD_FRIEND_RESULT_IS_SENT = -3;
    private static final int ADD_FRIEND_RESULT_INEXIST = -4;
    private static final int ADD_FRIEND_RESULT_SUCCESS_NEED_VERTIFY = 0;
    /**
     * Ret values of a delete reply, used by dealWithDelFriendResult.
     */
    private static final int DEL_FRIEND_RESULT_FAIL = -1;
    private static final int DEL_FRIEND_RESULT_INEXIST = -2;
    private static final int DEL_FRIEND_RESULT_SUCESS = 0;
    /**
     * Ret values of the reply to our own agree or refuse answer, used by
     * dealWithFriendRetrunAddRequestResult.
     */
    private static final int RESP_ADD_FRIEND_RESULT_NO_REQ = -2;
    private static final int RESP_ADD_FRIEND_RESULT_IS_FRIENDS = -3;
    private static final int RESP_ADD_FRIEND_RESULT_FAIL = -1;
    private static final int RESP_ADD_FRIEND_RESULT_SUCESS = 0;
    /**
     * Page sizes: up to 60 uins per friend-list request, and up to 15 uins per personal-info
     * request in syncUserFriendsInfoListPaging.
     */
    private static final int PAGINE_NUMBER_FOR_FRIEND_MEMBER = 60;
    private static final int PAGING_NUMBER_USER_INFO = 15;
    /**
     * Name of the SharedPreferences file. init replaces it with a name that adds the account uin
     * and the host info, so each account and server keeps its own badge count.
     */
    private static String PREF_FRIENDHOLDER = "FriendHolder_";
    private static String PREF_FRIENDHOLDER_KEY_NEW_MSG_COUNTS = "newMsgCounts";
    /**
     * Message what codes for ThreadHandler; clearAll removes pending messages of every code listed
     * here.
     */
    private static final int Handler_init_data = 0;
    private static final int Handler_Reload_Data = 2;
    private static final int Handler_Socket_connected = 3;
    private static final int Handler_Register_Time_Receiver = 4;
    private static final int Handler_Deal_Add_Friend_Msg = 5;
    private static final int Handler_Deal_Del_Friend_Msg = 6;
    private static final int Handler_Deal_Search_Friend_Msg = 7;
    private static final int Handler_Deal_Friend_Retrun_Add_Request_Msg = 8;
    private static final int Handler_Deal_User_Friend_List_Msg = 9;
    private static final int Handler_Deal_User_Friend_Change_List_Msg = 10;
    private static final int Handler_ReqTimeOut_Friend_List = 11;
    private static final int Handler_ReqTimeOut_Friend_Change_List = 12;
    /**
     * Action values inside a change-list entry; dealWithGetFriendChangeListResult maps each to a
     * relation type, for example OTHER_ADD_I becomes USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE.
     */
    private static final int USER_CHANGE_REQ_ACTION_I_ADD_OTHER = 1;
    private static final int USER_CHANGE_REQ_ACTION_DEL = 2;
    private static final int USER_CHANGE_REQ_ACTION_OTHER_ADD_I = 3;
    private static final int USER_CHANGE_REQ_ACTION_AGREE = 4;
    private static final int USER_CHANGE_REQ_ACTION_REFUSE = 5;

    private static final String TAG = "FriendHolder";
    private static final String HandleThreadName = "FriendHolder";

    /**
     * Volatile because they are set on the constructing thread, read from EventBus and
     * NewMessageReceiver callbacks, and nulled by clearAll.
     */
    private volatile Looper mThreadLooper = null;
    private volatile ThreadHandler mHandler = null;

    /**
     * Singleton instance, created lazily by getInstance and dropped by deInit.
     */
    private static FriendHolder mFriendHolder = null;
    /**
     * Static lock guarding the static badge count and its SharedPreferences copy in both
     * updateNewMsgCounts and userClearNewMsgCounts.
     */
    private static Object mFriendLock = new Object();
    private static final MemberListComparator mMemberListComparator = new MemberListComparator();
    private static final FriendsInfoBeanListComparator mFriendsInfoBeanListComparator = new FriendsInfoBeanListComparator();
    private Context mContext;
    /**
     * Paging header of the stored uin list, with index, total and version. Null means no list is
     * stored yet, which makes syncUserFriendUIN start at the first page and makes the change-list
     * handler ignore replies.
     */
    private UserFriendList mUserFriendListCache = null;
    /**
     * Relation records loaded from the database. loadAll replaces the reference rather than
     * refilling the list, so code holding the old list keeps an older copy.
     */
    private ArrayList<Friends> mFriendsList = new ArrayList<Friends>();
    /**
     * msgIds of replies already dispatched by handleMessage, so a repeated delivery is dropped; it
     * is cleared only on disconnect or in clearAll.
     */
    private ArrayList<Integer> mUserFriendInfo_MsgIdCache = new ArrayList<Integer>();
    private ArrayList<CompanyMember> mFriendsInfoList = new ArrayList<CompanyMember>();//全部好友信息
    /**
     * Filled by loadAll from the database for the uins in mFriendsList; the public getters filter
     * and sort copies of it.
     */
    private ArrayList<FriendsInfoBean> mFriendsInfoBeanList = new ArrayList<FriendsInfoBean>();//UI实际请求正式好友数据
    private ArrayList<FriendsInfoBean> mFriendsInfoReplyBeanList = new ArrayList<FriendsInfoBean>();//UI请求验证类数据
    private HandlerThread mThread;
    /**
     * While true, an account version change runs syncUserFriendChange at once; otherwise onEvent
     * only sets mIsFriendVerUpdate, and syncUserFriendUIN runs the change sync when paging is
     * done.
     */
    private boolean isCanGetChange = true;
    private boolean mIsFriendVerUpdate = false;
    /**
     * Request bookkeeping keyed by msgId. Add and delete map to the target uin, the answer cache
     * holds the action digit followed by the uin, and mFriendReqMsgCache lists sync requests whose
     * timeouts are retried.
     */
    private SparseIntArray mAddFriendUinCache = new SparseIntArray();
    private SparseIntArray mDelFriendUinCache = new SparseIntArray();
    private SparseArray<String> mResponseAddFriendCache = new SparseArray<String>();
    private ArrayList<Integer> mFriendReqMsgCache = new ArrayList<Integer>();
    /**
     * Number of incoming requests found in the current change sync; it is added to mNewMsgCounts
     * and reset in updateNewMsgCounts(int).
     */
    private int mNewMsgCountCache = 0;
    /**
     * Change entries received since the last badge update; only their types are read, to count new
     * incoming requests.
     */
    private ArrayList<Friends> mFriendsListCache = new ArrayList<Friends>();
    private TimeReceiver mTimeReceiver;
    /**
     * Badge count of unanswered incoming requests for the signed-in uin. It is static, so
     * getNewMsgCounts needs no instance, and it is stored per uin in SharedPreferences.
     */
    private static int mNewMsgCounts = 0;

    /**
     * The static wrappers forward to the singleton and create it on first use. The request ones
     * return false only when a local check fails; the server's answer arrives later as a
     * FriendsOpMsg.
     */
    public static boolean addFriend(int uin, String verMsg) {
        return FriendHolder.getInstance().userAddFriend(uin, verMsg);
    }

    public static boolean delFriend(int uin) {
        return FriendHolder.getInstance().userDelFriend(uin);
    }

    /**
     * 是否同意好友请求
     */
    public static boolean responseAddFriend(int uin, int action) {
        return FriendHolder.getInstance().userResponseAddFriend(uin, action);
    }

    /**
     * index is the paging offset passed to the server, and each page asks for 20 results.
     */
    public static boolean searchFriend(String searchKey, int index) {
        return FriendHolder.getInstance().userSearchFriend(searchKey, index);
    }

    /**
     * Class-level synchronized, so these getters run one at a time with the other static
     * synchronized entry points, but not with the instance methods, which lock the instance.
     */
    public synchronized static List<FriendsInfoBean> getAllRealFriends() {
        return FriendHolder.getInstance().syncGetAllRealFriends();
    }

    public synchronized static List<FriendsInfoBean> getAllRealReplyFriends() {
        return FriendHolder.getInstance().syncGetAllRealReplyFriends();
    }

    public synchronized static List<FriendsInfoBean> getAllVerifyFriends() {
        return FriendHolder.getInstance().syncGetAllVerifyFriends();
    }

    public synchronized static void delLocRecord(List<FriendsInfoBean> friendInfoBeans) {
        FriendHolder.getInstance().userDelLocRecord(friendInfoBeans);
    }

    /**
     * Probes with a Friends built from the id alone, so the match relies on Friends equality. The
     * instance lock taken here is the one loadAll holds while it swaps mFriendsList.
     */
    public synchronized static boolean isFriend(int userId) {
        Friends friends = new Friends(userId);
        synchronized (getInstance()) {
            if(getInstance().mFriendsList.contains(friends)) {
                int type = getInstance().mFriendsList.get(getInstance().mFriendsList.indexOf(friends)).getType();
                // Type 4 means the other side agreed to our request, which counts as a friend just
                // like type 1.
                if(type == FriendHolder.USER_BUDDY_REL_TYPE_IS_FRIEND ||
                        type == FriendHolder.USER_BUDDY_REL_TYPE_OTHER_AGREE_ADD)
                    return true;
            }
        }
        return false;
    }

    public synchronized static boolean isFriendResponse(int userId) {
        Friends friends = new Friends(userId);
        synchronized (getInstance()) {
            if(getInstance().mFriendsList.contains(friends)) {
                int type = getInstance().mFriendsList.get(getInstance().mFriendsList.indexOf(friends)).getType();
                // True only while our own request waits for an answer; a friend, an incoming
                // request or an unknown id gives false.
                return type == FriendHolder.USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE;
            }
        }
        return false;
    }

    /**
     * Hides records on this device without asking the server. Each bean is rewritten with
     * FRIEND_LOC_STATUS_DEL and its existing type and stamp, then the caches reload and
     * subscribers are told to refresh. A null or empty list does nothing.
     */
    private void userDelLocRecord(List<FriendsInfoBean> friendInfoBeans) {
        if(friendInfoBeans != null && friendInfoBeans.size() > 0) {
            List<Friends> dbDeleteTempCache = new ArrayList<Friends>();
            for(FriendsInfoBean friendInfoBean : friendInfoBeans) {
                Friends friends = new Friends();
                friends.setType(friendInfoBean.type);
                friends.setUin(friendInfoBean.uin);
                friends.setStamp(friendInfoBean.stamp);
                friends.setLocStatus(FriendHolder.FRIEND_LOC_STATUS_DEL);
                dbDeleteTempCache.add(friends);
            }
            // Written as one batch before loadAll, so the reload reads the updated rows.
            GroupDBOperate.getInstance(mContext).addFriendsList(dbDeleteTempCache);
            loadAll();
            EventBus.getDefault().post(new FriendsOpMsg(FriendHolder.FRIENDS_OP_FRIENDS_INFO_UPDATE));
        }
    }


    //get all verify friends
    private List<FriendsInfoBean> syncGetAllVerifyFriends() {
        // Returns a new sorted list, so callers can change it without touching the cache. It keeps
        // types 2, 3 and 4 and drops real friends, deleted and refused entries.
        List<FriendsInfoBean> resultList = new ArrayList<FriendsInfoBean>();
        if(mFriendsInfoBeanList == null) {
            mFriendsInfoBeanList = new ArrayList<FriendsInfoBean>(FriendHolder.getInstance().mFriendsInfoBeanList);
            return mFriendsInfoBeanList;
        } else {
            resultList.addAll(mFriendsInfoBeanList);
            for(FriendsInfoBean friendsInfoBean : mFriendsInfoBeanList) {
                // 非验证类记录
                if((FriendHolder.USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE != friendsInfoBean.type)
                        && (FriendHolder.USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE != friendsInfoBean.type)
                        && (FriendHolder.USER_BUDDY_REL_TYPE_OTHER_AGREE_ADD != friendsInfoBean.type)) {
                    // remove(Object) drops the first element equal to the bean, so this relies on
                    // FriendsInfoBean equality; removing from the copy keeps iteration over the
                    // cache valid.
                    if(resultList.contains(friendsInfoBean)) {
                        resultList.remove(friendsInfoBean);
                    }
                }
            }

            Collections.sort(resultList, mFriendsInfoBeanListComparator);
        }
        return resultList;
    }

    /**
     * 获取所有UI 真实好友
     */
    private List<FriendsInfoBean> syncGetAllRealFriends() {
        // Same filtering as the verify list, but only types 1 and 4 are kept, sorted with online
        // status 1 first.
        List<FriendsInfoBean> resultList = new ArrayList<FriendsInfoBean>();
        if(mFriendsInfoBeanList == null) {
            mFriendsInfoBeanList = new ArrayList<FriendsInfoBean>(FriendHolder.getInstance().mFriendsInfoBeanList);
            return mFriendsInfoBeanList;
        } else {
            resultList.addAll(mFriendsInfoBeanList);
            for(FriendsInfoBean friendsInfoBean : mFriendsInfoBeanList) {
                // 还不是好友
                if((FriendHolder.USER_BUDDY_REL_TYPE_IS_FRIEND != friendsInfoBean.type)
                        && (FriendHolder.USER_BUDDY_REL_TYPE_OTHER_AGREE_ADD != friendsInfoBean.type)) {
                    if(resultList.contains(friendsInfoBean)) {
                        resultList.remove(friendsInfoBean);
                    }
                }
            }
            Collections.sort(resultList, mFriendsInfoBeanListComparator);
        }
        return resultList;
    }

    /**
     * 获取所有UI 真实好友
     */
    private List<FriendsInfoBean> syncGetAllRealReplyFriends() {
        // Queries the database on every call with the current mFriendsList instead of reading
        // mFriendsInfoReplyBeanList, then keeps only types 1 and 4.
        List<FriendsInfoBean> tempList = GroupDBOperate.getInstance(mContext).queryFriendsInfoReplyList(mFriendsList);
        List<FriendsInfoBean> resultList = new ArrayList<FriendsInfoBean>();
        resultList.addAll(tempList);
        for(FriendsInfoBean friendsInfoBean : tempList) {
            // 还不是好友
            if((FriendHolder.USER_BUDDY_REL_TYPE_IS_FRIEND != friendsInfoBean.type)
                    && (FriendHolder.USER_BUDDY_REL_TYPE_OTHER_AGREE_ADD != friendsInfoBean.type)) {
                if(resultList.contains(friendsInfoBean)) {
                    resultList.remove(friendsInfoBean);
                }
            }
        }
        Collections.sort(resultList, mFriendsInfoBeanListComparator);
        return resultList;
    }

    /**
     * Always returns true; results arrive as UserBuddysSearchRep and are handled by
     * dealUserBuddysSearch.
     */
    private boolean userSearchFriend(String searchKey, int index) {
        RequestOrderProvider.requestUserBuddysSearchReq(mContext, searchKey, index, 20);
        return true;
    }

    /**
     * The answer is not applied locally here; the relation is written only when the server's reply
     * arrives.
     */
    private boolean userResponseAddFriend(int uin, int action) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }
        int msgId = RequestOrderProvider.requestUserBuddyActionReq(mContext, uin, action);
        if(msgId > 0) {
            // Encodes the answer as the action digit followed by the uin, so action 1 and uin
            // 12345 give "112345". The reply handler reads the first character as the action and
            // parses the rest as the uin.
            mResponseAddFriendCache.put(msgId, "" + action + uin);
        }
        return true;
    }

    private boolean userDelFriend(int uin) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }
        // Only positive msgIds are cached; SparseIntArray.get returns 0 for a msgId that was never
        // stored.
        int msgId = RequestOrderProvider.requestUserDelBuddyReq(mContext, uin);
        if(msgId > 0) {
            mDelFriendUinCache.put(msgId, uin);
        }
        return true;
    }

    private boolean userAddFriend(int uin, String verMsg) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }
        // Adding oneself is refused before any network call.
        if(uin == SipLoginAccountInfo.getUinNum()) {
            ToastUtil.showToast(mContext.getString(R.string.friends_str_dont_add_yourself), Toast.LENGTH_SHORT);
            return false;
        }
        Friends friends = new Friends(uin);
        // 0 stands for no record here, since 0 is not one of the relation types.
        int friendType = 0;
        if(mFriendsList.contains(friends)) {
            friendType = mFriendsList.get(mFriendsList.indexOf(friends)).getType();
        }
        if(friendType == USER_BUDDY_REL_TYPE_IS_FRIEND) {
            ToastUtil.showToast(mContext.getString(R.string.friends_str_already_your_friend), Toast.LENGTH_SHORT);
            return false;
        }

        // When the other side has already sent us a request, no new request is sent and no toast
        // is shown.
        if(friendType == USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE) {
            return false;
        }

        // Types 2, 4, 5 and 6 reach this point, so a new request is sent for them.
        int msgId = RequestOrderProvider.requestUserAddBuddy(mContext, uin, verMsg);
        if(msgId > 0) {
            mAddFriendUinCache.put(msgId, uin);
        }
        return true;
    }

    /**
     * Runs the sync steps and reply handlers on the single FriendHolder thread, one message after
     * another in the order they were queued.
     */
    private final class ThreadHandler extends Handler {
        /**
         * Starts true, so messages posted before Initial are discarded; Initial clears it once
         * mContext is set and the caches are loaded.
         */
        private volatile boolean isStoped = true;

        public ThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (isStoped) {
                return;
            }

            switch (msg.what) {
                case Handler_init_data:
                    // Starts the sync chain; each reply handler calls the next step, so this one
                    // message is enough to bring the local list up to date.
                    syncUserFriendUIN();
                    break;
                case Handler_Register_Time_Receiver:
                    // ACTION_TIME_TICK is delivered only to receivers registered through
                    // registerReceiver and arrives once a minute; Release unregisters this
                    // receiver.
                    mTimeReceiver = new TimeReceiver();
                    IntentFilter timechange = new IntentFilter();
                    timechange.addAction(Intent.ACTION_TIME_TICK);
                    mContext.registerReceiver(mTimeReceiver, timechange);
                    break;
                case Handler_Deal_Add_Friend_Msg:
                    if(msg.obj != null) {
                        // arg1 carries the reply's msgId, needed to find the uin cached when the
                        // request was sent.
                        dealWithAddFriendResult((ProtoBufManager.UserAddBuddyRep) msg.obj, msg.arg1);
                    }
                    break;
                case Handler_Deal_Del_Friend_Msg:
                    if(msg.obj != null) {
                        dealWithDelFriendResult((ProtoBufManager.UserDelBuddyRep) msg.obj, msg.arg1);
                    }
                    break;
                case Handler_Deal_Search_Friend_Msg:
                    if(msg.obj != null) {
                        dealUserBuddysSearch((ProtoBufManager.UserBuddysSearchRep) msg.obj);
                    }
                    break;
                case Handler_Deal_Friend_Retrun_Add_Request_Msg:
                    if(msg.obj != null) {
                        dealWithFriendRetrunAddRequestResult((ProtoBufManager.UserBuddyActionRep) msg.obj, msg.arg1);
                    }
                    break;
                case Handler_Deal_User_Friend_List_Msg:
                    if(msg.obj != null) {
                        dealWithGetFriendListResult((ProtoBufManager.GetUserBuddyListRep)msg.obj);
                    }
                    break;
                case Handler_Deal_User_Friend_Change_List_Msg:
                    if(msg.obj != null) {
                        dealWithGetFriendChangeListResult((ProtoBufManager.GetUserChangeListRep)msg.obj);
                    }
                    break;
                // Timeout retries come here from onEvent(RequestAckMessage) after a 100 ms delay,
                // so the retry runs on this thread.
                case Handler_ReqTimeOut_Friend_List:
                    onFriendListReqTimeOut(msg.arg1, (ProtoBufManager.GetUserBuddyListReq)msg.obj);
                    break;
                case Handler_ReqTimeOut_Friend_Change_List:
                    onFriendChangeListReqTimeOut(msg.arg1, (ProtoBufManager.GetUserChangeListReq)msg.obj);
                    break;
            }
        }
    }

    /**
     * Maps the server ret to a FriendsOpMsg. For a sent or already-sent request, the target uin is
     * taken from mAddFriendUinCache by msgId and stored as type 2, then the caches reload and
     * paging is checked again.
     */
    private void dealWithAddFriendResult(ProtoBufManager.UserAddBuddyRep rep, int msgId) {
        FriendsOpMsg mFriendsOpMsg = null;
        switch (rep.getBaseResponse().getRet()) {
            case FriendHolder.ADD_FRIEND_RESULT_INEXIST: //好友不存在
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND, mContext.getString(R.string.friends_str_not_this_user), null);
                break;
            case FriendHolder.ADD_FRIEND_RESULT_IS_FRIEND: //已经是好友IS_FRIEND
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND, mContext.getString(R.string.friends_str_already_your_friend), null);
                break;
            case FriendHolder.ADD_FRIEND_RESULT_ERROR: //添加失败
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND, mContext.getString(R.string.friends_str_add_friend_error), null);
                break;
            case FriendHolder.ADD_FRIEND_RESULT_IS_SENT: //邀请已发出
                Friends friends = new Friends();
                friends.setType(FriendHolder.USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE);
                friends.setUin(mAddFriendUinCache.get(msgId));
                friends.setStamp((int)System.currentTimeMillis());
                GroupDBOperate.getInstance(mContext).addFriends(friends);
                loadAll();
                syncUserFriendUIN();
                // Reported as RESULT_ERROR with the already-sent text even though the pending
                // record has just been stored.
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND, mContext.getString(R.string.friends_str_had_add), null);
                break;
            case FriendHolder.ADD_FRIEND_RESULT_SUCCESS_NEED_VERTIFY: //邀请发送成功
                Friends mFriends = new Friends();
                mFriends.setType(FriendHolder.USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE);
                mFriends.setUin(mAddFriendUinCache.get(msgId));
                mFriends.setStamp((int)System.currentTimeMillis());
                mFriends.setLocStatus(FriendHolder.FRIEND_LOC_STATUS_NOT_DEL);
                GroupDBOperate.getInstance(mContext).addFriends(mFriends);
                loadAll();
                syncUserFriendUIN();
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND, mContext.getString(R.string.friends_str_request_success), null);
                break;
            default:
                break;
        }
        // A ret not handled above leaves the message null, so nothing is posted.
        if(mFriendsOpMsg != null) {
            EventBus.getDefault().post(mFriendsOpMsg);
        }
    }

    private void dealWithDelFriendResult(ProtoBufManager.UserDelBuddyRep rep, int msgId) {
        FriendsOpMsg mFriendsOpMsg = null;
        switch (rep.getBaseResponse().getRet()) {
            case FriendHolder.DEL_FRIEND_RESULT_FAIL:  //删除不成功，请稍后再试
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_DEL_FRIEND, mContext.getString(R.string.friends_str_del_friend_error_try_again), null);
                break;
            case FriendHolder.DEL_FRIEND_RESULT_INEXIST:  //不是你的好友，无需删除
                // The server has no such relation, so the local row is deleted by uin and success
                // is reported.
                GroupDBOperate.getInstance(mContext).delFriendsByKey(mDelFriendUinCache.get(msgId));
                loadAll();
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_DEL_FRIEND, mContext.getString(R.string.friends_str_del_friend_success), null);
                break;
            case FriendHolder.DEL_FRIEND_RESULT_SUCESS:  //删除成功
                Friends mFriends = new Friends();
                mFriends.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_DEL);
                mFriends.setUin(mDelFriendUinCache.get(msgId));
                mFriends.setStamp((int)System.currentTimeMillis());
                mFriends.setLocStatus(FriendHolder.FRIEND_LOC_STATUS_NOT_DEL);
                // The deletion goes through delFriends with a record of type OTHER_DEL; matching
                // the row is left to GroupDBOperate.
                GroupDBOperate.getInstance(mContext).delFriends(mFriends);
                loadAll();
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_DEL_FRIEND, mContext.getString(R.string.friends_str_del_friend_success), null);
                break;
            default:
                break;
        }
        if(mFriendsOpMsg != null) {
            EventBus.getDefault().post(mFriendsOpMsg);
        }
    }

    private void dealWithFriendRetrunAddRequestResult(ProtoBufManager.UserBuddyActionRep rep, int msgId) {
        // Looks up the action-and-uin key stored by userResponseAddFriend. It is null if the msgId
        // was never cached or if the cache was cleared on disconnect.
        String respAddFrinedReq = mResponseAddFriendCache.get(msgId);
        FriendsOpMsg mFriendsOpMsg = null;
        switch (rep.getBaseResponse().getRet()) {
            case FriendHolder.RESP_ADD_FRIEND_RESULT_SUCESS:  //邀请回复成功
                if(!TextUtils.isEmpty(respAddFrinedReq)) {
                    Friends friends = new Friends();
                    // A key starting with "0" means we refused, so the record becomes type 6; any
                    // other leading digit means we agreed and it becomes a friend. For "112345"
                    // the uin parsed from substring(1) is 12345.
                    if(respAddFrinedReq.startsWith("0")) {
                        friends.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_REFUSED);
                    } else {
                        friends.setType(FriendHolder.USER_BUDDY_REL_TYPE_IS_FRIEND);
                    }
                    friends.setUin(Integer.parseInt(respAddFrinedReq.substring(1)));
                    friends.setStamp((int)System.currentTimeMillis());
                    friends.setLocStatus(FriendHolder.FRIEND_LOC_STATUS_NOT_DEL);
                    GroupDBOperate.getInstance(mContext).addFriends(friends);
                    loadAll();
                }
                // Success is posted even when no key was found; in that case the database is left
                // unchanged.
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_RESP_ADD_FRIEND, mContext.getString(R.string.friends_str_add_friend_success), null);
                break;
            case FriendHolder.RESP_ADD_FRIEND_RESULT_NO_REQ: //没有邀请记录
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_RESP_ADD_FRIEND, mContext.getString(R.string.friends_str_no_this_user_request), null);
                break;
            case FriendHolder.RESP_ADD_FRIEND_RESULT_IS_FRIENDS://已经是好友了无需添加
                // Only an agree answer is recorded here, and since its key starts with "1" the
                // record is written as a friend; for a refuse answer or a missing key no event is
                // posted.
                if(!TextUtils.isEmpty(respAddFrinedReq) && respAddFrinedReq.startsWith("1")) {
                    Friends friends1 = new Friends();
                    if(respAddFrinedReq.startsWith("0")) {
                        friends1.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_REFUSED);
                    } else {
                        friends1.setType(FriendHolder.USER_BUDDY_REL_TYPE_IS_FRIEND);
                    }
                    friends1.setUin(Integer.parseInt(respAddFrinedReq.substring(1)));
                    friends1.setStamp((int)System.currentTimeMillis());
                    GroupDBOperate.getInstance(mContext).addFriends(friends1);
                    loadAll();
                    mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_RESP_ADD_FRIEND, mContext.getString(R.string.friends_str_already_your_friend_no_add_too), null);
                }
                break;
            case FriendHolder.RESP_ADD_FRIEND_RESULT_FAIL: //回应添加好友失败
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_RESP_ADD_FRIEND, mContext.getString(R.string.friends_str_add_friend_error_try_again), null);
                // This ret also shows a toast, besides posting the error event.
                ToastUtil.showToast("回应失败，请重试", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
        if(mFriendsOpMsg != null) {
            EventBus.getDefault().post(mFriendsOpMsg);
        }
    }

    /**
     * Gets minute ticks once the handler registers it; onReceive reads the action, returns when it
     * is null and passes any exception to Tracer.
     */
    class TimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
            } catch (Exception ex) {
                Tracer.debugException(ex);
            }
        }
    }

    /**
     * Handles a SearchUserRep reply: a negative ret posts an error, otherwise each entry with a
     * non-empty buffer is parsed into UserInfoRep and the list is posted as the event payload.
     */
    private void dealWithSeatchFriendResult(ProtoBufManager.SearchUserRep rep) {
        if(rep.getBaseResponse().getRet() < 0) {
            EventBus.getDefault().post(new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, mContext.getString(R.string.friends_str_search_friend_error), null));
        } else {
            ArrayList<ProtoBufManager.UserInfoRep> searchFriendInfoList = new ArrayList<ProtoBufManager.UserInfoRep>();
            ProtoBufManager.CmdList userList = rep.getUserList();
            FriendsOpMsg mFriendsOpMsg;
            if(userList != null && userList.getListList() != null && userList.getListCount() > 0) {
                for (ProtoBufManager.CmdItem item : userList.getListList()) {
                    // Entries whose buffer length is zero or less are skipped.
                    if ((item.getCmdBuf()).getILen() <= 0)
                        continue;
                    ByteString entryBs = (item.getCmdBuf()).getBuffer();
                    ProtoBufManager.UserInfoRep userInfoRep = null;
                    try {
                        userInfoRep = ProtoBufManager.UserInfoRep.parseFrom(entryBs);
                    } catch (InvalidProtocolBufferException e) {
                        Tracer.w(TAG, "parse search friend list error !");
                        e.printStackTrace();
                    }
                    searchFriendInfoList.add(userInfoRep);
                }
                // An empty message text means users were found. With no entries the result stays
                // RESULT_SUCCESS and the text tells the user that no such user exists.
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, "", searchFriendInfoList);
            } else {
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, mContext.getString(R.string.friends_str_no_this_user_add_check), searchFriendInfoList);

            }
            EventBus.getDefault().post(mFriendsOpMsg);
        }
    }

    /**
     * A ret of -4 is posted as success with an empty list and the no-such-user text; any other
     * negative ret posts an error with no payload.
     */
    private void dealUserBuddysSearch(ProtoBufManager.UserBuddysSearchRep rep) {
        ArrayList<ProtoBufManager.UserInfoRep> searchFriendInfoList = new ArrayList<ProtoBufManager.UserInfoRep>();
        SearchFriendMsg msg = new SearchFriendMsg();
        if(rep.getBaseResponse().getRet() == -4) {
            msg.searchFriendInfoList = searchFriendInfoList;
            EventBus.getDefault().post(new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, mContext.getString(R.string.friends_str_no_this_user_add_check), msg));
            return;
        }
        if(rep.getBaseResponse().getRet() < 0) {
            EventBus.getDefault().post(new FriendsOpMsg(FriendsOpMsg.RESULT_ERROR, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, mContext.getString(R.string.friends_str_search_friend_error), null));
        } else {
            // index and total are copied into SearchFriendMsg together with the parsed users, so
            // the caller can ask for a further page through searchFriend.
            msg.index = rep.getIndex();
            msg.total = rep.getTotal();
            ProtoBufManager.CmdList userList = rep.getUserlist();
            FriendsOpMsg mFriendsOpMsg;
            if(userList != null && userList.getListList() != null && userList.getListCount() > 0) {
                for (ProtoBufManager.CmdItem item : userList.getListList()) {
                    if ((item.getCmdBuf()).getILen() <= 0)
                        continue;
                    ByteString entryBs = (item.getCmdBuf()).getBuffer();
                    ProtoBufManager.UserInfoRep userInfoRep = null;
                    try {
                        userInfoRep = ProtoBufManager.UserInfoRep.parseFrom(entryBs);
                    } catch (InvalidProtocolBufferException e) {
                        Tracer.w(TAG, "parse search friend list error !");
                        e.printStackTrace();
                    }
                    searchFriendInfoList.add(userInfoRep);
                }
                msg.searchFriendInfoList = searchFriendInfoList;
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, "", msg);
            } else {
                msg.searchFriendInfoList = searchFriendInfoList;
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_SUCCESS, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, mContext.getString(R.string.friends_str_no_this_user_add_check), msg);

            }
            EventBus.getDefault().post(mFriendsOpMsg);
        }
    }

    /**
     * Stores one page of the uin list. With entries, the new header index is the reply index plus
     * the entry count, so index 60 with 60 entries gives 120; with none, the reply index is kept.
     * Either way the caches reload and syncUserFriendUIN asks for the next page or moves on once
     * index reaches total.
     */
    private synchronized void dealWithGetFriendListResult(ProtoBufManager.GetUserBuddyListRep rep) {
        if(rep.getBaseResponse().getRet() == 0) {
            ProtoBufManager.CmdList buddyList = rep.getBuddyList();
            if(buddyList != null && buddyList.getListList() != null && buddyList.getListCount() > 0) {
                UserFriendList userFriendList = new UserFriendList();
                userFriendList.setSelfUin(SipLoginAccountInfo.getUinNum());
                userFriendList.setIndex(rep.getIndex() + buddyList.getListCount());
                userFriendList.setTotal(rep.getTotal());
                userFriendList.setVer(rep.getVer());

                ArrayList<Friends> friendsArrayList = new ArrayList<Friends>();
                for (ProtoBufManager.CmdItem item : buddyList.getListList()) {
                    if ((item.getCmdBuf()).getILen() <= 0)
                        continue;
                    ByteString entryBs = (item.getCmdBuf()).getBuffer();
                    ProtoBufManager.BuddyRep userFriend = null;
                    try {
                        userFriend = ProtoBufManager.BuddyRep.parseFrom(entryBs);
                    } catch (InvalidProtocolBufferException e) {
                        Tracer.w(TAG, "parse user friend list error !");
                        e.printStackTrace();
                    }
                    // Entries with uin 0 are skipped.
                    if(userFriend.getUin() == 0) {
                        continue;
                    }
                    Friends friends = new Friends();
                    friends.setUin(userFriend.getUin());
                    friends.setType(userFriend.getType());
                    // The verification text is stored only for incoming requests.
                    if(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE == userFriend.getType())
                        friends.setVerifymsg(userFriend.getVerifymsg().getString());
                    friends.setLocStatus(FriendHolder.FRIEND_LOC_STATUS_NOT_DEL);
                    friendsArrayList.add(friends);
                }
                // For the first page the stored list is just this page; later pages are appended
                // to the loaded mFriendsList, and the whole list is written with the new header.
                if(mUserFriendListCache == null) {
                    GroupDBOperate.getInstance(mContext).addUserFriendList(userFriendList, friendsArrayList);
                } else {
                    mFriendsList.addAll(friendsArrayList);
                    GroupDBOperate.getInstance(mContext).addUserFriendList(userFriendList, mFriendsList);
                }
                loadAll();
                syncUserFriendUIN();
            } else {
                UserFriendList userFriendList = new UserFriendList();
                userFriendList.setSelfUin(SipLoginAccountInfo.getUinNum());
                userFriendList.setIndex(rep.getIndex());
                userFriendList.setTotal(rep.getTotal());
                userFriendList.setVer(rep.getVer());

                GroupDBOperate.getInstance(mContext).addUserFriendList(userFriendList, null);
                loadAll();
                syncUserFriendUIN();
            }
        }
    }

    /**
     * Applies relation changes from the server; it does nothing when ret is not 0 or when no
     * uin-list header is stored yet.
     */
    private synchronized void dealWithGetFriendChangeListResult(ProtoBufManager.GetUserChangeListRep rep) {
        if(rep.getBaseResponse().getRet() == 0) {
            if(mUserFriendListCache == null) {
                return;
            }
            ProtoBufManager.CmdList userChangeList = rep.getUserChangeList();
            if(userChangeList != null && userChangeList.getListList() != null && userChangeList.getListCount() > 0) {
                UserFriendList userFriendList = new UserFriendList();
                for (ProtoBufManager.CmdItem item : userChangeList.getListList()) {
                    if ((item.getCmdBuf()).getILen() <= 0)
                        continue;
                    ByteString entryBs = (item.getCmdBuf()).getBuffer();
                    ProtoBufManager.UserChangeReq userChangeReq = null;
                    try {
                        userChangeReq = ProtoBufManager.UserChangeReq.parseFrom(entryBs);
                    } catch (InvalidProtocolBufferException e) {
                        Tracer.w(TAG, "parse user friend change error !");
                        e.printStackTrace();
                    }
                    if(userChangeReq.getUin() == 0) {
                        continue;
                    }
                    Friends friendChange = new Friends();
                    int action = userChangeReq.getAction();
                    // An action not listed here leaves the type unset on this record.
                    switch (action) {
                        case FriendHolder.USER_CHANGE_REQ_ACTION_I_ADD_OTHER:
                            friendChange.setType(FriendHolder.USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE);
                            break;
                        case FriendHolder.USER_CHANGE_REQ_ACTION_AGREE:
                            friendChange.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_AGREE_ADD);
                            break;
                        case FriendHolder.USER_CHANGE_REQ_ACTION_DEL:
                            friendChange.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_DEL);
                            break;
                        case FriendHolder.USER_CHANGE_REQ_ACTION_OTHER_ADD_I:
                            friendChange.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE);
                            break;
                        case FriendHolder.USER_CHANGE_REQ_ACTION_REFUSE:
                            friendChange.setType(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_REFUSED);
                            break;
                    }
                    friendChange.setUin(userChangeReq.getUin());
                    friendChange.setVerifymsg(userChangeReq.getVerifymsg().getString());
                    friendChange.setStamp(userChangeReq.getStamp());
                    friendChange.setLocStatus(FriendHolder.FRIEND_LOC_STATUS_NOT_DEL);
                    // Remove then add replaces the record for the same uin, so each uin keeps only
                    // its latest change; mFriendsListCache gets the same treatment for the badge
                    // count.
                    if(mFriendsList.contains(friendChange)) {
                        mFriendsList.remove(friendChange);
                    }
                    if(mFriendsListCache.contains(friendChange)) {
                        mFriendsListCache.remove(friendChange);
                    }
                    mFriendsList.add(friendChange);
                    mFriendsListCache.add(friendChange);
                }
                // Keeps the stored paging index and total and advances only the version to
                // currentVer, so syncUserFriendChange then compares it with the account version
                // and either stops or fetches more.
                userFriendList.setSelfUin(SipLoginAccountInfo.getUinNum());
                userFriendList.setIndex(mUserFriendListCache.getIndex());
                userFriendList.setTotal(mUserFriendListCache.getTotal());
                userFriendList.setVer(rep.getCurrentVer());
                GroupDBOperate.getInstance(mContext).addUserFriendList(userFriendList, mFriendsList);
                loadAll();
                syncUserFriendChange();
            }
        }
    }

    /**
     * Counts type 3 entries among the collected changes, so two new incoming requests add 2, then
     * hands the sum to the overload, which stores it and clears the collected changes.
     */
    private synchronized void updateNewMsgCounts() {
        for(Friends friends : mFriendsListCache) {
            if(FriendHolder.USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE == friends.getType()) {
                mNewMsgCountCache ++;
            }
        }
        updateNewMsgCounts(mNewMsgCountCache);
    }

    /**
     * Adds count to the static badge value, stores it in the SharedPreferences map under the
     * current uin, posts FRIENDS_OP_FRIENDS_NEW_MSG and resets the per-sync counters. With a
     * stored count of 3 and count 2, the map holds 5 for this uin.
     */
    private synchronized void updateNewMsgCounts(int count) {
        synchronized (mFriendLock) {
            mNewMsgCounts += count;
            Object obj = loadSharePreference(mContext, PREF_FRIENDHOLDER_KEY_NEW_MSG_COUNTS);
            Map<Integer, Integer> newMsgCounts;
            if(obj != null) {
                // The map comes back through Java deserialization and is keyed by uin, so entries
                // of other uins in the same file are kept when it is written again.
                newMsgCounts = (HashMap)obj;
            } else {
                newMsgCounts = new HashMap<Integer, Integer>();
            }
            newMsgCounts.put(SipLoginAccountInfo.getUinNum(), mNewMsgCounts);
            persistentSharePreference(mContext, PREF_FRIENDHOLDER_KEY_NEW_MSG_COUNTS, (Serializable) newMsgCounts);
            EventBus.getDefault().post(new FriendsOpMsg(FriendHolder.FRIENDS_OP_FRIENDS_NEW_MSG));
            mNewMsgCountCache = 0;
            mFriendsListCache.clear();
        }
    }

    public static void clearNewMsgCounts() {
        FriendHolder.getInstance().userClearNewMsgCounts();
    }

    /**
     * Zeroes the badge; with no context only the static value changes, and nothing is stored or
     * posted.
     */
    private void userClearNewMsgCounts() {
        synchronized (mFriendLock) {
            mNewMsgCounts = 0;
            if(mContext == null) return;
            Object obj = loadSharePreference(mContext, PREF_FRIENDHOLDER_KEY_NEW_MSG_COUNTS);
            Map<Integer, Integer> newMsgCounts;
            if(obj != null) {
                newMsgCounts = (HashMap)obj;
            } else {
                newMsgCounts = new HashMap<Integer, Integer>();
            }
            newMsgCounts.put(SipLoginAccountInfo.getUinNum(), mNewMsgCounts);
            persistentSharePreference(mContext, PREF_FRIENDHOLDER_KEY_NEW_MSG_COUNTS, (Serializable) newMsgCounts);
            EventBus.getDefault().post(new FriendsOpMsg(FriendHolder.FRIENDS_OP_FRIENDS_NEW_MSG));
        }
    }

    public static int getNewMsgCounts() {
        return mNewMsgCounts;
    }

    /**
     * Reloads every cache from the database under the instance lock: the header, the relation
     * records, and the friend and reply bean lists built from them, with an empty record list
     * skipping the bean queries. It then restores mNewMsgCounts for the current uin from
     * SharedPreferences and keeps the in-memory value when no entry exists.
     */
    private synchronized void loadAll() {
        mUserFriendListCache = GroupDBOperate.getInstance(mContext).queryUserFriendList();
        mFriendsList = GroupDBOperate.getInstance(mContext).queryFriends();
        if (!mFriendsList.isEmpty()) {
            mFriendsInfoBeanList = GroupDBOperate.getInstance(mContext).queryFriendsInfoList(this.mFriendsList);
            mFriendsInfoReplyBeanList = GroupDBOperate.getInstance(mContext).queryFriendsInfoReplyList(mFriendsList);
        } else {
            mFriendsInfoBeanList = new ArrayList<FriendsInfoBean>();
            mFriendsInfoReplyBeanList = new ArrayList<FriendsInfoBean>();
        }
        Object obj = loadSharePreference(mContext, PREF_FRIENDHOLDER_KEY_NEW_MSG_COUNTS);
        Map<Integer, Integer> newMsgCounts;
        if(obj != null) {
            newMsgCounts = (HashMap)obj;
            // -1 marks that no count is stored for this uin.
            int counts = -1;
            if(newMsgCounts.get(SipLoginAccountInfo.getUinNum()) != null) {
                counts = newMsgCounts.get(SipLoginAccountInfo.getUinNum());
            }
            if(counts != -1) {
                mNewMsgCounts = counts;
            }
        }
    }

    //load user friend uin
    private synchronized void syncUserFriendUIN() {
        // First step of the sync chain. No header or no index means nothing has been paged yet, so
        // the first page is requested with the provider's defaults; each msgId goes into
        // mFriendReqMsgCache so a timeout retries it.
        if(mUserFriendListCache == null || mUserFriendListCache.getIndex() == null) {
            int msgId = RequestOrderProvider.requestUerFriendListPaging(mContext);
            if(msgId > 0) {
                mFriendReqMsgCache.add(msgId);
            }
        } else {
            // Pages of 60 continue from the stored index, so index 120 of total 150 asks for the
            // entries from 120 on.
            if(mUserFriendListCache.getIndex() < mUserFriendListCache.getTotal()) {
                int msgId = RequestOrderProvider.requestUerFriendListPaging(mContext, mUserFriendListCache.getIndex(), PAGINE_NUMBER_FOR_FRIEND_MEMBER);
                if(msgId > 0) {
                    mFriendReqMsgCache.add(msgId);
                }
            } else { //本地已获取所有好友UIN
                // When the account version is set and the stored version has reached it, the list
                // is current: a change sync flagged by onEvent runs, or else profile sync starts.
                // Otherwise changes since the stored version are requested, including when the
                // account version is empty.
                if(!SipLoginAccountInfo.getVer().equals("")
                        && (mUserFriendListCache.getVer() >= Integer.parseInt(SipLoginAccountInfo.getVer()))) {//本地ver >= 服务器ver
                    isCanGetChange = true;
                    if(mIsFriendVerUpdate) {
                        //get change
                        syncUserFriendChange();
                    } else {
                        syncUserFriendsInfoList();
                    }
                } else {
                    int msgId = RequestOrderProvider.requestGetUserChangeListReq(mContext, mUserFriendListCache.getVer());
                    if(msgId > 0) {
                        mFriendReqMsgCache.add(msgId);
                    }
                }
            }
        }
    }

    /**
     * Fewer beans than relation records means some profiles are missing, so only uins without a
     * bean are collected and requested in pages. When the counts match, the caches reload,
     * subscribers are told, and an online-status update is triggered.
     */
    private synchronized void syncUserFriendsInfoList() {
        //uin to UserFriendIno
        if(mFriendsInfoBeanList.size() < mFriendsList.size()) {
            ArrayList<Integer> uinCache = new ArrayList<Integer>();
            for(Friends friend : mFriendsList) {
                FriendsInfoBean friendsInfoBean = new FriendsInfoBean();
                friendsInfoBean.uin = friend.getUin();
                // The probe bean carries only the uin, so contains relies on FriendsInfoBean
                // equality matching it by uin.
                if(!mFriendsInfoBeanList.contains(friendsInfoBean)) {
                    uinCache.add((int)friendsInfoBean.uin);
                }
            }
            syncUserFriendsInfoListPaging(uinCache);
        } else {
            loadAll();
            EventBus.getDefault().post(new FriendsOpMsg(FRIENDS_OP_FRIENDS_INFO_UPDATE));
            syncUserFriendsStatus();
        }
    }

    /**
     * get user status
     */
    private void syncUserFriendsStatus() {
        // Builds one member per loaded friend bean, carrying only its uid, and hands the list to
        // GroupsHodler to request status.
        ArrayList<CompanyMember> tempCache = new ArrayList<>();
        for(FriendsInfoBean info : mFriendsInfoBeanList) {
            CompanyMember member = new CompanyMember();
            member.setUid(info.uin);
            tempCache.add(member);
        }
        GroupsHodler.usersStatusUpdateTrigger(tempCache);
    }

    // 分页请求好友个人信息
    private void syncUserFriendsInfoListPaging(List<Integer> uinCache) {
        // Splits the uins into requests of 15. For 40 uins pageNumber is 2, giving [0,15) and
        // [15,30), then a last request for [30,40); for exactly 30 there is no extra request. Up
        // to 15 uins, an empty list included, go in a single request.
        int size = uinCache.size();
        if(size > PAGING_NUMBER_USER_INFO) {
            int pageNumber = uinCache.size()/PAGING_NUMBER_USER_INFO;
            int uinIndex = 0;
            for(int i = 0; i < pageNumber; ++i) {
                // subList passes a view of uinCache for each page.
                int msgId = RequestOrderProvider.requestFriendsPersonalInfo(mContext, uinCache.subList(uinIndex, uinIndex + PAGING_NUMBER_USER_INFO));
                if(msgId > 0) {
                    mFriendReqMsgCache.add(msgId);
                }
                uinIndex += PAGING_NUMBER_USER_INFO;
            }
            if(uinIndex < size) {
                int msgId = RequestOrderProvider.requestFriendsPersonalInfo(mContext, uinCache.subList(uinIndex, size));
                if(msgId > 0) {
                    mFriendReqMsgCache.add(msgId);
                }
            }
        } else {
            int msgId = RequestOrderProvider.requestFriendsPersonalInfo(mContext, uinCache);
            if(msgId > 0) {
                mFriendReqMsgCache.add(msgId);
            }
        }
    }

    /**
     * No header means changes are requested from version 0. With a header, a version that is null
     * or at least the account version ends the change loop: profiles are synced and the badge
     * count is updated. Otherwise the next batch since the stored version is requested, and its
     * reply calls back here.
     */
    private synchronized void syncUserFriendChange() {
        if(mUserFriendListCache == null) {
            int msgId = RequestOrderProvider.requestGetUserChangeListReq(mContext, 0);
            if(msgId > 0) {
                mFriendReqMsgCache.add(msgId);
            }
        } else {
            if(!SipLoginAccountInfo.getVer().equals("")
                    && (mUserFriendListCache.getVer() == null
                    || (mUserFriendListCache.getVer() >= Integer.parseInt(SipLoginAccountInfo.getVer())))) {//本地ver >= 服务器ver
                isCanGetChange = true;
                syncUserFriendsInfoList();//sync personal info and update with user uin status.
                updateNewMsgCounts();
            } else {//有新的好友信息（uin）变化
                int msgId = RequestOrderProvider.requestGetUserChangeListReq(mContext, mUserFriendListCache.getVer());
                if(msgId > 0) {
                    mFriendReqMsgCache.add(msgId);
                }
            }
        }
    }

    public static synchronized void getUserFriendChange() {
        FriendHolder.getInstance().syncUserFriendChangeForOtherThread();
    }

    /**
     * Sends a change request from the stored version without recording its msgId, so
     * onFriendChangeListReqTimeOut does not retry it; it needs a stored header.
     */
    private void syncUserFriendChangeForOtherThread() {
        RequestOrderProvider.requestGetUserChangeListReq(mContext, mUserFriendListCache.getVer());
    }

    public void onEvent(ConnectStatusMessage message) {
        onConnectionChangedMsg(message);
    }

    /**
     * A connected status after a reset or reload restarts the sync chain at once, replacing any
     * pending init message. Any status other than connected clears the per-request caches and
     * counters, so replies to earlier requests find no msgId mapping.
     */
    private void onConnectionChangedMsg(ConnectStatusMessage message) {
        if (message.isInstruConnected()) {
            if (message.isConnectionReset() || message.isConnectionReload()) {
                sendEmptyMessageDelay(mHandler, Handler_init_data, 0);
            }
        } else if (message.isInstruTimeOut()) {
        } else if (message.isInstruDisconnected()) {
        }

        if(!message.isInstruConnected()) {
            mUserFriendInfo_MsgIdCache.clear();
            mAddFriendUinCache.clear();
            mDelFriendUinCache.clear();
            mResponseAddFriendCache.clear();
            mFriendReqMsgCache.clear();
            mFriendsListCache.clear();
            mNewMsgCountCache = 0;
            isCanGetChange = true;
        }
    }

    /**
     * Handles request timeouts from the transport. Add, delete, search and answer requests post a
     * RESULT_TIMEOUT event, most carrying the request; friend-list and change-list requests go to
     * the handler thread after 100 ms for a retry. Other request types are ignored.
     */
    public void onEvent(RequestAckMessage message) {
        Integer msgId = StringUtil.parseIntNotEmpty(message.msgId);
        Object reqObj = message.mmsg.getMessageObject();
        FriendsOpMsg mFriendsOpMsg = null;
        if (reqObj instanceof ProtoBufManager.SearchUserReq) {
            mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_TIMEOUT, FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND, mContext.getString(R.string.friends_str_search_friend_timeout), null);
            Tracer.i(TAG, "timeout - search friend. " + msgId);
        } else if(reqObj instanceof ProtoBufManager.UserAddBuddyReq) {
            mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_TIMEOUT, FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND, mContext.getString(R.string.friends_str_add_friend_timeout), ((ProtoBufManager.UserAddBuddyReq)reqObj));
            Tracer.i(TAG, "timeout - add friend. " + msgId);
        } else if(reqObj instanceof ProtoBufManager.UserDelBuddyReq){
            mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_TIMEOUT, FriendHolder.FRIENDS_OP_ACTION_DEL_FRIEND, mContext.getString(R.string.friends_str_del_friend_timeout), ((ProtoBufManager.UserDelBuddyReq)reqObj));
            Tracer.i(TAG, "timeout - delete friend. " + msgId);
        } else if(reqObj instanceof ProtoBufManager.UserBuddyActionReq) {
            // The action of the timed-out request picks the refuse or the agree timeout text.
            if((((ProtoBufManager.UserBuddyActionReq)reqObj).getAction() == FriendHolder.RESP_ADD_FRIEND_ACTION_REFUSE)){
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_TIMEOUT, FriendHolder.FRIENDS_OP_ACTION_RESP_ADD_FRIEND, mContext.getString(R.string.friends_str_refuse_add_friend_timeout), ((ProtoBufManager.UserBuddyActionReq)reqObj));
                Tracer.i(TAG, "timeout - refuse add friend. " + msgId);
            } else {
                mFriendsOpMsg = new FriendsOpMsg(FriendsOpMsg.RESULT_TIMEOUT, FriendHolder.FRIENDS_OP_ACTION_RESP_ADD_FRIEND, mContext.getString(R.string.friends_str_agree_add_friend_timeout), ((ProtoBufManager.UserBuddyActionReq)reqObj));
                Tracer.i(TAG, "timeout - agree add friend. " + msgId);
            }
        } else if (reqObj instanceof ProtoBufManager.GetUserBuddyListReq) {
            // The msgId travels in arg1 so the retry can check it against mFriendReqMsgCache.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_ReqTimeOut_Friend_List, msgId.intValue(), 0, reqObj), 100L);
            Tracer.i(TAG, "timeout - get friend list. " + msgId);
        } else if (reqObj instanceof ProtoBufManager.GetUserChangeListReq) {
            mHandler.sendMessageDelayed(mHandler.obtainMessage(Handler_ReqTimeOut_Friend_Change_List, msgId.intValue(), 0, reqObj), 100L);
            Tracer.i(TAG, "timeout - get friend change list. " + msgId);
        }
        if(mFriendsOpMsg != null) {
            EventBus.getDefault().post(mFriendsOpMsg);
        }
    }

    /**
     * When the account reports a new friend version, the change sync runs on the calling thread
     * under the instance lock of syncUserFriendChange, or is deferred through mIsFriendVerUpdate.
     */
    public void onEvent(AccountHolder.AccountUpdatedMsg accountMsg) {
        //update user friend List
        if(accountMsg.isFriendVerChanged) {
            if(isCanGetChange) {
                syncUserFriendChange();
            } else {
                mIsFriendVerUpdate = true;
            }
        }
    }

    /**
     * Profile or status updates from the groups module reload the caches and tell subscribers to
     * refresh; other modules and types are ignored.
     */
    public void onEvent(GeneralMessage generalMessage) {
        if(generalMessage.module.equals(GroupsHodler.OP_Module_Class_Name)) {
            if(generalMessage.type.equals("user.info.update")) {
                loadAll();
                EventBus.getDefault().post(new FriendsOpMsg(FriendHolder.FRIENDS_OP_FRIENDS_INFO_UPDATE));
            } else if(generalMessage.type.equals("user.status.update")) {
                loadAll();
                EventBus.getDefault().post(new FriendsOpMsg(FriendHolder.FRIENDS_OP_FRIENDS_INFO_UPDATE));
            }
        }
    }

    @Override
    public int handleMessage(MEndPoint endPoint, Object messageObject) {
        if(messageObject instanceof ReceivedFriendManagerMsg) {
            ReceivedFriendManagerMsg recMsg = (ReceivedFriendManagerMsg) messageObject;
            int msgId = recMsg.msgId;
            if (mUserFriendInfo_MsgIdCache.contains(msgId)) {
                return 0;
            }
            mUserFriendInfo_MsgIdCache.add(msgId);
            if (recMsg.obj != null) {
                if (recMsg.obj instanceof ProtoBufManager.UserAddBuddyRep) {
                    Message msg = new Message();
                    msg.what = Handler_Deal_Add_Friend_Msg;
                    msg.arg1 = msgId;
                    msg.obj = recMsg.obj;
                    mHandler.sendMessage(msg);
                } else if(recMsg.obj instanceof ProtoBufManager.UserDelBuddyRep) {
                    Message msg = new Message();
                    msg.what = Handler_Deal_Del_Friend_Msg;
                    msg.arg1 = msgId;
                    msg.obj = recMsg.obj;
                    mHandler.sendMessage(msg);
                } else if(recMsg.obj instanceof ProtoBufManager.SearchUserRep) {
                    // 不处理
                } else if(recMsg.obj instanceof ProtoBufManager.UserBuddyActionRep) {
                    Message msg = new Message();
                    msg.what = Handler_Deal_Friend_Retrun_Add_Request_Msg;
                    msg.arg1 = msgId;
                    msg.obj = recMsg.obj;
                    mHandler.sendMessage(msg);
                } else if(recMsg.obj instanceof ProtoBufManager.GetUserBuddyListRep) {
                    sendHandlerMessage(mHandler, Handler_Deal_User_Friend_List_Msg, recMsg.obj);
                } else if(recMsg.obj instanceof ProtoBufManager.GetUserChangeListRep) {
                    sendHandlerMessage(mHandler, Handler_Deal_User_Friend_Change_List_Msg, recMsg.obj);
                } else if (recMsg.obj instanceof ProtoBufManager.UserBuddysSearchRep) {
                    sendHandlerMessage(mHandler, Handler_Deal_Search_Friend_Msg, recMsg.obj);
                }
            }
        }
        return 0;
    }

    private void onFriendChangeListReqTimeOut(int msgId, ProtoBufManager.GetUserChangeListReq changeListReq) {
        // Retries only tracked requests; the cast to Integer makes ArrayList.remove remove by
        // value, not by index.
        if(mFriendReqMsgCache.contains(msgId)) {
            mFriendReqMsgCache.remove((Integer)msgId);
            int reMsgId = RequestOrderProvider.requestGetUserChangeListReq(changeListReq);
            if(reMsgId > 0) {
                mFriendReqMsgCache.add(reMsgId);
            }
        }
    }

    private void onFriendListReqTimeOut(int msgId, ProtoBufManager.GetUserBuddyListReq listReq) {
        if(mFriendReqMsgCache.contains(msgId)) {
            mFriendReqMsgCache.remove((Integer)msgId);
            int reMsgId = RequestOrderProvider.requestUerFriendListPaging(listReq);
            if(reMsgId > 0) {
                mFriendReqMsgCache.add(reMsgId);
            }
        }
    }

    /**
     * Creates the instance on first call, which also starts its handler thread; after deInit the
     * next call builds a fresh instance.
     */
    public static synchronized FriendHolder getInstance() {
        if(mFriendHolder == null) {
            mFriendHolder = new FriendHolder();
        }
        return mFriendHolder;
    }

    /**
     * Does nothing unless the login is valid. The prefs name is set before Initial, so loadAll
     * reads the badge count of this account and host, and the application context is stored
     * instead of the caller's.
     */
    public synchronized static void init(Context context) {
        if (SipLoginAccountInfo.isValid()) {
            PREF_FRIENDHOLDER = "FriendHolder_" + SipLoginAccountInfo.getUin()
                    + HostProperties.getInstance(context).loadHostInfo();
            context = context.getApplicationContext();
            getInstance().Initial(context);
        }
    }

    public FriendHolder() {
        // The thread starts at construction, but its handler ignores messages until Initial clears
        // isStoped.
        mThread = new HandlerThread(HandleThreadName, Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        mThreadLooper = mThread.getLooper();
        mHandler = new ThreadHandler(mThreadLooper);
    }

    private void Initial(Context context) {
        synchronized (this) {
            // A second call on an instance that already has a context returns here, so listeners
            // are registered once per instance.
            if (mContext != null) {
                return;
            }
            mContext = context;
            loadAll();
            mHandler.isStoped = false;
        }
        // Registers for each event class that matches an onEvent overload above, unregistering the
        // same class first.
        NewMessageReceiver.addHandler(this, ReceivedFriendManagerMsg.class, 0);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().register(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().register(this, ConnectStatusMessage.class);

        // The first sync starts after 10 ms only when the transport is up; otherwise a later
        // connected status with reset or reload starts it. The tick receiver is registered 10
        // seconds later.
        if (MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            sendEmptyMessageDelay(mHandler, Handler_init_data, 10);
        }
        sendEmptyMessageDelay(mHandler, Handler_Register_Time_Receiver, 10000);
    }

    /**
     * Releases and drops the singleton; because Release stops the handler thread, the next
     * getInstance must create a new instance with a new thread.
     */
    public static void deInit() {
        if (mFriendHolder == null) {
            return;
        }
        mFriendHolder.Release();
        mFriendHolder = null;
    }

    /**
     * Acts only while a context is set: it unregisters all listeners and the tick receiver, clears
     * state, stops the handler thread and then forgets the context.
     */
    public void Release() {
        if(mContext != null) {
            NewMessageReceiver.removeHandler(this, ReceivedFriendManagerMsg.class);
            EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
            EventBus.getDefault().unregister(this, GeneralMessage.class);
            EventBus.getDefault().unregister(this, RequestAckMessage.class);
            EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
            if(mTimeReceiver != null) {
                mContext.unregisterReceiver(mTimeReceiver);
                mTimeReceiver = null;
            }
            clearAll();
            mContext = null;
        }
    }

    private void clearAll() {
        synchronized (this) {
            // Pending messages are removed before the looper quits.
            removeHandlerMsg(mHandler, Handler_init_data);
            removeHandlerMsg(mHandler, Handler_Reload_Data);
            removeHandlerMsg(mHandler, Handler_Socket_connected);
            removeHandlerMsg(mHandler, Handler_Register_Time_Receiver);
            removeHandlerMsg(mHandler, Handler_Deal_Add_Friend_Msg);
            removeHandlerMsg(mHandler, Handler_Deal_Del_Friend_Msg);
            removeHandlerMsg(mHandler, Handler_Deal_Search_Friend_Msg);
            removeHandlerMsg(mHandler, Handler_Deal_Friend_Retrun_Add_Request_Msg);
            removeHandlerMsg(mHandler, Handler_Deal_User_Friend_List_Msg);
            removeHandlerMsg(mHandler, Handler_Deal_User_Friend_Change_List_Msg);
            removeHandlerMsg(mHandler, Handler_ReqTimeOut_Friend_List);
            removeHandlerMsg(mHandler, Handler_ReqTimeOut_Friend_Change_List);

            mUserFriendInfo_MsgIdCache.clear();
            mUserFriendListCache = null;
            mFriendsList.clear();
            isCanGetChange = true;
            mIsFriendVerUpdate = false;
            mAddFriendUinCache.clear();
            mDelFriendUinCache.clear();
            mResponseAddFriendCache.clear();
            mFriendReqMsgCache.clear();
            mFriendsListCache.clear();
            mNewMsgCounts = 0;
            mNewMsgCountCache = 0;

            // Quitting the looper ends the HandlerThread, and mHandler is nulled, so this instance
            // handles no messages afterwards.
            if(mThreadLooper != null) {
                mThreadLooper.quit();
                mThreadLooper = null;
            }
            if(mThread != null && mThread.isAlive()) {
                mThread.quit();
                mThread = null;
            }

            mHandler = null;
        }
    }

    /**
     * Replaces any pending message with the same what, so repeated triggers within the delay run
     * only once.
     */
    private void sendEmptyMessageDelay(Handler handler, int what,
                                       long delayMillis) {
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Same replacement for messages with a payload: only the newest pending reply of each kind
     * stays queued.
     */
    private void sendHandlerMessage(Handler handler, int what, Object obj) {
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Returns at once when the handler is null.
     */
    private void removeHandlerMsg(Handler handler, int what) {
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
    }

    /**
     * Serializes value with Java object serialization, Base64-encodes the bytes and commits the
     * string under key in the file named by PREF_FRIENDHOLDER. commit writes synchronously, and
     * any exception is printed and ignored.
     */
    private static void persistentSharePreference(Context context, String key, Object value) {
        SharedPreferences mPreferences = context.getSharedPreferences(
                PREF_FRIENDHOLDER, Context.MODE_PRIVATE);

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(value);
            byte[] b = byteOut.toByteArray();
            String valueBase64 = new String(Base64.encodeBase64(b));
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(key, valueBase64);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses persistentSharePreference. It returns null when decoding gives no bytes or when
     * deserialization throws, so callers treat null as no stored map.
     */
    private static Object loadSharePreference(Context context, String key) {
        SharedPreferences mPreferences = context.getSharedPreferences(
                PREF_FRIENDHOLDER, Context.MODE_PRIVATE);
        Object obj = null;
        String storedValue = mPreferences.getString(key, "");
        byte[] temp = Base64.decodeBase64(storedValue.getBytes());
        if (temp.length <= 0)
            return obj;
        ByteArrayInputStream byteInput = new ByteArrayInputStream(temp);
        try {
            ObjectInputStream objInput = new ObjectInputStream(byteInput);
            obj = objInput.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Puts status 1 first and then higher status before lower; equal statuses compare as equal.
     * Statuses 0, 3, 1, 2 sort to 1, 3, 2, 0.
     */
    private static class MemberListComparator implements Comparator<CompanyMember> {

        @Override
        public int compare(CompanyMember lhs, CompanyMember rhs) {
            // 在线表示
            int result = rhs.getStatus() - lhs.getStatus();
            if(result == 0) {
                return 0;
            }
            if(lhs.getStatus() == 1) {
                return -1;
            } else if(rhs.getStatus() == 1) {
                return 1;
            }
            if(result > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Same ordering for FriendsInfoBean, used to sort every list the public getters return.
     */
    private static class FriendsInfoBeanListComparator implements Comparator<FriendsInfoBean> {

        @Override
        public int compare(FriendsInfoBean lhs, FriendsInfoBean rhs) {
            // 在线表示
            int result = rhs.status - lhs.status;
            if(result == 0) {
                return 0;
            }
            if(lhs.status == 1) {
                return -1;
            } else if(rhs.status == 1) {
                return 1;
            }
            if(result > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Event posted on EventBus for each outcome: result is success, timeout or error, action is
     * one of the FRIENDS_OP codes, errMsg holds display text, and obj holds the payload, such as
     * search results or the request that timed out.
     */
    public static class FriendsOpMsg {
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_TIMEOUT = 1;
        public static final int RESULT_ERROR = 2;

        public int action;
        public Object obj;
        /**
         * Defaults to RESULT_SUCCESS, so the one-argument constructor used for refresh notices
         * reports success.
         */
        public int result = RESULT_SUCCESS;
        public String errMsg = null;

        public FriendsOpMsg() {
        }

        public FriendsOpMsg(int action) {
            this.action = action;
        }

        public FriendsOpMsg(int result, int action) {
            this(action);
            this.result = result;
        }

        public FriendsOpMsg(int result, int action, String errMsg, Object obj) {
            this(result, action);
            this.errMsg = errMsg;
            this.obj = obj;
        }
    }
}
