/*
 * Keeps the SDK's friend list in an observable field for the friends page. The view model
 * registers itself as the SDK's friend-update listener when it is constructed and removes itself
 * on destroy. Each update is posted to the main thread and reloads the whole list. Pull-to-refresh
 * reloads synchronously, and the new-friend entry clears the request count before opening the
 * requests.
 */
package com.zalnetor.social.module.index.buddy;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsInfoUpdateListener;
import com.zalnetor.social.module.newfriend.NewFriendActivity;

import java.util.List;

/**
 * The friends page of the messenger index: the user's friends from the SDK, reloaded when the SDK
 * reports a change or the list is pulled down, and the entry to the friend requests.
 */
public class BuddyVM extends BaseViewModel<SocialRepository> implements FriendsInfoUpdateListener {
    public ObservableField<List<FriendsInfoBean>> friendsObs = new ObservableField<>();
    public ObservableBoolean isRefresh = new ObservableBoolean(false);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BuddyVM(Application application, SocialRepository repository) {
        super(application, repository);
        PTTClient.getInstance().friendsManager().addFriendsInfoUpdateListener(this);
    }

    public BindingCommand onRefresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getFriends();
            // The reload is synchronous, so the pull indicator can be reset right after it.
            isRefresh.set(false);
        }
    });

    /**
     * Opens the friend requests; the index clears the new-request badge.
     */
    public BindingCommand onNewFriendClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            PTTClient.getInstance().friendsManager().clearNewMsgCounts();
            // The token is the canonical class name followed by "clearNub"; a listener must
            // subscribe with exactly the same string.
            Messenger.getDefault().sendNoMsg(BuddyVM.class.getCanonicalName() + "clearNub");
            startActivity(NewFriendActivity.class);
        }
    });

    public void getFriends() {
        friendsObs.set(PTTClient.getInstance().friendsManager().getAllRealFriends());
        // The change is forced because set alone stays silent when the new list is the same object
        // as the one already held, which would skip the refresh.
        friendsObs.notifyChange();
    }

    @Override
    public void onUpdate() {
        // The listener call is moved onto the main looper, so the field and the adapter behind it
        // change on the UI thread.
        mHandler.post(this::getFriends);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().friendsManager().removeFriendsInfoUpdateListener(this);
        // Drops reloads that are still queued, so none of them runs after the view model is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
