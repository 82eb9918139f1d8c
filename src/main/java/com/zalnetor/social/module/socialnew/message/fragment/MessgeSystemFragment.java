/*
 * Shows system messages in a RecyclerView fed by the activity-scoped MessageKtVM. initData and the
 * refresh callback both request page 1 through getMessageSystem, and systemCallback puts the
 * result into the adapter. No load-more listener is registered here, unlike in the other message
 * tabs. An isRead value of 3 marks every row read, and onDestroyView removes the three callbacks.
 */
package com.zalnetor.social.module.socialnew.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentMessageCommentBinding;
import com.zalnetor.social.module.socialnew.message.adapter.MessageSystemAdapter;
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;

/**
 * @description ：消息的系统fragment
 */
public class MessgeSystemFragment extends BaseFragment<FragmentMessageCommentBinding, MessageKtVM> {

    MessageSystemAdapter messageSystemAdapter;
    View empty;
    private boolean isSocialLoadMore = false;
    /**
     * Reset to 1 on refresh and passed to getMessageSystem.
     */
    private int socialPage = 1;
    /**
     * Kept in fields so onDestroyView can remove the same instances.
     */
    private Observable.OnPropertyChangedCallback refreshCallback;
    private Observable.OnPropertyChangedCallback systemCallback;
    private Observable.OnPropertyChangedCallback readCallback;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_message_comment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        // Parentless; the adapter shows it while there are no rows.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        messageSystemAdapter = new MessageSystemAdapter(new ArrayList<>());
        messageSystemAdapter.setEmptyView(empty);
        // Only the fill-page rule is set here; no listener is attached to the load-more module.
        messageSystemAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        messageSystemAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rv.setAdapter(messageSystemAdapter);

        L.INSTANCE.e("ZhangSan", "执行了initView");
        return null;
    }

    @Override
    public MessageKtVM initViewModel() {
        //需要数据绑定Fragment依附的Activity，这个Fragment所有的Fragment都将使用单例形式的ViewModel
        // The ViewModel is activity-scoped and shared with the other message tabs, so refresh and
        // isRead changes from any tab reach this one.
        return ViewModelProviders.of(this.getActivity(), AppViewModelFactory.getInstance(getActivity().getApplication())).get(MessageKtVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests page 1 directly; at first load socialPage is also 1.
        viewModel.getMessageSystem(1);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Fires for refreshes started by any tab sharing the ViewModel and reloads page 1 from
        // scratch.
        viewModel.getUc().getOnRefreshObservable().addOnPropertyChangedCallback(refreshCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                isSocialLoadMore = false;
                socialPage = 1;
                viewModel.getMessageSystem(socialPage);
            }
        });
        //获取系统的数据
        viewModel.getSystemObsData().addOnPropertyChangedCallback(systemCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Here the observable holds the list itself and is passed straight to the adapter;
                // the other tabs read getData() from a wrapper.
                L.INSTANCE.e("获取到了系统数据" + viewModel.getSystemObsData().get());
                // Appends when the flag is set; otherwise the new list replaces the rows, as it
                // does after initData and refresh.
                if (isSocialLoadMore) {
                    //如果上拉加载了
                    messageSystemAdapter.getLoadMoreModule().loadMoreComplete();
                    messageSystemAdapter.addData(viewModel.getSystemObsData().get());
                    isSocialLoadMore = false;
                } else {
                    messageSystemAdapter.setNewData(viewModel.getSystemObsData().get());
                }
                dismissDialog();
            }
        });
        //所有已读
        viewModel.isRead().addOnPropertyChangedCallback(readCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This tab reacts only to 3; 1 and 2 belong to the upvote and follow tabs.
                if (viewModel.isRead().get() == 3) {
                    //说明系统所有消息已读
                    L.INSTANCE.e("系统所有已读");
                    for (int i = 0; i < messageSystemAdapter.getData().size(); i++) {
                        messageSystemAdapter.getData().get(i).setStatus(1);
                    }
                    messageSystemAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The ViewModel lives as long as the activity, so the callbacks are removed before the
        // view goes away.
        viewModel.getUc().getOnRefreshObservable().removeOnPropertyChangedCallback(refreshCallback);
        viewModel.getSystemObsData().removeOnPropertyChangedCallback(systemCallback);
        viewModel.isRead().removeOnPropertyChangedCallback(readCallback);
        super.onDestroyView();
    }
}
