/*
 * Shows a paged list of social posts loaded through SocialHomeControllerVM and routes taps on each
 * post to profile, detail, topic, follow, like and share actions. initData registers a "LINKAGE"
 * message listener, builds the adapter, then requests page 1. Results arrive through the
 * programDataList observable, which replaces the list or appends to it depending on the isLoadMore
 * flag set by the load-more listener. A refresh signal from the view model, or a block/follow
 * message that leaves fewer than three posts, resets paging to page 1, disposes
 * viewModel.lastRequset and requests again.
 */
package com.zalnetor.social.module.socialnew.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialProgramListBinding;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.topic.SocialTopicActivity;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SocialProgramListFragment extends BaseFragment<FragmentSocialProgramListBinding, SocialHomeControllerVM> {

    /**
     * Inflated in initView and handed to the adapter as its empty view, so it shows whenever the
     * adapter holds no posts.
     */
    private View empty;
    private SocialCommonAdapter radioConfigAdapter;
    /**
     * Set to true only by the load-more listener just before a request; the programDataList
     * observer reads it to choose append over replace, then clears it.
     */
    private boolean isLoadMore = false;
    /**
     * One-based index of the most recently requested page; reset to 1 on refresh or on a small
     * list after a block/follow update.
     */
    private int page = 1;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_social_program_list;
    }

    @Override
    public ToolBar initView() {
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialHomeControllerVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialHomeControllerVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The message listener is registered before the adapter exists, which is why its handler
        // checks radioConfigAdapter for null.
        OnMessage();
        initRecycler();
        viewModel.getPostListByType(page);
    }

    private void initRecycler() {
        radioConfigAdapter = new SocialCommonAdapter(getContext(), new ArrayList<>(), true);
        radioConfigAdapter.setEmptyView(empty);
        // Load-more is not triggered when the first page does not fill the screen.
        radioConfigAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        radioConfigAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(radioConfigAdapter);
        radioConfigAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Dispatches on the id of the tapped child view; every branch reads the post at
                // position from the adapter's data.
                if (view.getId() == R.id.iv_ravatar) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(radioConfigAdapter.getItem(position).getUid()));
                    bundle.putString("flag", radioConfigAdapter.getItem(position).getUserInfo().getUsername());
                    startActivity(SocialInfoActivity.class, bundle);
                } else if (view.getId() == R.id.tv_comment || view.getId() == R.id.iv_comment) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", radioConfigAdapter.getItem(position).getId());
                    bundle.putString("className", SocialProgramListFragment.class.getCanonicalName());
                    bundle.putInt("cateId", 1);
                    bundle.putInt("linkId", radioConfigAdapter.getItem(position).getId());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                } else if (view.getId() == R.id.ll_follow) {
                    SocialNewBean.ChildDataBean data = radioConfigAdapter.getItem(position);
                    // The new state is the inverse of the tapped post's current follow flag; it
                    // goes to the view model together with the author's uid, username and avatar.
                    boolean isFollow = !data.getFollow();
                    viewModel.changeFollow(isFollow, data.getUid(),
                            data.getUserInfo().getUsername(), data.getUserInfo().getAvatar());
                    // Every post by the same author is updated locally, so one tap flips the
                    // follow flag on all of them; for example, three posts from one uid all
                    // change, followed by a full notifyDataSetChanged.
                    for (int i = 0; i < radioConfigAdapter.getData().size(); i++) {
                        if (data.getUid().equals(radioConfigAdapter.getData().get(i).getUid())) {
                            radioConfigAdapter.getData().get(i).setFollow(isFollow);
                        }
                    }
                    radioConfigAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.ll_type) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("topicId", radioConfigAdapter.getItem(position).getTopicId());
                    startActivity(SocialCoterieActivity.class, bundle);
                } else if (view.getId() == R.id.tv_theme) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", radioConfigAdapter.getItem(position).getTopicName());
                    bundle.putInt("disId", radioConfigAdapter.getItem(position).getDiscussId());
                    startActivity(SocialTopicActivity.class, bundle);
                } else if (view.getId() == R.id.sp) {
                    showDialog();
                    ContentShare share = GsonUtil.GsonToBean(radioConfigAdapter.getItem(position).getContent(), ContentShare.class);
                    // The delay is 0 ms, or 2000 ms when viewModel.isNull reports the model name;
                    // the raw content string travels in the message and is parsed again in
                    // handleMessage.
                    int time = 0;
                    if (viewModel.isNull(share.modelName)) {
                        time = 2000;
                    }
                    L.INSTANCE.e("保存的序列名" + share.modelName);
                    viewModel.saveModelName(share.modelName);
                    viewModel.getModelChValue(share.mid, share.modelName);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = radioConfigAdapter.getItem(position).getContent();
                    mHandler.sendMessageDelayed(message, time);
                }
            }
        });

        radioConfigAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Fast repeated taps are ignored; a normal tap opens the detail screen with the
                // same bundle as the comment branch.
                if (!DoubleClickUtils.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", radioConfigAdapter.getItem(position).getId());
                    bundle.putString("className", SocialProgramListFragment.class.getCanonicalName());
                    bundle.putInt("cateId", 1);
                    bundle.putInt("linkId", radioConfigAdapter.getItem(position).getId());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                }
            }
        });
        // Forwards only the post id and author uid to viewModel.like.
        radioConfigAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean isLike, int id, int uid) {
                viewModel.like(id, uid);
            }
        });
        radioConfigAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the check, so when the end is reached it stays
                // past the total until a refresh sets it back to 1.
                page = page + 1;
                // page is the page index. Pages are requested while it stays at or below
                // getTotal(). With a total of 3, pages up to 3 load, and the call that moves to 4
                // ends load-more instead.
                if (page <= viewModel.programDataList.get().getTotal()) {
                    isLoadMore = true;
                    viewModel.getPostListByType(page);
                } else {
                    radioConfigAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * Runs on the main looper and handles only what == 0, whose obj is the post's raw content
     * JSON; it fetches program content by the pid, brand and walkieName parsed from it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ContentShare share = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                viewModel.getProgramContentById(share.pid, share.brand, share.walkieName);
            }
        }
    };

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.programDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A null result clears the list instead of leaving stale posts.
                if (viewModel.programDataList.get() == null) {
                    radioConfigAdapter.setNewData(new ArrayList<>());
                    return;
                }
                // Without load-more the data replaces the list and the adapter is set on the
                // RecyclerView again; with load-more the page is appended, the spinner completes
                // and the flag clears. For example, page 2 arriving with isLoadMore true is added
                // after page 1's posts.
                if (!isLoadMore) {
                    radioConfigAdapter.setNewData(viewModel.programDataList.get().getData());
                    binding.rv.setAdapter(radioConfigAdapter);
                } else {
                    radioConfigAdapter.getLoadMoreModule().loadMoreComplete();
                    radioConfigAdapter.addData(viewModel.programDataList.get().getData());
                    isLoadMore = false;
                }
            }
        });
        // A refresh signal restarts paging: page 1, no append, the last request disposed before
        // the new one.
        viewModel.uc.onRefreshObservable4.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                L.INSTANCE.e("当前是方案刷新列表");
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getPostListByType(page);
            }
        });
    }

    private void OnMessage() {
        // Receives SendLinkageData messages sent under the "LINKAGE" token and applies block or
        // follow changes to the posts already shown.
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData bean) {
                L.INSTANCE.e(getClass().getSimpleName(), "接收到的拉黑与关注消息" + bean.toString());
                // Messages with uid 0 are ignored.
                if (bean.getUid() == 0) {
                   return;
                }
                if (radioConfigAdapter == null) {
                   return;
                }
                boolean isMod = false;
                // A block removes every post by that uid from the adapter's own data list; removal
                // goes through the ListIterator so the list can shrink during the walk.
                if (bean.isBlock()) {
                    List<SocialNewBean.ChildDataBean>  posts = radioConfigAdapter.getData();
                    ListIterator<SocialNewBean.ChildDataBean> li = posts.listIterator(posts.size());
                    while(li.hasPrevious()) {
                        SocialNewBean.ChildDataBean post = li.previous();
                        if (post.getUid() == bean.getUid()) {
                            li.remove();
                            isMod = true;
                        }
                    }
                } else {
                    // A follow change touches only posts by the matching uid whose flag differs
                    // from the message, so isMod stays false when nothing actually changes.
                    for (SocialNewBean.ChildDataBean datum : radioConfigAdapter.getData()) {
                        if (datum.getFollow() != bean.isFollow()) {
                            if (bean.getUid() == datum.getUid()) {
                                L.INSTANCE.e("执行修改样式");
                                datum.setFollow(bean.isFollow());
                                isMod = true;
                            }
                        }
                    }
                }
                // After a change the list is redrawn; if fewer than three posts remain, for
                // example a block removing 8 of 10, page 1 is requested afresh so the list
                // refills.
                if (isMod) {
                    radioConfigAdapter.notifyDataSetChanged();
                    if (radioConfigAdapter.getData().size() < 3){
                        page = 1;
                        isLoadMore = false;
                        viewModel.lastRequset.dispose();
                        viewModel.getPostListByType(page);
                    }
                }
            }
        }, SendLinkageData.class);
    }
}
