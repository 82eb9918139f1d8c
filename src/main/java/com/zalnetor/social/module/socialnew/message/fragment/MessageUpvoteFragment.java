/*
 * Shows like-type messages (type code 1) in a paged RecyclerView fed by the activity-scoped
 * MessageKtVM. It uses the same pairing of page counter and isSocialLoadMore flag: onLoadMore
 * requests the next page, and upvoteCallback appends or replaces rows. Tapping a row marks it read
 * locally and through readMessage, posts a MessageNumEventBus on EventBus and opens
 * SocialMsgDtlActivity for the post. Refresh and an isRead value of 1 from the shared ViewModel
 * restart paging or mark all rows read, and onDestroyView removes the three callbacks.
 */
package com.zalnetor.social.module.socialnew.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.MessageListBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentMessageCommentBinding;
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity;
import com.zalnetor.social.module.socialnew.message.adapter.MessageUpvoteAdapter;
import com.zalnetor.social.module.socialnew.message.bean.MessageNumEventBus;
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @description ：消息的赞fragment
 */
public class MessageUpvoteFragment extends BaseFragment<FragmentMessageCommentBinding, MessageKtVM> {

    MessageUpvoteAdapter messageUpvoteAdapter;
    View empty;
    /**
     * Set while a next-page request is pending. It both blocks a duplicate request and makes
     * upvoteCallback append instead of replace.
     */
    private boolean isSocialLoadMore = false;
    /**
     * Last page requested, reset to 1 by the refresh callback.
     */
    private int socialPage = 1;
    private Observable.OnPropertyChangedCallback refreshCallback;
    private Observable.OnPropertyChangedCallback upvoteCallback;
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
        // Parentless because the adapter shows it itself whenever the list is empty.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        messageUpvoteAdapter = new MessageUpvoteAdapter(new ArrayList<>());
        messageUpvoteAdapter.setEmptyView(empty);
        // Keeps load-more from firing when the first page does not fill the screen.
        messageUpvoteAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        messageUpvoteAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rv.setAdapter(messageUpvoteAdapter);
        //到底加载更多
        messageUpvoteAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.INSTANCE.e("执行了加载更多");
                if (isSocialLoadMore) {
                    return;
                }
                socialPage += 1;
                // getTotal() is treated as the page count. Example: total 2 with page 2 loaded,
                // socialPage becomes 3, and 3 is greater than 2, so loadMoreEnd is called instead
                // of a request.
                if (socialPage <= viewModel.getUpvoteObsData().get().getTotal()) {
                    isSocialLoadMore = true;
                    viewModel.getMessageData(1, socialPage);
                    // The footer is released before the data arrives; upvoteCallback adds the rows
                    // later.
                    messageUpvoteAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    messageUpvoteAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        //点击事件
        messageUpvoteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taken from this adapter rather than the generic parameter, so no cast is needed.
                MessageListBean.DataBean item = messageUpvoteAdapter.getItem(position); //拿到整个item
                L.INSTANCE.e("点击的数据是" + item);
                //更改状态为已读
                item.setStatus(1);
                // 调用已读地址
                viewModel.readMessage(item.getMid(), item.getPostId());
                // Sent on every tap, including rows already marked read, because status is not
                // checked first.
                EventBus.getDefault().post(new MessageNumEventBus(false, 1));
                //到消息详情页面
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getPostId());
                bundle.putInt("cateId", 1); // 点赞是1
                bundle.putInt("linkId", item.getPostId()); // 点赞是postId
                bundle.putString("className", MessageUpvoteFragment.class.getCanonicalName());
                MessageUpvoteFragment.this.startActivity(SocialMsgDtlActivity.class, bundle);
                // Redraws the list so the row shows the read status set above.
                messageUpvoteAdapter.notifyDataSetChanged();
            }
        });

        L.INSTANCE.e("ZhangSan", "执行了initView");
        return null;
    }

    @Override
    public MessageKtVM initViewModel() {
        //需要数据绑定Fragment依附的Activity，这个Fragment所有的Fragment都将使用单例形式的ViewModel
        // The ViewModel is activity-scoped and shared with the other message tabs, so the refresh
        // and isRead callbacks below also fire for changes made by them.
        return ViewModelProviders.of(this.getActivity(), AppViewModelFactory.getInstance(getActivity().getApplication())).get(MessageKtVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Initial request: type 1, page 1, replacing the empty list.
        viewModel.getMessageData(1, socialPage);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // A refresh from any tab sharing the ViewModel restarts paging; clearing the flag makes
        // the next result replace the rows.
        viewModel.getUc().getOnRefreshObservable().addOnPropertyChangedCallback(refreshCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                isSocialLoadMore = false;
                socialPage = 1;
                viewModel.getMessageData(1, socialPage);
            }
        });
        //获取赞的数据
        viewModel.getUpvoteObsData().addOnPropertyChangedCallback(upvoteCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("点赞==", viewModel.getUpvoteObsData().get().toString());
                // Example: after load-more of page 2, its rows are appended below page 1. After
                // initData or a refresh, page 1 replaces the list.
                if (isSocialLoadMore) {
                    //如果上拉加载了
                    messageUpvoteAdapter.getLoadMoreModule().loadMoreComplete();
                    messageUpvoteAdapter.addData(viewModel.getUpvoteObsData().get().getData());
                    isSocialLoadMore = false;
                } else {
                    messageUpvoteAdapter.setNewData(viewModel.getUpvoteObsData().get().getData());
                }
                dismissDialog();
            }
        });
        //所有已读
        viewModel.isRead().addOnPropertyChangedCallback(readCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This tab reacts only to 1; the other tabs on the same observable use 2 and 3.
                if (viewModel.isRead().get() == 1) {
                    //说明点赞所有消息已读
                    L.INSTANCE.e("点赞所有已读");
                    for (int i = 0; i < messageUpvoteAdapter.getData().size(); i++) {
                        messageUpvoteAdapter.getData().get(i).setStatus(1);
                    }
                    messageUpvoteAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Removed because the activity-scoped ViewModel outlives this view and would otherwise
        // keep calling into the old adapter.
        viewModel.getUc().getOnRefreshObservable().removeOnPropertyChangedCallback(refreshCallback);
        viewModel.getUpvoteObsData().removeOnPropertyChangedCallback(upvoteCallback);
        viewModel.isRead().removeOnPropertyChangedCallback(readCallback);
        super.onDestroyView();
    }
}
