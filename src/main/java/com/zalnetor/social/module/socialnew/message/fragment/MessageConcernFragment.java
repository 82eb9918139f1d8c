/*
 * Shows the follow-type messages (type code 2) in a paged RecyclerView fed by the activity-scoped
 * MessageKtVM. initData requests page 1 and onLoadMore requests later pages. concernCallback then
 * appends or replaces rows, depending on isSocialLoadMore, the flag shared between the request
 * side and the response side. Tapping a row's follow button sends the change through the ViewModel
 * and patches every row of that user; tapping the avatar opens the user's profile. Refresh and
 * isRead notifications from the shared ViewModel restart paging or mark every row read, and
 * onDestroyView detaches all three callbacks.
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.MessageListBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentMessageCommentBinding;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.module.socialnew.message.adapter.MessageConcernAdapter;
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;

/**
 * @description ：消息的关注
 */
public class MessageConcernFragment extends BaseFragment<FragmentMessageCommentBinding, MessageKtVM> {

    MessageConcernAdapter messageConcernAdapter;
    View empty;
    /**
     * True from the moment a next-page request is sent until its data arrives. It blocks a second
     * request and tells concernCallback to append rather than replace.
     */
    private boolean isSocialLoadMore = false;
    /**
     * Number of the last page requested, starting at 1; the refresh callback resets it to 1.
     */
    private int socialPage = 1;
    /**
     * The callbacks are kept in fields so onDestroyView can remove the exact instances added in
     * initViewObservable.
     */
    private Observable.OnPropertyChangedCallback onRefreshCallback;
    private Observable.OnPropertyChangedCallback concernCallback;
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
        // Inflated without a parent because the adapter hosts it as the view shown while the list
        // has no rows.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        messageConcernAdapter = new MessageConcernAdapter(new ArrayList<>());
        messageConcernAdapter.setEmptyView(empty);
        // With this off, the library does not trigger load-more when the first page is too short
        // to fill the screen.
        messageConcernAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        messageConcernAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.rv.setAdapter(messageConcernAdapter);
        //到底加载更多
        messageConcernAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                L.INSTANCE.e("执行了加载更多");
                // Skipping while a request is pending keeps the same page from being fetched and
                // appended twice.
                if (isSocialLoadMore) {
                    return;
                }
                socialPage += 1;
                // The page number is compared with getTotal(), so the total is read as a page
                // count. Example: total 3 with page 2 loaded, socialPage becomes 3 and is
                // requested; the next scroll makes it 4, which exceeds 3, so load-more ends.
                if (socialPage <= viewModel.getConcernObsData().get().getTotal()) {
                    isSocialLoadMore = true;
                    viewModel.getMessageData(2, socialPage);
                    // Releases the loading footer straight away; the rows themselves are added
                    // later, when concernCallback fires.
                    messageConcernAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    messageConcernAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        //点击事件
        messageConcernAdapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_ravatar);
        messageConcernAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                int vid = view.getId();
                L.INSTANCE.e("点击了第几个${position}" + position);
                if (vid == R.id.btn_focus) {
                    MessageListBean.DataBean bean = (MessageListBean.DataBean) adapter.getItem(position);
                    //执行关注
                    int status = bean.getHasFollow();
                    // Only hasFollow 0 asks to follow; 1, 2 and any other value are sent with
                    // focus false.
                    boolean focus = bean.getHasFollow() == 0;
                    // The request is sent first, and the list below is changed at once without
                    // waiting for its result.
                    viewModel.changeFollow(focus, bean.getUserInfo().getUid(),
                            bean.getUserInfo().getUsername(), bean.getUserInfo().getAvatar());
                    //关注后，去修改本页面当前的值
                    for (int i = 0; i < messageConcernAdapter.getData().size(); i++) {
                        // Every row with the same uid is updated so all rows of that user agree: 0
                        // becomes 1, 1 becomes 0, 2 becomes 4, and other values are left alone.
                        // Example: tapping a row with hasFollow 2 sends focus false and sets 4 on
                        // each row of that uid.
                        if ((bean.getUserInfo().getUid()).equals(messageConcernAdapter.getData().get(i).getUserInfo().getUid())) {
                            if (status == 0) {
                                messageConcernAdapter.getData().get(i).setHasFollow(1);
                            } else if (status == 1) {
                                messageConcernAdapter.getData().get(i).setHasFollow(0);
                            } else if (status == 2) {
                                messageConcernAdapter.getData().get(i).setHasFollow(4);
                            }
                        }
                    }
                    //通知页面刷新
                    messageConcernAdapter.notifyDataSetChanged();
                } else if (vid == R.id.iv_ravatar) {
                    //点击进入用户详情页面
                    MessageListBean.DataBean bean = (MessageListBean.DataBean) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    // The profile screen receives the uid as a string under "id" and the username
                    // under "flag".
                    bundle.putString("id", String.valueOf(bean.getUserInfo().getUid()));
                    bundle.putString("flag", bean.getUserInfo().getUsername());
                    startActivity(SocialInfoActivity.class, bundle);
                }
            }
        });
        return null;
    }

    @Override
    public MessageKtVM initViewModel() {
        //需要数据绑定Fragment依附的Activity，这个Fragment所有的Fragment都将使用单例形式的ViewModel
        // The ViewModel is scoped to the activity, so all message tabs share one MessageKtVM.
        // Every tab receives the same refresh and isRead notifications and must filter by its own
        // value.
        return ViewModelProviders.of(this.getActivity(), AppViewModelFactory.getInstance(getActivity().getApplication())).get(MessageKtVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // First load: type 2, page 1, with isSocialLoadMore still false, so the result replaces
        // the empty list.
        viewModel.getMessageData(2, socialPage);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // A refresh from any tab that shares the ViewModel restarts this list. Clearing the flag
        // makes the coming data replace the rows instead of appending to them.
        viewModel.getUc().getOnRefreshObservable().addOnPropertyChangedCallback(onRefreshCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                isSocialLoadMore = false;
                socialPage = 1;
                viewModel.getMessageData(2, socialPage);
            }
        });
        //获取关注的数据
        viewModel.getConcernObsData().addOnPropertyChangedCallback(concernCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("关注数据==", viewModel.getConcernObsData().get().toString());
                // Example: after load-more asks for page 2, its rows are added below page 1 and
                // the flag clears. After initData or a refresh, page 1 replaces everything.
                if (isSocialLoadMore) {
                    //如果上拉加载了
                    messageConcernAdapter.getLoadMoreModule().loadMoreComplete();
                    messageConcernAdapter.addData(viewModel.getConcernObsData().get().getData());
                    isSocialLoadMore = false;
                } else {
                    messageConcernAdapter.setNewData(viewModel.getConcernObsData().get().getData());
                }
                // Runs in both branches, so the dialog is closed whichever way the page was
                // applied.
                dismissDialog();
            }
        });
        //所有已读
        viewModel.isRead().addOnPropertyChangedCallback(readCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // This tab reacts only to 2; the upvote and system tabs watch the same observable
                // for 1 and 3. Rows change only in the local list here.
                if (viewModel.isRead().get() == 2) {
                    //说明关注所有消息已读
                    L.INSTANCE.e("关注所有已读");
                    for (int i = 0; i < messageConcernAdapter.getData().size(); i++) {
                        messageConcernAdapter.getData().get(i).setStatus(1);
                    }
                    messageConcernAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ViewModel belongs to the activity and outlives this view. Each callback is therefore
        // removed and nulled, or it would keep updating an adapter whose view is gone. The null
        // checks cover callbacks that were never added.
        if (onRefreshCallback != null) {
            viewModel.getUc().getOnRefreshObservable().removeOnPropertyChangedCallback(onRefreshCallback);
            onRefreshCallback = null;
        }
        if (concernCallback != null) {
            viewModel.getConcernObsData().removeOnPropertyChangedCallback(concernCallback);
            concernCallback = null;
        }
        if (readCallback != null) {
            viewModel.isRead().removeOnPropertyChangedCallback(readCallback);
            readCallback = null;
        }
    }
}
