/*
 * Backs the home screen. nubObs holds the unread count, summed from three ChatManager queries, and
 * is 0 while no one is logged in. getCommGroup and getCommFei fetch recommendations and keep only
 * the first item in an observable field; a failure or an empty answer leaves the field as it was.
 * joinGroups and addFriend pass straight to the PTTClient managers, and setEmailTop reports the
 * user's answer without reading the reply.
 */
package com.zalnetor.main.module.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.dao.RecommendedFriBean;
import com.zalnetor.basic_res.dao.RecommendedGroupBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.module.login.LoginActivity;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;

/**
 * The home screen: the unread message count on the talk tab, the recommended group and friend
 * offered once, and the login prompt.
 */
public class HomeVM extends BaseViewModel<HomeRepository> {
    /**
     * 未读消息数
     */
    public ObservableInt nubObs = new ObservableInt(0);
    /**
     * Both fields stay null until a request returns at least one item, and a later empty answer
     * does not clear them.
     */
    public ObservableField<RecommendedGroupBean.ItemsBean> itemsGroupObs = new ObservableField<>();
    public ObservableField<RecommendedFriBean.ItemsBean> itemsFriObs = new ObservableField<>();
    /**
     * Someone else holds the floor of the current group.
     */
    public boolean isTalk = false;

    /**
     * Opens login with no extras, unlike the reset's finish screen, which passes flag=clear.
     */
    public BindingCommand onGotoLoginClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(LoginActivity.class);
        }
    });

    public HomeVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    /**
     * The unread one-to-one and group messages.
     */
    public void getMessageAccount() {
        // When logged out, the count is set to 0 without querying ChatManager.
        if (!UserUtils.getInstance().hasLogin()) {
            nubObs.set(0);
            return;
        }
        // The sizes of the three unread lists are added together. For example, lists of 2, 1 and 3
        // entries give 6.
        nubObs.set(ChatManager.getInstance().loadHasUnreadMsg(false, 0).size()
                + ChatManager.getInstance().loadHasUnreadMsg(true, 1).size()
                + ChatManager.getInstance().loadHasUnreadMsg(true, 2).size());
    }

    /**
     * takeNum is passed to the request unchanged, and only items[0] of the answer is kept.
     */
    public void getCommGroup(int takeNum) {
        HttpRequest.init(model.getRecommendedGroup(takeNum))
                .request(new HttpRequest.ResultCallback<RecommendedGroupBean>() {
                    @Override
                    public void onSuccess(String message, RecommendedGroupBean data) {
                        // Null data, null items or an empty list leave itemsGroupObs unchanged.
                        if (data != null && data.items != null && !data.items.isEmpty()) {
                            itemsGroupObs.set(data.items.get(0));
                        }
                    }

                    // A failure shows nothing, and the field keeps any earlier recommendation.
                    @Override
                    public void onFailed(int code, String message) {
                    }
                });
    }

    /**
     * Works the same way as getCommGroup, but for friends, with the first item going into
     * itemsFriObs.
     */
    public void getCommFei(int takeNum) {
        HttpRequest.init(model.getRecommendedFri(takeNum))
                .request(new HttpRequest.ResultCallback<RecommendedFriBean>() {
                    @Override
                    public void onSuccess(String message, RecommendedFriBean data) {
                        if (data != null && data.items != null && !data.items.isEmpty()) {
                            itemsFriObs.set(data.items.get(0));
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }
                });
    }

    public void joinGroups(int gid) {
        // The join is handed to PTTClient, and no result comes back to this view model.
        PTTClient.getInstance().groupsManager().joinGroup(gid);
    }

    public void addFriend(int id, String message) {
        // The request is handed to PTTClient with the given message, and no result comes back
        // here.
        PTTClient.getInstance().friendsManager().addFriend(id, message);
    }

    /**
     * Whether the recommendation was taken (1) or declined (2); either way it is not offered again.
     */
    public void setEmailTop(int emailTop) {
        // Both callbacks are empty, so a failed report is neither retried nor shown to the user.
        HttpRequest.init(model.upDateUserEmailTop(emailTop))
                .request(new HttpRequest.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                    }
                });
    }
}
