/*
 * Runs the social feed screen: a tabbed list of posts fetched through SocialVM, with paging,
 * refresh, a location label, repeater search, radio playback from shared posts, a cover-image
 * picker and a first-run guide. A tab change arrives through onChangeViewObservable, which
 * highlights the tab, resets page and isLoadMore, cancels the previous request and starts that
 * tab's fetch. Results come back through dataList, whose callback either replaces or appends the
 * adapter's data depending on isLoadMore. Load-more and refresh repeat the current tab's fetch
 * with the current page. The repeater queries and the label use coordinates from
 * LocalPositionHelper, while the nearby tab resolves an address to a POI and uses that POI's
 * coordinates. The adapter created in initData must exist before initViewObservable registers its
 * listeners on it.
 */
package com.zalnetor.social.module.social;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.BaseLazyFragment;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.map.amap.POIHelper;
import com.zalnetor.map.amap.PositionHelper;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialSocialBinding;
import com.zalnetor.social.dialog.querydialog.QueryDialog;
import com.zalnetor.social.dialog.querydialog.SearchDialog;
import com.zalnetor.social.module.buddyinfo.InfoActivity;
import com.zalnetor.social.module.dtl.MsgDtlActivity;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.repeater.RepeaterActivity;
import com.zalnetor.social.module.share.ShareActivity;
import com.zalnetor.social.module.social.adapter.SocialAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.Layer;

/**
 * Fragment bound to the SocialSocialBinding layout and driven by SocialVM; the paging, tab-search
 * and coordinate state used to build requests lives in the fields below.
 */
