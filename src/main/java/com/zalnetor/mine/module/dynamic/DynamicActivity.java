/*
 * Shows a social activity feed, either the signed-in user's own or a friend's, chosen by the
 * launching intent's extras. initView reads those extras, fills the view model's observables and
 * asks it for page 1. initViewObservable then feeds each loaded page into the adapter, replacing
 * or appending according to the isLoadMore flag, and reacts to cover-change requests by picking
 * and uploading an image. initData wires toolbar styling to the collapsing app bar, paging, header
 * clicks and item clicks. The isFriendFeed and friendUserId values set in initView decide the
 * toolbar look, the paging request and where clicks go.
 */
package com.zalnetor.mine.module.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.DateUtils;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineDynamicBinding;
import com.zalnetor.mine.module.dynamic.adapter.DynamicAdapter;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.http.HostProperties;

import java.util.ArrayList;
import java.util.Date;

import per.goweii.anylayer.Layer;

public class DynamicActivity extends BaseActivity<MineDynamicBinding, DynamicVM> {
    /**
     * Last toolbar style applied; it starts null, so the first offset callback always applies a
     * style, and later callbacks restyle only when the state actually changes.
     */
    private CollapsingToolbarLayoutState state;
    private DynamicAdapter adapter;
    private TextView tvDay;
    private TextView tvMonth;
    private Bundle bundle;
    /**
     * Zero or less means the own feed; above zero, pages are requested through getFriendSocialData
     * instead of getSocialData.
     */
    private int friendUserId;
    /**
     * Set just before a load-more request so the next dataList change is appended instead of
     * replacing the list; cleared once that page is added.
     */
    private boolean isLoadMore = false;
    /**
     * Last requested page, starting at 1 to match the first request made in initView.
     */
    private int page = 1;
    /**
     * True only when the extras carry a positive friendUserId; it hides the right menu, changes
     * the toolbar title and drops the double-click guard on item clicks.
     */
    private boolean isFriendFeed = false;

    private View header;
    private View empty;

