/*
 * Shows a paged list of repeaters near the device and lets the user copy chosen repeaters into a
 * radio model's channel table. initData reads the model name and channel data from the intent
 * extras. It then builds the adapter and the channel-picker dialog, and location fixes trigger
 * page-1 fetches through RepeaterVM. Dialog picks are kept in tempMap by adapter position. When
 * the view model fires its import event, those picks are written into chLists and saved, and
 * control returns to AllChoicesActivity with the original bundle. Replacing the list clears
 * tempMap, because positions recorded against the old data no longer match the rows.
 */
package com.zalnetor.main.module.allchoices.repeater;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainPepeaterBinding;
import com.zalnetor.main.module.allchoices.AllChoicesActivity;
import com.zalnetor.main.utils.utils;
import com.zalnetor.map.localmap.LocalPositionHelper;
import com.zalnetor.social.entity.ReapeaterEntity;
import com.zalnetor.social.module.socialnew.bean.RepeaterClickListBean;
import com.zalnetor.social.module.socialnew.dialog.RepeaterBottomBean;
import com.zalnetor.social.module.socialnew.dialog.RepeaterBottomDialog;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepeaterActivity extends BaseActivity<MainPepeaterBinding, RepeaterVM> {
    /**
     * Latitude and longitude sent as strings with every list query; they stay 0.0 until a location
     * is obtained.
     */
    private double qlat;
    private double qlot;
    /**
     * Field name of the second SystemBean with underscores turned into hyphens; passed as the
     * frequency filter on every fetch.
     */
    String frequency = "";
    /**
     * Set just before a next-page request and reset by the dataList callback, which uses it to
     * choose between appending and replacing rows.
     */
    private boolean isLoadMore = false;
    /**
     * Stays null when the model has no channels to offer, so every use checks for null first.
     */
    RepeaterBottomDialog repeaterBottomDialog;
    private String name;
    Bundle bundle;
    private View empty;
    /**
     * Channel data parsed from the view model: element 0 holds the channel numbers, element 1
     * gives the frequency filter and element 2 holds the allowed transmit frequencies.
     */
    List<SystemBean> list = new ArrayList<>();
    /**
     * One map per channel of the radio, addressed by channel index and keyed by field labels;
     * import edits these maps in place before saving them.
     */
    List<Map<String, String>> chLists;

    private RepeaterAdapter repeaterAdapter;

    /**
     * Adapter position to the repeater entity whose ch was picked for it; read by the import
     * event.
     */
    Map<Integer, ReapeaterEntity> tempMap = new HashMap<>();
    /**
     * Set in initData and cleared in onDestroy, so it refers to a live instance only between those
     * two calls.
     */
    public static RepeaterActivity repeaterActivity;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_pepeater;
    }

    /**
     * Change animations are turned off so the frequent notifyItemChanged calls for channel labels
     * and favourites redraw rows without a crossfade.
     */
    @Override
    public ToolBar initView() {
        ((SimpleItemAnimator) binding.rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Inflated with no parent; it becomes the adapter's empty view in initChannel.
        empty = LayoutInflater.from(getContext()).inflate(com.zalnetor.social.R.layout.social_msg_empty_item, null);
        return binding.toolbar;
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // Opens the search dialog using the current coordinates, which are still 0.0 if no fix
        // arrived.
        viewModel.SearchDialogShow(String.valueOf(qlat), String.valueOf(qlot), frequency);
    }

    @Override
    public void leftListener(View view) {
        // Returns the same extras that opened this screen, so AllChoicesActivity gets its model
        // back.
        startActivity(AllChoicesActivity.class, bundle);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back key follows the same return path as the
        // toolbar's left button.
        startActivity(AllChoicesActivity.class, bundle);
        finish();
    }

    @Override
    public void right2Listener(View view) {
        viewModel.QueryDialog(String.valueOf(qlat), String.valueOf(qlot), frequency);
    }

    @Override
    public void right3Listener(View view) {
        super.right3Listener(view);
        // Opens the saved-repeater list with the same extras.
        startActivity(RepeaterListCollectionActivity.class, bundle);
    }

    @Override
    public void initData() {
        super.initData();
        repeaterActivity = this;
        // 使用自带定位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Reached only on API 23 or later with both location permissions granted; otherwise no
            // location request is made here.
            Location lastLocation = LocalPositionHelper.with(getContext()).getLastLocation();
            // The last known location seeds the coordinates, and the listener below replaces them
            // on each new fix.
            if (lastLocation != null) {
                qlat = lastLocation.getLatitude();
                qlot = lastLocation.getLongitude();
            }
            LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
                @Override
                public void LocationListener(double lat, double Lon) {
                    qlat = lat;
                    qlot = Lon;
                    // Each fix reloads page 1 with the new coordinates and replaces the list.
                    viewModel.getRepeaterList(1, String.valueOf(qlat), String.valueOf(qlot), frequency);
                }
            }).init(false);
        }
        //表示进入的那个页面
        bundle = getIntent().getExtras();
        // Without extras, name, list and chLists stay unset and initChannel is never called, so
        // neither the adapter nor the dialog is created.
        if (bundle != null) {
            name = bundle.getString("model");
            list = GsonUtil.jsonToList(viewModel.getLeftValue(name, "_ch"), SystemBean.class);
            // The hyphen form is what gets sent, so a field name such as "a_b" is queried as
            // "a-b".
            frequency = list.get(1).getFieldName();
            frequency = frequency.replace("_", "-");
            // Each map in chLists becomes one channel row that the import event edits in place.
            chLists = GsonUtil.GsonToListMaps(viewModel.getValues(name, "信道信息"));
            initChannel(); //这个是加载的对话框
        }
    }

    private void initChannel() {

        List<SystemBean.FrequencyDataVOSBean> listDialog = new ArrayList<>();

        // No channels are offered for this model; the empty list makes initDialog show a toast and
        // skip creating the dialog.
        if ("TD-M8s".equals(name)) {
            listDialog.clear();

        } else if ("TD-H5".equals(name)) {
            // Filtering is by position, not by channel number: with 200 entries, indices 30 to 199
            // are kept, giving 170 choices.
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30) {
                    KLog.d("TD-H5", "" + i);
                    listDialog.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }

        } else if ("TD-H8 GMRS".equals(name)) {  //TD-H8 放开31到188   HF
            // Keeps indices 30 to 187; with 200 entries this gives 158 choices.
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30 && i < 188) {
                    KLog.d("TD-H8 GMRS", "" + i);
                    listDialog.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }
        } else if ("TD-H3 GMRS".equals(name)) {  //写成了和上面一样
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30 && i < 188) {
                    KLog.d("TD-H8 GMRS", "" + i);
                    listDialog.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }
        } else if ("UV5X".equals(name)) {  //放开31到117   HF
            // Keeps indices 30 to 116, at most 87 choices.
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30 && i < 117) {
                    KLog.d("UV5X", "" + i);
                    listDialog.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }
        } else {
            // Every other model offers all of its channels.
            listDialog.addAll(list.get(0).getFrequencyDataVOS());
        }

        repeaterAdapter = new RepeaterAdapter(getContext(), new ArrayList<>());
        binding.rv.setAdapter(repeaterAdapter);
        // Load-more is not triggered when the first page does not fill the screen.
        repeaterAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);//是否需要将小于一屏打页面loadmiore
        // Shown whenever the adapter holds no rows, including after a fetch returns none.
        repeaterAdapter.setEmptyView(empty);

        initDialog(listDialog);
    }

    //重复使用的那个dialog的对话
    private void initDialog(List<SystemBean.FrequencyDataVOSBean> list) {
        // Position 0 of the dialog is always the "Import To" entry, and channel entries follow as
        // "CH " plus the channel value, e.g. "CH 31".
        List<RepeaterBottomBean> reapeaterData = new ArrayList<>();
        reapeaterData.add(new RepeaterBottomBean("Import To", false));
        for (SystemBean.FrequencyDataVOSBean vosBean : list) {
            reapeaterData.add(new RepeaterBottomBean("CH " + vosBean.getDataValue(), false));
        }
        // Only the header entry exists when no channels passed the filter, so no dialog is built
        // and the field remains null.
        if (reapeaterData.size() <= 1) {
            ToastUtils.showShort(getString(R.string.str_frequency_not_allowed));
            return;
        }
        repeaterBottomDialog = new RepeaterBottomDialog(getContext(), reapeaterData);
        repeaterBottomDialog.setRepeaterBottomClick(new RepeaterBottomDialog.RepeaterBottom() {
            @Override
            public void repeaterBottomClick(RepeaterClickListBean data) {
                L.INSTANCE.e("DialogData测试", "对话框返回的的数据" + data.toString());
                //获取当前list的数据
                SocialBean.ItemsBean item = repeaterAdapter.getItem(data.getAdapterPos());

                // A channel label can sit on only one row. Any other row already showing the
                // chosen name is reset to "Import To" at dialog position 0, and its tempMap entry
                // is dropped.
                for (int i = 0; i < repeaterAdapter.getData().size(); i++) {
                    if (repeaterAdapter.getItem(i).getChString().equals(data.getName())) {
                        repeaterAdapter.getItem(i).setChString("Import To");
                        repeaterAdapter.getItem(i).setDialogPos(0);
                        tempMap.remove(i);
                        repeaterAdapter.notifyItemChanged(i);
                    }
                }
                // The chosen row is updated after the loop, so a row that re-picks its own channel
                // keeps it.
                item.setChString(data.getName());
                // 对话框选择的位置
                item.setDialogPos(data.getDialogPos());
                //刷新当前的item中的数据
                repeaterAdapter.notifyItemChanged(data.getAdapterPos());
                // Choosing "Import To" relabels the row and drops its tempMap entry. Any
                // other choice rewrites the row's stored JSON with the new ch and records it for
                // import under its adapter position.
                if (!(data.getName()).equals("Import To")) {
                    //获取选中的内容
                    ReapeaterEntity reapeaterEntity = GsonUtil.GsonToBean(repeaterAdapter.getData().get(data.getAdapterPos()).getContent(), ReapeaterEntity.class);
                    // The number is recovered from the label, e.g. "CH 31" becomes ch 31, which
                    // the import event later turns into a channel index.
                    reapeaterEntity.ch = Integer.parseInt((data.getName()).replace("CH ", ""));
                    // The row's JSON is rewritten so the detail screen opened from this row shows
                    // the assigned channel.
                    repeaterAdapter.getData().get(data.getAdapterPos()).setContent(GsonUtil.GsonString(reapeaterEntity));
                    tempMap.put(data.getAdapterPos(), reapeaterEntity);
                } else {
                    tempMap.remove(data.getAdapterPos());
                }
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A load-more response is appended and ends the loading indicator; any other
                // response replaces the whole list.
                if (isLoadMore) {
                    repeaterAdapter.getLoadMoreModule().loadMoreComplete();
                    repeaterAdapter.addData(viewModel.dataList.get().getItems());
                    isLoadMore = false;
                } else {
                    // 没有可用信道时不会创建对话框
                    if (repeaterBottomDialog != null) {
                        repeaterBottomDialog.cleanData();
                    }
                    // Positions recorded in tempMap and the dialog's selections refer to the old
                    // rows, so both are cleared before new data replaces them.
                    tempMap.clear();
                    repeaterAdapter.setNewData(viewModel.dataList.get().getItems());
                }
                // Hides the loading dialog in both branches.
                dismissDialog();
            }
        });

        repeaterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                SocialBean.ItemsBean itemsBean = repeaterAdapter.getItem(position);
                // Opens the repeater detail screen, passing the row's stored JSON under "value".
                if (id == R.id.cv_plan) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", itemsBean.getContent());
                    startActivity(com.zalnetor.social.module.repeater.RepeaterActivity.class, bundle);
                } else if (id == R.id.tv_ch) {
                    if (repeaterBottomDialog == null) {
                        ToastUtils.showShort(getString(R.string.str_frequency_not_allowed));
                        return;
                    }
                    // The dialog receives the row's current label, its adapter position and its
                    // dialog position, so the selection comes back to the same row.
                    repeaterBottomDialog.showText(new RepeaterClickListBean(itemsBean.getChString(), position, itemsBean.getDialogPos()));
                } else if (id == com.zalnetor.social.R.id.iv_collection) {
                    // Repeated fast taps are ignored so one tap sends one favourite request.
                    if (DoubleClickUtils.isFastClick()) {
                        return;
                    }
                    ReapeaterEntity reapeaterEntity = GsonUtil.GsonToBean(repeaterAdapter.getItem(position).getContent(), ReapeaterEntity.class);
                    //收藏型
                    boolean select = true;
                    // A null or false flag means "add to favourites" and true means "remove"; the
                    // row is updated at once, before the server answers.
                    if (repeaterAdapter.getItem(position).getRepeaterCollection() != null) {
                        if (repeaterAdapter.getItem(position).getRepeaterCollection()) {
                            select = false;
                        } else {
                            select = true;
                        }
                    }
                    // The entity id, the new state and the position are sent so a failure can be
                    // traced back to this row.
                    viewModel.repeaterCollect(reapeaterEntity.id, select, position);
                    repeaterAdapter.getItem(position).setRepeaterCollection(select);
                    repeaterAdapter.notifyItemChanged(position);
                }
            }
        });
        viewModel.uc.adapterFailureClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("执行了此方法");
                // On a failed favourite request the row at posAdapter is set back to the opposite
                // of the state the request tried to set.
                repeaterAdapter.getData().get(viewModel.posAdapter).setRepeaterCollection(!viewModel.isAddAdapter);
                repeaterAdapter.notifyItemChanged(viewModel.posAdapter);
            }
        });

        viewModel.uc.onImportClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Only rows that were given a channel are imported; rows still showing "Import To"
                // are not in the map.
                for (int key : tempMap.keySet()) {
                    ReapeaterEntity reapeaterEntity = tempMap.get(key);
                    int channelIndex = 0;
                    if (reapeaterEntity != null) {
                        // When channel numbers start at "1", ch is shifted to a zero-based index,
                        // e.g. ch 31 goes to index 30; otherwise ch is already the index.
                        if (list.get(0).getFrequencyDataVOS().get(0).getDataValue().equals("1")) {
                            channelIndex = reapeaterEntity.ch - 1;
                        } else {
                            channelIndex = reapeaterEntity.ch;
                        }
                    }
                    //通道全部设置OFF
                    Map<String, String> map = chLists.get(channelIndex);
                    // PTT-ID and hopping are forced off and the bandwidth set to wide, using the
                    // Chinese label when the app language is "zh".
                    map.put("PTT-ID", "OFF");  //PTTID
                    map.put("跳频", "OFF"); //跳频
                    if (utils.getLanguage(getContext()).equals("zh")) {
                        map.put("信道带宽", "宽");
                    } else {
                        map.put("信道带宽", "W");
                    }
                    // For TD-H5 the transmit frequency is considered only for indices below 54; at
                    // higher indices the channel keeps its previous transmit value, while the
                    // other four fields are always overwritten.
                    if ("TD-H5".equals(name)) {

                        // 发射频率只在列表中存在时写入
                        if (channelIndex < 54) {
                            for (SystemBean.FrequencyDataVOSBean bean : list.get(2).getFrequencyDataVOS()) {
                                if (reapeaterEntity.frequencyUplink.equals(bean.getDataValue())) {
                                    map.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                                    break;
                                }
                            }
                        }
                        map.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        // Empty values are stored as empty strings, replacing whatever the channel
                        // held before.
                        map.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        map.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        map.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);
                    } else if ("TD-H8 GMRS".equals(name) || "TD-H3 GMRS".equals(name)) {

                        // 发射频率只在列表中存在时写入
                        if (channelIndex < 54 || channelIndex > 187) {
                            // For these two models the transmit check runs only outside indices 54
                            // to 187, e.g. index 60 keeps its old transmit frequency.
                            for (SystemBean.FrequencyDataVOSBean bean : list.get(2).getFrequencyDataVOS()) {
                                if (reapeaterEntity.frequencyUplink.equals(bean.getDataValue())) {
                                    map.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                                    break;
                                }
                            }
                        }
                        map.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        map.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        map.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        map.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);

                    } else if ("UV5X".equals(name)) {

                        // 发射频率只在列表中存在时写入
                        if (channelIndex < 31 || channelIndex > 116) {
                            // For UV5X the transmit check runs only outside indices 31 to 116.
                            for (SystemBean.FrequencyDataVOSBean bean : list.get(2).getFrequencyDataVOS()) {
                                if (reapeaterEntity.frequencyUplink.equals(bean.getDataValue())) {
                                    map.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                                    break;
                                }
                            }
                        }
                        map.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        map.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        map.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        map.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);

                    } else {
                        // Other models take every field from the repeater without any range or
                        // list check.
                        map.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                        map.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        map.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        map.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        map.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);
                    }
                }

                // The whole channel table is saved once after all rows are written, not once per
                // row.
                viewModel.saveFunCH(name, GsonUtil.GsonString(chLists));
                // The saved function data is added to the returning bundle as "programValue" so
                // AllChoicesActivity can show the updated program.
                bundle.putString("programValue", GsonUtil.GsonString(viewModel.getFunDataMap(name)));
                startActivity(AllChoicesActivity.class, bundle);
                finish();
            }
        });

        viewModel.uc.onBackClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Leaves without importing anything, using the same return path as the back key.
                startActivity(AllChoicesActivity.class, bundle);
                finish();
            }
        });
        repeaterAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is advanced before the check, e.g. with totalPage 3 and page 3
                // it becomes 4 and loading ends.
                viewModel.page = viewModel.page + 1;
                // The request keeps the current mode, keyword search or plain list, so the next
                // page matches what is on screen.
                if (viewModel.page <= viewModel.dataList.get().getTotalPage()) {
                    isLoadMore = true;
                    if (viewModel.isSearch) {
                        viewModel.getRepeaterListbySearch(viewModel.page, viewModel.keywords.get(), String.valueOf(qlat),
                                String.valueOf(qlot), frequency);
                    } else {
                        viewModel.getRepeaterList(viewModel.page, String.valueOf(qlat), String.valueOf(qlot), frequency);
                    }
                } else {
                    // No request is made past the last page; the footer switches to its end state.
                    repeaterAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A refresh fetches page 1 in the current mode, and because isLoadMore is false
                // the result replaces the list.
                if (viewModel.isSearch) {
                    viewModel.getRepeaterListbySearch(1, viewModel.keywords.get(), String.valueOf(qlat),
                            String.valueOf(qlot), frequency);
                } else {
                    viewModel.getRepeaterList(1, String.valueOf(qlat), String.valueOf(qlot), frequency);
                }
            }
        });
    }

    @Override
    public RepeaterVM initViewModel() {
        // The view model comes from the app factory and is scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(RepeaterVM.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static reference stops the destroyed activity from being reached or kept
        // alive through it.
        repeaterActivity = null;
    }
}
