/*
 * Shows one circle (topic) screen: a collapsing header with the topic's title, description, pinned
 * posts, paged topic tags and paged member avatars, above a paged list of posts. initData builds
 * the adapter and listeners and then asks the view model for the topic detail and page 1 of posts.
 * Observable callbacks from the view model drive the UI: topicDetail redraws the header, dataList
 * either replaces or appends posts, and the uc events reset paging, toggle the post editor popup
 * or flip membership. socialPage and isSocialLoadMore are shared between the load-more listener
 * and the dataList callback, so every request path must set them consistently.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.DiscussDetailBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.basic_res.dao.TopicTopInfoBean;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialOutdoorBinding;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.adapter.OutdoorTagAdapter;
import com.zalnetor.social.module.socialnew.adapter.OutdoorTypePagerAdapter;
import com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.adapter.TopicTagAdapter;
import com.zalnetor.social.module.socialnew.bean.OutdoorTagBean;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.widgets.MovableFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Align;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class SocialOutdoorActivity extends BaseActivity<SocialOutdoorBinding, SocialNewInfoVM> {
    /**
     * Page number of the last requested post page. It starts at 1 because loadTopicAndFirstPage
     * always requests page 1, and it is reset to 1 whenever the list is reloaded from scratch.
     */
    private int socialPage = 1;

    //是否是上拉加载
    private boolean isSocialLoadMore = false;

    /**
     * Both views are inflated without a parent in initView and handed to the adapter in initData.
     * That is why initView must run before initData.
     */
    private View empty;
    private View head;

    private SocialCommonAdapter socialAdapter;
    /**
     * Read from the intent in initData and copied into the view model. It is also passed on to the
     * editor screen and to the join/exit request.
     */
    private int topicId;

    /**
     * Indicator bars under the two pagers, one per page. Each array is rebuilt by setTopicTheme or
     * setMemberTheme, and the page listeners only recolour its entries.
     */
    private ImageView[] mTopicImageViews;
    private ImageView[] mMemberImageViews;
    /**
     * Topic name taken from the last topic detail. It is shown in the collapsed toolbar and passed
     * to the editor screen.
     */
    private String title;
    /**
     * Tags per grid page, at most 4. Topic tags and members share this field, so after
     * setTopicView it holds the member value, because setMemberTheme runs last.
     */
    private int pageNum;
    /**
     * Popup with the two "new post" choices. It is built once in initDialog and toggled by the
     * onEditObs event.
     */
    private DialogLayer anyLayer_show_target_bottom = null;

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Starts as null, so the first offset callback always applies one full branch, because null
     * differs from both constants.
     */
    private CollapsingToolbarLayoutState state;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_outdoor;
    }

    @Override
    public ToolBar initView() {
        // The head view becomes the list header and the empty view is shown when the post list is
        // empty. Neither has a parent at inflate time, so the adapter can attach them.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        head = LayoutInflater.from(getContext()).inflate(R.layout.social_topic_head, null);
        // The base activity receives this toolbar, and rightListener below handles its right-hand
        // text button.
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        //获取圈的 topicId
        Bundle bundle = getIntent().getExtras();
        // Throws if the intent has no extras at all. A missing key yields 0.
        topicId = bundle.getInt("topicId");
        viewModel.topicId = topicId;

        binding.toolbar.getRightTv().setPadding(15, 0, 15, 0);

        socialAdapter = new SocialCommonAdapter(getContext(), new ArrayList<>(),true);
        socialAdapter.setEmptyView(empty);
        socialAdapter.addHeaderView(head);
        // Load-more does not fire while the first page does not fill the screen, so a short page-1
        // result never triggers a request for page 2.
        socialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialAdapter.setHasStableIds(true);

        binding.rv.setAdapter(socialAdapter);

        // Raises the filter bar above its siblings so it keeps receiving touches where it overlaps
        // them.
        binding.llFilterTag.bringToFront();
        binding.vpTopic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only the bar whose index equals the selected page is blue. The modulo keeps the
                // index inside the array; with 3 pages, selecting page 2 colours bar 2.
                for (int j = 0; j < mTopicImageViews.length; j++) {
                    if (j == i % mTopicImageViews.length) {
                        mTopicImageViews[j].setBackgroundResource(R.drawable.round_blue_1dp);
                    } else {
                        mTopicImageViews[j].setBackgroundResource(R.drawable.round_white_grey_1dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        binding.vpMember.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < mMemberImageViews.length; j++) {
                    if (j == i % mMemberImageViews.length) {
                        mMemberImageViews[j].setBackgroundResource(R.drawable.round_blue_1dp);
                    } else {
                        mMemberImageViews[j].setBackgroundResource(R.drawable.round_white_grey_1dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        binding.al.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Expanded covers any offset short of the full scroll range. Collapsed means fully
                // scrolled: with a range of 300, offsets 0 to -299 count as expanded and -300
                // counts as collapsed.
                if (verticalOffset == 0 || Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    // The UI is only touched when the state really changes, so repeated offset
                    // callbacks while scrolling do no redundant work.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        binding.toolbar.setBackground(getResources().getDrawable(R.color.transparent));
                        binding.toolbar.setTiltle("");
                        // The right-hand join/exit text only appears in the collapsed toolbar.
                        // rightListener acts only in that state.
                        binding.toolbar.getRightTv().setVisibility(View.GONE);
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        binding.toolbar.setBackground(getResources().getDrawable(R.color.colorBaseBlue));
                        binding.toolbar.setTiltle(title);
                        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
                        binding.toolbar.getRightTv().setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                }
            }
        });
        socialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the check. For example, with a total of 3 and the
                // last page at 3, socialPage becomes 4, no request is sent and load-more is ended.
                socialPage = socialPage + 1;

                if (socialPage <= viewModel.dataList.get().getTotal()) {
                    // Marks the next dataList result as an append. The dataList callback reads the
                    // flag and clears it.
                    isSocialLoadMore = true;
                    viewModel.getSocialList(socialPage);
                } else {
                    socialAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        socialAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int currPos, List<String> picUrl) {
                gotoWatchImage(currPos, picUrl);
            }
        });

        socialAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean like, int postId, int uid) {
                viewModel.changeLike(like, postId, uid);
            }
        });

        socialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // The avatar opens that user's profile, passing the uid and the username as the
                // title.
                if (viewId == R.id.iv_ravatar) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUid());
                    bundle.putString("title", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUserInfo().getUsername());
                    startActivity(SocialNewInfoActivity.class, bundle);
                } else if (viewId == R.id.tv_comment || viewId == R.id.iv_comment) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    bundle.putString("className", SocialOutdoorActivity.class.getCanonicalName());
                    bundle.putInt("cateId", 1);
                    bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                } else if (viewId == R.id.btn_focus) {
                    SocialNewBean.ChildDataBean bean = socialAdapter.getItem(position);
                    // The new follow state is the inverse of the row's current state, and it is
                    // sent to the view model.
                    boolean isFocus = !bean.getFollow();
                    //-----点击关注用户

                    viewModel.changeFollow(isFocus, bean.getUid(), bean.getUserInfo().getUsername(), bean.getUserInfo().getAvatar());

                    // The same user can author several rows, so every row with a matching uid is
                    // updated locally. A full notify then redraws them all, without waiting for
                    // the server.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (bean.getUid().equals(socialAdapter.getData().get(i).getUid())) {
                            socialAdapter.getData().get(i).setFollow(isFocus);
                        }
                    }
                    socialAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.sp) {
                    // The share action opens a progress dialog. The share content is stored as
                    // JSON in the post's content and parsed into a ContentShare.
                    showDialog();
                    ContentShare contentShare = GsonUtil.GsonToBean(socialAdapter.getItem(position).getContent(), ContentShare.class);
                    int timer = 0;
                    if (viewModel.isNull(contentShare.modelName)) {
                        // Without a model name the program request is delayed by 2000 ms.
                        // Otherwise it is sent at once through mHandler with a delay of 0. The
                        // model name and channel value requests go out first either way.
                        timer = 2000;
                    }
                    L.INSTANCE.e("保存的序列名" + contentShare.modelName);
                    viewModel.saveModelName(contentShare.modelName);
                    viewModel.getModelChValue(contentShare.mid, contentShare.modelName);
                    Message msg = new Message();
                    msg.what = 0;
                    // The handler gets the raw JSON string, not the parsed object, and parses it
                    // again when the message runs.
                    msg.obj = socialAdapter.getItem(position).getContent();
                    mHandler.sendMessageDelayed(msg, timer);
                }
            }
        });

        socialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Both id and linkId carry the post id. cateId 1 and this class's name travel
                // along to the detail screen.
                bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                bundle.putString("className", SocialOutdoorActivity.class.getCanonicalName());
                bundle.putInt("cateId", 1);
                bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                startActivity(SocialMsgDtlActivity.class, bundle);
            }
        });

        binding.fab.setTouch(new MovableFloatingActionButton.onTouch() {
            @Override
            public void onDown() {
            }

            @Override
            public void onUp() {
            }
        });

        initDialog();
        loadTopicAndFirstPage();
    }

    public void initDialog() {
        // The popup is built only once. The click listener below is still registered on every
        // call, so calling initDialog again rebinds the same two buttons.
        if (anyLayer_show_target_bottom == null) {
            // The popup is anchored to ivBottom, opens above it, aligns to its right edge and
            // animates in from the bottom. It closes when touched outside.
            anyLayer_show_target_bottom = AnyLayer.popup(binding.ivBottom)
                    .align(Align.Direction.VERTICAL, Align.Horizontal.ALIGN_RIGHT, Align.Vertical.ABOVE, false)
                    .animStyle(DialogLayer.AnimStyle.BOTTOM)
                    .contentView(R.layout.editor_select_dialog).cancelableOnTouchOutside(true);
        }

        anyLayer_show_target_bottom.onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(Layer layer, View view) {
                int viewId = view.getId();

                Bundle bundle = new Bundle();
                if (viewId == R.id.btn_normal) {
                    // btn_normal sends type 1 and btn_long sends type 3. Both also send the topic
                    // id and name to the editor.
                    bundle.putInt("type", 1);
                } else if (viewId == R.id.btn_long) {
                    bundle.putInt("type", 3);
                }
                bundle.putInt("topicId", topicId);
                bundle.putString("topicName", title);
                startActivity(EditedActivity.class, bundle);

                // The popup is dismissed 200 ms after the editor is launched instead of at once.
                // The Handler binds to the thread running the click, which is the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anyLayer_show_target_bottom.dismiss();
                    }
                }, 200);
            }
        }, R.id.btn_normal, R.id.btn_long);
    }

    //获取社区信息
    private void loadTopicAndFirstPage() {
        // Both requests are sent together. The topic detail goes to the topicDetail callback, and
        // page 1 goes to the dataList callback, which replaces the list as long as
        // isSocialLoadMore is false.
        viewModel.getTopicDetail(topicId);
        viewModel.getSocialList(1);
    }

    @Override
    public SocialNewInfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialNewInfoVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The flag is set only by the load-more listener and cleared after use. A
                // load-more result is appended to the list. Any other result, including page 1
                // from loadTopicAndFirstPage(), replaces the list.
                if (isSocialLoadMore) {
                    socialAdapter.getLoadMoreModule().loadMoreComplete();
                    // The new page's posts are added after the existing ones. loadMoreComplete
                    // runs first, so the footer leaves the loading state.
                    socialAdapter.addData(viewModel.dataList.get().getData());
                    isSocialLoadMore = false;
                } else {
                    socialAdapter.setNewData(viewModel.dataList.get().getData());
                }
            }
        });

        viewModel.topicDetail.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every change of the topic detail, including the notify from joinClick, rebuilds
                // the whole header.
                setTopicView();
            }
        });

        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The pending request is dropped before paging is reset, so a late result cannot
                // be treated as a load-more and appended to the reloaded list.
                viewModel.lastRequset.dispose();
                socialPage = 1;
                isSocialLoadMore = false;
                viewModel.lastRequset.dispose();
                loadTopicAndFirstPage();
            }
        });

        viewModel.uc.onChangeNewHotObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int type = viewModel.uc.onChangeNewHotObservable.get();
                binding.tvNew.setBackgroundResource(type == 0 ? R.drawable.round_white_10dp : R.drawable.round_white_grey_15dp);
                binding.tvNew.setTextColor(getResources().getColor(type == 0 ? R.color.colorBaseBlue : R.color.black));
                binding.tvHot.setBackgroundResource(type == 1 ? R.drawable.round_white_10dp : R.drawable.round_white_grey_15dp);
                binding.tvHot.setTextColor(getResources().getColor(type == 1 ? R.color.colorBaseBlue : R.color.black));
                // Switching between new and hot clears the list and sets the adapter again. Type 0
                // highlights tvNew and type 1 highlights tvHot. The view model's page-1 request
                // replaces a pending load-more, so paging starts again.
                socialPage = 1;
                isSocialLoadMore = false;
                // Clearing with null empties the list at once. The result of the new request fills
                // it again later.
                socialAdapter.setNewData(null);
                binding.rv.setAdapter(socialAdapter);
            }
        });

        viewModel.uc.onEditObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The same event both opens and closes the editor popup, depending on whether it
                // is currently shown.
                if (anyLayer_show_target_bottom.isShow()) {
                    anyLayer_show_target_bottom.dismiss();
                } else {
                    anyLayer_show_target_bottom.show();
                }
            }
        });

        viewModel.uc.onJoinObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                joinClick();
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void rightListener(View v) {
        super.rightListener(v);
        // The right-hand button is only visible when the toolbar is collapsed, so join/exit is
        // only acted on in that state.
        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
            joinClick();
        }
    }

    private void setTopicView() {
        // Assumes the detail is non-null. The callback only runs after the view model has set it.
        TopicTopInfoBean bean = viewModel.topicDetail.get();

        //-----------------------#1 标题与背景图
        title = bean.getTopicName();
        binding.tvTitle.setText(title);

        // The background URL goes through a bound observable rather than directly to a view.
        // notifyChange then forces observers to update even when the same URL is set again.
        viewModel.bgUrlObservable.set(bean.getBgImage());

        viewModel.bgUrlObservable.notifyChange();

        //-----------------------#2 描述
        binding.tvMemberContent.setText(String.format(getString(R.string.str_social_member_content), bean.getUserNum(), bean.getPostCount()));
        binding.tvDescribe.setText(bean.getDescription());
        // The edit-description icon is shown only when the topic's cateId equals the logged-in
        // user's id.
        binding.ivDescribe.setVisibility(bean.getCateId() == UserUtils.getInstance().getUser().getUserId() ? View.VISIBLE : View.GONE);

        //-----------------------#3 置顶
        List<TopicTopInfoBean.TopPostBean> lTop = bean.getTopPost();
        // When there are no pinned posts the adapter is not replaced, so rvTop keeps whatever it
        // showed before.
        if (lTop != null && lTop.size() > 0) {
            List<String> listTop = new ArrayList<>();
            for (TopicTopInfoBean.TopPostBean t : lTop) {
                listTop.add(t.getTitle());
            }
            SearchTagAdapter searchTagAdapter = new SearchTagAdapter(listTop, false);
            binding.rvTop.setAdapter(searchTagAdapter);
        }

        //------------------------#4 圈成员加入与否
        setJoinTheme(!bean.getJoin());

        //------------------------#5 话题筛选
        setTopicTheme(bean.getDiscussList());

        //------------------------#6 成员
        setMemberTheme(bean.getUserList());

        // Closes the progress dialog opened by the share action, once the header is drawn.
        dismissDialog();
    }

    /**
     * 点击图片的时候
     * @param currPos  当前是在第几个
     * @param picUrl  图片集合
     */
    private void gotoWatchImage(int currPos, List<String> picUrl){
        ArrayList<String> url1 = new ArrayList<>();
        // The list is copied into an ArrayList because the Bundle only stores array lists.
        url1.addAll(picUrl);

        // A rapid second tap is ignored, so the photo viewer is not opened twice.
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle1 = new Bundle();
            bundle1.putStringArrayList("url", url1);
            bundle1.putInt("position", currPos);
            bundle1.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle1);
        }
    }

    //圈加入与否操作
    private void joinClick() {
        if (viewModel.topicDetail.get() == null) {
            return;
        }
        // The join flag is flipped locally before the request, so the header updates at once.
        // notifyChange then fires the topicDetail callback, and setJoinTheme redraws the buttons.
        if (viewModel.topicDetail.get().getJoin()) {
            viewModel.topicDetail.get().setJoin(false);
            viewModel.changeJoin(false, topicId);
        } else {
            viewModel.topicDetail.get().setJoin(true);
            viewModel.changeJoin(true, topicId);
        }
        viewModel.topicDetail.notifyChange();
    }

    //加入圈状态改变
    private void setJoinTheme(boolean notJoined) {
        // The floating button is only visible to members. The in-header button and the toolbar
        // button show the same text and background.
        binding.fab.setVisibility(notJoined ? View.GONE : View.VISIBLE);
        binding.btnJoin.setText(notJoined ? R.string.social_join1 : R.string.str_social_exit);
        binding.btnJoin.setBackgroundResource(notJoined ? R.drawable.round_black_10dp : R.drawable.round_grey_10dp);

        binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
        binding.toolbar.getRightTv().setText(notJoined ? R.string.social_join1 : R.string.str_social_exit);
        binding.toolbar.getRightTv().setBackgroundResource(notJoined ? R.drawable.round_black_10dp : R.drawable.round_grey_10dp);
    }

    //设置话题
    private void setTopicTheme(List<DiscussDetailBean> t) {
        // Old indicators are removed first, so the empty branch also clears bars left by an
        // earlier topic detail.
        binding.llIndicatorTopic.removeAllViews();

        List<View> viewList = new ArrayList<>();

        if (t == null || t.size() < 1) {
            binding.llTopic.setVisibility(View.GONE);
            binding.llIndicatorTopic.setVisibility(View.GONE);
            return;
        } else {
            binding.llTopic.setVisibility(View.VISIBLE);
        }

        // Pages hold at most 4 tags. For example, 6 tags give pageNum 4 and 2 pages, and 3 tags
        // give pageNum 3 and 1 page. A non-empty list keeps pageNum at least 1, so the division is
        // safe.
        pageNum = Math.min(t.size(), 4);
        int totalPage = (int) Math.ceil(t.size() * 1.0 / pageNum);
        // The array must exist before the loop, because setImageView writes each new bar into it
        // by index.
        mTopicImageViews = new ImageView[totalPage];
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = new GridView(getContext());
            // Each page's adapter gets the whole list together with its page index and the page
            // size.
            TopicTagAdapter tagAdapter = new TopicTagAdapter(getContext(), t, i, pageNum);
            tagAdapter.setOnTagClickListenner(new TopicTagAdapter.TagClickListener() {
                @Override
                public void click(DiscussDetailBean bean) {
                }
            });
            gridView.setNumColumns(pageNum);
            gridView.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            viewList.add(gridView);

            setImageView(i, true);
        }

        // A single page needs no indicator, so the row is hidden.
        if (mTopicImageViews.length <= 1) {
            binding.llIndicatorTopic.setVisibility(View.GONE);
        } else {
            binding.llIndicatorTopic.setVisibility(View.VISIBLE);
        }

        OutdoorTypePagerAdapter typePagerAdapter = new OutdoorTypePagerAdapter(viewList);
        // The pager's old child views are removed before the new adapter is set, and the pager is
        // then reset to the first page.
        binding.vpTopic.removeAllViews();
        binding.vpTopic.setAdapter(typePagerAdapter);
        typePagerAdapter.notifyDataSetChanged();
        binding.vpTopic.setCurrentItem(0);

    }

    //设置圈成员
    private void setMemberTheme(List<TopicTopInfoBean.UserListBean> t) {

        // The empty case returns before the indicators are removed. Any old bars are only hidden,
        // not deleted.
        if (t == null || t.size() < 1) {
            binding.llMember.setVisibility(View.GONE);
            binding.llIndicatorMember.setVisibility(View.GONE);
            return;
        } else {
            binding.llMember.setVisibility(View.VISIBLE);
        }

        binding.llIndicatorMember.removeAllViews();
        List<View> viewList = new ArrayList<>();
        List<OutdoorTagBean> templet = new ArrayList<>();
        for (TopicTopInfoBean.UserListBean bean : t) {
            // Member rows are turned into OutdoorTagBean items, keeping uid, name and avatar,
            // which is the form OutdoorTagAdapter takes.
            templet.add(new OutdoorTagBean(bean.getUid(), bean.getUsername(), bean.getAvatar()));
        }

        // Same paging rule as the topic tags. For example, 9 members give 4 per page and 3 pages.
        // This overwrites the pageNum set by setTopicTheme.
        pageNum = Math.min(templet.size(), 4);
        int totalPage = (int) Math.ceil(templet.size() * 1.0 / pageNum);
        mMemberImageViews = new ImageView[totalPage];
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = new GridView(getContext());
            OutdoorTagAdapter tagAdapter = new OutdoorTagAdapter(getContext(), templet, i, pageNum);
            tagAdapter.setOnTagClickListenner(new OutdoorTagAdapter.TagClickListener() {
                @Override
                public void click(OutdoorTagBean bean) {
                    // Tapping a member opens their profile, the same screen the avatar in a post
                    // opens.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getName());
                    bundle.putInt("uid", bean.getId());
                    startActivity(SocialNewInfoActivity.class, bundle);
                }
            });
            gridView.setNumColumns(pageNum);
            gridView.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
            viewList.add(gridView);

            setImageView(i, false);
        }
        if (mMemberImageViews.length <= 1) {
            binding.llIndicatorMember.setVisibility(View.GONE);
        } else {
            binding.llIndicatorMember.setVisibility(View.VISIBLE);
        }

        OutdoorTypePagerAdapter typePagerAdapter = new OutdoorTypePagerAdapter(viewList);
        binding.vpMember.removeAllViews();
        binding.vpMember.setAdapter(typePagerAdapter);
        typePagerAdapter.notifyDataSetChanged();
        binding.vpMember.setCurrentItem(0);
    }

    private void setImageView(int i, boolean isTopic) {
        // Builds one indicator bar sized by the dp_20 and dp_2 dimensions and appends it to the
        // matching indicator row. The caller must already have allocated the array with room for
        // index i.
        ImageView iv = new ImageView(getContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.dp_20),
                (int) getResources().getDimension(R.dimen.dp_2));
        layoutParams.setMargins(0, 0, 0, 0);

        iv.setLayoutParams(layoutParams);

        // Bar 0 starts blue to match the pager, which is reset to page 0. The page listeners
        // recolour the bars after that.
        if (i == 0) {
            iv.setBackgroundResource(R.drawable.round_blue_1dp);
        } else {
            iv.setBackgroundResource(R.drawable.round_white_grey_1dp);
        }

        if (isTopic) {
            mTopicImageViews[i] = iv;
            binding.llIndicatorTopic.addView(mTopicImageViews[i]);
        } else {
            mMemberImageViews[i] = iv;
            binding.llIndicatorMember.addView(mMemberImageViews[i]);
        }

    }

    /**
     * Runs on the main looper, so the delayed program request from the share action reaches the
     * view model on the UI thread. Only what 0 is handled.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ContentShare contentShare = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                // Uses the program id, brand and walkie name from the share JSON. On the
                // model-name path this runs 2000 ms after the model requests.
                viewModel.getProgramContentById(contentShare.pid, contentShare.brand, contentShare.walkieName);
            }
        }

    };
}
