/*
 * Holds the friend-request list for NewFriendActivity and feeds it through dataObs, sorted by
 * verify in ascending order. It listens to the friend manager's add operations from onCreate to
 * onDestroy and rebuilds the list on each success. It also relays AddFriendsEntity messages sent
 * under AddVM's name into entityObs. getNewFriend loads every request, while updataFlist also
 * drops entries with locStatus 1 and forces a notification.
 */
package com.zalnetor.social.module.newfriend;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.controller.friend.FriendHolder;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsOpAddListener;
import com.zalnetor.social.entity.AddFriendsEntity;
import com.zalnetor.social.module.add.AddVM;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class NewFriendVM extends BaseViewModel<SocialRepository> implements FriendsOpAddListener {
    public ObservableField<List<FriendsInfoBean>> dataObs = new ObservableField<>();
    public NewFriendVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    /**
     * Set from the Messenger subscription. ObservableField notifies only when the reference
     * changes, so setting the same instance again does not fire the activity's callback.
     */
    public ObservableField<AddFriendsEntity> entityObs = new ObservableField<>();
    private FriendsInfoBeanListComparator comparator = new FriendsInfoBeanListComparator();

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with removeOpAddListeners in onDestroy, so success callbacks stop once the view
        // model is destroyed.
        PTTClient.getInstance().friendsManager().addOpAddListeners(this);
        Messenger.getDefault().register(this, AddVM.class.getCanonicalName(), AddFriendsEntity.class, new BindingConsumer<AddFriendsEntity>() {
            @Override
            public void call(AddFriendsEntity addFriendsEntity) {
                entityObs.set(addFriendsEntity);
            }
        });
    }

    @Override
    public void success() {
        updataFlist();
    }

    @Override
    public void failure(int i) {

    }

    public void updataFlist() {
        List<FriendsInfoBean> mList = FriendHolder.getAllVerifyFriends();
        // Entries are removed through the iterator because removing from a list during a for-each
        // loop can throw ConcurrentModificationException.
        Iterator<FriendsInfoBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            FriendsInfoBean bean = iterator.next();
            if (bean.locStatus == 1) {
                iterator.remove();
            }
        }
        Collections.sort(mList, comparator);
        dataObs.set(mList);
        // set notifies only for a new reference, so notifyChange forces the callback even if the
        // holder returns the same list instance as before.
        dataObs.notifyChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().friendsManager().removeOpAddListeners(this);
    }

    private static class FriendsInfoBeanListComparator implements Comparator<FriendsInfoBean> {

        @Override
        public int compare(FriendsInfoBean o1, FriendsInfoBean o2) {
            // The difference is collapsed to -1, 0 or 1; for example, verify 0 against 1 gives -1,
            // so the verify 0 row sorts first. Equal values keep their incoming order because
            // Collections.sort is stable.
            int result = o1.verify - o2.verify;
            if (result == 0) {
                return 0;
            } else if (result > 0) {
                return 1;
            } else {
                return -1;
            }
        }
    }


    public void getNewFriend() {
        // Taken from the friend manager without the locStatus filter and sorted in place. set
        // alone fires the activity's callback only when the list reference differs.
        List<FriendsInfoBean> mList = PTTClient.getInstance().friendsManager().getAllVerifyFriends();
        Collections.sort(mList, comparator);
        dataObs.set(mList);
    }

    public class UIChangeObservable {
        public ObservableBoolean verificationObs = new ObservableBoolean(false);
        public ObservableBoolean agreeObs = new ObservableBoolean(false);
        public ObservableBoolean refuseObs = new ObservableBoolean(false);
    }

    /**
     * Flags observed by NewFriendActivity: a change to agreeObs or refuseObs makes it redraw the
     * list.
     */
    public UIChangeObservable uc = new UIChangeObservable();
}
