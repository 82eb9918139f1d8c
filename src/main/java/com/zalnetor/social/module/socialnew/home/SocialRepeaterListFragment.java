/*
 * Shows a pageable list of repeater posts under a header that holds a paged grid of recommended
 * repeaters, all fed by observables on SocialHomeControllerVM. initData builds the header and the
 * list, reads a location, then requests page one of the list and the recommendation data. The view
 * model's callbacks then push results into the adapter or rebuild the header pager. The shared
 * fields page, isSearch, keywords and isLoadMore decide whether getData runs a keyword search or a
 * plain query, and whether results are appended or replace the list. Latitude and longitude in
 * qlat and qlot start at zero and are kept current by a location listener while the view exists.
 */
package com.zalnetor.social.module.socialnew.home;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalnetor.basic_core.base.BaseLazyFragment;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialRepeaterListBinding;
import com.zalnetor.social.dialog.querydialog.QueryDialog;
import com.zalnetor.social.dialog.querydialog.SearchDialog;
import com.zalnetor.social.entity.ReapeaterEntity;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.repeater.RepeaterActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.social.adapter.SocialAdapter;
import com.zalnetor.social.module.socialnew.activity.RepeaterCollectionActivity;
import com.zalnetor.social.module.socialnew.adapter.OutdoorTagAdapter;
import com.zalnetor.social.module.socialnew.adapter.OutdoorTypePagerAdapter;
import com.zalnetor.social.module.socialnew.bean.OutdoorTagBean;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SocialRepeaterListFragment extends BaseLazyFragment<FragmentSocialRepeaterListBinding, SocialHomeControllerVM> {
    /**
     * Empty-state view, inflated in initView; it must exist before initRecycler hands it to the
     * adapter.
     */
    private View empty;
    /**
     * Header holding the recommendation pager; initHeadView builds it and initRecycler adds it to
     * the adapter, so setTopicData later changes its content in place.
     */
    private View head;
    private SocialAdapter repeaterAdapter;
    /**
     * True only while a load-more request is pending; the repeaterDataList callback then appends
     * instead of replacing, and clears the flag.
     */
    private boolean isLoadMore = false;
    /**
     * One-based number of the last requested list page; refresh, query and search reset it to 1,
     * and load more raises it.
     */
    private int page = 1;
    /**
     * Chooses the request getData sends; true after a keyword search, so further pages of that
     * search keep using keywords.
     */
    private boolean isSearch=false;
    /**
     * Current latitude, paired with longitude in qlot; both stay zero until a location is known
     * and are sent to the view model as strings.
     */
    private double qlat =0;
    private double qlot =0;
    /**
     * Set only when getLocal finds the location permissions granted; stays null otherwise, which
     * onDestroyView checks.
     */
    private LocalPositionHelper positionHelper;
    private String keywords="";
    ViewPager viewPager;
    /**
     * 装载小圆点的容器
     */
    LinearLayout llIndicator;
    /**
     * 小圆点
     */
    private ImageView mImageView;
    /**
     * 存放小圆点的数组
     */
    private ImageView[] mImageViews;
    /**
     * One GridView per pager page; setTopicData rebuilds it and hands it to
     * OutdoorTypePagerAdapter.
     */
    private final List<View> outdoorTypeList = new ArrayList<>(); //分页界面集合

    /**
     * 收到分享内容后，按其中的节目信息请求内容
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 0 are handled; obj must be a JSON string of ContentShare,
            // whose pid, brand and walkieName are forwarded to the view model.
            if (msg.what == 0) {
                ContentShare contentShare = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                viewModel.getProgramContentById(contentShare.pid, contentShare.brand, contentShare.walkieName);
            }
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_social_repeater_list;
    }

    @Override
    public ToolBar initView() {
        // Inflated without a parent; the adapter shows it when the list is empty.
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
        // Order matters: the header comes before the recycler because initRecycler adds head to
        // the adapter, and getLocal runs before getData so the first list request carries the last
        // known location instead of zeros when one exists. Later location updates change the
        // fields but do not re-request.
        super.initData();
        initHeadView();
        initRecycler();
        getLocal();
        getData();
        // This call takes longitude first, then latitude, which is the opposite of getRepeaterList
        // and getRepeaterListbySearch.
        viewModel.getListRepeaterBookByLastUpdate(String.valueOf(qlot),String.valueOf(qlat),0);
    }

    private void getLocal() {
        String[] locationPermis = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both permissions must be granted and the device must run Android 6.0 or later; otherwise
        // the coordinates stay as they are and only the label at the end is refreshed.
        if (XXPermissions.isGranted(getActivity(), locationPermis) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The last known fix, if there is one, seeds the coordinates at once; the listener
            // registered next keeps them current.
            Location location = LocalPositionHelper.with(getContext()).getLastLocation();
            if (location != null) {
                qlat =location.getLatitude();
                qlot =location.getLongitude();
                binding.tvLocation.setText(Utils.round(qlot, 3) + " , " + Utils.round(qlat, 3));
            }
            positionHelper = LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
                @Override
                public void LocationListener(double lat, double lot) {
                    qlat =lat;
                    qlot=lot;
                    binding.tvLocation.setText(Utils.round(qlot, 3) + " , " + Utils.round(qlat, 3));
                }
            });
            // Starts the updates; onDestroyView stops them.
            positionHelper.init(false);
        }
        // Runs on every path, so without permission the label shows the current coordinates, which
        // start at zero.
        binding.tvLocation.setText(Utils.round(qlot, 3) + " , " + Utils.round(qlat, 3));
    }

    private void initHeadView() {
        head = LayoutInflater.from(getContext()).inflate(R.layout.layout_social_home_bannerlist, null);
        llIndicator = head.findViewById(R.id.ll_indicator);//获取装载小圆点的容器
        viewPager = head.findViewById(R.id.vp);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                // Lights the dot for the selected page and greys the rest. mImageViews is filled
                // by setTopicData, so this relies on that having run first. The pager has exactly
                // as many pages as dots, so the modulo leaves the position unchanged: page 2 of 3
                // lights dot 2.
                for (int i = 0; i < mImageViews.length; i++) {
                    //循环切换选中的小点
                    if (i == (position % mImageViews.length)) {
                        //选中：
                        mImageViews[i].setBackgroundResource(R.drawable.round_blue_1dp);
                    } else {
                        //未选中：
                        mImageViews[i].setBackgroundResource(R.drawable.round_white_grey_1dp);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The more button opens the collection screen with Recommend set to RecommendRepeater.
        head.findViewById(R.id.ll_more).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("Recommend", "RecommendRepeater");
            startActivity(RepeaterCollectionActivity.class, bundle);
        });
    }
    private void setTopicData() {
        List<OutdoorTagBean> programList = new ArrayList<>();
        // With no data or no items, returns without touching the header, so an earlier pager stays
        // as it was.
        if (viewModel.repeaterRecommendDataList.get() == null || viewModel.repeaterRecommendDataList.get().getItems().isEmpty())
            return;
        for (SocialBean.ItemsBean itemsBean : viewModel.repeaterRecommendDataList.get().getItems()) {
            // Each item becomes a tag with its id, user name and portrait, and keeps the raw
            // content string that a tap later passes to RepeaterActivity.
            OutdoorTagBean outdoorTagBean = new OutdoorTagBean(itemsBean.getId(), itemsBean.getUserName(), itemsBean.getUserPortrait());
            outdoorTagBean.setContent(itemsBean.getContent());
            programList.add(outdoorTagBean);
        }
        if (programList.size()<1){
            head.findViewById(R.id.ll_outdoor).setVisibility(View.GONE);
            return;
        }
        head.findViewById(R.id.ll_outdoor).setVisibility(View.VISIBLE);

        // Old pages and dots are cleared before rebuilding, so repeated callbacks do not stack
        // them.
        outdoorTypeList.clear();
        llIndicator.removeAllViews();

        //对数据进行分页处理
        int pagerCount = 4;//设置每页显示数量
        // pagerNumber is the page size capped at the item count. For example, 10 items give a size
        // of 4 and ceil(10 / 4) = 3 pages, while 3 items give a size of 3 and a single page. It
        // cannot be zero here, because the empty case returned above.
        int pagerNumber = Math.min(programList.size(), pagerCount);
        int pagerSize = (int) Math.ceil(programList.size() * 1.0 / pagerNumber);//分页数
        mImageViews = new ImageView[pagerSize];
        for (int i = 0; i < pagerSize; i++) {
            GridView gridView = new GridView(getContext());
            // Each adapter gets the full list plus its page index and page size, and picks its own
            // slice from them.
            OutdoorTagAdapter adapter = new OutdoorTagAdapter(getContext(), programList, i, pagerNumber);
            adapter.setOnTagClickListenner(new OutdoorTagAdapter.TagClickListener() {
                @Override
                public void click(OutdoorTagBean bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", bean.getContent());
                    startActivity(RepeaterActivity.class, bundle);
                }
            });
            gridView.setNumColumns(4);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            outdoorTypeList.add(gridView);
            // Adds the dot for page i; this needs mImageViews to be allocated above first.
            setImageView(i);
        }
        // A single page shows no dots.
        llIndicator.setVisibility(mImageViews.length > 1 ? View.VISIBLE : View.GONE);

        OutdoorTypePagerAdapter pagerAdapter = new OutdoorTypePagerAdapter(outdoorTypeList);
        // Old pages are dropped before the new adapter is set, and the pager returns to page 0 to
        // match the dot that setImageView highlighted.
        viewPager.removeAllViews();
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
    }

    private void setImageView(int i) {
        // Builds one 20dp by 2dp bar, highlighted only for page 0, then stores it in
        // mImageViews[i] and appends it to llIndicator, so dot order follows page order.
        mImageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_20), (int) getResources().getDimension(R.dimen.dp_2));
        layoutParams.setMargins(0, 0, 0, 0);
        mImageView.setLayoutParams(layoutParams);
        // 默认选中第一张图片
        if (i == 0) {
            mImageView.setBackgroundResource(R.drawable.round_blue_1dp);
        } else {
            mImageView.setBackgroundResource(R.drawable.round_white_grey_1dp);
        }
        mImageViews[i] = mImageView;
        //每添加一个圆点，就是一个圆点ImageView对象;
        llIndicator.addView(mImageViews[i]);
    }
    private void getData(){
        // Search mode also sends the saved keywords; both branches pass latitude before longitude
        // and use the current page.
        if(isSearch){

            L.INSTANCE.e("distance===1");
            viewModel.getRepeaterListbySearch(page,keywords, String.valueOf(qlat), String.valueOf(qlot));
        }else {
            L.INSTANCE.e("distance===2");
            viewModel.getRepeaterList(page, String.valueOf(qlat), String.valueOf(qlot));
        }
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        repeaterAdapter = new SocialAdapter(getContext(), new ArrayList<>());
        // The empty view and header are set before the adapter is attached to the list.
        repeaterAdapter.setEmptyView(empty);
        repeaterAdapter.addHeaderView(head);
        // Load more does not fire while the first page does not fill the screen.
        repeaterAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        repeaterAdapter.setHasStableIds(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(repeaterAdapter);
        repeaterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SocialBean.ItemsBean itemsBean = repeaterAdapter.getItem(position);
                int viewId = view.getId();
                // The sp child opens RepeaterActivity with the item's raw content; iv_collection
                // toggles the item's collection state.
                if (viewId == R.id.sp) {  //跳转编辑中继
                    Bundle bundle = new Bundle();
                    bundle.putString("value", itemsBean.getContent());
                    startActivity(RepeaterActivity.class, bundle);
                } else if (viewId == R.id.iv_collection) {//收藏/取消收藏中继
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    // The item's content is parsed as a ReapeaterEntity to get the id sent to the
                    // view model.
                    ReapeaterEntity reapeaterEntity = GsonUtil.GsonToBean(itemsBean.getContent(), ReapeaterEntity.class);
                    // A null flag counts as not collected, so the first tap adds. The flag and the
                    // list change at once, before any reply; the adapterFailureClick callback in
                    // initViewObservable flips the flag back using the view model's posAdapter and
                    // isAddAdapter.
                    boolean isAdd = itemsBean.getRepeaterCollection()==null||itemsBean.getRepeaterCollection()==false;
                    viewModel.repeaterCollect(reapeaterEntity.id, isAdd, position);
                    itemsBean.setRepeaterCollection(isAdd);
                    repeaterAdapter.notifyDataSetChanged();
                }
            }
        });
        repeaterAdapter.setListener(new SocialAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos, List<SocialBean.ItemsBean.ImageListBean> itemsBean) {
                // Image URLs are collected in list order and opened in PhotoViewActivity at the
                // tapped index pos; a fast repeat tap is dropped after the list is built.
                ArrayList<String> images = new ArrayList<>();
                for (SocialBean.ItemsBean.ImageListBean imageListBean : itemsBean) {
                    images.add(imageListBean.getImage());
                }
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("url", images);
                bundle.putInt("position", pos);
                bundle.putString("className", SocialFragment.class.getCanonicalName());
                startActivity(PhotoViewActivity.class, bundle);
            }
        });
        repeaterAdapter.setLikeListener(new SocialAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(int postion, int dynamicId) {
                // Only the row position and post id are forwarded; the view model handles the
                // request.
                viewModel.like(postion, dynamicId);
            }
        });
        repeaterAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the check. With totalPage 3, the requests go to pages 2
                // and 3, and the next trigger reaches 4 and ends loading instead of requesting.
                // page then stays past the total until a refresh, query or search resets it.
                ++page;
                if (page <= viewModel.repeaterDataList.get().getTotalPage()) {
                    // Set before getData so the result is appended.
                    isLoadMore = true;
                    getData();
                } else {
                    repeaterAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        viewModel.uc.onRefreshObservable5.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("当前是repeater刷新列表");
                // A refresh resets paging and the append flag, disposes the view model's last
                // request, then reloads page 1 in the current mode, keeping any search keywords.
                page = 1;
                isLoadMore = false;
                viewModel.lastRequset.dispose();
                getData();
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.repeaterDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Append path: finishes the load-more state, adds the page's items and clears the
                // flag. Otherwise the items replace the list and the adapter is set again.
                if (isLoadMore) {
                    repeaterAdapter.getLoadMoreModule().loadMoreComplete();
                    repeaterAdapter.addData(viewModel.repeaterDataList.get().getItems());
                    isLoadMore = false;
                } else {
                    repeaterAdapter.setNewData(viewModel.repeaterDataList.get().getItems());
                    binding.rv.setAdapter(repeaterAdapter);
                }
            }
        });
        viewModel.repeaterRecommendDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each change to the recommendation data rebuilds the header pager.
                setTopicData();
            }
        });
        //搜索
        viewModel.uc.menu1ClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                QueryDialog.with(getContext())
                        .setOnClickListener(new QueryDialog.OnClickListener() {
                            @Override
                            public void onClick(Map<String, String> params) {
                                // The dialog's params are not used. Confirming leaves search mode
                                // and requests page 1 of the plain list with the current
                                // coordinates.
                                viewModel.isRefresh.set(true);
                                isSearch=false;
                                page = 1;
                                viewModel.getRepeaterList(1, String.valueOf(qlat), String.valueOf(qlot));
                            }
                        })
                        .show();
            }
        });
        viewModel.uc.menu2ClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                SearchDialog.with(getContext())
                        .setOnClickListener(new SearchDialog.OnClickListener() {
                            @Override
                            public void onClick(String keyword) {
                                // Stores the keyword so that later pages from getData use it too,
                                // then requests page 1 of the search directly.
                                showDialog();
                                isSearch=true;
                                page = 1;
                                keywords=keyword;
                                viewModel.getRepeaterListbySearch(1, keyword, String.valueOf(qlat), String.valueOf(qlot));
                            }
                        })
                        .show();
            }
        });
        viewModel.uc.adapterFailureClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                L.INSTANCE.e("执行了此方法");
                // Undoes the tap's toggle at viewModel.posAdapter by setting the flag to the
                // opposite of isAddAdapter, which is the value it had before the tap.
                repeaterAdapter.getData().get(viewModel.posAdapter).setRepeaterCollection(!viewModel.isAddAdapter);
                repeaterAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onLazyLoad() {
        String[] locationPermis = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
        // Asks only when the permissions are missing. When every permission is granted, the
        // callback runs getLocal, which updates the coordinates and label but sends no new list
        // request.
        if (!XXPermissions.isGranted(getActivity(), locationPermis)) {
            XXPermissions.with(getActivity()).permission(locationPermis).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        getLocal();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Null when getLocal never registered a listener; otherwise updates are removed before the
        // view is torn down.
        if (positionHelper != null) {
            positionHelper.removeUpdates();
        }
        super.onDestroyView();
    }
}
