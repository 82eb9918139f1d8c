/*
 * Holds the group list for GroupFragment and keeps it in step with the PTT SDK. SDK group-info
 * updates, a Messenger event keyed by GroupInfoVM's class name, and pull-to-refresh all go to one
 * main-thread handler. That handler, 500 ms later, reloads the list, toggles updateSuccessObs,
 * sends the unread message and clears the refresh flag. Entering a group shows a dialog that the
 * enter callbacks dismiss, and success also toggles enterSuccessObs.
 */
package com.zalnetor.social.module.index.group;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.GroupsInfoUpdateListener;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.social.R;
import com.zalnetor.social.module.groupinfo.GroupInfoVM;
import com.zenbeza.tracer.Tracer;

public class GroupVM extends BaseViewModel<SocialRepository> implements PTTCallBack, GroupsInfoUpdateListener {
    /**
     * Cleared and refilled in place by getGroupBySdk; the fragment's adapter holds this same list.
     */
    public ObservableList chatGroupList = new ObservableArrayList();
    /**
     * Bound refresh indicator: it is set true when a refresh starts and false once the delayed
     * reload has run.
     */
    public ObservableBoolean isRefresh = new ObservableBoolean(false);

    public GroupVM(@NonNull Application application, SocialRepository repository) {
        super(application, repository);
        // Both SDK callbacks are registered on construction and removed in onDestroy.
        PTTClient.getInstance().conferencesManager().addEnterGroupCallBack(this);
        PTTClient.getInstance().conferencesManager().addGroupsInfoUpdateListener(this);

    }

    /**
     * Ignores msg.what, so every message runs the full reload sequence whatever posted it. Posts
     * are not merged, so two triggers within 500 ms reload twice.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getGroupBySdk();
            // Inverting the value guarantees a change, so observers fire every time.
            uc.updateSuccessObs.set(!uc.updateSuccessObs.get());
            Messenger.getDefault().sendNoMsg("com.zalnetor.odmaster.unread");
            isRefresh.set(false);
        }
    };
    public BindingCommand onRefresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            mHandler.sendEmptyMessageDelayed(0, 500);
            // This toggle fires at once, before the delayed reload, so the fragment's redraw at
            // this point still shows the old list.
            uc.onRefreshObservable.set(!uc.onRefreshObservable.get());
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        Messenger.getDefault().register(this, GroupInfoVM.class.getCanonicalName(), ChatGroup.class, new BindingConsumer<ChatGroup>() {
            @Override
            public void call(ChatGroup chatGroup) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().conferencesManager().removeEnterGroupCallBack(this);
        PTTClient.getInstance().conferencesManager().removeGroupsInfoUpdateListener(this);
    }

    /**
     * Synchronized so two callers cannot interleave their clear and addAll; an empty SDK list
     * leaves chatGroupList empty.
     */
    public synchronized void getGroupBySdk() {
        chatGroupList.clear();
        chatGroupList.addAll(PTTClient.getInstance().groupsManager().getGroupsList());
    }

    public void enterGroup(long gid) {
        // The dialog stays up until onSuccess, onError or onPause dismisses it.
        showDialog();
        PTTClient.getInstance().conferencesManager().enterGroup(gid);
    }

    public Long getActivedConferenceID() {
        return PTTClient.getInstance().conferencesManager().getActivedConferenceID();
    }

    @Override
    public void onUpdate() {
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onSuccess() {
        //回调成功
        dismissDialog();
        Tracer.i("ConferencesManager", "回调成功");
        uc.enterSuccessObs.set(!uc.enterSuccessObs.get());
    }

    @Override
    public void onError(int errorCode) {
        ToastUtils.showShort(R.string.main_into_group_chat_error);
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissDialog();
    }


    public class UIChangeObservable {
        public ObservableBoolean enterSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean updateSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);


    }

    public UIChangeObservable uc = new UIChangeObservable();

}
