/*
 * ViewModel for the social index screen that exposes the selected tab, the new friend message
 * count and a network error flag as observables for the view. The constructor registers it as a
 * message listener on the friends manager and as a connection status listener on the PTTClient
 * singleton, and onCleared removes both registrations. A success callback refreshes the count,
 * status updates drive netError, and a Messenger subscription made in onCreate toggles
 * clearNubObs.
 */
package com.zalnetor.social.module.index;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.CommonsListener;
import com.zalnetor.pocsdk.pttmanager.callback.ConnectStatusListener;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.module.index.buddy.BuddyVM;

public class SocialIndexVM extends BaseViewModel<SocialRepository> implements CommonsListener, ConnectStatusListener {

    private Handler mHandler;

    //新消息数
    public ObservableInt friendNub = new ObservableInt(-1);


    //UI事件
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Called through CommonsListener by the friends manager this ViewModel registered with, and
     * re-reads the new message count.
     */
    @Override
    public void success() {
        getNewFriendsMsg();
    }

    @Override
    public void onUpdate(ConnectStatusMessage message) {
        // Only the instruction disconnected and connected states change netError; any other status
        // leaves the flag as it was.
        if (message.isInstruDisconnected()) {
            uc.netError.set(true);
        } else if (message.isInstruConnected()) {
            uc.netError.set(false);
        }
    }


    /**
     * The view observes these fields, and onChangeViewObservable holds the tab index used by the
     * click commands below.
     */
    public class UIChangeObservable {
        //当前显示的页面
        public ObservableInt onChangeViewObservable = new ObservableInt(0);
        public ObservableBoolean onDataObservable = new ObservableBoolean(false);
        public ObservableBoolean notifyObs = new ObservableBoolean(false);
        public ObservableBoolean clearNubObs = new ObservableBoolean(false);
        public ObservableBoolean startActivityObs = new ObservableBoolean(false);
        public ObservableBoolean netError = new ObservableBoolean(false);
    }


    /**
     * Both registrations go to the PTTClient singleton, so they keep this ViewModel reachable
     * until onCleared removes them.
     */
    public SocialIndexVM(Application application, SocialRepository model) {
        super(application, model);
        PTTClient.getInstance().friendsManager().addMsgListener(this);
        PTTClient.getInstance().addConnectStatusListener(this);
    }

    /**
     * 最近会话
     */
    public BindingCommand onRecentClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(0);
        }
    });
    /**
     * 好友
     */
    public BindingCommand onFriendClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Friends maps to index 2 and groups to index 1, so the index does not follow the
            // order of the click commands.
            uc.onChangeViewObservable.set(2);
        }
    });
    /**
     * 群组
     */
    public BindingCommand onGroupClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(1);
        }
    });

    public BindingCommand onNetworkReconnection = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Reconnection is attempted only while NetUtils reports a connection; otherwise the
            // user only sees a toast.
            if (NetUtils.isConnected()) {
                InitialWatcher.reconnectionServices(getApplication().getApplicationContext());
            } else {
                ToastUtil.showToast("网络不可用请检查网络");
            }
        }
    });

    /**
     * Bound to the looper of the thread constructing this ViewModel. Message 1 deinitializes data,
     * message 2 initializes services, and any other value is ignored.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    InitialWatcher.deInitDatas(getApplication().getApplicationContext());
                    break;
                case 2:
                    InitialWatcher.initialServices(getApplication().getApplicationContext());
                    break;

            }
        }

    };


    @Override
    public void onCreate() {
        super.onCreate();
        // The topic is BuddyVM's canonical name plus "clearNub", so the sender must build exactly
        // the same string.
        Messenger.getDefault().register(this, BuddyVM.class.getCanonicalName() + "clearNub", new BindingAction() {
            @Override
            public void call() {
                // Flipping the value makes every message change the field, and an
                // ObservableBoolean notifies its observers only when the value changes.
                uc.clearNubObs.set(!uc.clearNubObs.get());
            }
        });
    }

    public void getNewFriendsMsg() {
        friendNub.set(PTTClient.getInstance().friendsManager().getNewMsgCounts());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps init or deinit work from running after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        PTTClient.getInstance().friendsManager().removeMsgListener(this);
        PTTClient.getInstance().removeConnectStatusListener(this);
    }

}
