/*
 * Shows a paged list of posts from joined topics in a RecyclerView, requesting pages from
 * SocialHomeControllerVM and rendering each result that arrives through its circleDataList
 * observable. The fields page, isNew and isLoadMore are shared state: each request passes page and
 * isNew, and isLoadMore tells the result callback whether to append a page or replace the whole
 * list. Refresh, switching between new and hot, and several Messenger bus messages reset page to 1
 * and request again, while block and leave-topic messages first drop matching posts locally. Taps
 * on images, avatars, topic links and rows open other activities with Bundle extras taken from the
 * tapped item.
 */
package com.zalnetor.social.module.socialnew.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialCircleListBinding;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity;
import com.zalnetor.social.module.socialnew.adapter.SocialTagMessageAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.bean.SendOutdoorBean;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SocialCircleListFragment extends BaseFragment<FragmentSocialCircleListBinding, SocialHomeControllerVM> {

    private SocialTagMessageAdapter socialTagMessageAdapter;
    /**
     * Page number sent to getJoinTopicPost. The first load and every refresh use 1, and each
     * load-more adds one before requesting.
     */
    private int page = 1;
    /**
     * Sort flag sent with every request: true selects the "new" tab and false the "hot" one. It is
     * replaced only by the value of onCircleNewHotObservable.
     */
    private boolean isNew = true;
    /**
     * Empty-state view handed to the adapter, inflated once in initView.
     */
    private View empty;
    /**
     * Set to true only just before a load-more request and cleared once that result is appended.
     * Every reset path also clears it, so the next result replaces the list instead of being added
     * to it.
     */
    private boolean isLoadMore = false;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_social_circle_list;
    }

    @Override
    public ToolBar initView() {
        // Inflated with no parent because the adapter, not a layout, hosts it. Returning null
        // means this fragment supplies no ToolBar.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);

        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialHomeControllerVM initViewModel() {
        // Scoped to this fragment, so the view model and its observables live as long as the
        // fragment.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialHomeControllerVM.class);
    }


    @Override
    public void initData() {
        super.initData();
        // The adapter is built and the bus listeners registered before the first request, because
        // the result callback and the listeners use socialTagMessageAdapter directly.
        initRecycler();
        OnMessage();
        viewModel.getJoinTopicPost(page, isNew);
    }

    private void initRecycler() {
        socialTagMessageAdapter = new SocialTagMessageAdapter(getContext(), new ArrayList<>());
        socialTagMessageAdapter.setEmptyView(empty);
        //未满一页时不触发加载更多
        socialTagMessageAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialTagMessageAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(socialTagMessageAdapter);
        //创建点击监听事件
        socialTagMessageAdapter.setListener(new SocialTagMessageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> imageUrl) {
                gotoWatchImage(position, imageUrl);
            }
        });//设置监听
        socialTagMessageAdapter.setLikeListener(new SocialTagMessageAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean isLike, int id, int uid) {
                viewModel.changeLike(isLike, id, uid);
            }
        });
        socialTagMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is increased before the check and kept even when no request follows.
                // For example, if getTotal() returns 3 and page was 3, page becomes 4, 4 > 3 ends
                // loading more, and page stays 4 until a reset sets it back to 1.
                page++;
                if (page > viewModel.circleDataList.get().getTotal()) {
                    socialTagMessageAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    isLoadMore = true;
                    viewModel.getJoinTopicPost(page, isNew);
                }
            }
        });
        socialTagMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int viewId = view.getId();
                // A tap on the topic link opens SocialCoterieActivity for the post's topicId. A
                // tap on the avatar opens SocialInfoActivity with the author's uid as a string and
                // this class's name as "flag".
                if (viewId == R.id.ll_goto_factionalism) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("topicId", ((SocialNewBean.ChildDataBean) adapter.getItem(i)).getTopicId());
                    startActivity(SocialCoterieActivity.class, bundle);
                } else if (viewId == R.id.iv_ravatar) {
                    Bundle b = new Bundle();
                    b.putString("id", String.valueOf(((SocialNewBean.ChildDataBean) adapter.getItem(i)).getUid()));
                    b.putString("flag", SocialCircleListFragment.class.getCanonicalName());
                    startActivity(SocialInfoActivity.class, b);
                }
            }
        });
        socialTagMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//展开详情
                // The post id goes out twice, as "id" and as "linkId", together with a fixed
                // cateId of 1 and this class's name.
                L.INSTANCE.e("圈子中点击的数据" + ((SocialNewBean.ChildDataBean) adapter.getItem(position)).toString());
                Bundle bundles = new Bundle();
                bundles.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                bundles.putString("className", SocialCircleListFragment.class.getCanonicalName());
                bundles.putInt("cateId", 1);
                bundles.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                startActivity(SocialMsgDtlActivity.class, bundles);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.circleDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each response to getJoinTopicPost ends up here, so isLoadMore alone decides
                // between finishing the load-more footer and appending, or replacing all rows with
                // the new page.
                if (isLoadMore){
                    socialTagMessageAdapter.getLoadMoreModule().loadMoreComplete();
                    socialTagMessageAdapter.addData(viewModel.circleDataList.get().getData());
                    isLoadMore = false;
                }else {
                    socialTagMessageAdapter.setNewData(viewModel.circleDataList.get().getData());
                    // Setting the same adapter again makes the RecyclerView drop its current item
                    // views and bind them again from the replaced data.
                    binding.rv.setAdapter(socialTagMessageAdapter);
                }
                // Shows the list again after the new/hot toggle hid it while the first page was
                // loading.
                binding.rv.setVisibility(View.VISIBLE);
            }
        });

        viewModel.uc.onRefreshObservable2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable observable, int i) {
                L.INSTANCE.e("当前是圈子刷新列表");
                // Pull-to-refresh resets paging. Disposing lastRequset first is meant to keep a
                // pending older response from reaching the callback after the reset.
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getJoinTopicPost(page, isNew);
            }
        });
        viewModel.uc.onCircleNewHotObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The list stays hidden until the first page for the newly chosen sort arrives and
                // the data callback makes it visible. The scroll to the top is done up front.
                binding.rv.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rv.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(0, 0);//定位到顶部
                isNew = viewModel.uc.onCircleNewHotObservable.get();
                // The chosen tab gets the white 10dp background and blue text, and the other tab
                // the grey 15dp background and black text.
                binding.tvNew.setBackgroundResource(isNew ? R.drawable.round_white_10dp : R.drawable.round_white_grey_15dp);
                binding.tvNew.setTextColor(isNew ? getResources().getColor(R.color.colorBaseBlue) : getResources().getColor(R.color.black));
                binding.tvHot.setBackgroundResource(!isNew ? R.drawable.round_white_10dp : R.drawable.round_white_grey_15dp);
                binding.tvHot.setTextColor(!isNew ? getResources().getColor(R.color.colorBaseBlue) : getResources().getColor(R.color.black));
                // A dialog is shown before the request. Nothing in this class hides it.
                showDialog();
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getJoinTopicPost(page, isNew);
            }
        });
    }


    private void gotoWatchImage(int position, List<String> imageUrl) {
        // putStringArrayList needs an ArrayList, so the URLs are copied into one, which also makes
        // the cast below hold for any List passed in.
        List<String> urls = new ArrayList<>(imageUrl);
        // The viewer opens only when isFastClick returns false, so repeated rapid taps start it
        // once. The class name passed is SocialFragment's, not this fragment's.
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", (ArrayList<String>) urls);
            bundle.putInt("position", position);
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }

    /**
     * 联动状态栏
     * <p>
     * 一.拉黑状态
     * 1.朋友圈中拉黑的人，删除其所有发布的消息
     * <p>
     * 二.加入/退出 某个圈子
     * 1.退出圈子，将圈子中所有发布的消息都删除
     * 2.加入圈子，刷新页面重新获取
     */
    private void OnMessage() {
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData sendLinkageData) {
                // Messages with uid 0 are ignored, as are messages that come before the adapter
                // exists.
                if (sendLinkageData.getUid() == 0 || socialTagMessageAdapter == null)
                    return;
                L.INSTANCE.e(getClass().getSimpleName(), "执行了拉黑" + sendLinkageData.toString());
                if (sendLinkageData.isBlock()) {
                    boolean isremove = false;
                    List<SocialNewBean.ChildDataBean> list = socialTagMessageAdapter.getData();
                    // Walks backwards from the end and removes through the iterator, so every post
                    // by the blocked uid is dropped without invalidating the iteration.
                    ListIterator<SocialNewBean.ChildDataBean> listIterator = list.listIterator(list.size());
                    while (listIterator.hasPrevious()) {
                        //可以遍历list, 但是不能借助于list.remove来实现删除, 会报java.util.ConcurrentModificationException, 要通过listIterator.remove()来删除
                        if (listIterator.previous().getUid().intValue() == sendLinkageData.getUid()) {
                            listIterator.remove();//如果remove前没有执行以任一个next方法, 则IllegalStateException;
                            isremove = true;
                        }
                    }
                    if (isremove) {
                        // If too few rows remain, page 1 is reloaded instead of redrawing. For
                        // example, with 4 posts of which 2 are by the blocked uid, 2 remain, 2 <
                        // 3, so the list is fetched again. With 3 or more left, the rows are only
                        // redrawn.
                        if (socialTagMessageAdapter.getData().size() < 3) {
                            page = 1;
                            isLoadMore = false;
                            viewModel.lastRequset.dispose();
                            binding.rv.setAdapter(socialTagMessageAdapter);
                            viewModel.getJoinTopicPost(page, isNew);
                        } else {
                            socialTagMessageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, SendLinkageData.class);
        /**
         * 收到某人加入某个话题的状态
         */
        Messenger.getDefault().register(this, "SocialCoterieAGE", true, new BindingConsumer<SendOutdoorBean>() {
            @Override
            public void call(SendOutdoorBean sendoutdoorBean) {
                // Messages with id 0 are ignored. The id is compared against each post's topicId.
                if (sendoutdoorBean.getId() == 0)
                    return;
                boolean isremove = false;
                // Joining a topic cannot be shown by pruning, so the list is reloaded from page 1.
                // isremove stays false on this path, so the check below does nothing.
                if (sendoutdoorBean.isJoin()) {//加入话题
                    page = 1;
                    isLoadMore = false;
                    viewModel.lastRequset.dispose();
                    viewModel.getJoinTopicPost(page, isNew);
                } else {
                    // Leaving a topic removes every post whose topicId matches, walking backwards
                    // through the iterator as in the block handler.
                    List<SocialNewBean.ChildDataBean> list = socialTagMessageAdapter.getData();
                    ListIterator<SocialNewBean.ChildDataBean> listIterator = list.listIterator(list.size());
                    while (listIterator.hasPrevious()) {
                        //可以遍历list, 但是不能借助于list.remove来实现删除, 会报java.util.ConcurrentModificationException, 要通过listIterator.remove()来删除
                        if (listIterator.previous().getTopicId().intValue() == sendoutdoorBean.getId()) {
                            listIterator.remove();//如果remove前没有执行以任一个next方法, 则IllegalStateException;
                            isremove = true;
                        }
                    }
                }
                // Same rule as for blocking: fewer than 3 remaining rows reloads page 1, otherwise
                // the rows are redrawn. Unlike the block path, the adapter is not set on the
                // RecyclerView again before reloading.
                if (isremove) {
                    if (socialTagMessageAdapter.getData().size() < 3) {
                        page = 1;
                        isLoadMore = false;
                        viewModel.lastRequset.dispose();
                        viewModel.getJoinTopicPost(page, isNew);
                    } else {
                        socialTagMessageAdapter.notifyDataSetChanged();
                    }

                }
            }
        }, SendOutdoorBean.class);
    }
}