public class SocialFragment extends BaseLazyFragment<SocialSocialBinding, SocialVM> {
    /**
     * Tab labels in index order 0 to 4 (friend, nearby, all, program, repeater), filled by
     * initTool; changeViewStatus uses the same index as onChangeViewObservable.
     */
    private List<TextView> tvs = new ArrayList<>();
    private SocialAdapter adapter;
    private View empty;
    /**
     * True only while a load-more request is outstanding; the dataList callback reads it to append
     * rather than replace, then clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Starts at 1 and is reset to 1 on every tab change or refresh; onLoadMore increments it
     * before comparing it with the total page count.
     */
    private int page = 1;//列表页数
    /**
     * Set when a comment view is tapped, so onResume can redraw that row after returning from the
     * detail screen.
     */
    private int pos = 0;//点击item的位置
    TextView guideClose;
    /**
     * Becomes true once the guide reaches its second page or is closed with its close button;
     * onRemoved only asks about showing the guide again when this is set.
     */
    private boolean isPages = false;
    /**
     * Last known latitude and longitude, zero until a location fix arrives; they label tvLocation
     * and are sent as strings to the repeater queries.
     */
    private double qlat = 0;
    private double qlot = 0;
    /**
     * Kept so onDestroyView can stop the updates it started; stays null when location permission
     * was missing in initData.
     */
    private LocalPositionHelper positionHelper;
    /**
     * When true, repeater load-more and refresh call the keyword search with keywords instead of
     * the plain list; the search dialog sets it and the query dialog clears it.
     */
    private boolean isSearch = false;//搜索
    private String keywords = "";

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // From API 21 the layout extends under a transparent status bar, so the content draws
        // behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.social_social;
    }

    @Override
    public void onLazyLoad() {
        // The feed's first page and the new-message count are only requested for a signed-in user;
        // the background is set either way.
        if (UserUtils.getInstance().getUser() != null) {
            viewModel.getSocialData(1);
            viewModel.getMessageNub();
        }
        // The cover image comes from the SOCIALBG preference, falling back to the bundled asset
        // when none has been saved.
        viewModel.bgUrlObservable.set(SPUtil.getInstance().get("SOCIALBG", "file:///android_asset/social_bg.webp"));
    }

    /**
     * Turning off change animations keeps notifyItemChanged, as in onResume, from cross-fading the
     * row; the empty view is inflated once without a parent so the adapter can attach it.
     */
    @Override
    public ToolBar initView() {
        ((SimpleItemAnimator) binding.rv.getItemAnimator()).setSupportsChangeAnimations(false);
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return binding.toolbar;
    }

    @Override
    public SocialVM initViewModel() {
        // The view model is scoped to this fragment and built through the app factory.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialVM.class);
    }

    @Override
    public int initVariableId() {
        return com.zalnetor.social.BR.viewModel;
    }

    @Override
    public void initData() {
        // initTool builds the tab list and highlights index 2, matching the all feed that
        // onLazyLoad requests.
        super.initData();
        initTool();//tlb 顶部
        //获取无消息数量
        if (UserUtils.getInstance().getUser() != null) {
            viewModel.getMessageNub();
        }
        // The adapter starts empty; the dataList callback fills it.
        adapter = new SocialAdapter(getContext(), new ArrayList<>());


        binding.rv.setAdapter(adapter);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more only fires once the list is longer than the screen, and the empty view shows
        // while the adapter holds no items.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setEmptyView(empty);

        //权限定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //定位点
            Location location = LocalPositionHelper.with(getContext()).getLastLocation();
            // getLastLocation may return null when no cached fix exists; the zero coordinates then
            // remain until the listener fires.
            if (location != null) {
                qlat = location.getLatitude();
                qlot = location.getLongitude();
                binding.tvLocation.setText(com.zalnetor.basic_core.utils.Utils.round(qlat, 3) + " , " + com.zalnetor.basic_core.utils.Utils.round(qlot, 3));
            }
            // Each update overwrites qlat and qlot, so later repeater requests use the newest fix;
            // the label rounds both to three decimals, so 22.54321 shows as 22.543.
            positionHelper = LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
                @Override
                public void LocationListener(double lat, double lot) {
                    qlat = lat;
                    qlot = lot;
                    binding.tvLocation.setText(com.zalnetor.basic_core.utils.Utils.round(qlat, 3) + " , " + com.zalnetor.basic_core.utils.Utils.round(qlot, 3));
                }
            });
            positionHelper.init(false);
        }
        // Runs even without permission, so the label then shows the zero coordinates.
        binding.tvLocation.setText(com.zalnetor.basic_core.utils.Utils.round(qlat, 3) + " , " + com.zalnetor.basic_core.utils.Utils.round(qlot, 3));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //顶部标签位置
        viewModel.uc.onChangeViewObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // index follows tvs order; cases 1 to 4 each start a fetch, while any other index
                // only moves the highlight and resets paging.
                int index = viewModel.uc.onChangeViewObservable.get();
                changeViewStatus(index);
                viewModel.isRefresh.set(true);//异步模式
                // The earlier tab's pending request is disposed, if still live, before the new
                // tab's request is made.
                if (!viewModel.lastRequset.isDisposed()) {
                    viewModel.lastRequset.dispose();//取消订阅
                }
                // Resetting page and isLoadMore makes the next dataList result replace the list
                // instead of appending to it.
                isLoadMore = false;
                page = 1;
                switch (index) {
                    case 1:
                        // The nearby tab goes through the permission check, which also clears the
                        // list and fetches by location; the reSearch bar is shown only on the
                        // repeater tab.
                        requestPermission();
                        binding.llReSearch.setVisibility(View.GONE);
                        break;//nearby
                    case 2:
                        viewModel.getSocialData(1);
                        binding.llReSearch.setVisibility(View.GONE);
                        break;//全部
                    case 3:
                        viewModel.getPData(1);
                        binding.llReSearch.setVisibility(View.GONE);
                        break;//节目节目
                    case 4:
                        // The repeater tab sends the current qlat and qlot, which are zero if no
                        // fix has arrived yet.
                        viewModel.getRepeaterList(1, String.valueOf(qlat), String.valueOf(qlot));
                        binding.llReSearch.setVisibility(View.VISIBLE);
                        break;//转发器
                }
            }
        });
        //list点击
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Children are told apart by view id: comment views open the detail screen, the
                // avatar opens the user profile, and the sp view acts on post types 5 and 4.
                int id = view.getId();
                if (id == R.id.tv_comment || id == R.id.iv_comment) {
                    pos = position;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", SocialFragment.this.adapter.getItem(position));
                    bundle.putString("className", SocialFragment.class.getCanonicalName());
                    startActivity(MsgDtlActivity.class, bundle);
                } else if (id == R.id.iv_ravatar) {
                    // Avatar taps are ignored on the repeater tab (index 4).
                    if (viewModel.uc.onChangeViewObservable.get() != 4) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", String.valueOf(SocialFragment.this.adapter.getItem(position).getUserId()));
                        bundle.putString("flag", SocialFragment.class.getCanonicalName());
                        startActivity(InfoActivity.class, bundle);
                    }
                } else if (id == R.id.sp) {
                    // Type 5 posts open the repeater screen with the raw content string; type 4
                    // posts hold a ContentShare JSON and start radio playback.
                    if (((SocialBean.ItemsBean) adapter.getItem(position)).getType() == 5) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("value", SocialFragment.this.adapter.getItem(position).getContent());
                        startActivity(RepeaterActivity.class, bundle2);
                    } else if (((SocialBean.ItemsBean) adapter.getItem(position)).getType() == 4) {
                        //点击电台播放~~
                        showDialog();
                        // content is parsed from the item's JSON; its modelName and mid drive the
                        // steps below, and pid, brand and walkieName are used later by mHandler.
                        ContentShare content = GsonUtil.GsonToBean(SocialFragment.this.adapter.getItem(position).getContent(), ContentShare.class);

                        //检测电台名语言
                        int delay = 0;
                        // When no channel data is stored yet for this model, the program lookup
                        // waits 2000 ms for getModelChValue. Otherwise the message is posted with
                        // no delay.
                        if (viewModel.isNull(content.modelName)) {
                            delay = 2000;
                        }

                        // Saving the model name and requesting its channel values both start
                        // before the program lookup is scheduled.
                        viewModel.saveModelName(content.modelName);
                        viewModel.getModelChValue(content.mid, content.modelName);


                        //当list数据为null，等待
                        Message message = new Message();
                        // what 0 is the only code mHandler acts on; the JSON string travels in obj
                        // and is parsed again in handleMessage.
                        message.what = 0;
                        message.obj = ((SocialBean.ItemsBean) adapter.getItem(position)).getContent();
                        // Even with delay 0 the message goes through the main-thread queue, so it
                        // runs after this click handler returns.
                        mHandler.sendMessageDelayed(message, delay);
                    }
                }
            }
        });
        //图片点击查看大图
        adapter.setListener(new SocialAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<SocialBean.ItemsBean.ImageListBean> images) {
                // Every image URL of the post is collected so the viewer can page through them,
                // starting at the tapped position.
                ArrayList<String> urls = new ArrayList<>();
                for (SocialBean.ItemsBean.ImageListBean item : images) {
                    urls.add(item.getImage());
                }
                // isFastClick keeps rapid taps from opening the viewer twice.
                if (!DoubleClickUtils.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("url", urls);
                    bundle.putInt("position", position);
                    bundle.putString("className", SocialFragment.class.getCanonicalName());
                    startActivity(PhotoViewActivity.class, bundle);
                }
            }
        });
        //点赞监听
        adapter.setLikeListener(new SocialAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(int position, int dynamicId) {
                viewModel.like(position, dynamicId);
            }
        });
        //修改背景
        viewModel.uc.onChangeBgObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Confirming the tip opens a single-image gallery with a camera entry and
                // compression; declining only dismisses the dialog.
                TipDialog.with(getContext()).setTip(getString(com.zalnetor.basic_res.R.string.social_change_cover_album))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                                PictureSelector.create(SocialFragment.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .isDisplayCamera(true)
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // In single mode the result holds the one picked
                                                // image, and its compressed file path is what gets
                                                // uploaded; a cancelled pick does nothing.
                                                for (LocalMedia item : result) {
                                                    viewModel.upDataFile(item.getCompressPath());
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                layer.dismiss();
                            }
                        }).show();
            }
        });

        viewModel.newMsgEntity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The message bar shows only while the count is above zero.
                if (viewModel.newMsgEntity.get().getCount() > 0) {
                    binding.llMsg.setVisibility(View.VISIBLE);
                } else {
                    binding.llMsg.setVisibility(View.GONE);
                }
            }
        });

        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // loadMoreComplete ends the adapter's loading footer before the next page is
                // added, and clearing isLoadMore makes later results replace the list again.
                if (isLoadMore) {//加载更多
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(viewModel.dataList.get().getItems());
                    isLoadMore = false;
                }
                //第一次获取页面数据
                else {
                    // Any other result, whether from a tab change, refresh, query or search,
                    // replaces the whole list.
                    adapter.setNewData(viewModel.dataList.get().getItems());
                }
            }
        });


        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced first and then compared: with 3 total pages and page 3 shown,
                // page becomes 4 and loadMoreEnd is called instead of a request.
                page++;
                //当前页数是否小于总页数
                if (page <= viewModel.dataList.get().getTotalPage()) {
                    isLoadMore = true;
                    // Same tab dispatch as the tab-change callback but with the advanced page; the
                    // nearby case reads page inside getLocationSocialData.
                    switch (viewModel.uc.onChangeViewObservable.get()) {
                        case 1:
                            getLocationSocialData();

                            break;//nearby
                        case 2:
                            viewModel.getSocialData(page);
                            break;//全部
                        case 3:
                            viewModel.getPData(page);
                            break;//节目节目
                        case 4:
                            // After a search, further pages keep using the saved keywords.
                            if (isSearch){//查询
                                viewModel.getRepeaterListbySearch(page,keywords, String.valueOf(qlat), String.valueOf(qlot));

                            }else {
                                viewModel.getRepeaterList(page, String.valueOf(qlat), String.valueOf(qlot));
                            }

                            break;//ZF
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });


        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A refresh starts over from page 1 for the current tab; unlike a tab change,
                // lastRequset is disposed without checking it first.
                page = 1;
                isLoadMore = false;
                int index = viewModel.uc.onChangeViewObservable.get();
                viewModel.lastRequset.dispose();//取消订阅
                switch (index) {
                    case 1:
                        // The nearby list is emptied at once because its data arrives only after
                        // the location and POI lookups.
                        adapter.setNewData(new ArrayList<>());
                        getLocationSocialData();
                        break;//nearby
                    case 2:
                        viewModel.getSocialData(page);
                        break;//全部
                    case 3:
                        viewModel.getPData(page);
                        break;//节目节目
                    case 4:
                        if (isSearch){//查询
                            viewModel.getRepeaterListbySearch(page,keywords, String.valueOf(qlat), String.valueOf(qlot));

                        }else {
                            viewModel.getRepeaterList(page, String.valueOf(qlat), String.valueOf(qlot));
                        }
                        break;//ZF
                }
            }
        });
        //保存成功
        viewModel.uc.saveSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

            }
        });

        //转发器查询
        viewModel.uc.menu1ClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Confirming the query dialog leaves search mode and reloads page 1 of the plain
                // repeater list.
                QueryDialog.with(getContext()).setOnClickListener(new QueryDialog.OnClickListener() {
                    @Override
                    public void onClick(Map<String, String> map) {
                        viewModel.isRefresh.set(true);
                        isSearch = false;
                        viewModel.getRepeaterList(1, String.valueOf(qlat), String.valueOf(qlot));
                    }
                }).show();
            }
        });
        //转发器搜索

        viewModel.uc.menu2ClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A search sets isSearch and stores keywords before requesting page 1, so later
                // paging and refresh repeat the same search.
                SearchDialog.with(getContext()).setOnClickListener(new SearchDialog.OnClickListener() {
                    @Override
                    public void onClick(String key) {
                        isSearch=true;
                        keywords=key;
                        viewModel.getRepeaterListbySearch(1,key, String.valueOf(qlat), String.valueOf(qlot));

                    }
                }).show();
            }
        });



    }

    /**
     * 获取坐标
     */
    public void getLocationSocialData() {
        // Chain of callbacks: the position helper reports an address, the address is searched as a
        // POI (page 1, 30 results), and the first match's coordinates are sent with the value 10
        // and the current page.
        PositionHelper.with(getContext()).setLocationListener(new PositionHelper.onLocationListener() {
            @Override
            public void LocationListener(String address) {
                POIHelper.with(getContext()).poi(address).setPageNum(1).setPageSize(30).setOnPoiSearchListener(new POIHelper.onPoiSearched() {
                    @Override
                    public void PoiSearched(List<ApoiEntity> result) {
                        // With no POI match, no request is made and the list stays as it is.
                        if (result.isEmpty()) {
                            return;
                        }
                        ApoiEntity data = result.get(0);
                        // Longitude goes before latitude in this call.
                        viewModel.getSocialByLocation(data.getLongitude(), data.getLatitude(), 10, page);
                    }

                }).go();
            }
        }).init();
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // The toolbar's right button opens the share screen for a new post.
        startActivity(ShareActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新点赞数据
        if (adapter != null) {
            // Redraws the row last opened for comments, so changes made on the detail screen show
            // on return; pos is 0 until a comment is tapped.
            adapter.notifyItemChanged(pos);
        }
    }

    //改变标签状态
    public void changeViewStatus(int index) {
        // The tab at index gets tag true and the highlighted style, every other tab gets tag false
        // and the plain style; an index outside 0 to 4 leaves them all plain.
        for (int i = 0; i < tvs.size(); i++) {
            if (index == i) {
                tvs.get(i).setTag(true);
            } else {
                tvs.get(i).setTag(false);
            }
            // The tag is read back right after being set, so it equals index == i here.
            if ((Boolean) tvs.get(i).getTag()) {
                tvs.get(i).setTextColor(getResources().getColor(R.color.white));
                tvs.get(i).setBackground(getResources().getDrawable(R.drawable.round_blue_10dp));
            } else {
                tvs.get(i).setTextColor(getResources().getColor(R.color.black));
                tvs.get(i).setBackground(null);
            }
        }
    }


    //顶部标签
    public void initTool() {
        //设置标签索引
        tvs.add(binding.tvFirend);
        tvs.add(binding.tvNearby);
        tvs.add(binding.tvAll);
        tvs.add(binding.tvProgram);
        tvs.add(binding.tvRepeater);
        //默认从全部获取广播
        changeViewStatus(2);


        // Tracks the collapsing header in state and restyles the toolbar only on transitions:
        // offset 0 is expanded, an offset whose size reaches the total scroll range is collapsed,
        // anything between is intermediate; with a range of 300, an offset of -150 is
        // intermediate.
        binding.al.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    // state starts null, so the first callback always applies the matching style.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        binding.toolbar.setBackground(getResources().getDrawable(R.color.transparent));
                        binding.toolbar.setTiltle("");
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        binding.toolbar.setVisibility(View.VISIBLE);//折叠时显示标题
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        binding.toolbar.setBackground(getResources().getDrawable(R.color.colorBaseBlue));
                        binding.toolbar.setTiltle(getString(R.string.main_social));//设置标题名
                        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));//设置标题颜色


                    }
                } else {
                    // Moving from collapsed to intermediate clears the blue background and the
                    // title; moving from expanded changes nothing visible.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            binding.toolbar.setBackground(getResources().getDrawable(R.color.transparent));
                            binding.toolbar.setTiltle("");
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });


    }

    public void showHighLightPro() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide appears only when the fragment becomes visible, the BETA preference isSocial
        // is true (default true), and the app-wide show flag is still set.
        Boolean isSocial = SPUtil.newInstance("BETA").get("isSocial", true);
        if (isVisibleToUser && isSocial && BaseApp.isIsShowSocial()) {
            showGuide();
        }
    }

    @Override
    public void leftListener(View view) {
        super.leftListener(view);

    }

    public void showGuide() {
        // Both highlight options share one bubble layout: the first points at the share button,
        // the second at the tab row with an upper-left arrow; the text is Chinese when the
        // language is zh and English otherwise.
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_social, Gravity.BOTTOM) {

                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = view.findViewById(R.id.tv);
                        if (com.zalnetor.basic_core.utils.Utils.getLanguage(getContext()).equals("zh")) {
                            tv.setText("1.发表动态说说");
                        } else {
                            tv.setText("1.Create Post");
                        }
                        // guideClose is replaced each time a page's layout inflates, so it refers
                        // to the close view of the most recently inflated page.
                        guideClose = view.findViewById(R.id.iv_close);

                    }


                    @Override
                    protected void offsetMargin(final MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        // Moves the bubble 250 to the left of where RelativeGuide placed it.
                        marginInfo.leftMargin -= 250;
                    }
                })
                .build();
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_social, Gravity.BOTTOM) {

                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = view.findViewById(R.id.tv);
                        if (com.zalnetor.basic_core.utils.Utils.getLanguage(getContext()).equals("zh")) {
                            tv.setText("2.附近用户与全部用户的动态");
                        } else {
                            tv.setText("2.Activities of  Radio Config etc.");
                        }
                        ImageView iv = view.findViewById(R.id.iv);
                        iv.setImageResource(R.mipmap.ic_upper_left);
                        guideClose = view.findViewById(R.id.iv_close);
                    }


                    @Override
                    protected void offsetMargin(final MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        marginInfo.leftMargin -= 250;

                        // The second bubble also moves 100 down.
                        marginInfo.topMargin += 100;

                    }
                })
                .build();
        // With alwaysShow the guide appears whenever showGuide is called, so the preference and
        // app flag checked in setUserVisibleHint are what gate it.
        NewbieGuide.with(this)
                .setLabel(SocialFragment.class.getCanonicalName())
                .alwaysShow(true)
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int position) {
                        // Index 1 is the second page, so reaching it counts as having seen the
                        // guide.
                        if (position == 1)
                            isPages = true;
                    }
                })
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(final Controller controller) {
                        // The close button marks the guide as seen and removes it, which leads to
                        // onRemoved.
                        guideClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isPages = true;
                                controller.remove();
                            }
                        });
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // When seen, the tip asks about showing the guide next time: yes stores
                        // isSocial true, no stores false; the app flag is cleared either way, so
                        // setUserVisibleHint skips the guide while that flag stays false.
                        if (isPages) {
                            TipDialog.with(getContext()).setTip(getString(com.zalnetor.basic_res.R.string.main_Remind_me_next_time))
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer layer, View v) {
                                            SPUtil.newInstance("BETA").save("isSocial", true);

                                        }

                                        @Override
                                        public void noClick(Layer layer, View v) {
                                            SPUtil.newInstance("BETA").save("isSocial", false);

                                        }
                                    }).show();
                            BaseApp.setIsShowSocial(false);
                            isPages = false;
                        }


                    }
                })
                .addGuidePage(GuidePage.newInstance()//分享
                        .addHighLightWithOptions(binding.toolbar.getRightIv(), options)
                )
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(binding.tvNearby, options1)
                        .addHighLight(binding.tvAll)
                        .addHighLight(binding.tvProgram)
                        .addHighLight(binding.tvRepeater)
                )
                .show();
    }

    /**
     * Header positions used by the offset listener in initTool; only a change between them
     * restyles the toolbar.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED, // 展开
        COLLAPSED, // 折叠
        INTERNEDIATE// 中间状态
    }

    private CollapsingToolbarLayoutState state;



    /**
     * 请求定位权限
     */
    private void requestPermission() {
        // Before API 23 permissions are granted at install, so the nearby fetch starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (XXPermissions.isGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                adapter.setNewData(new ArrayList<>());
                viewModel.isRefresh.set(true);
                // notifyChange forces isRefresh's observers to run even when the value was already
                // true.
                viewModel.isRefresh.notifyChange();
                changeViewStatus(1);
                getLocationSocialData();
            } else {
                XXPermissions.with(getContext())
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override

                            public void onGranted(List<String> permissions, boolean all) {
                                // The list is cleared and the fetch started only if both location
                                // permissions were granted; otherwise a toast reports the denial.
                                if (all) {
                                    adapter.setNewData(new ArrayList<>());
                                    viewModel.isRefresh.set(true);
                                    viewModel.isRefresh.notifyChange();
                                    changeViewStatus(1);
                                    getLocationSocialData();
                                } else {
                                    ToastUtils.showShort(R.string.mian_str_permission_denied);
                                }
                            }
                        });
            }
        } else {
            adapter.setNewData(new ArrayList<>());
            viewModel.isRefresh.set(true);
            viewModel.isRefresh.notifyChange();
            getLocationSocialData();
        }
    }
    /**
     * Bound to the main looper, so delayed radio messages run on the UI thread and may touch
     * viewModel and views.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Parses the ContentShare JSON again and asks the view model for the program using its
            // pid, brand and walkieName.
            if (msg.what == 0) {
                ContentShare contentShare = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                //选择电台
                viewModel.getProgramContentById(contentShare.pid, contentShare.brand, contentShare.walkieName);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Location updates are stopped before the view is torn down, since the listener writes to
        // binding.tvLocation.
        if (positionHelper != null) {
            positionHelper.removeUpdates();
        }
        super.onDestroyView();
    }
}
