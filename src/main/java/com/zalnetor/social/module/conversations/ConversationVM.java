/*
 * View model for a point-to-point call. It registers with the PTT conversation manager on
 * construction, loads the current call in onCreate, and unregisters in onDestroy. Each state
 * update refreshes the call and its member, sets talkNameObs to the peer's name, the user's own
 * name or empty, and flips listeningObs or idleObs so the fragment can lock or unlock its talk
 * button.
 */
package com.zalnetor.social.module.conversations;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.P2PTalkStatcListener;

/**
 * 点对点通话业务层
 */
public class ConversationVM extends BaseViewModel implements P2PTalkStatcListener {

    /**
     * 对话者名称
     */
    public ObservableField<String> talkNameObs = new ObservableField<>();
    /**
     * 当前点对点通话数据
     */
    public ObservableField<Conversation> curCallObs = new ObservableField<>();
    /**
     * Ui刷新事件
     */
    public UIChangeObservable uc;

    /**
     * 成员信息
     */
    public ObservableField<CompanyMember> memberObs = new ObservableField<>();

    /**
     * The listener is registered before uc is created, so an update that arrives in between would
     * find uc still null.
     */
    public ConversationVM(Application application) {
        super(application);
        PTTClient.getInstance().conversationsManager().addP2PTalkStatcListener(this);
        uc = new UIChangeObservable();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills the screen from the call that is already in progress; a null call leaves every
        // field empty.
        updateCallInfo(PTTClient.getInstance().conversationsManager().getCurCall());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().conversationsManager().removeP2PTalkStatcListener(this);
    }

    /**
     * A null conversation is ignored and the previous call and member stay.
     */
    public void updateCallInfo(Conversation conversation) {
        if (conversation != null) {
            curCallObs.set(conversation);
            memberObs.set(PTTClient.getInstance().groupsManager().getCompanyMember(conversation.getUin()));
        }
    }

    /**
     * 点对点state状态更新
     *
     * @param conversation 点对点通话
     */
    @Override
    public void onUpdate(Conversation conversation) {
        //判断是否有效
        if (conversation.isValid()) {
            // Invalid updates are skipped; valid ones refresh the call and member before the state
            // is checked.
            updateCallInfo(conversation);
            if (conversation.isOnListen()) {
                // This relies on memberObs having just been refreshed by updateCallInfo above.
                talkNameObs.set(memberObs.get().getUserName());
                // The value is flipped instead of set to true so that every listening update fires
                // a callback.
                uc.listeningObs.set(!uc.listeningObs.get());
            } else if (conversation.isTalking()) {
                // While the local user talks, their own account name is shown.
                talkNameObs.set(PTTClient.getInstance().accountManager().getUserName());
            } else if (conversation.isTryToTalk()) {
                //尝试说话中 不做处理
            } else {
                // Any other state counts as idle: the name is cleared and idleObs is flipped to
                // unlock the button.
                talkNameObs.set("");
                uc.idleObs.set(!uc.idleObs.get());
            }
        }
    }

    /**
     * 点对点 进行中 请求挂断
     */
    public void HungUp() {
        // The "you hung up" text is shown only when the manager reports that the hang-up
        // succeeded.
        if (PTTClient.getInstance().conversationsManager().hangUp()) {
            //如果挂断 显示 你已挂断
            talkNameObs.set(getApplication().getString(R.string.str_you_hung_up));
        }
    }

    /**
     * Ui刷新事件
     */
    public class UIChangeObservable {
        /** 说话中 */
        public ObservableBoolean talkingObs = new ObservableBoolean(false);
        /** 聆听中 */
        public ObservableBoolean listeningObs = new ObservableBoolean(false);
        /** 空闲中 */
        public ObservableBoolean idleObs = new ObservableBoolean(false);
    }
}
