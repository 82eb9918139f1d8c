/*
 * Singleton that sends group-management requests (delete, quit, rename, change icon, batch add or
 * remove members, join, leave or invite to a group call) and turns server replies and
 * acknowledgements into GroupsOpMsg events posted on the default EventBus. Each static entry
 * checks the transport, asks RequestOrderProvider to send, and treats a positive msgId as sent;
 * failures show a network-error toast. Replies reach handleMessage, are deduplicated by msgId and
 * queued to a background HandlerThread, whose ThreadHandler maps each ret code to a status (0
 * success, 2 error) and a localized tip. Acknowledgement events, traced as timeouts, post status
 * 1. init must run first, since the worker drops messages until Initial clears its stopped flag
 * and the tips need mContext; Release undoes the registrations and stops the thread.
 */
package com.zalnetor.pocsdk.controller.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.GroupsOpMsg;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.AddGroupRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.AddGroupReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.DeleteGroupRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.DeleteGroupReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupIconModifyRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupIconModifyReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupMemberBatchAddRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupMemberBatchAddReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupMemberBatchDelRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupMemberBatchDelReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupMemberLogOutRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupMemberLogOutReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupNameModifyRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GroupNameModifyReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.InviteUserIngroupRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.InviteUserIngroupReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.UserCloseGroupCallRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.UserCloseGroupCallReq;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedGroupManagerMsg;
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
import java.util.List;

import org.apache.mina.util.Base64;

/**
 * The single enum constant is the only instance. Its constructor runs when the class loads and
 * already starts the worker thread, but that thread's handler stays stopped until Initial runs.
 */
public enum GroupsManager implements MHandler {
	Instance;

	private static final String TAG = "GroupsManager";
	/**
	 * What codes for ThreadHandler messages. Codes 1 to 6 and 9 carry a server reply in obj and
	 * its msgId in arg1. Codes 7 and 8 carry the ret code in arg1, and code 7 also carries the gid
	 * in arg2.
	 */
	private static final int Handler_Deal_Del_Group_Msg = 1;
	private static final int Handler_Deal_Member_Quit_Group_Msg = 2;
	private static final int Handler_Deal_Modify_Group_Name_Msg = 3;
	private static final int Handler_Deal_Modify_Group_Avatar_Msg = 4;
	private static final int Handler_Deal_Batch_Del_Group_Member_Msg = 5;
	private static final int Handler_Deal_Batch_Add_Group_Member_Msg = 6;
	
	private static final int Handler_Member_Quit_Group_Call_Msg = 7;
	private static final int Handler_Member_Invite_Group_Call_Msg = 8;
	private static final int Handler_Usre_Join_Group_Msg = 9;


	/**
	 * Expected values of getBaseResponse().getRet() in a delete-group reply. Each value picks a
	 * tip in dealWithDelGroupResult, and any other value posts no event.
	 */
	public static final int DEL_GROUP_RET_SUC = 0;
	public static final int DEL_GROUP_RET_ERR_NOT_MANAGER = -1;
	public static final int DEL_GROUP_RET_ERR_GID_INEXIST = -2;
	public static final int DEL_GROUP_RET_ERR_SERVER = -3;
	public static final int DEL_GROUP_RET_ERR_SOMEONE_ONLINE = -4;

	public static final int MEMBER_QUIT_GROUP_RET_SUC = 0;
	public static final int MEMBER_QUIT_GROUP_RET_ERR_GROUP_INEXIST = -1;
	public static final int MEMBER_QUIT_GROUP_RET_ERR_MANAGER_CANT_QUIT = -2;
	public static final int MEMBER_QUIT_GROUP_RET_ERR_NOT_IN_GROUP = -3;
	public static final int MEMBER_QUIT_GROUP_RET_ERR_SERVER = -4;

	/**
	 * For leaving a group call, any ret of 0 or more counts as success in
	 * dealWithMemberQuitGroupCallResult, including 1.
	 */
	public static final int MEMBER_QUIT_GROUP_CALL_RET_SUC = 0;
	public static final int MEMBER_QUIT_GROUP_CALL_RET_CLOSED = 1;
	
	public static final int MODIFY_GROUP_NAME_RET_SUC = 0;
	public static final int MODIFY_GROUP_NAME_RET_ERR_NO_PERMISSION = -1;
	public static final int MODIFY_GROUP_NAME_RET_ERR_GID_INEXIST = -2;
	public static final int MODIFY_GROUP_NAME_RET_ERR_SERVER = -3;

	public static final int MODIFY_GROUP_AVATAR_RET_SUC = 0;
	public static final int MODIFY_GROUP_AVATAR_RET_ERR_NO_PERMISSION = -1;
	public static final int MODIFY_GROUP_AVATAR_RET_ERR_GID_INEXIST = -2;
	public static final int MODIFY_GROUP_AVATAR_RET_ERR_SERVER = -3;

	public static final int GROUP_MEMBER_BATCH_DEL_RET_SUC = 0;
	public static final int GROUP_MEMBER_BATCH_DEL_RET_ERR_NO_PERMISSION = -1;
	public static final int GROUP_MEMBER_BATCH_DEL_RET_ERR_GID_INEXIST = -2;
	public static final int GROUP_MEMBER_BATCH_DEL_RET_ERR_SERVER = -3;
	public static final int GROUP_MEMBER_BATCH_DEL_RET_ERR_OUT_MAX = -4;

	public static final int GROUP_MEMBER_BATCH_ADD_RET_SUC = 0;
	public static final int GROUP_MEMBER_BATCH_ADD_RET_ERR_COUNTS_ZERO = -1;
	public static final int GROUP_MEMBER_BATCH_ADD_RET_ERR_GID_INEXIST = -2;
	public static final int GROUP_MEMBER_BATCH_ADD_RET_ERR_SERVER = -3;
	public static final int GROUP_MEMBER_BATCH_ADD_RET_ERR_OUT_MAX = -4;
	
