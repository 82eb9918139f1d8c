/*
 * Shows a paged list of posts fetched by the view model's getJoinTopicPost(page, isNew) and keeps
 * it in step with events from outside. Each request's result arrives through the circleDataList
 * observable, where the isLoadMore flag chooses between appending a page and replacing the whole
 * list. Pull-to-refresh, the new/hot switch and some Messenger events all reset page to 1, dispose
 * the view model's last request and ask for page 1 again. Messenger events also drop posts in
 * place, either by a blocked uid or by a topic id, and reload when fewer than three posts remain.
 */
package com.zalnetor.social.module.socialnew.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialIntercomListBinding;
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

public class SocialIntercomListFragment extends BaseFragment<FragmentSocialIntercomListBinding, SocialHomeControllerVM> {

    private SocialTagMessageAdapter socialTagMessageAdapter;
    /**
     * Sort choice passed with every request; it starts true and is overwritten from
     * onCircleNewHotObservable when the user switches, which also restyles tvNew and tvHot.
     */
    private boolean isNew = true;
    /**
     * Inflated in initView and handed to the adapter as its empty view in initRecycler, so
     * initView has to run first or setEmptyView receives null.
     */
    private View empty;
    /**
     * Tells the circleDataList callback to append rather than replace; it is set just before a
     * load-more request and cleared when that result arrives or when a reload disposes it.
     */
    private boolean isLoadMore = false;
    /**
     * One-based page number, compared in the load-more listener against getTotal() of the latest
     * result, so that total is used as a page count.
     */
    private int page = 1;

    @SuppressLint("RestrictedApi")
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_social_intercom_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialHomeControllerVM initViewModel() {
        // The factory builds the view model from the activity's Application, so getActivity() must
        // be non-null here; the instance is scoped to this fragment.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialHomeControllerVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created before the Messenger handlers and the first request, because both
        // touch socialTagMessageAdapter.
        initRecycler();
        OnMessage();
        viewModel.getJoinTopicPost(page, isNew);
    }

