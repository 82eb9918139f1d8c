/*
 * Runs a group chat screen that shows text, picture and push-to-talk voice messages in one
 * scrolling list, with an optional group-call mode that adds a horizontal strip of members. Talk
 * can be started from the on-screen button, the floating view or a "pttSpp" bus event, and each
 * path goes through requestPermission, which posts a delayed start message; releasing posts a stop
 * message. Incoming messages, send results, history pages and talk start and stop all pass as
 * Messages through the main-looper handler mMyHandler, which changes the message list and its
 * adapter. Listeners are registered in initView and initViewObservable and removed in onDestroy,
 * where pending handler messages are also dropped.
 */
package com.zalnetor.social.module.groupchat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.AndroidBug5497Workaround;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.SoftKeyBoardListener;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentBase;
import com.zalnetor.pocsdk.chatnew.bean.ContentImage;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.bean.ContentVideo;
import com.zalnetor.pocsdk.chatnew.bean.ContentVoice;
import com.zalnetor.pocsdk.chatnew.bean.OkHttpUploadBean;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.ChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.mediarecorder.MyPlayer;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.pttmanager.GroupsManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.RecordManager;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialGroupChat2Binding;
import com.zalnetor.social.module.groupchat.adapter.GroupMemberAdapter;
import com.zalnetor.social.module.groupinfo.GroupInfoActivity;
import com.zalnetor.social.module.groupinfo.GroupInfoVM;
import com.zalnetor.social.module.newchat.adapter.ChatAdapter;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.utils.KeyboardStateObserver;
import com.zalnetor.social.widgets.wavelineview.WaveLineView;
import com.zalnetor.social.window.FloatingView;
import com.zenbeza.string.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

/**
 * Implements the group list and record update callbacks, so the SDK can push member changes into
 * updateList and new voice records into updateNewRecord.
 */
public class GroupChatActivity extends BaseActivity<SocialGroupChat2Binding, GroupChatVM> implements GroupsManager.GroupListUpdateListener, RecordManager.RecordUpdateListener {

    /**
     * 初始化布局
     */
    public static final int MSG_INIT_LAYOUT = -1;

    /**
     * 消息状态刷新
     */
    public static final int MSG_NOTIFY_ADAPTER_UPDATE = 0;

    /**
     * 消息列表刷新
     */
    public static final int MSG_NOTIFY_ADAPTER_ADD = 2;

    /**
     * 图片上传完成
     */
    public static final int MSG_RESULT_IMAGE_UPLOAD = 3;

    /**
     * Posted by the upload failure path, with arg1 holding the row position and obj holding the
     * message; the handler then marks that message as failed.
     */
    public static final int MSG_UPDATE_POSITION = 7;

    /**
     * These private codes share one switch with the public ones and with
     * Handler_show_record_history_list (1), so every code must stay distinct; the current set is
     * -1, 0, 1, 2, 3, 4, 5, 7, 8 and 9.
     */
    private final int STRAT_SPEACK = 4;
    private final int STOP_SPEACK = 5;
    private final int START_WAVELINE = 8;
    private final int MSG_UPDATE = 9;

    /**
     * 成员列表
     */
    private List<CompanyMember> companyMembers = new ArrayList<>();

    /**
     * Built on mChatMessageArrayList itself, so any change to that list must be followed by a
     * notify call on this adapter, or the view and the data go out of step.
     */
    private ChatAdapter chatAdapter;
    /**
     * 群信息
     */
    private ChatGroup group;
    /**
     * 消息处理
     */
    private static final int Handler_show_record_history_list = 1;

    /**
     * Serializes ContentText bodies in sendMessage; the other content types go through GsonUtil.
     */
    private Gson gson;

    /**
     * 是群组，还是群呼
     */
    private boolean isGroupCall;
    /**
     * 加载列表
     */
    private EasyRefreshLayout mEasyRefreshLayout;
    private GroupMemberAdapter memberAdapter;
    WaveLineView wlv;
    /**
     * 记录列表
     */
    private ArrayList<ChatMessage> mChatMessageArrayList = new ArrayList<>();

    /**
     * 最大录音时长
     */
    public static final int MAX_LENGTH = 1000 * 60 * 10;

    /**
     * 是否开启麦克风权限
     */
    private boolean isOpend = false;

    /**
     * Static, so one recorder is shared by all instances of this activity. startRecord creates it
     * lazily, and stopRecord releases it and sets it back to null, so each start after a stop gets
     * a fresh recorder.
     */
    private static MediaRecorder mMediaRecorder;


    /**
     * True while the voice layout is shown and false while the text input is shown; the ivSpeack
     * click toggles it, and the keyboard-show callback forces it to false.
     */
    private boolean isChat = true;

