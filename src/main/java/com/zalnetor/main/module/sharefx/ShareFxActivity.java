/*
 * initView keeps the intent extras in bundle and fills in the plan line and the list of the user's
 * friends; share reads the same extras again. A tap on a friend packs the plan into a
 * ContentShare, sends it as a one-to-one chat message and closes the screen whether or not the
 * send worked.
 */
package com.zalnetor.main.module.sharefx;

import android.os.Bundle;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainShareFxBinding;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.module.index.buddy.adapter.BuddyAdapter;

/**
 * Sharing a saved plan with a buddy: the plan ("fxid", "fxName", "modle" its series, "mid" its
 * model) is shown over the user's friends, and a tap on one sends that friend the plan as a chat
 * message.
 */
public class ShareFxActivity extends BaseActivity<MainShareFxBinding, BaseViewModel> {
    /**
     * The intent extras saved in initView and read again in share for the plan's fields.
     */
    private Bundle bundle;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_share_fx;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // Shows the name, then the series in brackets, e.g. "Plan A  (UV-5R)".
            binding.tvPlan.setText(bundle.getString("fxName") + "  (" + bundle.getString("modle") + ")");
        }
        BuddyAdapter adapter = new BuddyAdapter(PTTClient.getInstance().friendsManager().getAllRealFriends());
        binding.rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> share(adapter.getItem(position)));
        return binding.toolbar;
    }

    /**
     * Sends the plan to the friend as the one-to-one chat sends a message, then closes.
     */
    private void share(FriendsInfoBean friend) {
        // The message content is this object as JSON; brand and walkieName also come from the
        // extras.
        ContentShare contentShare = new ContentShare();
        contentShare.pid = bundle.getInt("fxid");
        contentShare.mid = bundle.getInt("mid");
        contentShare.fxName = bundle.getString("fxName");
        contentShare.modelName = bundle.getString("modle");
        contentShare.brand = bundle.getString("brand");
        contentShare.walkieName = bundle.getString("walkieName");
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgTime(System.currentTimeMillis());
        // The friend's uin is narrowed to int; tagUin is the receiver and srcUin the logged-in
        // user.
        chatMessage.setTagUin((int) friend.getUin());
        chatMessage.setSrcUin(SipLoginAccountInfo.getUinNum());
        chatMessage.setSendOrReceiver(1);
        chatMessage.setIsGroupMsgType(false);
        chatMessage.setContent(GsonUtil.GsonString(contentShare));
        // The toast reflects sendUserMsg's result, but the screen finishes either way.
        ToastUtils.showShort(ChatNewHolder.getInstance().sendUserMsg(chatMessage) ? R.string.blu_sent_successfully : R.string.social_request_failed);
        finish();
    }
}
