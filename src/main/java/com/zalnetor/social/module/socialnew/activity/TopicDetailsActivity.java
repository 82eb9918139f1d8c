/*
 * Shows a paged list of social posts for one topic, whose id comes from the launching Intent's
 * "id" extra and is passed to the view model. initData builds the adapter and wires its listeners
 * for load-more, image viewing, likes, follow, avatar, comment and row taps, then requests page 1.
 * initViewObservable watches the view model's data list and either appends a page or replaces the
 * whole list, depending on isSocialLoadMore. The load-more listener, the data callback and the
 * refresh and new/hot callbacks all read and reset socialPage and isSocialLoadMore.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivityTopicDetailsBinding;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.vm.TopicDetailsVM;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsActivity extends BaseActivity<ActivityTopicDetailsBinding, TopicDetailsVM> {
    private SocialCommonAdapter socialAdapter;
    /**
     * Last requested page, starting at 1. The load-more listener increments it before each
     * request, and the refresh and new/hot callbacks set it back to 1.
     */
    private int socialPage = 1;
    /**
     * Tells the data-list callback whether the next result is appended (true) or replaces the list
     * (false). The callback clears it after appending.
     */
    private boolean isSocialLoadMore = false;
    private View empty;

    private int topicId;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_topic_details;
    }

    @Override
    public ToolBar initView() {
        // Inflated without a parent. The adapter shows it whenever the list has no items.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public TopicDetailsVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(TopicDetailsVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // getExtras() is null when the Intent carries no extras, so the launcher must supply a
        // Bundle. A missing "id" key gives 0.
        topicId = getIntent().getExtras().getInt("id");
        // The topic id is set before loadFirstPage, at the end of this method, requests page 1.
        viewModel.setTopicId(topicId);
        socialAdapter = new SocialCommonAdapter(getContext(), new ArrayList<>(), true);
        socialAdapter.setEmptyView(empty);
        // Load more is not triggered when the first page does not fill the screen.
        socialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialAdapter.setHasStableIds(true);
        binding.rv.setAdapter(socialAdapter);

        //加载
        socialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented first and then compared with getTotal() from the latest
                // result, so getTotal() is treated as a page count. With a total of 3, pages 2 and
                // 3 are requested, and the next attempt (page 4) calls loadMoreEnd instead.
                socialPage = socialPage + 1;
                if (socialPage <= viewModel.getDataList().get().getTotal()) {
                    // The flag must be set before the request so that the data callback appends
                    // the result rather than replacing the list.
                    isSocialLoadMore = true;
                    viewModel.getSocialList(socialPage);
                } else {
                    socialAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        //查看图片
        socialAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> url) {
                gotoWatchImage(position, url);
            }
        });

        //喜欢
        socialAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean isLike, int postId, int uid) {
                viewModel.changeLike(isLike, postId, uid);
            }
        });

        //点击 item事件
        socialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // An avatar tap opens the poster's profile, passing their uid and using their
                // username as the title.
                if (id == R.id.iv_ravatar) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUid());
                    bundle.putString("title", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUserInfo().getUsername());
                    startActivity(SocialNewInfoActivity.class, bundle);
                } else if (id == R.id.tv_comment || id == R.id.iv_comment) {
                    // A comment tap opens the same detail screen as a row tap: the post id is sent
                    // as both "id" and "linkId", and "cateId" is fixed at 1.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    bundle1.putString("className", TopicDetailsActivity.class.getCanonicalName());
                    bundle1.putInt("cateId", 1);
                    bundle1.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    startActivity(SocialMsgDtlActivity.class, bundle1);
                } else if (id == R.id.btn_focus) {
                    // childDataBean is the same object that adapter.getItem(position) returns, so
                    // once setFollow runs, getFollow() already gives the new state. Example: a
                    // post with follow false sends changeFollow(true, uid) and stores true. The
                    // button then shows str_social_concerned on round_grey_10dp.
                    SocialNewBean.ChildDataBean childDataBean = (SocialNewBean.ChildDataBean) adapter.getItem(position);
                    viewModel.changeFollow(!childDataBean.getFollow(), childDataBean.getUid());
                    ((SocialNewBean.ChildDataBean) adapter.getItem(position)).setFollow(!childDataBean.getFollow());
                    // view is the tapped child, whose id is btn_focus, so findViewById returns
                    // that view itself.
                    Button button = view.findViewById(R.id.btn_focus);
                    button.setText(!childDataBean.getFollow() ? R.string.str_social_follow : R.string.str_social_concerned);
                    button.setBackgroundResource(!childDataBean.getFollow() ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
                }
            }
        });

        //条目点击事件
        socialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                bundle.putString("className", TopicDetailsActivity.class.getCanonicalName());
                bundle.putInt("cateId", 1);
                bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                startActivity(SocialMsgDtlActivity.class, bundle);
            }
        });
        // Page 1 is requested only after every listener is attached. isSocialLoadMore is false at
        // this point, so the result replaces the list.
        loadFirstPage();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_hengfu);
        // setCompoundDrawables draws using the drawable's own bounds, so without this call the
        // indicator would have zero size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

        viewModel.getDataList().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {

                // For an append, the load-more spinner is finished first and the page is then
                // added. Clearing the flag makes the next result replace the list, as a refresh or
                // tab change needs.
                if (isSocialLoadMore) {
                    socialAdapter.getLoadMoreModule().loadMoreComplete();
                    socialAdapter.addData(viewModel.getDataList().get().getData());
                    isSocialLoadMore = false;
                } else {
                    socialAdapter.setNewData(viewModel.getDataList().get().getData());
                }
            }
        });
        viewModel.getUc().getOnRefreshObservable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The last request is disposed before the paging state is reset and page 1 is
                // requested again.
                viewModel.getLastRequset().dispose();
                socialPage = 1;
                isSocialLoadMore = false;
                viewModel.getLastRequset().dispose();
                loadFirstPage();
            }
        });
        viewModel.getUc().getOnChangeNewHotObservable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // When r is 0, the indicator goes under tvNew; when r is 1, it goes under tvHot.
                // Any other value clears both.
                int r = viewModel.getUc().getOnChangeNewHotObservable().get();
                binding.tvNew.setCompoundDrawables(null, null, null,
                        r == 0 ? nav_up : null);
                binding.tvHot.setCompoundDrawables(null, null, null,
                        r == 1 ? nav_up : null);
                // Empties the list, reattaches the adapter and starts again from page 1. No fetch is
                // started here; the view model's own page-1 request replaces a pending load-more.
                socialPage = 1;
                isSocialLoadMore = false;
                socialAdapter.setNewData(null);
                binding.rv.setAdapter(socialAdapter);
            }
        });
    }


    /**
     * The images are copied into an ArrayList because putStringArrayList takes that type. A tap
     * that DoubleClickUtils reports as a fast click opens nothing. The viewer receives
     * SocialFragment's class name, not this activity's.
     */
    private void gotoWatchImage(int position, List<String> images) {
        ArrayList<String> imageList = new ArrayList<>();
        imageList.addAll(images);
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", imageList);
            bundle.putInt("position", position);
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }

    /**
     * Called from initData and from the refresh callback. Both paths leave isSocialLoadMore false,
     * so page 1 always replaces the list.
     */
    private void loadFirstPage() {
        viewModel.getSocialList(1);
    }

}
