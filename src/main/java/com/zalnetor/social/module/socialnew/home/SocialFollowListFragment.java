/*
 * Shows a paged list of posts from followed users, fed by SocialHomeControllerVM. initData
 * registers the linkage listener, builds the adapter and requests page 1. Each response reaches
 * the followDataList callback, which appends when isLoadMore is set and otherwise replaces the
 * list. Refresh, the new/hot switch and linkage events reset page and isLoadMore, dispose the
 * previous request and reload. Item taps open profile, detail, circle, topic or photo screens, or
 * toggle follow and like through the view model. A shared-program tap queries mode content and
 * posts a delayed message to mHandler.
 */
package com.zalnetor.social.module.socialnew.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.zalnetor.social.databinding.FragmentSocialFollowListBinding;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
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

/**
 * 社群圈-关注界面新
 */
public class SocialFollowListFragment extends BaseFragment<FragmentSocialFollowListBinding, SocialHomeControllerVM> {
    /**
     * Placeholder view inflated in initView with no parent and set as the adapter's empty view, so
     * it shows whenever the list has no items.
     */
    private View empty;
    private SocialCommonAdapter followAdapter;
    /**
     * Set to true just before a load-more request; the followDataList callback reads it to choose
     * between appending and replacing, then clears it. Every reload path resets it to false, so
     * the first response after a reset replaces the list.
     */
    private  boolean isLoadMore = false;
    /**
     * Page index sent to getFollowUserPost. It starts at 1 for the first load; refresh, the
     * new/hot switch and the linkage reload all reset it to 1.
     */
    private int page = 1;
    /**
     * Ordering flag sent with every getFollowUserPost call; it is updated only from
     * onFollowNewHotObservable and kept across refreshes.
     */
    private boolean isNew = true;
    //查询分享的节目内容
    public Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ContentShare contentShare = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                viewModel.getProgramContentById(contentShare.pid, contentShare.brand, contentShare.walkieName);
            }
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_social_follow_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialHomeControllerVM initViewModel() {
        // The view model is scoped to this fragment, and getActivity() must be non-null when this
        // runs.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialHomeControllerVM.class);
    }

    @Override
    public ToolBar initView() {
        // Returning null means this fragment supplies no toolbar.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // The listener is registered before the adapter exists, which is why its callback checks
        // followAdapter for null.
        OnMessage();
        initRecyclerView();
        // The adapter is built first because the followDataList callback dereferences
        // followAdapter when a response arrives.
        viewModel.getFollowUserPost(page, isNew);
    }

    private  void  initRecyclerView(){
        // The adapter starts with an empty list; rows arrive only through the followDataList
        // callback.
        followAdapter = new SocialCommonAdapter(getContext(),new ArrayList<>(),true);
        followAdapter.setEmptyView(empty);
        // Load-more does not fire while the first page is too short to fill the screen.
        followAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        followAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(followAdapter);
        followAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上拉加载
                page++;
                // page is compared with the total from the latest response, treated as a page
                // count. With total 3, scrolling after page 3 makes page 4, so loadMoreEnd is
                // called. page stays incremented until a reset sets it back to 1.
                if (page <= viewModel.followDataList.get().getTotal()) {
                        isLoadMore = true;
                    viewModel.getFollowUserPost(page, isNew);
                } else {
                    //无更多数据
                    followAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        //图片点击
        followAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int i, List<String> urls) {
                gotoWatchImage(i, urls);
            }
        });
        followAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean isLike, int postId, int uid) {
                viewModel.changeLike(isLike, postId, uid);
            }
        });

        //点击按钮事件
        followAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                int id = view.getId();
                // Rapid repeated taps are dropped, so one tap opens at most one screen.
                if (!DoubleClickUtils.isFastClick()) {
                    if (id == R.id.iv_ravatar) {
                        L.INSTANCE.e("获取到的uid为"+((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getUid());
                        // Avatar tap: the uid is passed as the string "id" and the username as
                        // "flag".
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", String.valueOf(((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getUid()));
                        bundle1.putString("flag",((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getUserInfo().getUsername());
                        startActivity(SocialInfoActivity.class, bundle1);
                    } else if (id == R.id.tv_comment || id == R.id.iv_comment) {
                        // Comment tap: the post id is sent as both "id" and "linkId", with cateId
                        // 1 and this fragment's class name.
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", ((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getId());
                        bundle.putString("className", SocialFollowListFragment.class.getCanonicalName());
                        bundle.putInt("cateId", 1);
                        bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getId());
                        startActivity(SocialMsgDtlActivity.class, bundle);
                    } else if (id == R.id.ll_follow) {
                        SocialNewBean.ChildDataBean followItemBean = followAdapter.getItem(i);
                        L.INSTANCE.e("点击的关注数据"+followItemBean.toString());
                        // The new state is the opposite of the tapped item's flag. It is sent to
                        // the view model and applied locally at once, without waiting for a
                        // result. Every row with the same uid is updated, so a user with three
                        // posts in the list shows all three toggled.
                        boolean changefollow = !followItemBean.getFollow();
                        viewModel.changeFollow(changefollow, followItemBean.getUid(), followItemBean.getUserInfo().getUsername(), followItemBean.getUserInfo().getAvatar());

                       for (int  m = 0; m < followAdapter.getData().size();m++){
                           if (followItemBean.getUid().equals(followAdapter.getData().get(m).getUid())){
                               followAdapter.getData().get(m).setFollow(changefollow);
                           }
                       }
                        followAdapter.notifyDataSetChanged();

                    } else if (id == R.id.ll_type) {
                        // Circle tap opens SocialCoterieActivity for the post's topicId.
                        Bundle bundle = new Bundle();
                        bundle.putInt("topicId", ((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getTopicId());
                        startActivity(SocialCoterieActivity.class, bundle);
                    } else if (id == R.id.tv_theme) {
                        // Theme tap opens the topic page with the topic name as the title and the
                        // discussId.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", ((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getTopicName());
                        bundle.putInt("disId", ((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getDiscussId());
                        //进入话题内页
                        startActivity(SocialTopicActivity.class, bundle);
                    } else if (id ==R.id.sp){
                        // Shared-program tap: the post content is parsed as ContentShare, its
                        // model name is saved and the mode content is requested. The program query
                        // then runs through mHandler after 2000 ms when viewModel.isNull reports
                        // the model name as null, otherwise after 0 ms.
                        showDialog();
                        ContentShare contentShare = GsonUtil.GsonToBean((followAdapter.getItem(i)).getContent(), ContentShare.class);
                        int time = viewModel.isNull(contentShare.modelName) ? 2000 : 0;
                        viewModel.saveModelName(contentShare.modelName);
                        //直接查询模式内容
                        viewModel.getModelChValue(contentShare.mid, contentShare.modelName);
                        Message message = new Message();
                        message.what = 0;
                        message.obj = (followAdapter.getItem(i)).getContent();
                        mHandler.sendMessageDelayed(message, time);
                    }
                }


            }
        });


        // A tap anywhere else on the row opens the same detail screen with the same bundle as a
        // comment tap.
        followAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                if (!DoubleClickUtils.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", ((SocialNewBean.ChildDataBean) baseQuickAdapter.getItem(i)).getId());
                    bundle.putInt("cateId",1);
                    bundle.putInt("linkId",  ((SocialNewBean.ChildDataBean)baseQuickAdapter.getItem(i)).getId());
                    bundle.putString("className", SocialFollowListFragment.class.getCanonicalName());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                }
            }
        });

    }





    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.followDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Append path: finish the load-more spinner, then add the new page below the
                // existing rows.
                if (isLoadMore){
                    followAdapter.getLoadMoreModule().loadMoreComplete();
                    followAdapter.addData(viewModel.followDataList.get().getData());
                    isLoadMore = false;
                }else{
                    // Replace path: the new data replaces the list. The adapter is set again and
                    // the list made visible, because the new/hot switch hides it until data
                    // arrives.
                    followAdapter.setNewData(viewModel.followDataList.get().getData());
                    binding.rv.setAdapter(followAdapter);
                    binding.rv.setVisibility(View.VISIBLE);
                }
            }
        });
        //数据进行刷新
        viewModel.uc.onRefreshObservable3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("当前是关注刷新列表");
                // Refresh starts over at page 1 in replace mode. It disposes lastRequset first so
                // a late reply from the old request is not applied on top.
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getFollowUserPost(page, isNew);


            }
        });
        viewModel.uc.onFollowNewHotObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The list stays hidden until the next followDataList response makes it visible
                // again.
                binding.rv.setVisibility(View.GONE);
                isNew = viewModel.uc.onFollowNewHotObservable.get();
                // The selected tab gets the white 10dp background with base-blue text; the other
                // tab gets the grey 15dp background with black text.
                binding.tvNew.setBackgroundResource(isNew?R.drawable.round_white_10dp:R.drawable.round_white_grey_15dp);
                binding.tvNew.setTextColor(isNew?getResources().getColor(R.color.colorBaseBlue):getResources().getColor(R.color.black));
                binding.tvHot.setBackgroundResource(isNew?R.drawable.round_white_grey_15dp:R.drawable.round_white_10dp);
                binding.tvHot.setTextColor(isNew?getResources().getColor(R.color.black):getResources().getColor(R.color.colorBaseBlue));
                // The dialog is opened here but not dismissed in this fragment.
                showDialog();
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getFollowUserPost(page, isNew);
            }

        });

    }


    /**
     * 跳转图片查看
     */
    private void gotoWatchImage(int i, List<String> url) {
        // The URLs are copied into an ArrayList because putStringArrayList requires that type.
        ArrayList<String> strings = new ArrayList<>();
        strings.addAll(url);
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", strings);
            bundle.putInt("position", i);
            // The class name passed is SocialFragment's, not this fragment's.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        // Dropping pending messages stops a delayed program query from running after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private  void OnMessage(){
        // Handles "LINKAGE" messages of type SendLinkageData. A uid of 0 is ignored. A block
        // removes all posts by that uid; otherwise their follow flag is synced.
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData sendLinkageData) {
                L.INSTANCE.e(getClass().getSimpleName(),"接收到的拉黑与关注消息"+sendLinkageData.toString());
                if (sendLinkageData.getUid() == 0){
                    return;
                }
                if (followAdapter==null){
                    return;
                }
                boolean isAction = false;
               if (sendLinkageData.isBlock()){
                   List<SocialNewBean.ChildDataBean> data = followAdapter.getData();
                   // The loop walks backwards from the end and removes through the iterator, so
                   // several posts by one uid can be dropped in one pass.
                   ListIterator<SocialNewBean.ChildDataBean> iterator = data.listIterator(data.size());
                   while (iterator.hasPrevious()) {
                       if (iterator.previous().getUid() == sendLinkageData.getUid()) {
                           iterator.remove();
                           isAction = true;
                       }
                   }
               }else{
                   for (SocialNewBean.ChildDataBean childDataBean : followAdapter.getData()) {
                       // Only rows whose flag differs are changed, so isAction becomes true only
                       // when something really changed.
                       if (childDataBean.getFollow() != sendLinkageData.isFollow() && sendLinkageData.getUid() == childDataBean.getUid()) {
                           L.INSTANCE.e("执行修改样式");
                           childDataBean.setFollow(sendLinkageData.isFollow());
                           isAction = true;
                       }
                   }
               }
                if (isAction){
                    followAdapter.notifyDataSetChanged();
                    // After a change, fewer than three remaining rows triggers a fresh page-1 load
                    // in replace mode. For example, blocking a user who wrote 4 of 5 rows leaves 1
                    // row and reloads the list.
                    if (followAdapter.getData().size() < 3) {
                        page = 1;
                        isLoadMore = false;
                        viewModel.lastRequset.dispose();
                        viewModel.getFollowUserPost(page, isNew);
                    }
                }

            }
        }, SendLinkageData.class);

    }

}
