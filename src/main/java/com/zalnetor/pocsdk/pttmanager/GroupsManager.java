/*
 * Serves as the SDK's single access point for chat groups: it reads group and member data through
 * GroupsHodler and sends group requests through RequestOrderProvider. Most request methods first
 * check that the transport link is up. They return false and show a network-error toast when the
 * link is down or no positive request id comes back. Results arrive later as EventBus events,
 * which init subscribes to and deInit drops, and the handlers fan them out to the registered
 * listener lists. init must run before any request, because mContext is set only there. Search and
 * avatar results are re-posted to the main thread through PTTClient's handler.
 */
package com.zalnetor.pocsdk.pttmanager;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.bean.GetGroupBean;
import com.zalnetor.pocsdk.bean.GroupsOpMsg;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.controller.group.SetGroupAvatarUtil;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.pttmanager.callback.GroupOpListener;
import com.zalnetor.pocsdk.pttmanager.callback.GroupSearchListener;
import com.zalnetor.pocsdk.pttmanager.callback.ModifyGroupAvatarListener;
import com.zalnetor.pocsdk.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupsManager {
    private static final String TAG = "GroupsManager";
    /**
     * Action codes carried in GroupsOpMsg.action and passed to GroupOpListener.callback; onEvent
     * itself tests only SEARCH_GROUP, and GET_GROUP is the action reported for GetGroupBean
     * events.
     */
    public static final int GROUPS_OP_ACTION_CREATE_GROUP = 0;
    public static final int GROUPS_OP_ACTION_DELETE_GROUP = 1;
    public static final int GROUPS_OP_ACTION_MEMBER_QUIT_GROUP = 2;
    public static final int GROUPS_OP_ACTION_MODIFY_GROUP_NAME = 3;
    public static final int GROUPS_OP_ACTION_BATCH_DEL_MEMBER = 5;
    public static final int GROUPS_OP_ACTION_BATCH_ADD_MEMBER = 6;
    public static final int GROUPS_OP_ACTION_SEARCH_GROUP = 7;
    public static final int GROUPS_OP_ACTION_GET_GROUP = 10;
    public static final int GROUPS_OP_ACTION_USER_JOIN_GROUP = 12;
    /**
     * Result codes carried in GroupsOpMsg.result; for search actions TIMEOUT and ERROR go to the
     * failure callbacks and SUCCESS to the success callbacks, while any other code, such as
     * APPID_ERROR (3), reaches only the GroupOpListeners.
     */
    public static final int RESULT_SUCCESS  =  0;
    public static final int RESULT_TIMEOUT  =  1;
    public static final int RESULT_ERROR  = 2;
    public static final int RESULT_APPID_ERROR  = 3;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private volatile static GroupsManager instance;
    /**
     * Set by init and passed to every RequestOrderProvider call; it is null until init has run.
     */
    private Context mContext;
    /**
     * Guarded by its own monitor in add, remove and the GroupsOpMsg handler, which copies it under
     * that lock before calling out.
     */
    private ArrayList<GroupOpListener> mGroupOpListenerList = new ArrayList<GroupOpListener>();
    /**
     * Iterated in the GeneralMessage handler on the main thread; add and remove take no lock.
     */
    private ArrayList<GroupListUpdateListener> mGroupListUpdateListenerArrayList = new ArrayList<GroupListUpdateListener>();
    private List<GroupSearchListener> mSearchListeners = new ArrayList<GroupSearchListener>();
    private List<ModifyGroupAvatarListener> modifyGroupAvatarListeners = new ArrayList<ModifyGroupAvatarListener>();

    /**
     * Holds the gid of a group-info request: getGroupInfo stores it, and the arrival of a
     * GetGroupBean resets it to 0.
     */
    private int gid;
    /**
     * Maps each delete request id to the gid being deleted; for example, a request id of 17 for
     * group 300 stores 17 → 300. Filled by userDeleteGroup and cleared by deInit.
     */
    private SparseIntArray mDelGroup_gidCache = new SparseIntArray();

    /**
     * get instance
     *
     * @return GroupsManager
     */
    public static GroupsManager getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads from each building one.
        if (instance == null) {
            synchronized (GroupsManager.class) {
                if (instance == null) {

                    instance = new GroupsManager();
                }
            }
        }

        return instance;
    }

    /**
     * init with context
     *
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;
        // Each type is unregistered before it is registered, so calling init a second time leaves
        // this object subscribed once per event type instead of twice.
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().register(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, GroupsOpMsg.class);
        EventBus.getDefault().register(this, GroupsOpMsg.class);
        EventBus.getDefault().unregister(this, GetGroupBean.class);
        EventBus.getDefault().register(this, GetGroupBean.class);
        EventBus.getDefault().unregister(this, SetGroupAvatarUtil.SetGroupAvatarResult.class);
        EventBus.getDefault().register(this, SetGroupAvatarUtil.SetGroupAvatarResult.class);
    }

    /**
     * deInit
     */
    public void deInit() {
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, GroupsOpMsg.class);
        EventBus.getDefault().unregister(this, GetGroupBean.class);
        EventBus.getDefault().unregister(this, SetGroupAvatarUtil.SetGroupAvatarResult.class);



        // Drops the request-id → gid entries of delete requests still awaiting a reply.
        mDelGroup_gidCache.clear();
    }

    /**
     * get gid
     */
    public int getGid() {
        return gid;
    }


    public void setGid(int gid) {
        this.gid = gid;
    }

    /**
     * get all group members
     *
     * @return List<CompanyMember>
     */
    public List<CompanyMember> getAllMembers() {
        return GroupsHodler.getAllMembers();
    }

    /**
     * get all group
     *
     * @return List<ChatGroup>
     */
    public List<ChatGroup> getGroupsList() {
        return GroupsHodler.getGroupsList();
    }

    /**
     * get all group with recent msg
     *
     * @return List<ChatGroup>
     */
    public List<ChatGroup> getGroupsRecentList() {
        return GroupsHodler.getGroupsRecentList();
    }

    /**
     * delete group chat messages by gid
     *
     * @param gid
     */
    public void deleteGroupChatMessages(int gid) {
        GroupsHodler.deleteGroupsChatMessage(gid);
    }

    /**
     * get groups members list
     *
     * @param gid
     * @return List<CompanyMember>
     */
    public List<CompanyMember> getGroupMemberList(long gid) {
        return GroupsHodler.getGroupMemberList(gid);
    }

    /**
     * get groups members list size
     *
     * @param gid
     * @return size
     */
    public int getGroupMemberListSize(long gid) {
        // A null list from the holder counts as 0 members rather than throwing.
        List<CompanyMember> members = GroupsHodler.getGroupMemberList(gid);
        if (members != null) {
            return members.size();
        }
        return 0;
    }


    /**
     * get active groups members list
     *
     * @param gid
     * @return List<CompanyMember>
     */
    public List<CompanyMember> getGroupMemberActiveList(long gid) {
        // The holder's entries are copied into a fresh ArrayList, so the caller may change the
        // result without touching the holder's list.
        List<CompanyMember> activeList = new ArrayList<CompanyMember>();
        List<CompanyMember> list = GroupsHodler.getGroupMemberActiveList(gid);
        activeList.clear();
        activeList.addAll(list);
        return activeList;
    }

    /**
     * get group member by uid
     *
     * @param uid
     * @return CompanyMember
     */
    public CompanyMember getCompanyMember(long uid) {
        return GroupsHodler.getCompanyMember(uid);
    }

    /**
     * delete group by gid
     *
     * @param gid
     * @return true if the request was sent
     */
    public boolean userDeleteGroup(int gid) {
        // Checking the link first means no request is queued while it is down; the caller gets
        // false and the user sees the network-error toast.
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        // A positive id means the request was queued; that id is recorded so it can be matched to
        // the gid later.
        int id = RequestOrderProvider.requestDeleteGroupReq(mContext, gid);
        if (id > 0) {
            mDelGroup_gidCache.put(id, gid);
        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * member quit group
     *
     * @param gid
     * @return true if the request was sent
     */
    public boolean gMemberQuitGroup(int gid) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        // Same pattern as userDeleteGroup, but the request id is not recorded.
        int id = RequestOrderProvider.requestGroupMemberLogOutReq(mContext, gid);
        if (id > 0) {

        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * delete group by gid in DB
     *
     * @param gid
     */
    public void delGroupByGid(long gid) {
        GroupsHodler.delGroupByGid(gid);
    }

    /**
     * user join a group with gid
     *
     * @param gid
     */
    public boolean joinGroup(int gid) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        // Asks to add the logged-in user's own number to the group.
        int id = RequestOrderProvider.requestAddGroup(mContext, gid, SipLoginAccountInfo.getUinNum());
        if (id > 0) {
        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * create group with gname
     *
     * @param gname
     * @return request id
     */
    public int createGroup(String gname) {
        // This overload does no link check and shows no toast; it returns the raw request id, and
        // the caller decides what a non-positive id means.
        return RequestOrderProvider.requestCreateGroup(mContext, gname);
    }


    public boolean createGroup(String gname, List<Integer> list) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        // The request names the group and carries the initial member ids.
        int id = RequestOrderProvider.requestCreateGroupWithUsers(mContext, gname, list);
        if (id > 0) {

        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * modify group name
     *
     * @param gid
     * @param gname
     */
    public int modifyGroupName(int gid, String gname) {
        // Like createGroup(String), this returns the raw request id with no link check or toast.
        return RequestOrderProvider.requestGroupNameModifyReq(mContext, gid, gname);
    }

    /**
     * user modify group avatar
     *
     * @param gid
     * @param iconPath
     */
    public boolean userModifyGroupAvatar(int gid, String iconPath) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        // Sends the group id and the icon path together; the outcome arrives later as a
        // SetGroupAvatarResult event.
        int id = RequestOrderProvider.requestGroupIconModifyReq(mContext, gid, iconPath);

        if (id > 0) {
        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * update group changed(group admin modify group name or avatar)
     *
     * @param chatGroup
     */
    public void adminUpdateGroupInfo(ChatGroup chatGroup) {
        GroupsHodler.adminUpdateGroupInfo(chatGroup);
    }

    /**
     * get group info by gid
     *
     * @param gid
     */
    public int getGroupInfo(int gid) {
        // gid is stored before the request is sent, so it names the pending group until the
        // GetGroupBean handler resets it to 0.
        setGid(gid);
        return RequestOrderProvider.requestGroupInfo(mContext, gid);
    }

    /**
     * add new group trigger
     *
     * @param uid
     */
    public void addNewGroupTrigger(long uid) {
        GroupsHodler.addNewGroupTrigger(uid);
    }

    /**
     * add new group trigger
     *
     * @param uid
     * @param name
     */
    public void addNewGroupTrigger(long uid, String name) {
        GroupsHodler.addNewGroupTrigger(uid, name);
    }

    /**
     * group member add member list
     *
     * @param gid
     * @param userList
     */
    public boolean addGroupMemberList(int gid, List<Integer> userList) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        // Same link check and id test as the other request methods, here for a batch of user ids.
        int id = RequestOrderProvider.requestBatchAddGroupMemberReq(mContext, gid, userList);
        if (id > 0) {
        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * batch delete group member
     *
     * @param gid
     * @param userList
     */
    public boolean deleteGroupMemberList(int gid, List<Integer> userList) {
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        int id = RequestOrderProvider.requestBatchDelGroupMemberReq(mContext, gid, userList);
        if (id > 0) {

        } else {
            ToastUtil.showToast(R.string.main_reg_network_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * search group
     *
     * @param keywords
     * @param accurate
     */
    public boolean searchGroup(String keywords, int accurate) {
        // Returns the holder's boolean at once; the search results arrive later as a GroupsOpMsg
        // with action SEARCH_GROUP, which onEvent routes to the search listeners.
        return GroupsHodler.searchGroup(keywords, accurate);
    }

    public boolean isJoinedGroup(long groupId) {
        return GroupsHodler.isJoinedGroup(groupId);
    }

    /**
     * deal with events from sdk
     * @param msg
     */
    public synchronized void onEventMainThread(GeneralMessage msg) {
        // Only messages from the groups module count, and then only the five listed types; each
        // match makes every update listener refresh once, and any other type is ignored.
        if (msg.module.equals(GroupsHodler.OP_Module_Class_Name)) {
            if (msg.type.equals("user.status.update") ||
                    msg.type.equals("temp.status.update") ||
                    msg.type.equals("groups.member.list.update") ||
                    msg.type.equals("groups.list.update") ||
                    msg.type.equals("groups.member.status.update")) {
                if (mGroupListUpdateListenerArrayList != null) {
                    for (GroupListUpdateListener listener : mGroupListUpdateListenerArrayList) {
                        listener.updateList();
                    }
                }
            }
        }
    }

    /**
     * group operate callback
     * @param msg
     */
    public void onEvent(GroupsOpMsg msg) {
        // Runs on the thread that posted the event, which need not be the main thread.
        Tools.logD(TAG + " EventBus GroupsOpMsg " + msg);
        if (mGroupOpListenerList != null) {
            List<GroupOpListener> listeners;
            // Copying under the lock lets a listener add or remove listeners during its callback,
            // and keeps the lock released while callbacks run.
            synchronized (mGroupOpListenerList) {
                listeners = new ArrayList<GroupOpListener>(mGroupOpListenerList);
            }
            for (GroupOpListener listener : listeners) {
                listener.callback(msg.action, msg.result, msg.errMsg);
            }
        }

        // Every GroupsOpMsg has already gone to the op listeners above; a search action is also
        // routed by result, for example result 1 goes to failure(1) and result 0 passes the whole
        // message to success.
        if (msg.action == GROUPS_OP_ACTION_SEARCH_GROUP) {
            if (msg.result == RESULT_TIMEOUT) {
                searchListenersFailure(msg.result);
            } else if (msg.result == RESULT_SUCCESS) {
                searchListenersSuccess(msg);
            } else if (msg.result == RESULT_ERROR) {
                searchListenersFailure(msg.result);
            }
        }
    }

    /**
     * get group info
     * @param bean
     */
    public void onEventMainThread(GetGroupBean bean) {
        // The group-info reply has arrived, so the pending gid is cleared to 0.
        setGid(0);
        if (mGroupOpListenerList != null) {
            for (GroupOpListener listener : mGroupOpListenerList) {
                // The bean travels in the callback's third argument, the slot that carries errMsg
                // for GroupsOpMsg events.
                listener.callback(GROUPS_OP_ACTION_GET_GROUP, RESULT_SUCCESS, bean);
            }
        }
    }

    /**
     * user modify avatar
     * @param content
     */
    public void onEvent(SetGroupAvatarUtil.SetGroupAvatarResult content) {
        // Each result object is handed unchanged to the avatar listeners through onSuccess, on the
        // main thread.
        modifyGroupAvatarSuccess(content);
    }

    public void addModifyGroupAvatarListener(ModifyGroupAvatarListener listener) {
        if (listener != null) {
            modifyGroupAvatarListeners.add(listener);
        }
    }

    public void removeModifyGroupAvatarListener(ModifyGroupAvatarListener listener) {
        if (listener != null) {
            modifyGroupAvatarListeners.remove(listener);
        }
    }

    /**
     * add group operate listener
     * @param listener
     */
    public void addGroupOpListener(GroupOpListener listener) {
        if (listener != null) {
            synchronized (mGroupOpListenerList) {
                mGroupOpListenerList.add(listener);
            }
        }
    }

    /**
     * remove group operate listener
     * @param listener
     */
    public void removeGroupOpListener(GroupOpListener listener) {
        if (listener != null) {
            synchronized (mGroupOpListenerList) {
                mGroupOpListenerList.remove(listener);
            }
        }
    }

    /**
     * add group info update callback
     * @param listener
     */
    public void addGroupListUpdateListener(GroupListUpdateListener listener) {
        if (listener != null) {
            mGroupListUpdateListenerArrayList.add(listener);
        }
    }

    /**
     * remove group info update callback
     * @param listener
     */
    public void removeGroupListUpdateListener(GroupListUpdateListener listener) {
        // remove runs only when the listener is present; a null or unknown listener is ignored.
        if (listener != null && mGroupListUpdateListenerArrayList.contains(listener)) {
            mGroupListUpdateListenerArrayList.remove(listener);
        }
    }


    /**
     * add search group callback
     * @param listener
     */
    public void addSearchListeners(GroupSearchListener listener) {
        // The list's own monitor is held here, as it is in the dispatch loops.
        synchronized (mSearchListeners) {
            mSearchListeners.add(listener);
        }
    }

    /**
     * remove search group callback
     * @param listener
     */
    public void removeSearchListeners(GroupSearchListener listener) {
        synchronized (mSearchListeners) {
            mSearchListeners.remove(listener);
        }
    }

    /**
     * group interface
     */
    public interface GroupListUpdateListener {
        void updateList();//实时更新group信息监听器
    }

    /**
     * search callback
     * @param msg
     */
    private void searchListenersSuccess(final GroupsOpMsg msg) {
        // Posted to the main thread; the loop holds the mSearchListeners lock, so add or remove
        // calls from other threads wait until every listener has been called.
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchListeners) {
                    for (GroupSearchListener listener : mSearchListeners) {
                        listener.success(msg);
                    }
                }
            }
        });
    }

    /**
     * search callback
     */
    private void searchListenersFailure(final int result) {
        // The result code (RESULT_TIMEOUT or RESULT_ERROR) reaches each listener unchanged.
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchListeners) {
                    for (GroupSearchListener listener : mSearchListeners) {
                        listener.failure(result);
                    }
                }
            }
        });
    }

    /**
     * user modify group avatar callback
     * @param msg
     */
    private void modifyGroupAvatarSuccess(final SetGroupAvatarUtil.SetGroupAvatarResult msg) {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Holds the list's monitor while calling out, so calls on other threads that
                // synchronize on this list wait until the loop ends.
                synchronized (modifyGroupAvatarListeners) {
                    for (ModifyGroupAvatarListener listener : modifyGroupAvatarListeners) {
                        listener.onSuccess(msg);
                    }
                }
            }
        });
    }
}