    private void initRecycler() {
        socialTagMessageAdapter = new SocialTagMessageAdapter(getContext(), new ArrayList<>());
        socialTagMessageAdapter.setEmptyView(empty);
        // Load-more is not triggered when the first page does not fill the screen, so short lists
        // never request page 2 on their own.
        socialTagMessageAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialTagMessageAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(socialTagMessageAdapter);
        socialTagMessageAdapter.setListener((postion, listImg) -> gotoWatchImage(postion, listImg));
        socialTagMessageAdapter.setLikeListener((isLike, postId, uid) -> {
            viewModel.changeLike(isLike, postId, uid);
        });

        socialTagMessageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // page is incremented before the check and is not rolled back, so it can run past the
            // total until a reload resets it to 1.
            page++;
            // Example: total 3 and pages 1 to 3 loaded, so the next scroll makes page 4; 4 > 3
            // calls loadMoreEnd and no request is made.
            if(page <= viewModel.circleDataList.get().getTotal()) {
                isLoadMore = true;
                viewModel.getJoinTopicPost(page, isNew);
            }else {
                socialTagMessageAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        socialTagMessageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the two child ids below are handled; clicks on any other child view are
                // ignored.
                int id = view.getId();
                if (id == R.id.ll_goto_factionalism) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("topicId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicId());
                    startActivity(SocialCoterieActivity.class, bundle);
                } else if (id == R.id.iv_ravatar) {
                    Bundle bundle1 = new Bundle();
                    // The uid goes across as a String, and flag carries this class's canonical
                    // name so the opened activity can tell where it was started from.
                    bundle1.putString("id", String.valueOf(((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUid()));
                    bundle1.putString("flag", SocialIntercomListFragment.class.getCanonicalName());
                    startActivity(SocialInfoActivity.class, bundle1);
                }
            }
        });
        socialTagMessageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                L.INSTANCE.e("圈子中点击的数据" + ((SocialNewBean.ChildDataBean) adapter.getItem(position)).toString());
                Bundle bundle1 = new Bundle();
                // The same post id is sent under both "id" and "linkId", with cateId fixed at 1.
                bundle1.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                bundle1.putString("className", SocialIntercomListFragment.class.getCanonicalName());
                bundle1.putInt("cateId",1);
                bundle1.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                startActivity(SocialMsgDtlActivity.class,bundle1);
            }
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //拿到数据
        viewModel.circleDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Append path: loadMoreComplete ends the footer's loading state, then the new page
                // is added after the rows already shown.
                if(isLoadMore) {
                    socialTagMessageAdapter.getLoadMoreModule().loadMoreComplete();
                    socialTagMessageAdapter.addData(viewModel.circleDataList.get().getData());
                    isLoadMore = false;
                }else {
                    //设置适配器
                    socialTagMessageAdapter.setNewData(viewModel.circleDataList.get().getData());
                    binding.rv.setAdapter(socialTagMessageAdapter);
                }
                // The list is hidden while the new/hot switch loads, and this is where it becomes
                // visible again.
                binding.rv.setVisibility(View.VISIBLE);
            }
        });
        //圈子下拉刷新列表
        viewModel.uc.onRefreshObservable2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("当前是圈子刷新列表");
                // Reset to page 1 and clear isLoadMore so the coming result replaces the list
                // instead of being appended.
                page = 1;
                isLoadMore = false;
                // The view model's previous request is disposed first, so a load-more result still
                // in flight is not applied on top of the fresh page 1.
                viewModel.lastRequset.dispose();
                viewModel.getJoinTopicPost(page, isNew);
            }
        });
        //当前是最新还是最热
        viewModel.uc.onCircleNewHotObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hiding the list and scrolling to the top keeps rows in the old order out of
                // sight until the other order arrives.
                binding.rv.setVisibility(View.GONE);
                ((LinearLayoutManager) binding.rv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                isNew = viewModel.uc.onCircleNewHotObservable.get();
                binding.tvNew.setBackgroundResource(isNew ? R.drawable.round_white_10dp : R.drawable.round_white_grey_15dp);
                binding.tvNew.setTextColor(isNew ? getResources().getColor(R.color.colorBaseBlue) : getResources().getColor(R.color.black));

                binding.tvHot.setBackgroundResource(!isNew ? R.drawable.round_white_10dp : R.drawable.round_white_grey_15dp);
                binding.tvHot.setTextColor(!isNew ? getResources().getColor(R.color.colorBaseBlue) : getResources().getColor(R.color.black));
                // A dialog is shown during the reload; the request below goes out with the isNew
                // value just read.
                showDialog();
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getJoinTopicPost(page,isNew);
            }
        });
    }

    /**
     * position is the index of the tapped image in listImg, not a post id. The list is copied because
     * Bundle takes an ArrayList.
     */
    private void gotoWatchImage(int position, List<String> listImg) {
        ArrayList<String> url = new ArrayList<>(listImg);
        // Fast repeated taps are ignored so the viewer is not opened twice; the list copy above is
        // made either way.
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", url);
            bundle.putInt("position", position);
            // The class name sent here is SocialFragment's, not this fragment's.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }

    @Override
    public ToolBar initView() {
        // Inflated with no parent because it becomes the adapter's empty view; this method returns
        // no ToolBar.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item,null);
        return null;
    }

    /**
     * 当被拉黑后把之前发的动态删除掉
     */
    private void OnMessage() {
        // Events under "LINKAGE" with a uid of 0 are ignored, and only those with isBlock set
        // remove anything.
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData data) {
                if(data.getUid() != 0){
                    if (socialTagMessageAdapter != null) {
                        L.INSTANCE.e(getClass().getSimpleName(),"执行了拉黑"+data.toString());
                        if (data.isBlock()) {
                            // Walking backwards from the end with a ListIterator allows
                            // it.remove() on the adapter's own data list without skipping the next
                            // element.
                            ListIterator<SocialNewBean.ChildDataBean> it = socialTagMessageAdapter.getData().listIterator(socialTagMessageAdapter.getData().size());
                            boolean flag=false;
                            while (it.hasPrevious()) {
                                SocialNewBean.ChildDataBean socialNewBean = it.previous();
                                // getUid() is unboxed with intValue(), so a post whose uid is null
                                // would throw here.
                                if (socialNewBean.getUid().intValue() == data.getUid()) {
                                    it.remove();
                                    flag=true;
                                }
                            }
                            if(flag){
                                // Example: 4 posts with 2 from the blocked uid leaves 2, under 3,
                                // so the list reloads from page 1; with 3 or more left, only the
                                // adapter is notified.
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
                }
            }
        }, SendLinkageData.class);
        // Events under "SocialCoterieAGE" with an id of 0 are ignored; for the others, the id is
        // compared against each post's topicId.
        Messenger.getDefault().register(this, "SocialCoterieAGE", true, new BindingConsumer<SendOutdoorBean>() {
            @Override
            public void call(SendOutdoorBean bean) {
                if(bean.getId() != 0){
                    boolean flag=false;
                    // When isJoin is set the list just reloads from page 1, and flag stays false,
                    // so the check below is skipped.
                    if(bean.isJoin()){
                        page = 1;
                        isLoadMore = false;
                        viewModel.lastRequset.dispose();
                        viewModel.getJoinTopicPost(page, isNew);
                    }else {
                        // Otherwise every post whose topicId equals the event id is removed, again
                        // walking backwards so removals are safe.
                        ListIterator<SocialNewBean.ChildDataBean> it = socialTagMessageAdapter.getData().listIterator(socialTagMessageAdapter.getData().size());
                        while (it.hasPrevious()) {
                            SocialNewBean.ChildDataBean socialNewBean = it.previous();
                            if (socialNewBean.getTopicId().intValue() == bean.getId()) {
                                it.remove();
                                flag=true;
                            }
                        }
                    }
                    // The same rule as for blocked users applies: fewer than three remaining posts
                    // triggers a fresh page-1 load, otherwise the adapter is just redrawn.
                    if(flag){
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
            }
        }, SendOutdoorBean.class);
    }

}