	/**
	 * The value -9 shares its tip with JOIN_GROUP_RET_REQUEST_REGISTER_CAN_NOT_IN.
	 */
	public static final int GROUP_MEMBER_BATCH_ADD_RET_ERR_OUT_OVER = -9;

	
	/**
	 * A join reply whose ret matches none of these still posts an error event with the generic
	 * request-error tip. The other result sets instead post nothing for an unknown code.
	 */
	public static final int JOIN_GROUP_RET_SUCCESS = 0;
	public static final int JOIN_GROUP_RET_GROUP_NOT_EXIST = -1;
	public static final int JOIN_GROUP_RET_GROUP_IS_FULL = -2;
	public static final int JOIN_GROUP_RET_IS_IN_GROUP = -3;
	public static final int JOIN_GROUP_RET_REQUEST_ERROR = -4;
	public static final int JOIN_GROUP_RET_REQUEST_CAN_NOT_JOIN = -6;
	
	public static final int JOIN_GROUP_RET_REQUEST_REGISTER_CAN_NOT_IN = -9;


	/**
	 * Action values placed in each posted GroupsOpMsg so subscribers can tell which operation a
	 * result belongs to. The status argument beside them is 0 for success, 1 for the
	 * acknowledgement path and 2 for a server error.
	 */
	public static final int GROUPS_OP_ACTION_DELETE_GROUP = 1;
	public static final int GROUPS_OP_ACTION_MEMBER_QUIT_GROUP = 2;
	public static final int GROUPS_OP_ACTION_MODIFY_GROUP_NAME = 3;
	public static final int GROUPS_OP_ACTION_MODIFY_GROUP_AVATAR = 4;
	public static final int GROUPS_OP_ACTION_BATCH_DEL_MEMBER = 5;
	public static final int GROUPS_OP_ACTION_BATCH_ADD_MEMBER = 6;
	public static final int GROUPS_OP_ACTION_SEARCH_GROUP = 7;
	public static final int GROUPS_OP_ACTION_UPDATE_GROUP_NAME = 8;

	public static final int GROUPS_OP_ACTION_MEMBER_QUIT_GROUP_CALL = 9;
	public static final int GROUPS_OP_ACTION_MEMBER_INVITE_GROUP_CALL = 10;
	public static final int GROUPS_OP_ACTION_UPDATE_GROUP_AVATAR = 11;

	public static final int GROUPS_OP_ACTION_USER_JOIN_GROUP = 12;

	private static final String HandleThreadName = "AdvertisementsHolder";

	/**
	 * Name of the SharedPreferences file used by the two persistence helpers. init replaces this
	 * default with a name built from the account uin and host info, so stored values are kept per
	 * account and host.
	 */
	private static String PREF_GrouopsManager = "GroupsManager_";
	private static Object mGroupsManagerLock = new Object();

	/**
	 * Each map holds msgId to gid for requests of one kind. Entries are written when a request is
	 * sent and cleared on disconnect or release; mMemberQuitGroupCall_gidCache is cleared only on
	 * release.
	 */
	private SparseIntArray mDelGroup_gidCache = new SparseIntArray();
	private SparseIntArray mMemberQuitGroup_gidCache = new SparseIntArray();
	private SparseIntArray mMemberQuitGroupCall_gidCache = new SparseIntArray();
	private SparseIntArray mModifyGroupName_gidCache = new SparseIntArray();
	private SparseIntArray mModifyGroupAvatar_gidCache = new SparseIntArray();
	private SparseIntArray mBatchDel_gidCache = new SparseIntArray();
	private SparseIntArray mBatchAdd_gidCache = new SparseIntArray();
	/**
	 * msgIds of ReceivedGroupManagerMsg replies already handled; handleMessage ignores a repeat.
	 * Lookups in this list get slower as it grows, and it is emptied only on disconnect or
	 * release.
	 */
	private ArrayList<Integer> mGroupOP_MsgIdCache = new ArrayList<Integer>();

	/**
	 * Set in the constructor, and set again in Initial after a release. clearAll quits it and sets
	 * it to null.
	 */
	private volatile Looper mThreadLooper = null;
	/**
	 * Null after clearAll until Initial rebuilds it. Any path that posts to it therefore relies on
	 * the manager having been initialized.
	 */
	private volatile ThreadHandler mGroupsManagerHandler = null;
	/**
	 * Application context from init. A non-null value marks the manager as initialized, and every
	 * dealWith and acknowledgement path reads its tips through it.
	 */
	private Context mContext;

	private HandlerThread mHandlerThread;

	/**
	 * Runs once when the enum constant is created, so a worker thread exists even before init. Its
	 * ThreadHandler starts in the stopped state and drops messages until Initial clears that
	 * state.
	 */
	GroupsManager() {
		mHandlerThread = new HandlerThread(HandleThreadName, Process.THREAD_PRIORITY_BACKGROUND);
		mHandlerThread.start();
		mThreadLooper = mHandlerThread.getLooper();
		mGroupsManagerHandler = new ThreadHandler(mThreadLooper);
	}

	/**
	 * Static entry points forward to the single instance. Each returns true only when the request
	 * was handed off with a positive msgId. The operation's outcome arrives later as a GroupsOpMsg
	 * event, not through this return value.
	 */
	public static boolean joinGroup(int gid) {
		return Instance.userJoinGroup(gid);
	}
	
	public static boolean deleteGroup(int gid) {
		return Instance.userDeleteGroup(gid);
	}
	
	public static boolean memberQuitGroup(int gid) {
		return Instance.gMemberQuitGroup(gid);
	}
	
