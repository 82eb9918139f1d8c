/*
 * Front end for friend (contact) operations. Queries and requests go straight to FriendHolder, and
 * their outcomes come back as EventBus events that are passed on to registered listeners. After
 * init, onEvent receives GeneralMessage and FriendsOpMsg events and picks a listener group by
 * module and type, or by action and result, sometimes also showing a toast. Each notification is
 * wrapped in a Runnable posted to PTTClient's main handler, so listener callbacks run there rather
 * than on the thread that posted the event. The five listener lists are the only state shared
 * between callers and those callbacks, and each list is locked on itself.
 */
package com.zalnetor.pocsdk.pttmanager;

import android.content.Context;
import android.widget.Toast;

import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.GeneralMessage;
import com.zalnetor.pocsdk.bean.SearchFriendMsg;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.friend.FriendHolder;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.pttmanager.callback.CommonsListener;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsInfoUpdateListener;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsOpAddListener;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsOpDelListener;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsSearchListener;
import com.zalnetor.pocsdk.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人管理
 */
public class FriendsManager {

    /**
     * i add friend and friend status
     */
    public static final int USER_BUDDY_REL_TYPE_I_ADD_NO_RESPONSE = 2;
    /**
     * other people add my status
     */
    public static final int USER_BUDDY_REL_TYPE_OTHER_ADD_NO_RESPONSE = 3;

