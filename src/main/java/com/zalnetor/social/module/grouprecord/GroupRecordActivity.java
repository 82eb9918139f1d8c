/*
 * Lists one group's voice records from the local database. Records are paged by talk time, fifteen
 * at a time, and only records whose speaker is a known company member are kept. The first page is
 * loaded through a handler message, later pages through the adapter's load-more callback, and new
 * recordings are inserted at the top when the record manager calls updateNewRecord. The toolbar's
 * right icon switches a delete mode that shows per-row delete buttons and a clear-all button. When
 * the view model's uiObs fires, the group chat opens at once or a dialog offers to enter the group
 * first.
 */
package com.zalnetor.social.module.grouprecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.ChatHistory;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.RecordManager;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialGroupRecordBinding;
import com.zalnetor.social.dialog.GroupInfoDialog;
import com.zalnetor.social.module.groupchat.GroupChatActivity;
import com.zalnetor.social.module.grouprecord.adapter.RecordAdapter;
import com.zenbeza.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class GroupRecordActivity extends BaseActivity<SocialGroupRecordBinding, GroupRecordVM> implements RecordManager.RecordUpdateListener {

    /**
     * Group id taken from the launching ChatHistory; every database query on this screen is keyed
     * on it.
     */
    private long gid;
    private ChatHistory mChatHistory;
    private RecordAdapter recordAdapter;
    private ImageView rightIcon;
    /**
     * Number of rows requested per database query. After filtering, a page may show fewer.
     */
    private int PAGING_SEARCH_LIMIT = 15;
    List<ConfHistoryDetail> mRecordHistoryList = new ArrayList<>();   // 群组语音消息列表

    private static final int Handler_show_record_history_list = 1;
    private boolean isIntoGroupChat = false;
    /**
     * Group found in the uiObs callback and reused when enterSuccessObs fires.
     */
    ChatGroup clickGroup;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_group_record;
    }

    @Override
    public ToolBar initView() {
        // Registers for new-record callbacks. It is paired with the removal in onDestroy.
        PTTClient.getInstance().recordManager().addRecordUpdateListener(this);
        // Requires the "chatHistory" extra that launchActivity sets; without it, getGid is called
        // on null.
        mChatHistory = (ChatHistory) getIntent().getSerializableExtra("chatHistory");
        gid = mChatHistory.getGid();
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new RecordAdapter(mRecordHistoryList);
        binding.rv.setAdapter(recordAdapter);
        rightIcon = binding.toolbar.getRightIv();
        return binding.toolbar;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public GroupRecordVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(GroupRecordVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Schedules the first-page load on mMyHandler under the Handler_show_record_history_list
        // code.
        StringUtil.sendEmptyMessageDelay(mMyHandler, Handler_show_record_history_list, 80);
        rightIcon.setImageResource(R.mipmap.ic_delete);
        // Tag "0" marks normal mode and "1" marks delete mode; rightListener toggles between them.
        rightIcon.setTag("0");
    }


    /**
     * A Handler built without a Looper uses the looper of the constructing thread, so messages run
     * on the thread that creates the activity.
     */
    private Handler mMyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Handler_show_record_history_list:
                    // The first query passes 0 as the talk-time cursor.
                    List<ConfHistoryDetail> historyItem = GroupDBOperate.getInstance(getContext()).getChatHistoryDetail(gid, PAGING_SEARCH_LIMIT, 0);
                    // Pages are fetched until at least one record survives the member filter or
                    // the database returns an empty page. For example, if all 15 rows of a page
                    // come from uids unknown to GroupsHodler, nothing is kept. The next query then
                    // starts from the 15th row's talk time, and this repeats.
                    while (!historyItem.isEmpty()) {
                        for (ConfHistoryDetail history : historyItem) {
                            if (GroupsHodler.getCompanyMember(history.getUid()) != null) {
                                mRecordHistoryList.add(history);
                            }
                        }
                        if (!mRecordHistoryList.isEmpty()) {
                            break;
                        }
                        // The cursor is the last raw row, not the last kept one, so skipped rows
                        // are not fetched again.
                        historyItem = GroupDBOperate.getInstance(getContext()).getChatHistoryDetail(gid,
                                PAGING_SEARCH_LIMIT, historyItem.get(historyItem.size() - 1).getTalkTime());
                    }
                    // Records were added to the list directly instead of through the adapter, so
                    // one full refresh follows the loop.
                    recordAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().recordManager().removeRecordUpdateListener(this);
        // Unregisters the callback and stops any record in progress when the screen goes away.
        RecordManager.getInstance().stopRecord();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each load runs after 500 ms. Its cursor is the talk time of the last listed record, so
        // this expects at least one record already shown.
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> binding.rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ConfHistoryDetail> historyItem = GroupDBOperate.getInstance(getContext()).getChatHistoryDetail(gid,
                        PAGING_SEARCH_LIMIT, mRecordHistoryList.get(mRecordHistoryList.size() - 1).getTalkTime());
                // An empty page ends paging. A page whose rows are all filtered out still
                // completes, so another load can follow.
                if (historyItem.size() < 1) {
                    recordAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    for (ConfHistoryDetail history : historyItem) {
                        if (GroupsHodler.getCompanyMember(history.getUid()) != null) {
                            recordAdapter.addData(history);
                        }
                    }
                    recordAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }, 500));

        recordAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            // The database row is deleted before the row is removed from the adapter. The position
            // indexes mRecordHistoryList.
            GroupDBOperate.getInstance(getContext()).deleteChatHistoryDetail(mRecordHistoryList.get(position));
            recordAdapter.remove(position);
        });
        //清空
        binding.groupClearAllBtn.setOnClickListener(v -> {
            TipDialog.with(getContext()).setTip(getString(R.string.str_delete_voice_record)).setOnClickListener(new TipDialog.OnClickListener() {
                @Override
                public void yesClick(Layer dialog, View v) {
                    // Clearing deletes every record for this gid and closes the screen instead of
                    // refreshing the list.
                    GroupDBOperate.getInstance(getContext()).deleteChatHistoryDetailsByGid(gid);
                    mRecordHistoryList.clear();
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void noClick(Layer dialog, View v) {
                    dialog.dismiss();
                }
            }).show();
        });
        //点击进入编组
        viewModel.uc.uiObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Without a proxy connection, only a toast is shown and isIntoGroupChat stays
                // unchanged.
                if (!PTTClient.getInstance().isProxyConnected()) {
                    ToastUtil.showToast(getString(R.string.main_network_error), 0);
                    return;
                }
                isIntoGroupChat = true;
                clickGroup = GroupDBOperate.getInstance(getContext()).queryChatGroupListIncDel(gid);
                //判断是否已经在当前编组
                if (viewModel.getActivedConferenceID().equals(gid)) {
                    GroupChatActivity.launchActivity(getContext(), clickGroup);
                } else {
                    new GroupInfoDialog(getContext()).setDataSource(clickGroup).setOnClickListener(new GroupInfoDialog.OnClickListener() {
                        @Override
                        public void yesClick(Layer dialog, View v) {
                            // Entering goes through the view model; the chat is opened later by
                            // the enterSuccessObs callback.
                            viewModel.enterGroup(gid);
                        }
                    }).show();
                }
            }
        });
        viewModel.uc.enterSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Only an entry started from this screen launches the chat, and the flag is reset
                // so a later success does not open it again.
                if (clickGroup != null && isIntoGroupChat) {
                    GroupChatActivity.launchActivity(getContext(), clickGroup);
                    finish();
                    isIntoGroupChat = false;
                }
            }
        });
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        if (rightIcon.getTag().toString().equals("0")) {
            rightIcon.setTag("1");
            rightIcon.setImageResource(R.mipmap.ic_cancel);
            recordAdapter.setAllDelBtnVisible(true);
            binding.groupClearAllBtn.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setTag("0");
            rightIcon.setImageResource(R.mipmap.ic_delete);
            recordAdapter.setAllDelBtnVisible(false);
            binding.groupClearAllBtn.setVisibility(View.GONE);
        }
        // A full refresh makes every visible row pick up the new delete-button visibility.
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the ChatHistory as a serializable extra; initView reads it back to get gid.
     */
    public static void launchActivity(Context context, ChatHistory chatHistory) {
        Intent intent = new Intent();
        intent.setClass(context, GroupRecordActivity.class);
        intent.putExtra("chatHistory", chatHistory);
        context.startActivity(intent);
    }


    @Override
    public void updateNewRecord() {
        // The cursor is 0 when nothing is listed, and otherwise the talk time of the top record.
        long talkTime = 0;
        if (mRecordHistoryList.size() > 0) {
            talkTime = mRecordHistoryList.get(0).getTalkTime();
        }
        List<ConfHistoryDetail> newHistoryItem = GroupDBOperate.getInstance(getContext()).getNewChatHistoryDetail(gid, PAGING_SEARCH_LIMIT, talkTime);
        if (!newHistoryItem.isEmpty()) {
            for (ConfHistoryDetail history : newHistoryItem) {
                if (GroupsHodler.getCompanyMember(history.getUid()) != null) {
                    // Each kept record is inserted at position 0, so within one batch later
                    // records end up above earlier ones. For example, a batch [A, B] shows B
                    // first, then A.
                    recordAdapter.addData(0, history);
                }
            }
            // Scrolls to the top so the newest inserted record is visible.
            binding.rv.scrollToPosition(0);
        }
    }
}