	public static boolean memberQuitGroupCall(int gid) {
		return Instance.gMemberQuitGroupCall(gid);
	}

	public static boolean InviteUserGroupCall(int gid, String inviteNum) {
		return Instance.gInviteUserGroupCall(gid, inviteNum);
	}
	
	public static boolean modifyGroupName(int gid, String gName) {
		return Instance.userModifyGroupName(gid, gName);
	}
	
	public static boolean modifyGroupAvatar(int gid, String b64StrAvatar) {
		return Instance.userModifyGroupAvatar(gid, b64StrAvatar);
	}
	
	public static boolean batchDelGroupMemberReq(int gid, List<Integer> uinNumList) {
		return Instance.userBatchDelGroupMemberReq(gid, uinNumList);
	}
	
	public static boolean batchAddGroupMemberReq(int gid, List<Integer> uinNumList) {
		return Instance.userBatchAddGroupMemberReq(gid, uinNumList);
	}

	/**
	 * Request flow shared by the senders below. The method refuses early with a toast when the
	 * transport is not enabled, then sends and keeps msgId -> gid in this operation's map. For
	 * example, msgId 17 for gid 300 stores 17 -> 300 and returns true. A msgId of 0 or less shows
	 * the same network-error toast and returns false.
	 */
	public boolean userBatchAddGroupMemberReq(int gid, List<Integer> uinNumList) {

		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestBatchAddGroupMemberReq(mContext, gid, uinNumList);
		if (msgId > 0) {
			mBatchAdd_gidCache.put(msgId, gid);
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
	}

	public boolean userBatchDelGroupMemberReq(int gid, List<Integer> uinNumList) {

		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestBatchDelGroupMemberReq(mContext, gid, uinNumList);
		if (msgId > 0) {
			mBatchDel_gidCache.put(msgId, gid);
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

	}

	private boolean userModifyGroupAvatar(int gid, String b64StrAvatar) {

		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestGroupIconModifyReq(mContext, gid, b64StrAvatar);
		if (msgId > 0) {
			mModifyGroupAvatar_gidCache.put(msgId, gid);
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

	}

	private boolean userModifyGroupName(int gid, String gName) {

		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestGroupNameModifyReq(mContext, gid, gName);
		if (msgId > 0) {
			mModifyGroupName_gidCache.put(msgId, gid);
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
	}

	/**
	 * Unlike most senders, this one keeps no msgId -> gid entry. The reply is still routed by its
	 * type in handleMessage.
	 */
	private boolean gMemberQuitGroup(int gid) {
		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestGroupMemberLogOutReq(mContext, gid);
		if (msgId > 0) {
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
	}
	
	private boolean gMemberQuitGroupCall(int gid) {
		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		// There are three outcomes. A positive msgId is cached and returns true. A msgId of -2
		// returns false with no toast. Any other value toasts and returns false; for example, 0
		// shows the toast and returns false.
		int msgId = RequestOrderProvider.requestGroupCallMemberLogOutReq(mContext, gid);
		if (msgId > 0) {
			mMemberQuitGroupCall_gidCache.put(msgId, gid);
			return true;
		} else if(msgId != -2){
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
		return false;
	}

	private boolean gInviteUserGroupCall(int gid, String inviteNum) {
		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		// The msgId goes into the same map that is used for leaving a group call.
		int msgId = RequestOrderProvider.requestInviteUserIngroup(mContext, gid, inviteNum);
		if (msgId > 0) {
			mMemberQuitGroupCall_gidCache.put(msgId, gid);
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
	}
	
	private boolean userDeleteGroup(int gid) {
		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestDeleteGroupReq(mContext, gid);
		if (msgId > 0) {
			mDelGroup_gidCache.put(msgId, gid);
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
	}

	/**
	 * Joins with the logged-in account's number. As with quitting a group, no msgId -> gid entry
	 * is kept.
	 */
	private boolean userJoinGroup(int gid) {
		if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}

		int msgId = RequestOrderProvider.requestAddGroup(mContext, gid, SipLoginAccountInfo.getUinNum());
		if (msgId > 0) {
			return true;
		} else {
			ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
			return false;
		}
	}

	/**
	 * Runs on the worker thread. It maps the reply's ret to a status and tip: 0 posts success, -1
	 * to -4 post status 2 with a specific tip, and any other ret posts nothing.
	 */
	private void dealWithDelGroupResult(DeleteGroupRep deleteGroupRep, int msgId) {
		GroupsOpMsg groupsOpMsg = null;
		switch (deleteGroupRep.getBaseResponse().getRet()) {
		case DEL_GROUP_RET_SUC:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_DELETE_GROUP,
					mContext.getString(R.string.str_del_group_success_tips), null);
			break;

		case DEL_GROUP_RET_ERR_NOT_MANAGER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_DELETE_GROUP,
					mContext.getString(R.string.str_del_group_err_not_manager_tips), null);
			break;

		case DEL_GROUP_RET_ERR_GID_INEXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_DELETE_GROUP,
					mContext.getString(R.string.str_del_group_err_group_inexist_tips), null);
			break;

		case DEL_GROUP_RET_ERR_SERVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_DELETE_GROUP,
					mContext.getString(R.string.str_del_group_err_server_tips), null);
			break;

		case DEL_GROUP_RET_ERR_SOMEONE_ONLINE:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_DELETE_GROUP,
					mContext.getString(R.string.str_del_group_err_someone_online_tips), null);
			break;

		default:
			break;
		}

		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}
	}

	/**
	 * Same pattern as the delete result: codes 0 to -4 each pick a quit-group tip, and unknown
	 * codes post nothing.
	 */
	private void dealWithMemberQuitGroupResult(GroupMemberLogOutRep groupMemberLogOutRep, int msgId) {
		GroupsOpMsg groupsOpMsg = null;
		switch (groupMemberLogOutRep.getBaseResponse().getRet()) {
		case MEMBER_QUIT_GROUP_RET_SUC:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP,
					mContext.getString(R.string.str_member_quit_group_success_tips), null);
			break;

		case MEMBER_QUIT_GROUP_RET_ERR_GROUP_INEXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP,
					mContext.getString(R.string.str_member_quit_group_err_group_inexist_tips), null);
			break;

		case MEMBER_QUIT_GROUP_RET_ERR_MANAGER_CANT_QUIT:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP,
					mContext.getString(R.string.str_member_quit_group_err_manager_cant_quit_tips), null);
			break;