    public static final int RESP_ADD_FRIEND_ACTION_REFUSE = 0;
    public static final int RESP_ADD_FRIEND_ACTION_AGREE = 1;
    private Context mContext;
    /**
     * Being volatile lets the double-checked creation in getInstance publish a fully built object
     * to threads that skip the lock.
     */
    private static volatile FriendsManager instance;
    /**
     * Each listener list is its own lock: add, remove and every notification loop synchronize on
     * the list they touch.
     */
    private List<FriendsInfoUpdateListener> mInfoUpdateListeners = new ArrayList<FriendsInfoUpdateListener>();
    private List<FriendsSearchListener> mSearchListeners = new ArrayList<FriendsSearchListener>();
    private List<FriendsOpAddListener> mOpAddListeners = new ArrayList<FriendsOpAddListener>();
    private List<FriendsOpDelListener> mOpDelListeners = new ArrayList<FriendsOpDelListener>();
    private List<CommonsListener> msgListeners = new ArrayList<CommonsListener>();

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static FriendsManager getInstance() {
        if (instance == null) {
            synchronized (FriendsManager.class) {
                if (instance == null) {
                    instance = new FriendsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before searchFriend, which reads mContext for its toast text and would fail
     * on a null context.
     */
    public void init(Context context) {
        mContext = context;
        // Unregistering first means a repeated init call does not register this instance for
        // GeneralMessage or FriendsOpMsg a second time.
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, FriendHolder.FriendsOpMsg.class);
        EventBus.getDefault().register(this, GeneralMessage.class);
        EventBus.getDefault().register(this, FriendHolder.FriendsOpMsg.class);
    }

    /**
     * Stops event delivery only: mContext and all registered listeners are kept, so a later init
     * resumes notifying them.
     */
    public void deInit() {
        EventBus.getDefault().unregister(this, GeneralMessage.class);
        EventBus.getDefault().unregister(this, FriendHolder.FriendsOpMsg.class);
    }

    /**
     * Only messages whose module equals GroupsHodler.OP_Module_Class_Name are handled. The four
     * listed types all lead to the same refresh, and any other type or module is ignored.
     */
    public void onEvent(GeneralMessage msg) {
        if (msg.module.equals(GroupsHodler.OP_Module_Class_Name)) {
            if (msg.type.equals("user.status.update")) {
                updateInfoUpdateListeners();
            } else if (msg.type.equals("user.info.update")) {
                updateInfoUpdateListeners();
            } else if (msg.type.equals("groups.member.list.update")) {
                updateInfoUpdateListeners();
            } else if (msg.type.equals("groups.list.update")) {
                updateInfoUpdateListeners();
            }
        }
    }

    /**
     * Search and add listeners receive msg.result itself as the failure code, so they can tell a
     * timeout from an error; delete listeners get no code. A result outside the handled constants
     * does nothing.
     */
    public void onEvent(FriendHolder.FriendsOpMsg msg) {
        switch (msg.action) {
        case FriendHolder.FRIENDS_OP_ACTION_SEARCH_FRIEND: // search
            if (msg.result == FriendHolder.FriendsOpMsg.RESULT_TIMEOUT) {
                searchListenersFailure(msg.result);
                ToastUtil.showToast(msg.errMsg, Toast.LENGTH_SHORT);
            } else if (msg.result == FriendHolder.FriendsOpMsg.RESULT_SUCCESS) {
                searchListenersSuccess((SearchFriendMsg) msg.obj);
            } else if (msg.result == FriendHolder.FriendsOpMsg.RESULT_ERROR) {
                searchListenersFailure(msg.result);
                ToastUtil.showToast(msg.errMsg, Toast.LENGTH_SHORT);
            }
            break;
        case FriendHolder.FRIENDS_OP_ACTION_ADD_FRIEND: // add
            if (msg.result == FriendHolder.FriendsOpMsg.RESULT_TIMEOUT) {
                opAddListenersFailure(msg.result);
                ToastUtil.showToast(msg.errMsg, Toast.LENGTH_SHORT);
            } else if (msg.result == FriendHolder.FriendsOpMsg.RESULT_SUCCESS) {
                opAddListenersSuccess();
                // The success branch also shows msg.errMsg, so the holder's text is displayed for
                // both outcomes of an add.
                ToastUtil.showToast(msg.errMsg, Toast.LENGTH_SHORT);
            } else if (msg.result == FriendHolder.FriendsOpMsg.RESULT_ERROR) {
                opAddListenersFailure(msg.result);
                // Only this error branch skips a null or empty text; the timeout branches show
                // errMsg unchecked.
                if (msg.errMsg != null && !msg.errMsg.equals("")) {
                    ToastUtil.showToast(msg.errMsg, Toast.LENGTH_SHORT);
                }
            }
            break;
        // Delete outcomes show no toast; timeout and error both lead to the same onFailure call.
        case FriendHolder.FRIENDS_OP_ACTION_DEL_FRIEND: // delete
            if (msg.result == FriendHolder.FriendsOpMsg.RESULT_SUCCESS) {
                opDelListenersSuccess();
            } else if (msg.result == FriendHolder.FriendsOpMsg.RESULT_TIMEOUT || msg.result == FriendHolder.FriendsOpMsg.RESULT_ERROR) {
                opDelListenersFailure();
            }
            break;
        // The message carries no count; listeners are only told something changed and can read
        // getNewMsgCounts.
        case FriendHolder.FRIENDS_OP_FRIENDS_NEW_MSG: // new message
            newMsgListeners();
            break;
        default:
            break;
        }
    }

    /**
     * get all contacts
     */
    public List<FriendsInfoBean> getAllRealFriends() {
        return FriendHolder.getAllRealFriends();
    }

    public List<FriendsInfoBean> getAllRealReplyFriends() {
        return FriendHolder.getAllRealReplyFriends();
    }

    public List<FriendsInfoBean> getAllVerifyFriends() {
        return FriendHolder.getAllVerifyFriends();
    }

    /**
     * get new message count
     */
    public int getNewMsgCounts() {
        return FriendHolder.getNewMsgCounts();
    }

    /**
     * When the transport is down, the call fails locally without reaching FriendHolder: it shows a
     * toast, schedules failure(RESULT_ERROR) for search listeners on the main handler, and returns
     * false. Otherwise the return value is FriendHolder's, and the result arrives later as a
     * search FriendsOpMsg.
     */
    public boolean searchFriend(String key, int filedType) {
        /* check the network */
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            searchListenersFailure(FriendHolder.FriendsOpMsg.RESULT_ERROR);
            return false;
        }
        return FriendHolder.searchFriend(key, filedType);
    }

    /**
     * action is expected to be RESP_ADD_FRIEND_ACTION_REFUSE (0) or RESP_ADD_FRIEND_ACTION_AGREE
     * (1), as declared above. The outcome is posted as a FriendsOpMsg with action 3
     * (FRIENDS_OP_ACTION_RESP_ADD_FRIEND), which onEvent does not pass on.
     */
    public boolean responseAddFriend(int id, int action) {
        return FriendHolder.responseAddFriend(id, action);
    }

    /**
     * Unlike searchFriend, no network check is made here. The outcome comes back as an add
     * FriendsOpMsg and reaches the FriendsOpAddListener callbacks.
     */
    public boolean addFriend(int id, String msg) {
        return FriendHolder.addFriend(id, msg);
    }

    /**
     * The outcome comes back as a delete FriendsOpMsg and reaches onSuccess or onFailure of the
     * delete listeners.
     */
    public boolean delFriend(int id) {
        return FriendHolder.delFriend(id);
    }

    /**
     * Resets the count that getNewMsgCounts reports.
     */
    public void clearNewMsgCounts() {
        FriendHolder.clearNewMsgCounts();
    }

    public boolean isFriend(int id) {
        return FriendHolder.isFriend(id);
    }

    /**
     * Delegates to FriendHolder.isFriendResponse.
     */
    public boolean isFriendRep(int id) {
        return FriendHolder.isFriendResponse(id);
    }

    public void addFriendsInfoUpdateListener(FriendsInfoUpdateListener listener) {
        synchronized (mInfoUpdateListeners) {
            mInfoUpdateListeners.add(listener);
        }
    }

    public void removeFriendsInfoUpdateListener(FriendsInfoUpdateListener listener) {
        synchronized (mInfoUpdateListeners) {
            mInfoUpdateListeners.remove(listener);
        }
    }

    public void addSearchListeners(FriendsSearchListener listener) {
        synchronized (mSearchListeners) {
            mSearchListeners.add(listener);
        }
    }

    public void removeSearchListeners(FriendsSearchListener listener) {
        synchronized (mSearchListeners) {
            mSearchListeners.remove(listener);
        }
    }

    public void addOpAddListeners(FriendsOpAddListener listener) {
        synchronized (mOpAddListeners) {
            mOpAddListeners.add(listener);
        }
    }

    public void removeOpAddListeners(FriendsOpAddListener listener) {
        synchronized (mOpAddListeners) {
            mOpAddListeners.remove(listener);
        }
    }

    public void addMsgListener(CommonsListener listener) {
        synchronized (msgListeners) {
            msgListeners.add(listener);
        }
    }

    public void removeMsgListener(CommonsListener listener) {
        synchronized (msgListeners) {
            msgListeners.remove(listener);
        }
    }

    public void addOpDelListener(FriendsOpDelListener listener) {
        synchronized (mOpDelListeners) {
            mOpDelListeners.add(listener);
        }
    }

    public void removeOpDelListener(FriendsOpDelListener listener) {
        synchronized (mOpDelListeners) {
            mOpDelListeners.remove(listener);
        }
    }

    /**
     * searchFriendMsg is captured as final so the Runnable can deliver it later on the main
     * handler. The list lock is held across every callback, so add or remove calls from other
     * threads wait until all listeners have run. A callback must not add or remove search
     * listeners itself, because the loop iterates over the live list.
     */
    private void searchListenersSuccess(final SearchFriendMsg searchFriendMsg) {
        final Runnable searchRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchListeners) {
                    for (FriendsSearchListener listener : mSearchListeners) {
                        listener.success(searchFriendMsg);
                    }
                }
            }
        };
        // Posting rather than calling directly means listeners always run on the main handler's
        // thread, even when the event came from a background thread.
        PTTClient.getInstance().getMainHandler().post(searchRun);
    }

    /**
     * result is the FriendsOpMsg result code, or RESULT_ERROR when searchFriend finds no network.
     */
    private void searchListenersFailure(final int result) {
        final Runnable searchRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mSearchListeners) {
                    for (FriendsSearchListener listener : mSearchListeners) {
                        listener.failure(result);
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(searchRun);
    }

    private void opAddListenersSuccess() {
        final Runnable addSuccessRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mOpAddListeners) {
                    for (FriendsOpAddListener listener : mOpAddListeners) {
                        listener.success();
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(addSuccessRun);
    }

    /**
     * errCode is the FriendsOpMsg result, RESULT_TIMEOUT or RESULT_ERROR, passed on unchanged.
     */
    private void opAddListenersFailure(final int errCode) {
        final Runnable addFailureRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mOpAddListeners) {
                    for (FriendsOpAddListener listener : mOpAddListeners) {
                        listener.failure(errCode);
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(addFailureRun);
    }

    /**
     * delete success
     */
    private void opDelListenersSuccess() {
        final Runnable delRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mOpDelListeners) {
                    for (FriendsOpDelListener listener : mOpDelListeners) {
                        listener.onSuccess();
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(delRun);
    }

    /**
     * delete failure
     */
    private void opDelListenersFailure() {
        // Timeout and error reach this same callback, so delete listeners cannot tell them apart.
        final Runnable delRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mOpDelListeners) {
                    for (FriendsOpDelListener listener : mOpDelListeners) {
                        listener.onFailure();
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(delRun);
    }

    /**
     * new message
     */
    private void newMsgListeners() {
        // CommonsListener.success takes no argument here; it only signals that the new-message
        // state changed.
        final Runnable newMsgRun = new Runnable() {
            @Override
            public void run() {
                synchronized (msgListeners) {
                    for (CommonsListener listener : msgListeners) {
                        listener.success();
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(newMsgRun);
    }

    /**
     * Each matching GeneralMessage posts its own Runnable, so a burst of four updates leads to
     * four onUpdate calls per listener, not one.
     */
    private void updateInfoUpdateListeners() {
        final Runnable infoUpdateRun = new Runnable() {
            @Override
            public void run() {
                synchronized (mInfoUpdateListeners) {
                    for (FriendsInfoUpdateListener listener : mInfoUpdateListeners) {
                        listener.onUpdate();
                    }
                }
            }
        };
        PTTClient.getInstance().getMainHandler().post(infoUpdateRun);
    }
}