    /**
     * 列表查询条目
     */
    private int PAGING_SEARCH_LIMIT = 15;
    /**
     * Set true when uploadFile begins and false again when its upload success or failure callback
     * runs.
     */
    public boolean uploading = false;
    /**
     * Marks the current talk as started by the "pttSpp" event, so STOP_SPEACK knows to close the
     * Bluetooth mic; the floating view resets it to false before it starts talk.
     */
    boolean isBLE = false;
    /**
     * True from the listeningObs callback until the idleObs callback; while it is set, the bus
     * event and the floating view refuse to start talk.
     */
    private boolean isTalk = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_group_chat2;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {

        // With resize mode the list view shrinks when the soft keyboard opens, and that height
        // drop drives the layout-change listener registered below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AndroidBug5497Workaround.assistActivity(this);

        PTTClient.getInstance().recordManager().addRecordUpdateListener(this);


        ChatNewHolder.getInstance().addGroupMessageListener(chatMessageListener);
        //通话还是聊天？
        group = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        isGroupCall = getIntent().getBooleanExtra("isGroupCall", false);
        companyMembers = PTTClient.getInstance().groupsManager().getGroupMemberList(group.getGid());

        mEasyRefreshLayout = binding.easylayout;

        /*
         * title处理
         * */

        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));

        // Group-call mode shows the member strip and a fixed title. Plain group mode instead shows
        // the group name and clears the group's unread count when the screen opens.
        if (isGroupCall) {
            binding.toolbar.setTiltle(getString(R.string.str_temporary_group));
            binding.rv.setVisibility(View.VISIBLE);
            // memberAdapter holds the same list object as companyMembers, so updateList can change
            // that list in place and then call notifyDataSetChanged.
            memberAdapter = new GroupMemberAdapter(companyMembers);
            binding.rvMember.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.rvMember.setAdapter(memberAdapter);
            binding.rvMember.setVisibility(View.VISIBLE);
        } else {
            binding.toolbar.setTiltle(group.getGroupName());
            ChatNewHolder.getInstance().clearUnreadCache(true, (int) group.getGid());

        }

        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A drop in bottom means the list got shorter, for example when the keyboard
                // opens. The scroll is posted so that it runs after the layout pass and keeps the
                // last message in view. chatAdapter is assigned just below, before any layout can
                // fire this listener.
                if (bottom < oldBottom) {
                    binding.rv.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.rv.scrollToPosition(chatAdapter.getData().size() - 1);
                        }
                    });
                }
            }
        });
        chatAdapter = new ChatAdapter(mChatMessageArrayList);

        chatAdapter.setGroup(true);

        binding.rv.setAdapter(chatAdapter);
        PTTClient.getInstance().groupsManager().addGroupListUpdateListener(this);

        gson = new Gson();


        // The tag stores whether llSpeck is shown, and the imb click casts it to boolean, so it
        // must be set before the first click can happen.
        binding.llSpeck.setTag(true);

        // Must run before the keyboard observer and before any talk message is handled, because
        // both use floatingView.
        showFl();

        KeyboardStateObserver.getKeyboardStateObserver(GroupChatActivity.this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        if (floatingView != null) {
                            floatingView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onKeyboardHide() {
                        if (floatingView != null) {
                            floatingView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        // The first history page is loaded through the handler after 80 ms instead of straight
        // away, so it runs on a later turn of the main loop.
        StringUtil.sendEmptyMessageDelay(mMyHandler, Handler_show_record_history_list, 80);
        //语音按钮
        binding.rivSpeack.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (AccountHolder.isNoDisturb()) {
                        ToastUtils.showShort(R.string.tip_talk_no_disturb);
                    } else {
                        requestPermission();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A pending start is not removed here. Traced: press at 0 ms queues the start
                    // for 200 ms; release at 100 ms queues the stop for 350 ms; so even a short
                    // tap runs start and then stop, in that order.
                    mMyHandler.sendEmptyMessageDelayed(STOP_SPEACK, 250);
                    break;
            }
            return true;
        });
    }

    @Override
    public void initViewObservable() {

        // Fires when another member holds the floor: the talk button is disabled and slightly
        // stretched, and isTalk blocks the other talk paths.
        viewModel.uc.listeningObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.rivSpeack.setEnabled(false);
                binding.rivSpeack.setScaleY(1.05f);
                isTalk = true;
            }
        });

        // Undoes the listening state: the button is enabled again at normal scale, the
        // press-to-talk hint comes back, and isTalk is cleared.
        viewModel.uc.idleObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.rivSpeack.setEnabled(true);
                binding.rivSpeack.setScaleX(1.0f);
                binding.rivSpeack.setScaleY(1.0f);
                binding.tvName.setVisibility(View.VISIBLE);
                binding.tvName.setText(getString(R.string.main_str_press_and_hold_to_talk));
                isTalk = false;

            }
        });
        // Keyed by the canonical name of GroupInfoVM, so a rename published from the group info
        // screen updates this toolbar title.
        Messenger.getDefault().register(this, GroupInfoVM.class.getCanonicalName(), ChatGroup.class, new BindingConsumer<ChatGroup>() {
            @Override
            public void call(ChatGroup chatGroup) {
                binding.toolbar.setTiltle(chatGroup.getGroupName());
            }
        });

        // A true value is a press and false is a release. A press is refused while do-not-disturb
        // is on or while someone else is talking; otherwise isBLE is set before permission is
        // requested, so the stop path later closes the Bluetooth mic.
        Messenger.getDefault().register(this, "pttSpp", Boolean.class, new BindingConsumer<Boolean>() {
            @Override
            public void call(Boolean status) {
                if (status) {

                    if (AccountHolder.isNoDisturb()) {
                        ToastUtils.showShort(R.string.tip_talk_no_disturb);
                    } else {
                        if (isTalk) {
                            ToastUtils.showShort(R.string.str_talk_status_listening);
                            return;
                        }

                        isBLE = true;
                        requestPermission();
                    }
                } else {
                    // Removing the queued start means a release within 200 ms of the press cancels
                    // the talk start. The stop message is still sent. With endTime 1000 it waits
                    // 800 ms; with endTime 1500 it is sent at once.
                    mMyHandler.removeMessages(STRAT_SPEACK);
                    if (floatingView.endTime <= 1200) {
                        mMyHandler.sendEmptyMessageDelayed(STOP_SPEACK, 800);
                    } else {
                        mMyHandler.sendEmptyMessage(STOP_SPEACK);
                    }
                }
            }
        });

        //点击成员弹出提示框
        if (isGroupCall) {
            memberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final CompanyMember member = memberAdapter.getItem(position);
                    int status = member.getStatus();
                    // Only members whose status is 1, 3, 4, 5 or 6 offer the invite dialog; a tap
                    // on any other member does nothing.
                    if (status == 1 || status == 3 || status == 4 || status == 5 || status == 6) {
                        TipDialog.with(getContext()).setTip(getString(R.string.str_group_member_invite)).setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                                // Invites the tapped member into this group call by group id, with
                                // the member uid passed as a string.
                                com.zalnetor.pocsdk.controller.data.GroupsManager.InviteUserGroupCall((int) group.getGid(), "" + member.getUid());
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                layer.dismiss();
                            }
                        }).show();
                    }
                }

            });
        }

        //说话名字变化
        viewModel.talkNameObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When a new talker name arrives, the wave animation is hidden and stopped, and
                // the name takes the place of the press-to-talk hint.
                binding.wlv.setVisibility(View.GONE);
                binding.wlv.stopAnim();
                binding.tvName.setVisibility(View.VISIBLE);
                binding.tvName.setText(viewModel.talkNameObs.get());
            }
        });

        //绑定点击监听
        binding.ivSpeack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutShowPic.setVisibility(View.GONE);
                // Toggles between the voice layout, with the talk bar and collapse button, and the
                // text layout with the input field; the picture panel is closed in both cases.
                if (isChat) {
                    //语音布局--转为文字输入布局
                    binding.ivSpeack.setImageResource(R.mipmap.speak_view_icon_gray);
                    binding.llSpeck.setVisibility(View.GONE);
                    binding.imb.setVisibility(View.GONE);
                    binding.etMessage.setVisibility(View.VISIBLE);
                    isChat = false;
                } else {
                    //文字输入布局--转为语音布局
                    Tools.closeKeybord(v);
                    binding.ivSpeack.setImageResource(R.mipmap.icon_keyboard_nomal_1);
                    binding.llSpeck.setVisibility(View.VISIBLE);
                    binding.imb.setVisibility(View.VISIBLE);
                    binding.etMessage.setVisibility(View.GONE);
                    isChat = true;
                }
            }
        });

        //发送消息
        binding.btnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.etMessage.getText().toString();
                // Only the exact empty string is skipped here; any other text, including spaces,
                // is sent.
                if (!"".equals(content)) {
                    sendMessage(content);
                }

            }
        });

        //打开相册
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.closeKeybord(binding.etMessage);
                if (binding.layoutShowPic.getVisibility() == View.VISIBLE) {
                    binding.layoutShowPic.setVisibility(View.GONE);
                } else if (binding.layoutShowPic.getVisibility() == View.GONE) {
                    binding.layoutShowPic.setVisibility(View.VISIBLE);
                }

            }
        });


        //隐藏录制按钮
        binding.imb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean tag records whether the talk bar is open, and the arrow icon is
                // switched to match.
                if ((boolean) binding.llSpeck.getTag()) {
                    binding.llSpeck.setVisibility(View.GONE);
                    binding.llSpeck.setTag(false);
                    binding.imb.setImageResource(R.mipmap.ic_up_black);
                } else {
                    binding.llSpeck.setVisibility(View.VISIBLE);
                    binding.llSpeck.setTag(true);
                    binding.imb.setImageResource(R.mipmap.ic_down1_black);
                }
            }
        });

        chatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Retry for a failed row: the success flag is set back to null, which marks it
                // pending, the row is redrawn, and the same message object is sent again. The send
                // response later finds the row by id.
                if (view.getId() == R.id.tv_send_message_failure_tip) {

                    ChatMessage chatMessage = mChatMessageArrayList.get(position);
                    chatMessage.setIsSendSuccess(null);
                    mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_UPDATE, position, 0, chatMessage).sendToTarget();
                    ChatNewHolder.getInstance().sendGroupMsg(chatMessage);

                }

                if (view.getId() == R.id.iv_head) {
                    Bundle bundle = new Bundle();
                    // Opens the profile of the row's sender, using its source uin as the id.
                    bundle.putString("id", chatAdapter.getItem(position).getSrcUin() + "");
                    bundle.putString("flag", SocialFragment.class.getCanonicalName());
                    startActivity(SocialInfoActivity.class, bundle);
                }

            }
        });

        // Loading more at the bottom is turned off, so older messages come only from the pull-down
        // refresh.
        mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                //下拉刷新
                pullDownRefresh();
            }
        });

        //监听软键盘

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                binding.ivSpeack.setImageResource(R.mipmap.speak_view_icon_gray);
                binding.llSpeck.setVisibility(View.GONE);
                binding.layoutShowPic.setVisibility(View.GONE);
                isChat = false;

            }

            @Override
            public void keyBoardHide(int height) {
                //清除editText焦点
                binding.etMessage.clearFocus();

            }
        });

        viewModel.uc.onPhotoClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The camera item compresses each captured image and posts its compressed path to
                // the handler as MSG_RESULT_IMAGE_UPLOAD, one message per image.
                BottomDialog.with(getContext()).initSheet()
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_camera), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                PictureSelector.create((Context) getActivity())
                                        .openCamera(SelectMimeType.ofImage())
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                for (LocalMedia media : result) {
                                                    String path = media.getCompressPath();

                                                    mMyHandler.obtainMessage(MSG_RESULT_IMAGE_UPLOAD, path).sendToTarget();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }
                        })
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_choose_from_album), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        })
                        .showSheet();
            }
        });

        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled and turned blue only when StringUtil reports the text
                // as non-empty; otherwise it is greyed out and disabled.
                if (!StringUtil.emptyString(s.toString())) {
                    binding.btnSendMessage.setBackground(getResources().getDrawable(R.drawable.round_blue_30dp));
                    binding.btnSendMessage.setEnabled(true);
                } else {
                    binding.btnSendMessage.setBackground(getResources().getDrawable(R.drawable.round_grey66_30dp));
                    binding.btnSendMessage.setEnabled(false);
                }
            }
        });

        super.initViewObservable();
    }

    @Override
    public GroupChatVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(GroupChatVM.class);
    }

    /**
     * Both callbacks hand their work to mMyHandler and do not touch the list or the adapter
     * themselves, so list changes happen on the main looper.
     */
    private ChatMessageListener chatMessageListener = new ChatMessageListener() {
        @Override
        public void sendMessageResponse(ChatMessage chatMessage) {
            for (int i = 0; i < mChatMessageArrayList.size(); i++) {

                // Rows are compared by id with equals, and every matching row gets its own update
                // message, so the row's id must be set before this can find it.
                if (mChatMessageArrayList.get(i).getId().equals(chatMessage.getId())) {
                    mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_UPDATE, i, 0, chatMessage).sendToTarget();
                }
            }

        }

        @Override
        public void newMessageReceiver(ChatMessage chatMessage) {
            // Messages for other groups are ignored. For this group, the unread count is cleared
            // at once, since the user is already looking at the conversation.
            if (chatMessage.getGroupId().intValue() == group.getGid()) {
                ChatNewHolder.getInstance().clearUnreadCache(true, (int) group.getGid());
                mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Opens the screen in plain group mode.
     */
    public static void launchActivity(Context context, ChatGroup group) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatGroup", group);
        intent.putExtra("isGroupCall", false);
        context.startActivity(intent);
    }

    /**
     * Opens the screen and chooses between group and group-call mode through isGroupCall.
     */
    public static void launchActivity(Context context, ChatGroup group, boolean isGroupCall) {
        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("chatGroup", group);
        intent.putExtra("isGroupCall", isGroupCall);
        context.startActivity(intent);
    }

    /**
     * In group-call mode the toolbar back button asks for confirmation and then hangs up through
     * quitGroupCall; otherwise the base behaviour runs.
     */
    @Override
    public void leftListener(View view) {
        if (isGroupCall) {
            TipDialog.with(getContext()).setTip(getString(R.string.str_hangup_call) + "?").setOnClickListener(new TipDialog.OnClickListener() {
                @Override
                public void yesClick(Layer layer, View v) {
                    quitGroupCall();
                }

                @Override
                public void noClick(Layer layer, View v) {
                    layer.dismiss();
                }
            }).show();
        } else {
            super.leftListener(view);
        }
    }

    /**
     * Same rule as the toolbar back button: in a group call, leaving means hanging up after
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        if (isGroupCall) {
            TipDialog.with(getContext()).setTip(getString(R.string.str_hangup_call) + "?").setOnClickListener(new TipDialog.OnClickListener() {
                @Override
                public void yesClick(Layer layer, View v) {
                    quitGroupCall();
                }

                @Override
                public void noClick(Layer layer, View v) {
                    layer.dismiss();
                }
            }).show();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Steps run in order: tell the server this member quit, drop the local group, leave the
     * conference, refresh the conference cache, then close the call status only if it was
     * connected. An exception skips the remaining steps and finish.
     */
    public void quitGroupCall() {
        try {
            com.zalnetor.pocsdk.controller.data.GroupsManager.memberQuitGroupCall((int) group.getGid());
            GroupsHodler.delGroupByGid((int) group.getGid());
            ConferencesHolder.leaveConference(GroupChatActivity.this, (int) group.getGid());
            ConferencesHolder.updateConferenceCache((int) group.getGid());
            if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupCallConnected)
                ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallClosed;

            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     */
    private synchronized void sendMessage(String content) {

        // The text is wrapped in a ContentText JSON with its own timestamp. The message is sent
        // first and then appended locally with its success flag unset, so it shows as pending
        // until sendMessageResponse updates it.
        ContentText contentText = new ContentText();
        contentText.text = content;
        contentText.msgTime = System.currentTimeMillis();

        ChatMessage chatMessage = getChatMessage(gson.toJson(contentText));

        ChatNewHolder.getInstance().sendGroupMsg(chatMessage);
        binding.etMessage.setText("");

        mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();
    }

    @NonNull
    private ChatMessage getChatMessage(String json) {
        // Builds an outgoing group message: both the group id and the target uin are the group id,
        // the source is the logged-in uin, and sendOrReceiver 1 marks it as sent by this user, the
        // same value MSG_UPDATE gives to the user's own records.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgTime(System.currentTimeMillis());
        chatMessage.setGroupId((int) group.getGid());
        chatMessage.setTagUin((int) group.getGid());
        chatMessage.setSrcUin(SipLoginAccountInfo.getUinNum());
        chatMessage.setSendOrReceiver(1);
        chatMessage.setIsGroupMsgType(true);

        chatMessage.setContent(json);
        return chatMessage;
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // Group info opens only for a group this user has joined; otherwise a toast explains why
        // it did not open.
        if (PTTClient.getInstance().groupsManager().isJoinedGroup((int) group.getGid())) {
            GroupInfoActivity.launchActivity(this, group, isGroupCall, 0);
        } else {
            ToastUtils.showShort(R.string.main_str_not_yet_joined_the_group);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.wlv.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.wlv.onPause();
        // When the screen is left while joined, media playback and any ongoing talk are stopped,
        // so talk does not go on in the background.
        if (PTTClient.getInstance().groupsManager().isJoinedGroup(group.getGid())) {
            MediaOp.stopPlayMediaFile(0);
            MyPlayer.getInstance().stop();

            PTTClient.getInstance().conferencesManager().stopTalk();
        }

    }

    @Override
    protected void onDestroy() {
        // Removes each listener that initView added, drops every pending message on both handlers
        // so no queued case touches released views, and stops the timer and the recorder.
        super.onDestroy();

        binding.wlv.release();
        PTTClient.getInstance().groupsManager().removeGroupListUpdateListener(this);


        ChatNewHolder.getInstance().removeGroupMessageListener(chatMessageListener);
        PTTClient.getInstance().recordManager().removeRecordUpdateListener(this);
        handler.removeCallbacksAndMessages(null);
        mMyHandler.removeCallbacksAndMessages(null);
        floatingView.stopTimer();

        stopRecord();
    }

    @SuppressLint("HandlerLeak")
    private Handler mMyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Replaces the whole list with the group history read through ChatManager from
                // offset 0, and scrolls to the newest row when the list is not empty.
                case MSG_INIT_LAYOUT: {
                    mChatMessageArrayList.clear();
                    mChatMessageArrayList.addAll(ChatManager.getInstance().loadGroupHistory(0, (int) group.getGid()));
                    if (!mChatMessageArrayList.isEmpty()) {
                        chatAdapter.notifyDataSetChanged();
                        binding.rv.scrollToPosition(mChatMessageArrayList.size() - 1);
                    }
                }
                break;

                // Copies the send result into the row at arg1.
                case MSG_NOTIFY_ADAPTER_UPDATE: {
                    //更新发送状态
                    updateUI((ChatMessage) msg.obj, msg.arg1);
                }
                break;

                // Appends one message and scrolls to it.
                case MSG_NOTIFY_ADAPTER_ADD: {
                    addUI((ChatMessage) msg.obj);
                }
                break;

                // The failure is written to the database and to the list row. The row before is
                // redrawn only when the row's position is greater than 1.
                case MSG_UPDATE_POSITION: {
                    ChatMessage chatMessage = (ChatMessage) msg.obj;
                    chatMessage.setIsSendSuccess(false);
                    ChatManager.getInstance().update(chatMessage);
                    int failedPos = msg.arg1;
                    // arg1 is only a fallback. The loop looks for the same object by identity
                    // because rows can shift while an upload runs. Example: if a refresh prepends
                    // 15 rows, arg1 5 points at the wrong row, and the search finds the message at
                    // index 20.
                    for (int i = 0; i < mChatMessageArrayList.size(); i++) {
                        if (mChatMessageArrayList.get(i) == chatMessage) {
                            failedPos = i;
                            break;
                        }
                    }
                    mChatMessageArrayList.get(failedPos).setIsSendSuccess(false);
                    chatAdapter.notifyItemChanged(failedPos);
                    Tools.logD("position = " + failedPos);
                    if (failedPos > 1) {
                        chatAdapter.notifyItemChanged(failedPos - 1);
                    }
                }
                break;

                case MSG_RESULT_IMAGE_UPLOAD: {
                    // Without a proxy connection the picture is neither shown nor uploaded; only a
                    // toast appears.
                    if (!PTTClient.getInstance().isProxyConnected()) {
                        ToastUtils.showShort(R.string.main_network_error);

                        return;
                    }

                    String path = (String) msg.obj;
                    ContentImage contentImage = new ContentImage();
                    contentImage.path = path;
                    contentImage.msgTime = System.currentTimeMillis();
                    ChatMessage showImg = getChatMessage(GsonUtil.GsonString(contentImage));
                    addUI(showImg);
                    Tools.logD("showImg=" + showImg.toString());
                    // The position passed is size minus 1, taken right after addUI, so it is the
                    // index of the row just added.
                    uploadFile(3, path, showImg, mChatMessageArrayList.size() - 1);


                }
                break;
                // Loads the first page of at most PAGING_SEARCH_LIMIT (15) rows, starting from
                // offset 0 and time 0, and hands the list to the adapter with setNewData.
                case Handler_show_record_history_list: {
                    mChatMessageArrayList.clear();

                    List<ChatMessage> chatHistoryDetailAsc = GroupDBOperate.getInstance(getContext()).getChatHistoryDetailAsc(group.getGid(), 0, PAGING_SEARCH_LIMIT, 0);
                    Log.e("这边查询打印所有的符合群组记录", "==" + chatHistoryDetailAsc.toString());
                    mChatMessageArrayList.addAll(chatHistoryDetailAsc);
                    if (!mChatMessageArrayList.isEmpty()) {
                        chatAdapter.setNewData(mChatMessageArrayList);
                        binding.rv.scrollToPosition(mChatMessageArrayList.size() - 1);
                    }
                    break;
                }
                case STRAT_SPEACK:
                    // Talk starts only in a joined group. The wave view replaces the name, the SDK
                    // talk starts with the isBLE flag, the local recorder starts feeding mic
                    // levels, the floating timer runs, and the wave animation starts 200 ms later.
                    if (PTTClient.getInstance().groupsManager().isJoinedGroup(group.getGid())) {
                        binding.wlv.setVisibility(View.VISIBLE);
                        binding.tvName.setVisibility(View.GONE);
                        binding.rivSpeack.setScaleY(1.05f);
                        PTTClient.getInstance().conferencesManager().startTalk(isBLE);
                        startRecord();
                        floatingView.startTimer();
                        mMyHandler.sendEmptyMessageDelayed(START_WAVELINE, 200);
                    } else {
                        ToastUtils.showShort(R.string.main_str_not_yet_joined_the_group);
                    }

                    break;
                case STOP_SPEACK:
                    // Undoes each step of STRAT_SPEACK: the timer and recorder stop, the Bluetooth
                    // mic is closed and isBLE cleared if this talk used it, the button and hint
                    // are restored, and the SDK talk stops.
                    if (PTTClient.getInstance().groupsManager().isJoinedGroup(group.getGid())) {
                        floatingView.stopTimer();
                        stopRecord();
                        if (isBLE) {
                            SoundManager.getInstance(GroupChatActivity.this).closeBluetoothMic();
                            isBLE = false;
                        }

                        binding.rivSpeack.setScaleX(1);
                        binding.rivSpeack.setScaleY(1);
                        binding.wlv.setVisibility(View.GONE);
                        binding.wlv.stopAnim();
                        binding.tvName.setVisibility(View.VISIBLE);
                        binding.tvName.setText(getString(R.string.main_str_press_and_hold_to_talk));

                        PTTClient.getInstance().conferencesManager().stopTalk();

                    } else {
                        ToastUtils.showShort(R.string.main_str_not_yet_joined_the_group);
                    }
                    break;
                case START_WAVELINE:
                    binding.wlv.startAnim();
                    break;
                case MSG_UPDATE:
                    // Uses the newest row's time as the lower bound for new voice records; with an
                    // empty list the bound is 0, so the query starts from the earliest time.
                    long startTime = 0;
                    if (mChatMessageArrayList.size() > 0) {
                        startTime = mChatMessageArrayList.get(mChatMessageArrayList.size() - 1).getMsgTime();
                    }

                    List<ConfHistoryDetail> chatHistoryDetail = GroupDBOperate.getInstance(getContext()).getNewChatHistoryDetail(group.getGid(), PAGING_SEARCH_LIMIT, startTime);

                    if (!chatHistoryDetail.isEmpty()) {

                        for (ConfHistoryDetail detail : chatHistoryDetail) {
                            // Records from a uid that is not a known company member are skipped
                            // and never shown.
                            if (GroupsHodler.getCompanyMember(detail.getUid()) == null)
                                continue;

                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setId(detail.getId());
                            chatMessage.setMsgId(detail.getId());
                            chatMessage.setMsgTime(detail.getTalkTime());
                            chatMessage.setGroupId((int) detail.getGid());
                            chatMessage.setTagUin((int) detail.getGid());
                            chatMessage.setSrcUin((int) detail.getUid());
                            // sendOrReceiver is 1 for the user's own records and 2 for everyone
                            // else's, matching the value getChatMessage sets for outgoing
                            // messages.
                            if (detail.getUid() == SipLoginAccountInfo.getUinNum()) {
                                chatMessage.setSendOrReceiver(1);

                            } else {
                                chatMessage.setSendOrReceiver(2);
                            }
                            chatMessage.setIsGroupMsgType(true);

                            ContentVoice contentVoice = new ContentVoice();
                            contentVoice.length = detail.getLength();
                            contentVoice.ssrc = detail.getSsrc();
                            contentVoice.path = detail.getPath();

                            chatMessage.setContent(GsonUtil.GsonString(contentVoice));
                            // Each voice row is posted as MSG_NOTIFY_ADAPTER_ADD instead of being
                            // added directly, so the rows are appended after this message
                            // finishes, in query order.
                            mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();
                        }
                    }

                    break;
            }
        }
    };


    /**
     * Copies only the success flag into the row at position. The caller must pass an index that
     * still points at that message, as the send response and the retry do.
     */
    private synchronized void updateUI(ChatMessage message, int position) {
        mChatMessageArrayList.get(position).setIsSendSuccess(message.getIsSendSuccess());
        chatAdapter.notifyItemChanged(position);

    }

    /**
     * The index is captured right after the append, so the later notify and scroll target this row
     * even if more rows are added before the runnable runs. The row is notified as inserted and
     * then as changed.
     */
    private synchronized void addUI(ChatMessage chatMessage) {
        mChatMessageArrayList.add(chatMessage);
        final int position = mChatMessageArrayList.size() - 1;
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                chatAdapter.notifyItemInserted(position);
                chatAdapter.notifyItemChanged(position);
                binding.rv.scrollToPosition(position);


            }
        });

    }

    /**
     * 下拉刷新
     */
    private void pullDownRefresh() {
        // Older history is loaded only when at least 10 rows are shown, after a 500 ms delay.
        // refreshComplete is called on both paths; for example, 8 rows end the refresh at once.
        if (mChatMessageArrayList.size() >= 10) {
            mEasyRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!refreshList()) {
                        ToastUtils.showShort(R.string.str_group_category_tips);
                    }
                    mEasyRefreshLayout.refreshComplete();
                }
            }, 500);
        } else {
            mEasyRefreshLayout.refreshComplete();
        }
    }

    private boolean refreshList() {

        //获取当前记录列表中第一条msgType为1或3的消息id
        long resourceId = 0;
        for (int i = 0; i < mChatMessageArrayList.size(); i++) {
            ChatMessage chatMessage = mChatMessageArrayList.get(i);
            // Each row's content is parsed as ContentBase to read msgType. If no row has type 1 or
            // 3, resourceId stays 0.
            ContentBase contentBase = GsonUtil.GsonToBean(chatMessage.getContent(), ContentBase.class);
            if (contentBase.msgType == 1 || contentBase.msgType == 3) {
                resourceId = chatMessage.getId();
                break;
            }
        }

        // The first row's time is the upper bound for the older page. The list is never empty
        // here, because the caller requires at least 10 rows.
        List<ChatMessage> chatHistoryDetailAscNew = GroupDBOperate.getInstance(getContext()).getChatHistoryDetailAsc(group.getGid(), resourceId, PAGING_SEARCH_LIMIT, mChatMessageArrayList.get(0).getMsgTime());
        if (chatHistoryDetailAscNew == null || chatHistoryDetailAscNew.size() <= 0) {
            return false;
        } else {
            // Older rows are prepended as one block. Scrolling to the last index of that block
            // keeps the view near the old top; for example, 15 new rows fill indexes 0 to 14 and
            // the view goes to 14.
            mChatMessageArrayList.addAll(0, chatHistoryDetailAscNew);
            chatAdapter.notifyItemRangeInserted(0, chatHistoryDetailAscNew.size());
            binding.rv.scrollToPosition(chatHistoryDetailAscNew.size() - 1);
            return true;
        }

    }


    /**
     * Acts only in group-call mode. The shared member list is rebuilt from the latest call
     * members; if the temporary caller shows up with status 6 or 1, the call is quit and the
     * rebuild stops there. Otherwise the strip is redrawn and the member count is logged.
     */
    @Override
    public void updateList() {
        //获取群成员列表
        if (isGroupCall) {
            //获得最新的群成员列表
            List<CompanyMember> members = GroupsHodler.getGroupCallMemberList(group.getGid());

            companyMembers.clear();
            for (CompanyMember member : members) {
                if (member.getUid() == GroupsHodler.getInstance().loadTempCaller() && (member.getStatus() == 6 || member.getStatus() == 1)) {
                    quitGroupCall();
                    ToastUtils.showShort(R.string.str_group_has_been_dissolved);
                    return;
                }

                companyMembers.add(member);
            }
            memberAdapter.notifyDataSetChanged();
            ChatHistoryOp.getInstance(getContext()).logTempGroupCall(group.getGid(), 1, members.size());
        }
    }


    /**
     * 判断是否开启麦克风权限
     */
    private void requestPermission() {
        // Only when the SDK level is above LOLLIPOP does this method do anything; at or below that
        // level no talk is started.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // If the mic permission is missing, it is only requested, and the grant callback just
            // cancels drag on the button, so the user must press again to talk. If it is already
            // granted, talk starts after 200 ms.
            if (!XXPermissions.isGranted(GroupChatActivity.this, "android.permission.RECORD_AUDIO")) {
                XXPermissions.with(getContext()).permission("android.permission.RECORD_AUDIO").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            binding.rivSpeack.cancelDragAndDrop();
                        }
                    }
                });
            } else {
                isOpend = true;
                mMyHandler.sendEmptyMessageDelayed(STRAT_SPEACK, 200);
            }
        }
    }


    /**
     * A new record only schedules MSG_UPDATE after 80 ms, so the query and the list changes happen
     * on the handler thread.
     */
    @Override
    public void updateNewRecord() {
        StringUtil.sendEmptyMessageDelay(mMyHandler, MSG_UPDATE, 80);
    }

    /**
     * The image is compressed and then uploaded. On code "1" the returned URL is written into the
     * ContentImage (type 3) or ContentVideo (type 4) JSON, and the message is sent. Code "0" with
     * message 702 retries with the compressed file, and other errors call failed. A missing
     * compressed file does nothing.
     */
    public synchronized void uploadFile(final int type, final String path, final ChatMessage chatMessage, final int position) {
        uploading = true;
        final String uploadUrl = HostProperties.getInstance(getContext()).getUploadFile();

        ImageUtils.compressWithRx(path, new Consumer<File>() {
            @Override
            public void accept(final File file) throws Exception {
                if (file.exists()) {
                    DownUploadUtil.getInstance().upload(uploadUrl, file.getPath(), new DownUploadUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess(String result) {
                            uploading = false;

                            try {

                                OkHttpUploadBean okHttpUploadBean = GsonUtil.GsonToBean(result, OkHttpUploadBean.class);
                                // A null bean falls through to the else-if, where reading its code
                                // throws; the catch below then calls failed, so that case also
                                // marks the row as failed.
                                if (okHttpUploadBean != null && okHttpUploadBean.code.equals("1")) {

                                    String content = chatMessage.getContent();

                                    if (type == 3) {
                                        ContentImage contentImage = GsonUtil.GsonToBean(content, ContentImage.class);
                                        contentImage.url = okHttpUploadBean.data;
                                        content = GsonUtil.GsonString(contentImage);
                                    } else if (type == 4) {
                                        ContentVideo contentVideo = GsonUtil.GsonToBean(content, ContentVideo.class);
                                        contentVideo.url = okHttpUploadBean.data;
                                        content = GsonUtil.GsonString(contentVideo);
                                    }
                                    chatMessage.setContent(content);

                                    ChatNewHolder.getInstance().sendGroupMsg(chatMessage);

                                } else if (okHttpUploadBean.code.equals("0")) {
                                    if (okHttpUploadBean.message == 702) {
                                        uploadFile(type, file.getPath(), chatMessage, position);
                                    } else {
                                        failed();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                failed();
                            }


                        }

                        @Override
                        public void onUploadFailed() {
                            uploading = false;
                            failed();
                        }

                        // Moves to the UI thread, shows a toast, and posts MSG_UPDATE_POSITION
                        // with the original position and message, so the handler can find the row
                        // and mark it failed.
                        private void failed() {
                            GroupChatActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ToastUtils.showShort(R.string.settings_upload_pic_error);
                                    mMyHandler.obtainMessage(MSG_UPDATE_POSITION, position, 0, chatMessage).sendToTarget();
                                }
                            });
                        }

                        @Override
                        public void onUploading(int progress) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Created once in showFl. Other code reads it without a check, so showFl must run first, as
     * initView does.
     */
    private FloatingView floatingView;

    /**
     * 显示小浮窗
     */

    private void showFl() {
        // Builds the floating talk control once. Its press follows the same rules as the bus event
        // but sets isBLE to false; its release cancels a pending start and delays the stop by 800
        // ms when endTime is at most 1200.
        if (floatingView == null) {
            floatingView = new FloatingView(this);

            floatingView.setTouch(new FloatingView.onTouch() {
                @Override
                public void onDown() {
                    if (AccountHolder.isNoDisturb()) {
                        ToastUtils.showShort(R.string.tip_talk_no_disturb);
                    } else {
                        if (isTalk) {
                            ToastUtils.showShort(R.string.str_talk_status_listening);
                            return;
                        }
                        isBLE = false;
                        requestPermission();
                        Log.e("长按事件", "按下");
                    }
                }

                @Override
                public void onUp() {
                    Log.e("长按事件", "松开");
                    mMyHandler.removeMessages(STRAT_SPEACK);
                    if (floatingView.endTime <= 1200) {
                        mMyHandler.sendEmptyMessageDelayed(STOP_SPEACK, 800);
                    } else {
                        mMyHandler.sendEmptyMessage(STOP_SPEACK);
                    }
                }
            });
            floatingView.showFloat();
        }
    }


    /**
     * Configures the recorder in the order MediaRecorder requires: source, format, encoder, output
     * file, max duration, prepare, start. The output goes to a fixed file in the cache dir, capped
     * at MAX_LENGTH, which is 1000 × 60 × 10 = 600000 ms. Errors are only logged.
     */
    public void startRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(getCacheDir().getPath() + File.separator + "111.amr");
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // Starts the 100 ms loop that reads the level; it runs only while the recorder exists.
            updateMicStatus();
        } catch (IllegalStateException e) {
            Log.e("", "开始分贝捕获的异常状态！" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("", "开始分贝捕获的异常状态！" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Safe to call when nothing is recording: a null recorder returns at once, and a failing stop
     * is only logged. The finally block always resets, releases and clears the recorder, so the
     * next startRecord creates a fresh one.
     */
    private static void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        try {
            mMediaRecorder.stop();
        } catch (Exception e) {
            Log.e("", "分贝捕获的异常状态！" + e.toString());
        } finally {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Runs the repeating mic-level task. onDestroy clears it along with mMyHandler.
     */
    Handler handler = new Handler();
    private final Runnable mUpdateMicStatusTimer = this::updateMicStatus;

    /**
     * The level is 20 × log10 of the peak amplitude divided by 1. Example: a peak of 1000 gives 60
     * dB, and 32767 gives about 90.3 dB; a peak of 1 or less stays at 0. The task posts itself
     * again every 100 ms until stopRecord clears the recorder.
     */
    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / (double) 1;
            double db = 0;// 分贝
            if (ratio > 1) {
                db = 20 * Math.log10(ratio);
            }
            if (floatingView != null) {
                floatingView.micStatus(db);
            }
            handler.postDelayed(mUpdateMicStatusTimer, 100);
        }
    }

    /**
     * Stops the floating timer and the recorder when the screen is no longer visible; the SDK talk
     * itself is stopped in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (floatingView != null)
            floatingView.stopTimer();

        stopRecord();

    }

}