    private int position;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_dynamic;
    }

    @Override
    public ToolBar initView() {
        // Extras may be null, in which case no data is requested and neither header visibility nor
        // isFriendFeed is set here.
        bundle = getIntent().getExtras();
        header = LayoutInflater.from(getContext()).inflate(R.layout.mine_dynamic_header_item, null);
        tvDay = header.findViewById(R.id.tv_day);
        tvMonth = header.findViewById(R.id.tv_month);
        // For non-"zh" languages the header day and month are filled from the current date; for
        // "zh" the header keeps whatever text its layout provides.
        if (!Utils.getLanguage(getContext()).equals("zh")) {
            String currentTime = DateUtils.convertToString(new Date().getTime());
            String month = DateUtils.getMonth(currentTime);
            String mMonth = "";
            // Maps the two-digit month string to a localized name, e.g. "03" becomes social_March;
            // any other value leaves mMonth empty.
            switch (month) {
                case "01":
                    mMonth = getString(R.string.social_January);
                    break;
                case "02":
                    mMonth = getString(R.string.social_February);
                    break;
                case "03":
                    mMonth = getString(R.string.social_March);
                    break;
                case "04":
                    mMonth = getString(R.string.social_April);
                    break;
                case "05":
                    mMonth = getString(R.string.social_May);
                    break;
                case "06":
                    mMonth = getString(R.string.social_June);
                    break;
                case "07":
                    mMonth = getString(R.string.social_July);
                    break;
                case "08":
                    mMonth = getString(R.string.social_August);
                    break;
                case "09":
                    mMonth = getString(R.string.social_September);
                    break;
                case "10":
                    mMonth = getString(R.string.social_October);
                    break;
                case "11":
                    mMonth = getString(R.string.social_November);
                    break;
                case "12":
                    mMonth = getString(R.string.social_December);
                    break;
            }
            tvDay.setText(DateUtils.getDay(currentTime));
            tvMonth.setText(mMonth);
        }

        empty = LayoutInflater.from(getContext()).inflate(R.layout.mine_dynamic_empty_item, null);

        if (bundle != null) {
            friendUserId = bundle.getInt("friendUserId", 0);
            // A positive id selects the friend feed, whose name, avatar and cover come from the
            // extras, with the avatar path prefixed by the HTTP host.
            if (friendUserId > 0) {
                viewModel.fidObs.set(bundle.getInt("friendUserId"));
                viewModel.userName.set(bundle.getString("friendName"));
                viewModel.imgUrl.set(HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + bundle.getString("friendAvatar"));
                String bgUrl = bundle.getString("backgroundUrl");
                // A non-empty cover path without "http" is treated as relative and prefixed with
                // the host, e.g. "/img/a.jpg" becomes host + "/img/a.jpg"; null or empty falls
                // back to the bundled asset.
                if (!"".equals(bgUrl) && bgUrl != null) {
                    if (!bgUrl.contains("http")) {
                        bgUrl = HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + bgUrl;
                    }
                    viewModel.bgUrlObservable.set(bgUrl);
                } else {
                    viewModel.bgUrlObservable.set("file:///android_asset/social_bg.webp");
                }
                viewModel.bgUrlObservable.notifyChange();
                viewModel.getFriendSocialData(1);
                // The share header is shown only when the id passed in matches the logged-in user,
                // i.e. the user opened their own feed through the friend route.
                if (friendUserId != UserUtils.getInstance().getLogin().getUserId()) {
                    header.setVisibility(View.GONE);
                } else {
                    header.setVisibility(View.VISIBLE);
                }
                isFriendFeed = true;
            } else {
                viewModel.imgUrl.set(bundle.getString("url"));
                viewModel.userName.set(bundle.getString("name"));
                // The own cover comes from the stored "SOCIALBG" preference, defaulting to the
                // bundled asset; the explicit notifyChange calls push the new values to bound
                // views.
                viewModel.bgUrlObservable.set(SPUtil.getInstance().get("SOCIALBG", "file:///android_asset/social_bg.webp"));
                viewModel.bgUrlObservable.notifyChange();
                viewModel.imgUrl.notifyChange();
                viewModel.userName.notifyChange();
                viewModel.getSocialData(1);
                header.setVisibility(View.VISIBLE);
            }
        }
        adapter = new DynamicAdapter(getContext(), new ArrayList<>());
        binding.rv.setAdapter(adapter);
        // The header is added and header-with-empty enabled so the share header stays visible even
        // when the feed has no items.
        adapter.addHeaderView(header);
        adapter.setEmptyView(empty);
        adapter.setHeaderWithEmptyEnable(true);
        // Load more is not triggered while the loaded items do not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        return binding.toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public DynamicVM initViewModel() {
        // Built through the app factory so the view model gets its dependencies; it must exist
        // before initView, which writes to it.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(DynamicVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each dataList change carries one page; the isLoadMore flag set in onLoadMore decides
        // whether it extends the list or replaces it, as on the first load.
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (isLoadMore) {
                    // Marks the pending load-more as finished before adding items so the adapter
                    // can accept the next load-more trigger.
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(viewModel.dataList.get().getItems());
                    isLoadMore = false;
                } else {
                    adapter.setNewData(viewModel.dataList.get().getItems());
                }

            }
        });
        viewModel.uc.onChangeBgObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Cover changes are offered only on the own feed, when there are no extras or
                // friendUserId is 0.
                if (bundle == null || bundle.getInt("friendUserId", 0) == 0) {
                    TipDialog.with(getContext()).setTip(getString(com.zalnetor.basic_res.R.string.social_change_cover_album)).setOnClickListener(new TipDialog.OnClickListener() {
                        @Override
                        public void yesClick(Layer layer, View v) {
                            // Opens the gallery for a single image, with the camera entry shown
                            // and compression applied before the result is returned.
                            PictureSelector.create(DynamicActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .isDisplayCamera(true)
                                    .setCompressEngine(new ImageFileCompressEngine())
                                    .setSelectionMode(SelectModeConfig.SINGLE)
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            // Uploads the compressed file path of each picked
                                            // item; with single selection this is normally one
                                            // upload.
                                            for (LocalMedia media : result) {
                                                viewModel.upDataFile(media.getCompressPath());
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
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Restyles the toolbar from the app bar offset: 0 is fully expanded, an absolute offset at
        // or past the total scroll range is collapsed, anything between is intermediate. For a
        // range of 300, offset -300 collapses and -120 is intermediate.
        binding.al.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {//展开
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        binding.toolbar.setBackground(getResources().getDrawable(R.color.transparent));
                        if(isFriendFeed){
                            binding.toolbar.setTiltle(bundle.getString("friendName"));
                            // Passing 0 removes the right menu icon on a friend's feed, matching
                            // rightListener, which does nothing there.
                            binding.toolbar.setRightImage(0);
                        }else {
                            binding.toolbar.setTiltle(getString(com.zalnetor.basic_res.R.string.social_my_activity));
                            binding.toolbar.setRightImage(R.mipmap.ic_menu_white);
                        }
                        binding.toolbar.setLeftImage(R.mipmap.ic_left_white);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // Collapsed style uses the solid blue background with a white title so it
                        // stays readable once the cover image has scrolled away.
                        binding.toolbar.setBackground(getResources().getDrawable(R.color.colorBaseBlue));
                        if(isFriendFeed){
                            binding.toolbar.setTiltle(bundle.getString("friendName"));
                            binding.toolbar.setRightImage(0);
                        }else {
                            binding.toolbar.setTiltle(getString(com.zalnetor.basic_res.R.string.social_my_activity));
                            binding.toolbar.setRightImage(R.mipmap.ic_menu_white);
                        }
                        binding.toolbar.setLeftImage(R.mipmap.ic_left_white);
                        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) //中间状态 (上滚和下滑的临界点)
                    {
                        // Leaving the collapsed state clears the solid background and title;
                        // coming from expanded leaves the toolbar as it was.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            binding.toolbar.setBackground(getResources().getDrawable(R.color.transparent));
                            binding.toolbar.setTiltle("");
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The fast-click check keeps a double tap from opening the share screen twice;
                    // the target class is loaded by name, so a missing class only logs the
                    // exception.
                    if (!DoubleClickUtils.isFastClick()) {
                        startActivity(Class.forName("com.zalnetor.social.module.share.ShareActivity"));
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the check, e.g. with page 2 and 3 total pages, page
                // 3 is requested; when the result would exceed the total, loadMoreEnd stops
                // further triggers.
                page = page + 1;
                if (page <= viewModel.dataList.get().getTotalPage()) {
                    isLoadMore = true;
                    // Uses friendUserId rather than isFriendFeed, so the same feed type as the
                    // first load keeps being paged.
                    if (friendUserId > 0) {
                        viewModel.getFriendSocialData(page);
                    } else {
                        viewModel.getSocialData(page);
                    }
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The friend feed path skips the double-click guard and names SocialFragment
                    // as the caller; the own feed path names this activity.
                    if (isFriendFeed){
                        Bundle bundle = new Bundle();
                        // The clicked item is passed serialized under "data" to the detail screen,
                        // which is opened by class name.
                        SocialBean.ItemsBean item = (SocialBean.ItemsBean) adapter.getItem(position);
                        bundle.putSerializable("data", item);
                        bundle.putString("className","com.zalnetor.social.module.social.SocialFragment");
                        viewModel.startActivity(Class.forName("com.zalnetor.social.module.dtl.MsgDtlActivity"), bundle);
                    }else if (!DoubleClickUtils.isFastClick()) {
                        Bundle bundle = new Bundle();
                        SocialBean.ItemsBean item = (SocialBean.ItemsBean) adapter.getItem(position);
                        bundle.putSerializable("data", item);
                        bundle.putString("className", DynamicActivity.class.getCanonicalName());
                        viewModel.startActivity(Class.forName("com.zalnetor.social.module.dtl.MsgDtlActivity"), bundle);
                    } else {
                        // A fast repeat click on the own feed returns before finish, so this
                        // screen stays open.
                        return;
                    }
                    // This screen closes after starting the detail screen; a
                    // ClassNotFoundException skips this call and only logs.
                    finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Tracks which toolbar look is applied so the offset listener restyles only on a state change.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public void rightListener(View v) {
        super.rightListener(v);
        // The sheet is offered only on the own feed; its one item opens the message list by class
        // name and closes this screen.
        if (!isFriendFeed){
            BottomDialog.with(getContext()).initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.social_message_list), new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int position) {
                    try {
                        startActivity(Class.forName("com.zalnetor.social.module.message.MsgActivity"));
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }).showSheet();
        }
    }


}
