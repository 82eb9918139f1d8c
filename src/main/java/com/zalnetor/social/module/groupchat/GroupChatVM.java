/*
 * Bridges the push-to-talk client's conference callbacks to data-bound state for the group chat
 * screen. The constructor registers this view model as talk-status listener and enter-group
 * callback, and onDestroy removes both, so those two calls bracket its life. onUpdate turns each
 * conference update into a caption in talkNameObs plus a flip of listeningObs or idleObs.
 * enterGroup shows a progress dialog, and the client's answer comes back through onSuccess or
 * onError, which both dismiss it.
 */
package com.zalnetor.social.module.groupchat;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.R;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.conference.Conference;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.pocsdk.pttmanager.callback.TalkStatcUpdateListener;
import com.zenbeza.tracer.Tracer;

public class GroupChatVM extends BaseViewModel<SocialRepository> implements PTTCallBack, TalkStatcUpdateListener {

    public ObservableField<String> talkNameObs = new ObservableField<>();

    public UIChangeObservable uc;


    /**
     * Each flag works as an event: handlers flip it instead of setting true, because
     * ObservableBoolean notifies only when its stored value changes, so flipping notifies on every
     * event.
     */
    public class UIChangeObservable {
        //讲话状态变化
        public ObservableBoolean talkingObs = new ObservableBoolean(false);
        //有人讲话
        public ObservableBoolean listeningObs = new ObservableBoolean(false);
        //中断讲话
        public ObservableBoolean idleObs = new ObservableBoolean(false);
        //照相机点击事件
        public ObservableBoolean onPhotoClickObs = new ObservableBoolean(false);
        //进入组成功
        public ObservableBoolean enterSuccessObs = new ObservableBoolean(false);
    }


    public GroupChatVM(Application application, SocialRepository model) {
        super(application, model);
        PTTClient.getInstance().conferencesManager().addTalkStatcUpdateListener(this);
        PTTClient.getInstance().conferencesManager().addEnterGroupCallBack(this);
        uc = new UIChangeObservable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    //照相机点击事件
    public BindingCommand onPhotoClick = new BindingCommand(() -> {
        uc.onPhotoClickObs.set(!uc.onPhotoClickObs.get());

    });

    //分享点击事件
    public BindingCommand onShareClick = new BindingCommand(() -> ToastUtils.showShort(R.string.social_coming_soon));


    @Override
    public void onUpdate(Conference conference) {
        // Updates for the local talking state are ignored here, so the caption keeps its last
        // value while this user holds the floor.
        if (conference == null || conference.isTalking()) {
            return;
        }
        // With no-disturb on, a listening conference is not announced and falls through to the
        // later branches, so it shows as idle unless a talk attempt is pending.
        if (!AccountHolder.isNoDisturb() && conference.isOnListen()) {
            //这个人的名字也需要传递过来
            CompanyMember cm = PTTClient.getInstance().groupsManager().getCompanyMember(conference.getListeningUin());
            talkNameObs.set(cm.getUserName() + "正在说话");
            uc.listeningObs.set(!uc.listeningObs.get());
            // Forces observers to refresh even if set raised no notification.
            talkNameObs.notifyChange();
        } else if (conference.isTryToTalk()) {
            talkNameObs.set("抢占中。。。。");
        } else {

            // An empty caption plus a flip of idleObs marks the floor as free.
            talkNameObs.set("");
            uc.idleObs.set(!uc.idleObs.get());
        }
    }

    public Long getActivedConferenceID() {
        return PTTClient.getInstance().conferencesManager().getActivedConferenceID();
    }

    @Override
    public void onSuccess() {
        dismissDialog();
        Tracer.i("ConferencesManager", "回调成功");
        uc.enterSuccessObs.set(!uc.enterSuccessObs.get());
    }

    @Override
    public void onError(int code) {
        ToastUtils.showShort(com.zalnetor.social.R.string.main_into_group_chat_error);
        dismissDialog();
    }

    public void enterGroup(long gid) {
        // The dialog stays up until the client answers through onSuccess or onError.
        showDialog();
        PTTClient.getInstance().conferencesManager().enterGroup(gid);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().conferencesManager().removeTalkStatcUpdateListener(this);
        PTTClient.getInstance().conferencesManager().removeEnterGroupCallBack(this);
        dismissDialog();
    }
}
