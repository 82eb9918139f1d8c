/*
 * Shows one group's chat and voice-record history as a scrolling list and keeps it current while
 * the screen is open. Every change to the list goes through mMyHandler on the main looper: the
 * delayed first page from GroupDBOperate, new messages from ChatMessageListener, rows built from
 * new ConfHistoryDetail records when RecordManager calls updateNewRecord, and send-status changes.
 * mChatMessageArrayList is the one list shared with chatAdapter, so every position carried in a
 * message is an index into it. Pulling down prepends older pages. The toolbar's right button leads
 * into GroupChatActivity, either directly or after the view model enters the group.
 */
package com.zalnetor.social.module.grouprecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.AndroidBug5497Workaround;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentBase;
import com.zalnetor.pocsdk.chatnew.bean.ContentVoice;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.ChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.mediarecorder.MyPlayer;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.RecordManager;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivityGroupRecordNewBinding;
import com.zalnetor.social.dialog.GroupInfoDialog;
import com.zalnetor.social.module.groupchat.GroupChatActivity;
import com.zalnetor.social.module.groupchat.GroupChatVM;
import com.zalnetor.social.module.groupinfo.GroupInfoVM;
import com.zalnetor.social.module.newchat.adapter.ChatAdapter;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.utils.L;
import com.zenbeza.string.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class GroupRecordNewActivity extends BaseActivity<ActivityGroupRecordNewBinding, GroupChatVM>
        implements RecordManager.RecordUpdateListener {
    /**
     * Message code for the first-page load; its value fits between the public codes, so every what
     * value handled in the switch is distinct.
     */
    private static final int Handler_show_record_history_list = 1;
    /**
     * Read from the "chatGroup" intent extra in initData; the handler cases and listener callbacks
     * dereference it without a null check, so the activity needs that extra, as launchActivity
     * supplies.
     */
    private ChatGroup group;
    public static final int MSG_INIT_LAYOUT = -1;
    public static final int MSG_NOTIFY_ADAPTER_UPDATE = 0;
    public static final int MSG_NOTIFY_ADAPTER_ADD = 2;
    public static final int MSG_UPDATE_POSITION = 7;
    private final int MSG_UPDATE = 9;
    private EasyRefreshLayout mEasyRefreshLayout;
    private ChatAdapter chatAdapter;
    /**
     * The same instance is handed to ChatAdapter, so changes here must be followed by an adapter
     * notify. Rows run oldest first, which is why new rows are appended and the view scrolls to
     * size - 1.
     */
    private ArrayList<ChatMessage> mChatMessageArrayList = new ArrayList<>();
    /**
     * Page size for every database query here: the first page, records newer than the last row,
     * and older pages on pull-down.
     */
    private int PAGING_SEARCH_LIMIT = 15;
    /**
     * Bound to the main looper, so every case runs on the UI thread even when the message is
     * posted from a listener callback on another thread.
     */
    private Handler mMyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INIT_LAYOUT:
                    //初始化数据
                    mChatMessageArrayList.clear();
                    // Replaces the whole list from ChatManager, with 0 as the first argument; the
                    // adapter is notified and scrolled only when rows came back.
                    mChatMessageArrayList.addAll(ChatManager.getInstance().loadGroupHistory(0, (int) group.getGid()));
                    if (!mChatMessageArrayList.isEmpty()) {
                        chatAdapter.notifyDataSetChanged();
                        binding.rv.scrollToPosition(mChatMessageArrayList.size() - 1);
                    }
                    break;
                case Handler_show_record_history_list:
                    // 从数据库加载群组的历史记录
                    mChatMessageArrayList.clear();
                    // First page: up to PAGING_SEARCH_LIMIT (15) rows, with a start id of 0 and a
                    // time of 0.
                    List<ChatMessage> historyDetailList = GroupDBOperate.getInstance(getContext()).getChatHistoryDetailAsc(group.getGid(), 0L, PAGING_SEARCH_LIMIT, 0L);
                    Log.e("这边查询打印所有的符合群组记录", "==" + historyDetailList.toString());
                    mChatMessageArrayList.addAll(historyDetailList);
                    if (!mChatMessageArrayList.isEmpty()) {
                        chatAdapter.setNewData(mChatMessageArrayList);
                        binding.rv.scrollToPosition(mChatMessageArrayList.size() - 1);
                    }
                    break;
                case MSG_NOTIFY_ADAPTER_ADD:
                    addUI((ChatMessage) msg.obj);
                    break;
                case MSG_NOTIFY_ADAPTER_UPDATE:
                    updateUI((ChatMessage) msg.obj, msg.arg1);
                    break;
                case MSG_UPDATE:
                    //防止出现列表为0的情况
                    long lastMsgTime = mChatMessageArrayList.size() > 0 ? mChatMessageArrayList.get(mChatMessageArrayList.size() - 1).getMsgTime() : 0;
                    List<ConfHistoryDetail> confHistoryDetailList = GroupDBOperate.getInstance(getContext()).getNewChatHistoryDetail(group.getGid(), PAGING_SEARCH_LIMIT, lastMsgTime);
                    if (!confHistoryDetailList.isEmpty()) {
                        for (ConfHistoryDetail chatHistoryDetail : confHistoryDetailList) {
                            // Records whose uid has no company member entry are skipped and never
                            // shown.
                            if (GroupsHodler.getCompanyMember(chatHistoryDetail.getUid()) != null) {
                                ChatMessage chatMessage = new ChatMessage();
                                chatMessage.setId(chatHistoryDetail.getId());
                                chatMessage.setMsgId(chatHistoryDetail.getId());
                                chatMessage.setMsgTime(chatHistoryDetail.getTalkTime());
                                chatMessage.setGroupId((int) chatHistoryDetail.getGid());
                                chatMessage.setTagUin((int) chatHistoryDetail.getGid());
                                chatMessage.setSrcUin((int) chatHistoryDetail.getUid());
                                // Direction flag: 1 when the record's uid equals the logged-in
                                // account's number, 2 for anyone else.
                                if (chatHistoryDetail.getUid() == SipLoginAccountInfo.getUinNum()) {
                                    chatMessage.setSendOrReceiver(1);
                                } else {
                                    chatMessage.setSendOrReceiver(2);
                                }
                                chatMessage.setIsGroupMsgType(true);
                                ContentVoice contentVoice = new ContentVoice();
                                contentVoice.length = chatHistoryDetail.getLength();
                                contentVoice.ssrc = chatHistoryDetail.getSsrc();
                                contentVoice.path = chatHistoryDetail.getPath();
                                // The voice fields are stored as JSON in content, the same field
                                // refreshList parses as ContentBase.
                                chatMessage.setContent(GsonUtil.GsonString(contentVoice));
                                // Posted back to the handler rather than added directly, so each
                                // row is appended in its own later message, in query order.
                                mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();
                            }
                        }
                    }
                    break;
                case MSG_UPDATE_POSITION:
                    // arg1 is the row's index. The failure is saved through ChatManager and also
                    // set on the list item, then that row is redrawn, plus the row before it when
                    // arg1 > 1 (arg1 = 5 redraws 5 and 4).
                    ChatMessage failedMessage = (ChatMessage) msg.obj;
                    failedMessage.setIsSendSuccess(false);
                    ChatManager.getInstance().update(failedMessage);
                    mChatMessageArrayList.get(msg.arg1).setIsSendSuccess(false);
                    chatAdapter.notifyItemChanged(msg.arg1);
                    Tools.logD("position = " + msg.arg1);
                    if (msg.arg1 > 1) {
                        chatAdapter.notifyItemChanged(msg.arg1 - 1);
                    }
                    break;
                default:
            }
        }
    };
    private boolean isIntoGroupChat = false;
    //创建一个监听对象
    private ChatMessageListener chatMessageListener = new ChatMessageListener() {
        @Override
        public void sendMessageResponse(ChatMessage chatMessage) {
            // Scans the whole list by id; each matching index gets its own update message.
            for (int i = 0; i < mChatMessageArrayList.size(); i++) {
                if (mChatMessageArrayList.get(i).getId().equals(chatMessage.getId())) {
                    mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_UPDATE, i, 0, chatMessage).sendToTarget();
                }
            }
        }

        @Override
        public void newMessageReceiver(ChatMessage chatMessage) {
            // Ignores other groups; because this group is on screen, its unread count is cleared
            // before the message is added.
            if (chatMessage.getGroupId() == group.getGid()) {
                ChatNewHolder.getInstance().clearUnreadCache(true, (int) group.getGid());
                mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();
            }
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_group_record_new;
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
//        在设置Activity的时候加入
        AndroidBug5497Workaround.assistActivity(this);
        // Both registrations are paired with removals in onDestroy.
        PTTClient.getInstance().recordManager().addRecordUpdateListener(GroupRecordNewActivity.this);
        ChatNewHolder.getInstance().addGroupMessageListener(chatMessageListener);
        group = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        mEasyRefreshLayout = binding.easylayout;
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
        binding.toolbar.setTiltle(group.getGroupName());
        ChatNewHolder.getInstance().clearUnreadCache(true, (int) group.getGid());
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps mChatMessageArrayList itself, not a copy.
        chatAdapter = new ChatAdapter(mChatMessageArrayList);
        chatAdapter.setGroup(true);
        binding.rv.setAdapter(chatAdapter);
        // The first page comes from GroupDBOperate after an 80 ms delay.
        StringUtil.sendEmptyMessageDelay(mMyHandler, Handler_show_record_history_list, 80);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Listens on the GroupInfoVM canonical-name token and retitles the toolbar with each
        // ChatGroup sent there.
        Messenger.getDefault().register(this, GroupInfoVM.class.getCanonicalName(), ChatGroup.class, new BindingConsumer<ChatGroup>() {
            @Override
            public void call(ChatGroup chatGroup) {
                binding.toolbar.setTiltle(chatGroup.getGroupName());
            }
        });
        chatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Retry: setting the send state to null puts the row back to pending, and its
                // redraw is queued before the resend; sendMessageResponse later delivers the real
                // outcome.
                if (id == R.id.tv_send_message_failure_tip) {
                    ChatMessage chatMessage = mChatMessageArrayList.get(position);
                    chatMessage.setIsSendSuccess(null);
                    mMyHandler.obtainMessage(MSG_NOTIFY_ADAPTER_UPDATE, position, 0, chatMessage).sendToTarget();
                    ChatNewHolder.getInstance().sendGroupMsg(chatMessage);
                }
                if (id == R.id.iv_head) {
                    Bundle bundle = new Bundle();
                    // Opens the sender's profile, passing the sender's uin as a string id.
                    bundle.putString("id", "" + chatAdapter.getItem(position).getSrcUin());
                    bundle.putString("flag", SocialFragment.class.getCanonicalName());
                    startActivity(SocialInfoActivity.class, bundle);
                }
            }
        });
        //下拉刷新加载下一页数据
        mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                pullDownRefresh();
            }
        });
        // Fires on every change of enterSuccessObs but acts only while isIntoGroupChat is set by
        // rightListener, so a group entry started elsewhere does not navigate away.
        viewModel.uc.enterSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("执行了进群组的操作");
                if (isIntoGroupChat) {
                    GroupChatActivity.launchActivity(getContext(), group);
                    finish();
                    isIntoGroupChat = false;
                }
            }
        });
    }

    @Override
    public GroupChatVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(GroupChatVM.class);
    }

    public static void launchActivity(Context context, ChatGroup chatGroup) {
        Intent intent = new Intent(context, GroupRecordNewActivity.class);
        intent.putExtra("chatGroup", chatGroup);
        // Not read anywhere in this activity.
        intent.putExtra("isGroupCall", false);
        context.startActivity(intent);
    }

    @Override
    public void rightListener(View v) {
        super.rightListener(v);
        // Without a proxy connection it only shows a toast and leaves isIntoGroupChat unset.
        if (!PTTClient.getInstance().isProxyConnected()) {
            ToastUtil.showToast(getString(R.string.main_network_error), 0);
            return;
        }
        // Set before both branches; on the dialog path, yesClick calls enterGroup and the
        // enterSuccessObs callback then opens the chat and clears the flag.
        isIntoGroupChat = true;
        // If this group is already the active conference, the chat opens at once without the
        // dialog.
        if (viewModel.getActivedConferenceID().equals(this.group.getGid())) {
            GroupChatActivity.launchActivity(getContext(), this.group);
            finish();
        } else {
            new GroupInfoDialog(getContext()).setDataSource(this.group).setOnClickListener(new GroupInfoDialog.OnClickListener() {
                @Override
                public void yesClick(Layer layer, View dialogView) {
                    viewModel.enterGroup(group.getGid());
                }
            }).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only for a joined group: stops file playback, the player and talking when the screen is
        // left.
        if (PTTClient.getInstance().groupsManager().isJoinedGroup(group.getGid())) {
            // 停止播放音频文件
            MediaOp.stopPlayMediaFile(0);
            MyPlayer.getInstance().stop();
            PTTClient.getInstance().conferencesManager().stopTalk();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops callbacks into a destroyed activity and its handler.
        ChatNewHolder.getInstance().removeGroupMessageListener(chatMessageListener);
        PTTClient.getInstance().recordManager().removeRecordUpdateListener(GroupRecordNewActivity.this);
    }

    //更新UI
    private synchronized void updateUI(ChatMessage chatMessage, int position) {
        // Copies only the send state from the incoming message onto the row at position, the index
        // found when the message was posted.
        mChatMessageArrayList.get(position).setIsSendSuccess(chatMessage.getIsSendSuccess());
        chatAdapter.notifyItemChanged(position);
    }

    private synchronized void addUI(ChatMessage chatMessage) {
        // Appends and takes the last index, so with 15 rows the new row sits at 15. The adapter
        // notify is scheduled on the main-thread scheduler, so it runs after the current handler
        // message.
        mChatMessageArrayList.add(chatMessage);
        int position = mChatMessageArrayList.size() - 1;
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
     * 下拉刷新，加载更多
     */
    private void pullDownRefresh() {
        //为了显示加载过渡效果
        if (mChatMessageArrayList.size() >= 10) {
            mEasyRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //如果刷新新的数据就滑动到当前屏幕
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


    /**
     * 根据参数，搜索数据库，刷新列表
     *
     * @return 是否搜索到新的数据
     */
    private boolean refreshList() {
        // The start id is the id of the oldest row whose content msgType is 1 or 3, or 0 if no row
        // matches; the oldest row's time is passed as the time bound.
        long start_msd_id = 0;
        for (int i = 0; i < mChatMessageArrayList.size(); i++) {
            ChatMessage chatMessage = mChatMessageArrayList.get(i);
            ContentBase content = GsonUtil.GsonToBean(chatMessage.getContent(), ContentBase.class);
            if (content.msgType == 1 || content.msgType == 3) {
                start_msd_id = chatMessage.getId();
                break;
            }
        }
        // get(0) is reached only through pullDownRefresh, which requires at least 10 rows.
        List<ChatMessage> historyList = GroupDBOperate.getInstance(getContext()).getChatHistoryDetailAsc(group.getGid(), start_msd_id, PAGING_SEARCH_LIMIT, mChatMessageArrayList.get(0).getMsgTime());
        if (historyList != null && historyList.size() > 0) {
            // Prepends the older rows and scrolls to the last inserted one, so 15 inserted rows
            // scroll to index 14, just above the old top row.
            mChatMessageArrayList.addAll(0, historyList);
            chatAdapter.notifyItemRangeInserted(0, historyList.size());
            binding.rv.scrollToPosition(historyList.size() - 1);
            return true;
        }
        return false;
    }

    @Override
    public void updateNewRecord() {
        // RecordManager callback; the 80 ms delayed MSG_UPDATE moves the query and the list growth
        // onto the main thread.
        StringUtil.sendEmptyMessageDelay(mMyHandler, MSG_UPDATE, 80);
    }

}
