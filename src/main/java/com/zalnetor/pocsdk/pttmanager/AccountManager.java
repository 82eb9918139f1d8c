/*
 * Singleton facade for account actions: name, avatar and password changes, status, logout and
 * listener registration. init subscribes to EventBus result events and to UpdateUserNameRep
 * protobuf replies, and deInit undoes both. Requests are sent at once; their results arrive later
 * through onEvent or handleMessage. Those results are then posted to PTTClient's main handler, so
 * callbacks and listeners run on the main thread. init must run before any method that uses
 * mContext.
 */
package com.zalnetor.pocsdk.pttmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.ModifyPasswordUtil;
import com.zalnetor.pocsdk.controller.account.SetUserAvatarUtil;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.http.pojo.MobileActivateGson;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.pttmanager.callback.CommonListener;
import com.zalnetor.pocsdk.pttmanager.callback.CommonsListener;
import com.zalnetor.pocsdk.pttmanager.callback.LoginCallBack;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.pocsdk.utils.VibratorUtil;
import com.zenbeza.global.ConnectionMonitor;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AccountManager implements MHandler {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AccountManager instance;
    private Context mContext;
    private String TAG="AccountManager";
    public static final int MODIFY_PASSWORD_SUCCESS = 0;
    public static final int MODIFY_PASSWORD_PW_NULL = 1;
    public static final int MODIFY_PASSWORD_PW_SAME = 2;
    public static final int MODIFY_PASSWORD_RUNNING = 3;
    public static final int MODIFY_PASSWORD_TIMEOUT = 4;
    public static final int MODIFY_PASSWORD_WRONG_FORMAT = 5;
    public static final int MODIFY_PASSWORD_WRONG_OLD_PW = 6;
    public static final int MODIFY_PASSWORD_FAILED = 7;

    /**
     * Holds only the callback from the most recent modifyPassword; a second call before the first
     * result arrives sends both results to the newer callback.
     */
    private PTTCallBack mPTTCallBack;
    private List<UserStatusListener> userStatusListenerArrayList = new ArrayList<>();
    private List<LoginCallBack> loginCallBackList = new ArrayList<>();
    // 更新个人资料用
    private List<CommonsListener> commonsListeners = new ArrayList<>();

    // 更新个人资料用，监听更换头像
    public List<CommonListener> updateAvatarListeners = new ArrayList<>();



    public static final String PRO_TYPE_WEB = "web";


    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class){
                if (instance==null){
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        mContext = context;
        // Each type is unregistered before it is registered, so calling init again does not
        // subscribe this object twice for the same event type.
        EventBus.getDefault().unregister(this, ModifyPasswordUtil.ModifyPasswordResult.class);
        EventBus.getDefault().register(this, ModifyPasswordUtil.ModifyPasswordResult.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, MobileActivateGson.class);
        EventBus.getDefault().register(this, MobileActivateGson.class);

        EventBus.getDefault().unregister(this, SetUserAvatarUtil.SetUserAvatarResult.class);
        EventBus.getDefault().register(this, SetUserAvatarUtil.SetUserAvatarResult.class);

        // Routes UpdateUserNameRep replies from the push client to handleMessage.
        NewMessageReceiver.addHandler(this, ProtoBufManager.UpdateUserNameRep.class, 0);

    }
    public void deInit() {
        EventBus.getDefault().unregister(this, ModifyPasswordUtil.ModifyPasswordResult.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, MobileActivateGson.class);
        EventBus.getDefault().unregister(this, SetUserAvatarUtil.SetUserAvatarResult.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.UpdateUserNameRep.class);
    }



    /**
     * Delivered on the main thread by EventBus; it reports the status read from AccountHolder, not
     * any field of the event, to every status listener.
     */
    public void onEventMainThread(AccountHolder.AccountUpdatedMsg msg) {
        for (UserStatusListener listener : userStatusListenerArrayList) {
            listener.getUserStatus(AccountHolder.getStatus());
        }
    }




    /**
     * error 0 counts as success; any other value reports failure to the avatar listeners.
     */
    public void onEvent(SetUserAvatarUtil.SetUserAvatarResult msg) {
        if (msg.error == 0) {
            updateAvatarSuccess();
        } else {
            updateAvatarFailure();
        }
    }

    /**
     * 更新登录账号的信息，包括名字，头像等
     *
     * @param bean
     */
    public void updateLoginAccount(LoginBean bean) {
        // Only user id, name, head picture and default group come from the bean; the fourth
        // argument is an empty string and the rest are null. Services are then re-initialised with
        // the application context.
        AccountHolder.updateLoginAccount(mContext.getApplicationContext(), String.valueOf(bean.getPttUserId()), bean.getUserName(), String.valueOf(bean.getHeadPic()),
                "", bean.getDefaultGroup(), null, null, null, null, null, null, null, null, null);
        InitialWatcher.initialServices(mContext.getApplicationContext(), false);
    }

    public void updateNameAccount(String name) {
        // Only the name is supplied; the other fields are null except the empty fourth argument.
        AccountHolder.updateLoginAccount(mContext.getApplicationContext(), null, name, null,
                "", null, null, null, null, null, null, null, null, null, null);
        InitialWatcher.initialServices(mContext.getApplicationContext(), false);
    }


    /**
     * 设置在线状态
     *
     * @param status
     * @return boolean
     */
    public boolean setUserStatus(int status) {
        return AccountHolder.setUserStatus(mContext, status);
    }


    /**
     * 获取用户名称
     *
     * @return String
     */
    public String getUserName() {
        return SipLoginAccountInfo.getUserName();
    }


    /**
     * 获取用户在线状态
     *
     * @return int
     */
    public int getUserStatus() {
        return AccountHolder.getStatus();
    }

    /**
     * 获取用户优先级
     *
     * @return int
     */
    public int getUserPriority() {
        // Integer.valueOf throws NumberFormatException when the stored priority is null, empty or
        // not a decimal integer.
        return Integer.valueOf(SipLoginAccountInfo.getPriority());
    }

    /************
     * 修改密码，新旧密码均以MD5提交
     *
     * @param oldPassword
     * @param newPassword
     * @param callBack
     */

    public void modifyPassword(String oldPassword, String newPassword, PTTCallBack callBack) {
        // The callback is stored first so that the immediate error paths below also reach it.
        mPTTCallBack = callBack;
        // When offline, no request is made and the callback gets -1000.
        if (!ConnectionMonitor.isNetWorkConnected()) {
            modifyPasswordError(-1000);
        } else {
            // Both passwords are MD5-hashed by StringUtil before sending. A nonzero return is
            // reported at once; a zero return means the outcome arrives later as a
            // ModifyPasswordResult event.
            int error = ModifyPasswordUtil.modifyPassword(mContext, StringUtil.getMD5Str(oldPassword), StringUtil.getMD5Str(newPassword));
            if (error != 0) {
                modifyPasswordError(error);
            }
        }
    }


    /************
     * 更新用户名
     *
     * @param name
     * @return 请求是否已发出
     */

    public boolean updateUserName(String name) {
        // Refuses the request, with a network-error toast, when the transport point for the
        // current transport type is not enabled.
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            ToastUtil.showToast(mContext.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }

        // Only a positive result counts as sent; success is signalled later when handleMessage
        // receives the reply.
        if (RequestOrderProvider.requestUpdateUserNameReq(mContext, name) > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 更新用户头像
     *
     * @param avatarPath
     * @return 是否提交成功
     */
    public boolean updateUserAvatar(String avatarPath) {
        // 0 means the upload was submitted; the outcome comes back as a SetUserAvatarResult event.
        return SetUserAvatarUtil.setUserAvatar(mContext, avatarPath) == 0 ? true : false;

    }

    //修改密码成功

    private void modifyPasswordSuccess() {
        // The null check runs on the main thread at delivery time, so a callback set after the
        // post is the one that gets called.
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mPTTCallBack != null) {
                    mPTTCallBack.onSuccess();
                }
            }
        });
    }

    private void modifyPasswordError(final int code) {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mPTTCallBack != null) {
                    mPTTCallBack.onError(code);
                }
            }
        });
    }

    /**
     * Broadcasts a call reset, stops vibration, logs out the conference and conversation holders,
     * then requests user status 0.
     */
    public void logout() {
        mContext.sendBroadcast(new Intent("com.zenbeza.movnow.conference.CALL_RESET"));
        VibratorUtil.stopVibrator();
        ConferencesHolder.logout(mContext);
        ConversationsHolder.logout(mContext);
        RequestOrderProvider.requestSetUserStatus(mContext, 0);
    }

    /**
     * error 0 maps to onSuccess; any other value is passed unchanged to onError.
     */
    public void onEvent(ModifyPasswordUtil.ModifyPasswordResult msg) {
        Tracer.i(TAG, "onEvent:" + msg.error);
        if (msg.error == 0) {
            modifyPasswordSuccess();
        } else {
            modifyPasswordError(msg.error);
        }
    }

    @Override
    public int handleMessage(MEndPoint from, Object bean) {
        if (bean instanceof ProtoBufManager.UpdateUserNameRep) {
            if (((ProtoBufManager.UpdateUserNameRep) bean).getBaseResponse().getRet() == 0) {
                updateNameSuccess();
            }
        }
        return 0;
    }


    /**
     * 获取图片的完整地址
     *
     * @param picUrl
     * @return
     */
    public String getImageUrl(String picUrl) {
        // Turns a picture path into a full URL through HostProperties; getChatImageUrl below does
        // exactly the same.
        return HostProperties.getInstance(mContext).getRealUrl(picUrl);
    }

    public String getChatImageUrl(String picUrl) {
        return HostProperties.getInstance(mContext).getRealUrl(picUrl);
    }

    /**
     * 是否上传位置信息
     */
    public boolean isUpLocation() {
        return AccountHolder.isUpLocation();
    }

    /**
     * 获取坐标上传间隔时间
     */
    public int upLocationInterval() {
        return AccountHolder.getIntervalUpGps();
    }

    /**
     * null is ignored, but duplicates are kept, so a listener added twice is notified twice.
     */
    public void addUserStatusListener(UserStatusListener listener) {
        if (listener != null) {
            userStatusListenerArrayList.add(listener);
        }
    }

    /**
     * List.remove drops only the first occurrence, so a listener added twice needs two removals.
     */
    public void removeUserStatusListener(UserStatusListener listener) {
        if (listener != null && userStatusListenerArrayList.contains(listener)) {
            userStatusListenerArrayList.remove(listener);
        }
    }

    public interface UserStatusListener {
        void getUserStatus(int status);
    }


    public void addLoginListeners(LoginCallBack listener) {
        if (listener != null) {
            loginCallBackList.add(listener);
        }
    }

    public void removeLoginListener(LoginCallBack listener) {
        if (listener != null && loginCallBackList.contains(listener)) {
            loginCallBackList.remove(listener);
        }
    }

    private void loginListenerSuccess() {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (loginCallBackList) {
                    for (LoginCallBack loginListener : loginCallBackList) {
                        loginListener.onSuccess();
                    }
                }
            }
        });
    }

    private void loginListenerFailure(final int code) {
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (loginCallBackList) {
                    for (LoginCallBack loginListener : loginCallBackList) {
                        loginListener.onError(code);
                    }
                }
            }
        });
    }


    /**
     * Guarded by the list's own lock; null is not filtered here.
     */
    public void addUpdateListener(CommonsListener commonsListener) {
        synchronized (commonsListeners) {
            commonsListeners.add(commonsListener);
        }
    }

    public void removeUpdateListener(CommonsListener commonsListener) {
        synchronized (commonsListeners) {
            commonsListeners.remove(commonsListener);
        }
    }

    /**
     * 更新头像监听
     *
     * @param commonListener
     */
    public void addUpdateAvatarListener(CommonListener commonListener) {
        synchronized (updateAvatarListeners) {
            updateAvatarListeners.add(commonListener);
        }
    }

    public void removeUpdateAvatarListener(CommonListener commonListener) {
        synchronized (updateAvatarListeners) {
            updateAvatarListeners.remove(commonListener);
        }
    }

    /**
     * 更新姓名成功
     */

    public void updateNameSuccess() {
        // The list is copied under the lock and listeners are called outside it, so a listener can
        // add or remove itself during success without disturbing the loop.
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                List<CommonsListener> listeners;
                synchronized (commonsListeners) {
                    listeners = new ArrayList<>(commonsListeners);
                }
                for (CommonsListener commonsListener : listeners) {
                    commonsListener.success();
                }
            }
        });
    }


    /**
     * 更新头像成功
     */

    public void updateAvatarSuccess() {
        // Each avatar listener gets success(0) on the main thread.
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (CommonListener commonListener : updateAvatarListeners) {
                    commonListener.success(0);
                }
            }
        });

    }

    /**
     * 更新头像失败
     */
    public void updateAvatarFailure() {
        // Each avatar listener gets failure with an empty message; the event's error code is not
        // passed on.
        PTTClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (CommonListener commonListener : updateAvatarListeners) {
                    commonListener.failure("");
                }
            }
        });

    }
}
