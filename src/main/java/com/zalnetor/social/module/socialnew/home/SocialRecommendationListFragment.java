/*
 * Shows a paged social feed with a banner header, loaded through SocialHomeControllerVM. initData
 * inflates the banner view, asks for page 1 and subscribes to "LINKAGE" messages. Every change of
 * viewModel.dataList goes to one callback: the first result builds the adapter and fetches the
 * banner, a load-more result is appended, and any later result replaces the list. The fields page
 * and isLoadMore are shared by the load-more listener, the refresh callback and the messenger
 * handler, and they decide which of those paths a response takes. Row clicks open detail, profile,
 * topic, circle and image screens, and the share tap goes through mHandler.
 */
package com.zalnetor.social.module.socialnew.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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
import com.zalnetor.basic_res.dao.BannerListBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialRecommendationListBinding;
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
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SocialRecommendationListFragment extends BaseFragment<FragmentSocialRecommendationListBinding, SocialHomeControllerVM> {


    /**
     * Stays null until the first dataList result arrives, because initRecyclerView is only reached
     * from the dataList callback; the messenger handler checks for null for this reason.
     */
    private SocialCommonAdapter socialAdapter;

    //刷新和加载更多
    private boolean isLoadMore = false;

    /**
     * Inflated in initBanner and added as the adapter's header in initRecyclerView, so initBanner
     * must run before the first data arrives.
     */
    View bannerView;
    Banner banner;


    /**
     * Inflated without a parent so the adapter can attach it as its empty view.
     */
    private View empty;
    /**
     * One-based page number; it is reset to 1 on refresh and when blocking leaves fewer than 3
     * rows.
     */
    private int page = 1;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_social_recommendation_list;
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
        //使用自定义的ViewModelFactory来创建ViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialHomeControllerVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The banner view must exist before the request below can return, because its result
        // builds the adapter that takes bannerView as header.
        initBanner();
        // The first request, refreshes and reloads after blocking all use page 1.
        viewModel.getSocialData(page);
        OnMessage();
    }

    public void initBanner() {
        bannerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_banner, null);
        banner = bannerView.findViewById(R.id.banner);
    }

    /**
     * Called once, for the first non-load-more result, to build the adapter over the first page
     * and wire all the list listeners.
     */
    private void initRecyclerView(List<SocialNewBean.ChildDataBean> dataList) {
        socialAdapter = new SocialCommonAdapter(getContext(), dataList, true);

        // Guard so the banner is attached as a header at most once.
        if (!socialAdapter.hasHeaderLayout()) {
            socialAdapter.addHeaderView(bannerView);
        }
        socialAdapter.setEmptyView(empty);
        //不足一页，不执行上拉加载
        socialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Stable ids keep rows from being rebound needlessly when notifyDataSetChanged runs after
        // follow or block updates.
        socialAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(socialAdapter);

        socialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the check, so getTotal is used as a page count:
                // with a total of 3 and page at 3, page becomes 4, fails 4 <= 3, and loading ends.
                page++;
                if (page <= viewModel.dataList.get().getTotal()) {
                    // Set before the request so that its dataList change is appended rather than
                    // replacing the list.
                    isLoadMore = true;
                    viewModel.getSocialData(page);

                } else {
                    socialAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        socialAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> imgUrl) {
                gotoWatchImage(position, imgUrl);
            }
        });

        socialAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean Isliked, int postId, int uid) {
                // Only the view model is told; the adapter presumably updates the like display
                // itself, since no refresh is done here.
                viewModel.changeLike(Isliked, postId, uid);

            }
        });


        socialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are sent by view id, and every branch is skipped when
                // DoubleClickUtils reports a fast repeat tap.
                int viewId = view.getId();
                        if (!DoubleClickUtils.isFastClick()) {
                            if (viewId == R.id.iv_ravatar) {
                                L.INSTANCE.e("获取到的uid为" + (((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUid()));
                                Bundle bundle = new Bundle();
                                // The profile screen gets the uid as a String under "id" and the
                                // username under "flag".
                                bundle.putString("id", String.valueOf(((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUid()));
                                bundle.putString("flag", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUserInfo().getUsername());
                                startActivity(SocialInfoActivity.class, bundle);
                            } else if (viewId == R.id.tv_comment || viewId == R.id.iv_comment) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                                bundle.putString("className", SocialRecommendationListFragment.class.getCanonicalName());
                                bundle.putInt("cateId", 1);
                                bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                                startActivity(SocialMsgDtlActivity.class, bundle);

                            } else if (viewId == R.id.ll_follow) {
                                SocialNewBean.ChildDataBean mod = (SocialNewBean.ChildDataBean) adapter.getItem(position);
                                // The new follow state is the opposite of the tapped row's current
                                // state.
                                boolean beFollowed = !mod.getFollow();
                                viewModel.changeFollow(beFollowed, mod.getUid(), mod.getUserInfo().getUsername(), mod.getUserInfo().getAvatar());
                                // Every row whose uid matches gets the new state locally, so all
                                // posts by that author change at once without waiting for a
                                // reload.
                                for (int i = 0; i < socialAdapter.getData().size(); i++) {
                                    if (mod.getUid().equals(socialAdapter.getData().get(i).getUid())) {
                                        socialAdapter.getData().get(i).setFollow(beFollowed);
                                    }

                                }
                                socialAdapter.notifyDataSetChanged();

                            } else if (viewId == R.id.ll_type) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("topicId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicId());
                                startActivity(SocialCoterieActivity.class, bundle);
                            } else if (viewId == R.id.tv_theme) {
                                //进入话题页
                                Bundle bundle = new Bundle();
                                bundle.putString("title", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicName());
                                bundle.putInt("disId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getDiscussId());
                                startActivity(SocialTopicActivity.class, bundle);
                            } else if (viewId == R.id.sp) {
                                // Share branch: shows a dialog, parses the row content as
                                // ContentShare JSON, stores its model name and requests the model
                                // channel value, then posts the raw content to mHandler, which
                                // loads the program content.
                                showDialog();
                                ContentShare bean = GsonUtil.GsonToBean(socialAdapter.getItem(position).getContent(), ContentShare.class);
                                int delayMillis = 2000;
                                // A 2000 ms delay is used when isNull reports the model name as
                                // null or empty, otherwise 0 ms, so the message is handled at
                                // once.
                                if (viewModel.isNull(bean.modelName)) {
                                    delayMillis = 2000;
                                } else {
                                    delayMillis = 0;
                                }
                                viewModel.saveModelName(bean.modelName);
                                viewModel.getModelChValue(bean.mid, bean.modelName);
                                Message msg = new Message();
                                msg.what = 0;
                                // The raw JSON string is sent rather than the parsed bean;
                                // mHandler parses it again.
                                msg.obj = socialAdapter.getItem(position).getContent();
                                mHandler.sendMessageDelayed(msg, delayMillis);
                            } else if (viewId == R.id.tv_expandable_content) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                                bundle.putInt("cateId", 1);
                                bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                                bundle.putString("className", SocialRecommendationListFragment.class.getCanonicalName());
                                startActivity(SocialMsgDtlActivity.class, bundle);

                            }
                        }

                    }
        });

        // A tap anywhere else on a row opens the same detail screen with the same keys as the
        // comment and expanded-text taps.
        socialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!DoubleClickUtils.isFastClick()) {
                    L.INSTANCE.e("测试序列化", "获取到的点击事件" + socialAdapter.getItem(position));
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    bundle.putInt("cateId", 1);
                    bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    bundle.putString("className", SocialRecommendationListFragment.class.getCanonicalName());
                    // id and linkId both carry the post id, and cateId is fixed at 1, as in every
                    // other detail launch here.
                    startActivity(SocialMsgDtlActivity.class, bundle);

                }

            }
        });
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听model变化
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null result clears the list shown.
                if (viewModel.dataList.get() == null) {
                    socialAdapter.setNewData(new ArrayList<>());
                } else {
                    // One of three paths: append for load-more, build the adapter for the first
                    // result, or replace the data for a refresh.
                    if (isLoadMore) {
                        socialAdapter.getLoadMoreModule().loadMoreComplete();
                        // The load-more state is completed before the rows are appended; the flag
                        // is cleared afterwards so later results replace the list again.
                        socialAdapter.addData(viewModel.dataList.get().getData());
                        isLoadMore = false;
                    } else {
                        if (socialAdapter == null) {
                            initRecyclerView(viewModel.dataList.get().getData());
                            // The banner is requested only here, so it is fetched once, after the
                            // first feed page has created the adapter and its header.
                            viewModel.getBanner();
                        } else {
                            socialAdapter.setNewData(viewModel.dataList.get().getData());
                            // The adapter is set on the RecyclerView again after the data is
                            // replaced.
                            binding.rv.setAdapter(socialAdapter);
                        }
                    }

                }
            }
        });


        viewModel.uc.onRefreshObservable1.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // A refresh starts again from page 1 in replace mode, and the pending request is
                // disposed first so a late response from it cannot be appended to the new list.
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                viewModel.getSocialData(page);

            }
        });

        viewModel.lsBanner.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //配置广告位
                    if (!viewModel.lsBanner.get().isEmpty()) {
                        if (banner != null) {
                            // Each banner image is loaded with Glide, with corners rounded by a
                            // radius of 30 pixels.
                            banner.setAdapter(new BannerImageAdapter<BannerListBean>(viewModel.lsBanner.get()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, BannerListBean data, int position, int size) {
                                    //图片加载自己实现
                                    Glide.with(holder.itemView).load(data.getImg()).
                                            apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                            .into(holder.imageView);

                                }
                            });
                            if (getContext() != null) {
                                // The indicator needs a Context, so it is skipped while the
                                // fragment is detached.
                                banner.setIndicator(new CircleIndicator(getContext()));
                            }
                            banner.isAutoLoop(true);
                            banner.setIndicatorSelectedColor(Color.BLACK);
                            banner.setIndicatorNormalColor(Color.GRAY);
                            banner.setVisibility(View.VISIBLE);
                            banner.setOnBannerListener((o, position) -> {
                                if (position <= viewModel.lsBanner.get().size()) {
                                    BannerListBean banner = viewModel.lsBanner.get().get(position);
                                    // Type 3 links point inside the app: the text after the first
                                    // "=" is parsed as an id, so a URL ending in "=42" gives 42.
                                    // parseInt throws if that text is not an integer, and the
                                    // index fails if there is no "=".
                                    if (banner.getType() == 3) {
                                        int pid = Integer.parseInt(banner.getUrl().split("=")[1]);
                                        Bundle bundle = new Bundle();
                                        // A URL containing "post" opens the post detail screen;
                                        // any other type 3 URL is treated as a circle id.
                                        if (banner.getUrl().contains("post")) {
                                            L.INSTANCE.e("成功点击跳转===帖子id" + pid);
                                            bundle.putInt("id", pid);
                                            bundle.putString("className", SocialRecommendationListFragment.class.getCanonicalName());
                                            bundle.putInt("cateId", 1);
                                            bundle.putInt("linkId", pid);
                                            startActivity(SocialMsgDtlActivity.class, bundle);
                                        } else {
                                            L.INSTANCE.e("成功点击跳转===圈子id" + pid);
                                            bundle.putInt("topicId", pid);
                                            startActivity(SocialCoterieActivity.class, bundle);
                                        }

                                    } else {
                                        // Any other type opens the URL through a standard
                                        // ACTION_VIEW intent.
                                        Uri uri = Uri.parse(banner.getUrl());
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

            }
        });
    }


    private void gotoWatchImage(int clickPosition, List<String> imgUrl) {
        // The list is copied into an ArrayList because Bundle.putStringArrayList takes only an
        // ArrayList.
        ArrayList<String> imgUrlBeanList = new ArrayList<>();
        imgUrlBeanList.addAll(imgUrl);
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", imgUrlBeanList);
            bundle.putInt("position", clickPosition);
            // Unlike the other launches, this one passes SocialFragment's class name, not this
            // fragment's.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }

    }


    private void OnMessage() {
        // Receives SendLinkageData under the "LINKAGE" token; messages with uid 0, or that arrive
        // before the adapter exists, are ignored.
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData sendLinkageData) {
                L.INSTANCE.e(this.getClass().getSimpleName(), "接收到的拉黑与关注消息" + sendLinkageData.toString());
                if (sendLinkageData.getUid() != 0 && socialAdapter != null) {
                    boolean needChange = false;
                    //如果当前要拉黑
                    if (sendLinkageData.isBlock()) {
                        List<SocialNewBean.ChildDataBean> dataBeanList = socialAdapter.getData();
                        // The iteration runs from the end with a ListIterator so that it.remove()
                        // can drop every post by the blocked uid without skipping the element
                        // after a removed one.
                        for (ListIterator<SocialNewBean.ChildDataBean> it = dataBeanList.listIterator(dataBeanList.size()); it.hasPrevious(); ) {
                            SocialNewBean.ChildDataBean dataBean = it.previous();

                            if (dataBean.getUid() == sendLinkageData.getUid()) {
                                it.remove();
                                needChange = true;
                            }
                        }
                    } else {
                        // Follow changes only update rows whose state differs from the message, so
                        // needChange stays false and no redraw happens when nothing changed.
                        for (SocialNewBean.ChildDataBean data : socialAdapter.getData()
                        ) {
                            //只在关注状态不同且uid一致时修改，避免无端刷新
                            if (data.getFollow() != sendLinkageData.isFollow() && sendLinkageData.getUid() == data.getUid()) {
                                L.INSTANCE.e("执行修改样式");
                                data.setFollow(sendLinkageData.isFollow());
                                needChange = true;
                            }
                        }
                    }


                    // The list is only redrawn when a row was removed or changed.
                    if (needChange) {
                        socialAdapter.notifyDataSetChanged();
                        //在不足3个时执行下拉
                        if (socialAdapter.getData().size() < 3) {
                            page = 1;
                            isLoadMore = false;
                            viewModel.lastRequset.dispose();
                            viewModel.getSocialData(page);
                        }
                    }
                }

            }},
                SendLinkageData.class);
    }



    /**
     * Bound to the main looper so the content request and any view updates it causes run on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled; its obj must be the JSON content string posted by the share
            // branch, and its pid, brand and walkieName select the program content to load.
            if (msg.what == 0) {
                ContentShare bean = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                viewModel.getProgramContentById(bean.pid, bean.brand, bean.walkieName);
            }
        }
    };
}