		case MEMBER_QUIT_GROUP_RET_ERR_NOT_IN_GROUP:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP,
					mContext.getString(R.string.str_member_quit_group_err_not_in_group_tips), null);
			break;

		case MEMBER_QUIT_GROUP_RET_ERR_SERVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP,
					mContext.getString(R.string.str_member_quit_group_err_server_tips), null);
			break;

		default:
			break;
		}

		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}
	}
	
	/**
	 * The status depends only on the sign of ret. For example, ret 1 with gid 300 posts status 0
	 * carrying 300. Any negative ret posts status 2 with the not-in-group tip. The gid goes in the
	 * event's last argument, whereas the reply handlers above pass null there.
	 */
	private void dealWithMemberQuitGroupCallResult(int ret, int gid) {
		GroupsOpMsg groupsOpMsg = null;
		
		if(ret >= MEMBER_QUIT_GROUP_CALL_RET_SUC){
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP_CALL,
					mContext.getString(R.string.str_member_quit_group_success_tips), gid);		
		}else{
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP_CALL,
					mContext.getString(R.string.str_member_quit_group_err_not_in_group_tips), gid);
		}
		EventBus.getDefault().post(groupsOpMsg);
	}

	/**
	 * Success carries an empty tip, and a negative ret posts status 2 with the group-quit tip. No
	 * gid reaches this path, so the event carries null.
	 */
	private void dealWithMemberInviteGroupCallResult(int ret) {
		GroupsOpMsg groupsOpMsg = null;
		
		if(ret >= 0){
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_MEMBER_INVITE_GROUP_CALL,
					"", null);
		}else{
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MEMBER_INVITE_GROUP_CALL,
					mContext.getString(R.string.str_group_is_quit_tips), null);
		}
		EventBus.getDefault().post(groupsOpMsg);
	}

	/**
	 * Codes 0 to -3 map to the name tips, and the not-found and server tips are shared with the
	 * avatar path below. Unknown codes post nothing.
	 */
	private void dealWithModifyGroupNameResult(GroupNameModifyRep groupNameModifyRep, int msgId) {
			
		GroupsOpMsg groupsOpMsg = null;
		switch (groupNameModifyRep.getBaseResponse().getRet()) {
		case MODIFY_GROUP_NAME_RET_SUC:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_MODIFY_GROUP_NAME,
					mContext.getString(R.string.str_modify_group_name_success_tips), null);
			break;

		case MODIFY_GROUP_NAME_RET_ERR_NO_PERMISSION:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MODIFY_GROUP_NAME,
					mContext.getString(R.string.str_modify_group_name_err_no_permision_tips), null);
			break;

		case MODIFY_GROUP_NAME_RET_ERR_GID_INEXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MODIFY_GROUP_NAME,
					mContext.getString(R.string.str_modify_group_err_group_inexist_tips), null);
			break;

		case MODIFY_GROUP_NAME_RET_ERR_SERVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MODIFY_GROUP_NAME,
					mContext.getString(R.string.str_modify_group_err_server_tips), null);
			break;

		default:
			break;
		}

		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}
	}

	/**
	 * Same mapping as the name change, but with avatar-specific success and permission tips.
	 */
	private void dealWithModifyGroupAvatarResult(GroupIconModifyRep groupIconModifyRep, int msgId) {
		GroupsOpMsg groupsOpMsg = null;
		switch (groupIconModifyRep.getBaseResponse().getRet()) {
		case MODIFY_GROUP_AVATAR_RET_SUC:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_MODIFY_GROUP_AVATAR,
					mContext.getString(R.string.str_modify_group_avatar_success_tips), null);
			break;

		case MODIFY_GROUP_AVATAR_RET_ERR_NO_PERMISSION:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MODIFY_GROUP_AVATAR,
					mContext.getString(R.string.str_modify_group_avatar_err_no_permision_tips), null);
			break;

		case MODIFY_GROUP_AVATAR_RET_ERR_GID_INEXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MODIFY_GROUP_AVATAR,
					mContext.getString(R.string.str_modify_group_err_group_inexist_tips), null);
			break;

		case MODIFY_GROUP_AVATAR_RET_ERR_SERVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_MODIFY_GROUP_AVATAR,
					mContext.getString(R.string.str_modify_group_err_server_tips), null);
			break;

		default:
			break;
		}

		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}
	}

	/**
	 * Adds a fifth case, -4, for a request that exceeds the allowed member count.
	 */
	private void dealWithGroupMemberBatchDelResult(GroupMemberBatchDelRep groupMemberBatchDelRep, int msgId) {
		GroupsOpMsg groupsOpMsg = null;
		switch (groupMemberBatchDelRep.getBaseResponse().getRet()) {
		case GROUP_MEMBER_BATCH_DEL_RET_SUC:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_BATCH_DEL_MEMBER,
					mContext.getString(R.string.str_batch_del_success_tips), null);
			break;

		case GROUP_MEMBER_BATCH_DEL_RET_ERR_NO_PERMISSION:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_DEL_MEMBER,
					mContext.getString(R.string.str_batch_del_err_no_permision_tips), null);
			break;

		case GROUP_MEMBER_BATCH_DEL_RET_ERR_GID_INEXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_DEL_MEMBER,
					mContext.getString(R.string.str_batch_del_err_group_inexist_tips), null);
			break;

		case GROUP_MEMBER_BATCH_DEL_RET_ERR_SERVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_DEL_MEMBER,
					mContext.getString(R.string.str_batch_del_err_server_tips), null);
			break;

		case GROUP_MEMBER_BATCH_DEL_RET_ERR_OUT_MAX:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_DEL_MEMBER,
					mContext.getString(R.string.str_batch_del_err_out_max), null);
			break;

		default:
			break;
		}

		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}
	}

	/**
	 * Besides 0 to -4, ret -9 is handled here. It reuses the tip that a join refused with -9 also
	 * shows.
	 */
	private void dealWithGroupMemberBatchAddResult(GroupMemberBatchAddRep groupMemberBatchAddRep, int msgId) {
		GroupsOpMsg groupsOpMsg = null;
		switch (groupMemberBatchAddRep.getBaseResponse().getRet()) {
		case GROUP_MEMBER_BATCH_ADD_RET_SUC:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_batch_add_success_tips), null);
			break;

		case GROUP_MEMBER_BATCH_ADD_RET_ERR_COUNTS_ZERO:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_batch_add_err_counts_zero_tips), null);
			break;

		case GROUP_MEMBER_BATCH_ADD_RET_ERR_GID_INEXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_batch_add_err_group_inexist_tips), null);
			break;

		case GROUP_MEMBER_BATCH_ADD_RET_ERR_SERVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_batch_add_err_server_tips), null);
			break;

		case GROUP_MEMBER_BATCH_ADD_RET_ERR_OUT_MAX:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_batch_add_err_out_max), null);
			break;
		case GROUP_MEMBER_BATCH_ADD_RET_ERR_OUT_OVER:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_create_group_less_than_ten), null);
			break;
		default:
			break;
		}
		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}

	}
	
	/**
	 * The ret is logged first. Every code, unknown ones included, ends in a posted event, so each
	 * join reply dispatched here produces exactly one result event.
	 */
	private void dealWithUserJoinGroupResult(AddGroupRep addGroupRep, int msgId) {
		Tools.logD("dealWithUserJoinGroupResult  "+addGroupRep.getBaseResponse().getRet() );
			
		GroupsOpMsg groupsOpMsg = null;
		switch ( addGroupRep.getBaseResponse().getRet() ) {
		case JOIN_GROUP_RET_SUCCESS:
			groupsOpMsg = new GroupsOpMsg(0, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_join_group_success), null);
			break;
			
		case JOIN_GROUP_RET_GROUP_NOT_EXIST:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_join_group_not_exist), null);
			break;
			
		case JOIN_GROUP_RET_GROUP_IS_FULL:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_join_group_is_full), null);
			break;
			
		case JOIN_GROUP_RET_IS_IN_GROUP:	
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_is_in_group), null);
			break;
			
		case JOIN_GROUP_RET_REQUEST_ERROR:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_request_error), null);
			break;
		
		case JOIN_GROUP_RET_REQUEST_CAN_NOT_JOIN:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.not_allowed_to_join), null);
			break;
			
		case JOIN_GROUP_RET_REQUEST_REGISTER_CAN_NOT_IN:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_create_group_less_than_ten), null);
			break;

		// Unlisted codes, such as -5 or -7, fall back to the generic request-error tip.
		default:
			groupsOpMsg = new GroupsOpMsg(2, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_request_error), null);
			break;
		}
		EventBus.getDefault().post(groupsOpMsg);
	}

	
	/**
	 * Called by NewMessageReceiver for the three reply types registered in Initial. A
	 * ReceivedGroupManagerMsg with a null payload returns -1, and a msgId already recorded returns
	 * 0 without work. Otherwise the msgId is recorded and a known payload is queued to the worker,
	 * returning 0. The two group-call replies are queued too, but the method then returns -1.
	 */
	@Override
	public int handleMessage(MEndPoint sender, Object reply) {

		// reply must be non-null here, because getClass is called on it.
		Tools.logD("rec message=" + reply.getClass().getName());

		if (reply instanceof ReceivedGroupManagerMsg) {
			ReceivedGroupManagerMsg recMsg = (ReceivedGroupManagerMsg) reply;

			if (recMsg.obj == null) {
				return -1;
			}

			Tools.logD("rec message=" + recMsg.obj.getClass().getName());

			int msgId = recMsg.msgId;

			// The msgId is recorded before the type checks. A payload of an unlisted type is
			// therefore remembered: its first delivery falls through to -1, and a repeat later
			// returns 0.
			if (mGroupOP_MsgIdCache.contains(msgId)) {
				return 0;
			}
			mGroupOP_MsgIdCache.add(msgId);

			// Each branch hands the reply to the worker thread, so the ret-to-tip mapping and the
			// event posting happen off the caller's thread. arg1 carries the msgId for the
			// handler.
			Message message = null;
			if (recMsg.obj instanceof DeleteGroupRep) {
				message = new Message();
				message.what = Handler_Deal_Del_Group_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}

			if (recMsg.obj instanceof GroupMemberLogOutRep) {
				message = new Message();
				message.what = Handler_Deal_Member_Quit_Group_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}

			if (recMsg.obj instanceof GroupNameModifyRep) {
				message = new Message();
				message.what = Handler_Deal_Modify_Group_Name_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}

			if (recMsg.obj instanceof GroupIconModifyRep) {
				message = new Message();
				message.what = Handler_Deal_Modify_Group_Avatar_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}

			if (recMsg.obj instanceof GroupMemberBatchDelRep) {
				message = new Message();
				message.what = Handler_Deal_Batch_Del_Group_Member_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}

			if (recMsg.obj instanceof GroupMemberBatchAddRep) {
				message = new Message();
				message.what = Handler_Deal_Batch_Add_Group_Member_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}
			
			if (recMsg.obj instanceof AddGroupRep) {
				message = new Message();
				message.what = Handler_Usre_Join_Group_Msg;
				message.arg1 = msgId;
				message.obj = recMsg.obj;
				mGroupsManagerHandler.sendMessage(message);
				return 0;
			}
			
		}else if (reply instanceof UserCloseGroupCallRep) {
			// Group-call replies skip msgId deduplication. The ret and gid travel as plain ints,
			// so nothing is placed in obj.
			UserCloseGroupCallRep userCloseGroupCallRep = (UserCloseGroupCallRep) reply;
			
			Message message = new Message();
			message.what = Handler_Member_Quit_Group_Call_Msg;
			message.arg1 = userCloseGroupCallRep.getBaseResponse().getRet(); 
			message.arg2 =  userCloseGroupCallRep.getGid(); 
			mGroupsManagerHandler.sendMessage(message);
			
		}else if (reply instanceof InviteUserIngroupRep) {
			// Only the ret is passed, so the worker posts this result without a gid.
			InviteUserIngroupRep inviteUserIngroupRep = (InviteUserIngroupRep) reply;
			
			Message message = new Message();
			message.what = Handler_Member_Invite_Group_Call_Msg;
			message.arg1 = inviteUserIngroupRep.getBaseResponse().getRet(); 
			mGroupsManagerHandler.sendMessage(message);
			
		}
		
		

		return -1;
	}

	/**
	 * EventBus delivery method for connection changes, registered in Initial.
	 */
	public void onEvent(ConnectStatusMessage connStatusChangeMsg) {
		onConnectionChangedMsg(connStatusChangeMsg);
	}

	/**
	 * When the instruction connection drops, the pending msgId-to-gid maps (except
	 * mMemberQuitGroupCall_gidCache, which only release clears) and the seen-reply list are
	 * cleared. After that, a msgId seen before is no longer treated as a duplicate. Messages
	 * already queued on the worker are left to run.
	 */
	private void onConnectionChangedMsg(ConnectStatusMessage connStatusChangeMsg) {
		if (!connStatusChangeMsg.isInstruConnected()) {
			mDelGroup_gidCache.clear();
			mMemberQuitGroup_gidCache.clear();
			mModifyGroupName_gidCache.clear();
			mModifyGroupAvatar_gidCache.clear();
			mBatchDel_gidCache.clear();
			mBatchAdd_gidCache.clear();

			mGroupOP_MsgIdCache.clear();
		}
	}

	/**
	 * Handles acknowledgement events, which the trace lines label as timeouts. The type of the
	 * original request picks the action and tip, and status 1 is posted. An InviteUserIngroupReq
	 * is only traced, and an unlisted request type posts nothing. msgId is parsed only for the
	 * trace text. The method needs mContext, and it is subscribed only between Initial and
	 * Release.
	 */
	public void onEvent(RequestAckMessage requestAckMsg) {
		GroupsOpMsg groupsOpMsg = null;

		Integer msgId = StringUtil.parseIntNotEmpty(requestAckMsg.msgId);
		Serializable requestMsg = requestAckMsg.mmsg.getMessageObject();

		if (requestMsg instanceof DeleteGroupReq) {
			Tracer.i(TAG, "timeout - DeleteGroupReq:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_DELETE_GROUP,
					mContext.getString(R.string.str_del_group_timeout_tips), null);
			
		} else if (requestMsg instanceof GroupMemberLogOutReq) {
			Tracer.i(TAG, "timeout - GroupMemberLogOutReq:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP,
					mContext.getString(R.string.str_member_quit_group_timeout_tips), null);
		} else if (requestMsg instanceof GroupNameModifyReq) {
			Tracer.i(TAG, "timeout - GroupNameModifyReq:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_MODIFY_GROUP_NAME,
					mContext.getString(R.string.str_modify_group_name_timeout_tips), null);
		} else if (requestMsg instanceof GroupIconModifyReq) {
			Tracer.i(TAG, "timeout - GroupIconModifyReq:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_MODIFY_GROUP_AVATAR,
					mContext.getString(R.string.str_modify_group_avatar_timeout_tips), null);
		} else if (requestMsg instanceof GroupMemberBatchDelReq) {
			Tracer.i(TAG, "timeout - GroupMemberBatchDelReq:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_BATCH_DEL_MEMBER,
					mContext.getString(R.string.str_batch_del_timeout_tips), null);
		} else if (requestMsg instanceof GroupMemberBatchAddReq) {
			Tracer.i(TAG, "timeout - GroupMemberBatchAddReq:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_BATCH_ADD_MEMBER,
					mContext.getString(R.string.str_batch_add_timeout_tips), null);
		} else if (requestMsg instanceof UserCloseGroupCallReq) {
			Tracer.i(TAG, "timeout - UserCloseGroupCallReq:" + msgId);
			// Only this path carries a gid, read back from the request itself. This matches the
			// gid carried by the leave-call reply events.
			UserCloseGroupCallReq userCloseGroupCallReq = (UserCloseGroupCallReq) requestMsg;
			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_MEMBER_QUIT_GROUP_CALL,
					mContext.getString(R.string.str_group_quit_timeout_tips), userCloseGroupCallReq.getGid());
		} else if (requestMsg instanceof InviteUserIngroupReq) {
			Tracer.i(TAG, "timeout - InviteUserIngroupReq:" + msgId);
		} else if (requestMsg instanceof AddGroupReq) {
			Tracer.i(TAG, "timeout - AddGroupRep:" + msgId);

			groupsOpMsg = new GroupsOpMsg(1, GROUPS_OP_ACTION_USER_JOIN_GROUP,
					mContext.getString(R.string.str_join_group_timeout), null);
		} 

		if (groupsOpMsg != null) {
			EventBus.getDefault().post(groupsOpMsg);
		}
	}


	/**
	 * Does nothing if the login account is not valid. The preferences name is set on every call,
	 * even when the instance is already initialized and Initial returns early. The application
	 * context is stored rather than the caller's context, so an Activity passed in is not kept.
	 */
	public synchronized static void init(final Context context) {

		if (!SipLoginAccountInfo.isValid()) {
			return;
		}

		PREF_GrouopsManager = "AdsHolder_" + SipLoginAccountInfo.getUin()
				+ HostProperties.getInstance(context).loadHostInfo();

		Instance.Initial(context.getApplicationContext());

	}

	/**
	 * Returns at once while mContext is set, so repeated init calls do no further work. After a
	 * Release it rebuilds the worker thread, because clearAll nulled the handler, and then clears
	 * the stopped flag. The inner synchronized block takes the same monitor again, which Java
	 * locks allow.
	 */
	private void Initial(Context appContext) {

		synchronized (this) {
			
			if (mContext != null) {
				return;
			}
			
			synchronized (GroupsManager.this) {
				mContext = appContext;

				if (mGroupsManagerHandler == null) {
					mHandlerThread = new HandlerThread(HandleThreadName,
							Process.THREAD_PRIORITY_BACKGROUND);
					mHandlerThread.start();
					mThreadLooper = mHandlerThread.getLooper();
					mGroupsManagerHandler = new ThreadHandler(mThreadLooper);
				}
				// Without this step, the ThreadHandler, which starts with isStoped true, silently
				// drops every queued reply.
				mGroupsManagerHandler.isStoped = false;
			}

			// Each event type is unregistered before it is registered, so this instance is not
			// subscribed twice for the same type.
			EventBus.getDefault().unregister(this,
					RequestAckMessage.class);
			EventBus.getDefault()
					.register(this, RequestAckMessage.class);

			EventBus.getDefault().unregister(this,
					ConnectStatusMessage.class);
			EventBus.getDefault().register(this,
					ConnectStatusMessage.class);

			EventBus.getDefault().unregister(this,
					ReceivedGroupManagerMsg.class);

			EventBus.getDefault().register(this,
					ReceivedGroupManagerMsg.class);	
			
			// Routes these three reply types from the push client to handleMessage above.
			NewMessageReceiver.addHandler(this,
					ReceivedGroupManagerMsg.class, 0);
			
			NewMessageReceiver.addHandler(this,
					UserCloseGroupCallRep.class, 0);
			NewMessageReceiver.addHandler(this,
					InviteUserIngroupRep.class, 0);
			
			MProxy.isTransPointEnable(MMessageUtil.getTransType());
		}
	}

	/**
	 * Static counterpart of init that delegates to Release.
	 */
	public static void deInit() {
		if (Instance == null) {
			return;
		}
		Instance.Release();
	}

	/**
	 * Does nothing when the manager is not initialized. Subscriptions and handlers are removed
	 * before clearAll, so no new reply or event is queued to a worker that is being torn down.
	 * mContext is cleared last, so a later init runs Initial fully again.
	 */
	public void Release() {
		if (mContext == null) {
			return;
		}

		EventBus.getDefault().unregister(this,
				RequestAckMessage.class);
		
		EventBus.getDefault().unregister(this,
				ConnectStatusMessage.class);
		
		EventBus.getDefault().unregister(this,
				ReceivedGroupManagerMsg.class);
		
		NewMessageReceiver.removeHandler(this,
				ReceivedGroupManagerMsg.class);
		
		NewMessageReceiver.removeHandler(this,
				UserCloseGroupCallRep.class);
		
		NewMessageReceiver.removeHandler(this,
				InviteUserIngroupRep.class);

		clearAll();
		mContext = null;

	}

	/**
	 * Removes queued worker messages of kinds 1 to 6 and empties every msgId map and the dedup
	 * list. It then quits the looper and the thread and drops the handler. Kinds 7 to 9 are not
	 * removed by name, but quitting the looper discards any pending messages.
	 */
	private void clearAll() {
		synchronized (this) {

			removeHandlerMsg(mGroupsManagerHandler, Handler_Deal_Del_Group_Msg);
			removeHandlerMsg(mGroupsManagerHandler, Handler_Deal_Member_Quit_Group_Msg);
			removeHandlerMsg(mGroupsManagerHandler, Handler_Deal_Modify_Group_Name_Msg);
			removeHandlerMsg(mGroupsManagerHandler, Handler_Deal_Modify_Group_Avatar_Msg);
			removeHandlerMsg(mGroupsManagerHandler, Handler_Deal_Batch_Del_Group_Member_Msg);
			removeHandlerMsg(mGroupsManagerHandler, Handler_Deal_Batch_Add_Group_Member_Msg);

			mDelGroup_gidCache.clear();
			mMemberQuitGroup_gidCache.clear();
			mMemberQuitGroupCall_gidCache.clear();
			mModifyGroupName_gidCache.clear();
			mModifyGroupAvatar_gidCache.clear();
			mBatchDel_gidCache.clear();
			mBatchAdd_gidCache.clear();

			mGroupOP_MsgIdCache.clear();

			if (mThreadLooper != null) {
				mThreadLooper.quit();
				mThreadLooper = null;
			}

			if (mHandlerThread != null) {
				// The thread field is nulled only while the thread is still alive. Initial checks
				// the handler, not this field, when it decides whether to start a new thread.
				if (mHandlerThread.isAlive()) {
					mHandlerThread.quit();
					mHandlerThread = null;
				}
			}

			mGroupsManagerHandler = null;

		}
	}

	/**
	 * Keeps at most one pending message per id: any earlier queued message with this id is removed
	 * before the new delayed send.
	 */
	private void sendEmptyMessageDelay(Handler handler, int messageID,
			long delayTime) {
		if (handler.hasMessages(messageID)) {
			handler.removeMessages(messageID);
		}

		handler.sendEmptyMessageDelayed(messageID, delayTime);
	}

	/**
	 * Replaces any pending message with this id by a fresh one that carries obj and is sent at
	 * once.
	 */
	private void sendHandlerMessage(Handler handler, int messageID, Object obj) {

		if (handler.hasMessages(messageID)) {
			handler.removeMessages(messageID);
		}
		handler.obtainMessage(messageID, obj).sendToTarget();
	}

	/**
	 * Accepts a null handler, which is the state after clearAll, and then does nothing.
	 */
	private void removeHandlerMsg(Handler handler, int messageID) {
		if (handler == null)
			return;

		if (handler.hasMessages(messageID)) {
			handler.removeMessages(messageID);
		}
	}

	/**
	 * Stores the object with Java serialization as a Base64 string under the given key, so
	 * value must be Serializable. commit() writes synchronously on the caller's thread. Any
	 * failure is only printed, and nothing is stored.
	 */
	private static void persistentSharePreference(Context context,
			String key, Object value) {
		// The file name comes from PREF_GrouopsManager. Calling this before init uses the default
		// name rather than the per-account one.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_GrouopsManager, Context.MODE_PRIVATE);
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		try {
			ObjectOutputStream out = new ObjectOutputStream(bOut);
			out.writeObject(value);
			// Base64 turns the serialized bytes into text that a string preference can hold.
			String strParamValue = new String(Base64.encodeBase64(bOut
					.toByteArray()));

			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(key, strParamValue);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses persistentSharePreference by reading the Base64 string, decoding it and
	 * deserializing the object. An empty decode result returns null at once. A read or class
	 * failure is printed and also yields null, so callers cannot tell a missing value from an
	 * unreadable one.
	 */
	private static Object loadSharePreference(Context context,
			String key) {
		Object localObject = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				PREF_GrouopsManager, Context.MODE_PRIVATE);
		String strParamValue = sharedPreferences.getString(key, "");
		byte[] arrayOfByte = Base64.decodeBase64(strParamValue.getBytes());
		if (arrayOfByte.length <= 0)
			return null;

		ByteArrayInputStream bIn = new ByteArrayInputStream(arrayOfByte);
		try {
			ObjectInputStream in = new ObjectInputStream(bIn);
			localObject = in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localObject;
	}

	/**
	 * Runs on mHandlerThread's looper, so all dealWith methods and their EventBus posts happen on
	 * that one thread, in the order the messages were queued.
	 */
	private final class ThreadHandler extends Handler {

		/**
		 * Starts true, so messages queued before Initial are dropped; Initial then sets it false.
		 * It is volatile because Initial writes it from a different thread.
		 */
		private volatile boolean isStoped = true;

		public ThreadHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages dropped here are lost; they are not kept for a later retry.
			if (isStoped) {
				return;
			}

			switch (msg.what) {
			case Handler_Deal_Del_Group_Msg: {
				// Reply cases skip a null obj. handleMessage never queues one, because it returns
				// earlier on a null payload.
				if (msg.obj != null) {
					DeleteGroupRep deleteGroupRep = (DeleteGroupRep) msg.obj;
					dealWithDelGroupResult(deleteGroupRep, msg.arg1);
				}
			}
				break;
			case Handler_Deal_Member_Quit_Group_Msg: {
				if (msg.obj != null) {
					GroupMemberLogOutRep groupMemberLogOutRep = (GroupMemberLogOutRep) msg.obj;
					dealWithMemberQuitGroupResult(groupMemberLogOutRep, msg.arg1);
				}
			}
				break;
			case Handler_Deal_Modify_Group_Name_Msg: {
				if (msg.obj != null) {
					GroupNameModifyRep groupNameModifyRep = (GroupNameModifyRep) msg.obj;
					dealWithModifyGroupNameResult(groupNameModifyRep, msg.arg1);
				}
			}
				break;
			case Handler_Deal_Modify_Group_Avatar_Msg: {
				if (msg.obj != null) {
					GroupIconModifyRep groupIconModifyRep = (GroupIconModifyRep) msg.obj;
					dealWithModifyGroupAvatarResult(groupIconModifyRep, msg.arg1);
				}
			}
				break;
			case Handler_Deal_Batch_Del_Group_Member_Msg: {
				if (msg.obj != null) {
					GroupMemberBatchDelRep groupMemberBatchDelRep = (GroupMemberBatchDelRep) msg.obj;
					dealWithGroupMemberBatchDelResult(groupMemberBatchDelRep, msg.arg1);
				}
			}
				break;
			case Handler_Deal_Batch_Add_Group_Member_Msg: {
				if (msg.obj != null) {
					GroupMemberBatchAddRep groupMemberBatchAddRep = (GroupMemberBatchAddRep) msg.obj;
					dealWithGroupMemberBatchAddResult(groupMemberBatchAddRep, msg.arg1);
				}

			}
				break;
			// arg1 is the ret and arg2 is the gid, as set in handleMessage.
			case Handler_Member_Quit_Group_Call_Msg: {
				dealWithMemberQuitGroupCallResult( msg.arg1, msg.arg2 );
			}
				break;
			case Handler_Member_Invite_Group_Call_Msg: {
				dealWithMemberInviteGroupCallResult( msg.arg1 );
			}
				break;
			case Handler_Usre_Join_Group_Msg: {
				if (msg.obj != null) {
					AddGroupRep addGroupRep = (AddGroupRep) msg.obj;
					dealWithUserJoinGroupResult(addGroupRep, msg.arg1);
				}
			}
				break;
			default:
				break;
			}
		}
	}
}
