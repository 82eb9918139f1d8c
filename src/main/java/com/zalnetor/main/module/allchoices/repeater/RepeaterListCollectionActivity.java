/*
 * Shows a paged list of collected repeaters for one radio model and lets the user assign rows to
 * radio channels. Those choices are written into the model's stored channel table before returning
 * to AllChoicesActivity. initData reads the model name from the intent extras and loads the
 * model's channel definitions and channel table from the view model. It then builds the channel
 * picker and requests page 1 with the current coordinates. Each pick is held in tempMap under the
 * row's adapter position until the import callback copies all of them into chLists and saves it.
 * The view model's observables drive list replacement, paging, collection rollback, import, back
 * and refresh.
 */
package com.zalnetor.main.module.allchoices.repeater;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.zalnetor.basic_res.dao.SocialBean.ItemsBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.ActivityRepeaterListCollectionBinding;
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

public class RepeaterListCollectionActivity extends BaseActivity<ActivityRepeaterListCollectionBinding, RepeaterVM> {

    /**
     * Created on the first data delivery, so it is null until the first list response arrives.
     */
    private RepeaterAdapter repeaterAdapter;
    /**
     * Stays null when there are no extras or the model offers no channels; the channel tap checks
     * for this.
     */
    RepeaterBottomDialog repeaterBottomDialog;
    /**
     * Set just before a next-page request so the next data callback appends rows instead of
     * replacing them, then cleared there.
     */
    private boolean isLoadMore = false;
    private View empty;
    /**
     * Latitude and longitude sent with every list request; both stay 0.0 below API 23, without
     * both location permissions, or when no fix has been seen.
     */
    private double qlat;
    private double qlot;
    /**
     * Model name from the "model" extra; it selects the channel ranges in initChannel and the
     * transmit-frequency rules on import.
     */
    private String name;
    /**
     * Intent extras kept to relaunch AllChoicesActivity; the import path adds "programValue" to
     * this same bundle.
     */
    Bundle bundle;
    /**
     * Channel definitions for the model: index 0 supplies the channel numbers, index 1 the
     * frequency field name, and index 2 the transmit values the import checks against.
     */
    List<SystemBean> list = new ArrayList<>();
    /**
     * Adapter position mapped to the entity carrying the chosen channel; only rows with a real
     * channel have entries, and it is cleared on a full reload because positions then refer to
     * different rows.
     */
    Map<Integer, ReapeaterEntity> tempMap = new HashMap<>();
    /**
     * Stored channel table, one map per channel; import edits these maps in place and saves the
     * whole list.
     */
    List<Map<String, String>> chLists;
    /**
     * Field name from definition index 1 with underscores turned into hyphens, for example "a_b"
     * becomes "a-b".
     */
    String frequency = "";


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_repeater_list_collection;
    }

    @Override
    public ToolBar initView() {
        ((SimpleItemAnimator) binding.rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Inflated without a parent; the adapter shows it when the list is empty.
        empty = LayoutInflater.from(getContext()).inflate(com.zalnetor.social.R.layout.social_msg_empty_item, null);
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RepeaterVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(RepeaterVM.class);
    }

    @Override
    public void initData() {
        super.initData();

        // Location is only read on API 23 and above, and only when both fine and coarse
        // permissions are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The last known fix seeds the coordinates so the page-1 request below can use it
                // before the listener reports anything.
                Location lastLocation = LocalPositionHelper.with(getContext()).getLastLocation();
                if (lastLocation != null) {
                    qlat = lastLocation.getLatitude();
                    qlot = lastLocation.getLongitude();
                }
                // The listener only updates the fields; it does not re-request, so newer values
                // are used by later refreshes and load-more requests.
                LocalPositionHelper.with(getContext()).setLocationListener(new LocalPositionHelper.onLocationListener() {
                    @Override
                    public void LocationListener(double latitude, double longitude) {
                        qlat = latitude;
                        qlot = longitude;
                    }
                }).init(false);

            }
        }
        // Without extras initChannel is skipped, so the picker stays null and the channel tap
        // shows a toast.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("model");
            list = GsonUtil.jsonToList(viewModel.getLeftValue(name, "_ch"), SystemBean.class);
            frequency = list.get(1).getFieldName().replace("_", "-");
            // Parsed as a list of string maps; its index is the channel index used by the import
            // callback.
            chLists = GsonUtil.GsonToListMaps(viewModel.getValues(name, "信道信息"));
            initChannel();
        }

        // The loading dialog opened here is closed in the collectionDataList callback when the
        // page arrives.
        showDialog();
        viewModel.repeaterCollectList(String.valueOf(qlat), String.valueOf(qlot), 1);

    }

    /**
     * Chooses which entries of definition index 0 the picker offers. TD-M8s gets none, which makes
     * initDialog show a toast. TD-H5 gets index 30 onward. TD-H8 GMRS and TD-H3 GMRS get 30 to
     * 187, so 158 entries when the list is long enough. UV5X gets 30 to 116 inclusive, 87 entries.
     * Any other model gets all entries.
     */
    private void initChannel() {
        List<SystemBean.FrequencyDataVOSBean> channelList = new ArrayList<>();
        if ("TD-M8s".equals(name)) {
            channelList.clear();
        } else if ("TD-H5".equals(name) || "TD-H6(new)".equals(name)) {
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30) {
                    KLog.d("TD-H5", i + "");
                    channelList.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }
        } else if ("TD-H8 GMRS".equals(name) || "TD-H3 GMRS".equals(name)) {
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30 && i < 188) {
                    KLog.d("TD-H8 GMRS", i + "");
                    channelList.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }
        } else if ("UV5X".equals(name)) {
            for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                if (i >= 30 && i <= 116) {
                    KLog.d("UV5X", i + "");
                    channelList.add(list.get(0).getFrequencyDataVOS().get(i));
                }
            }
        } else {
            channelList.addAll(list.get(0).getFrequencyDataVOS());
        }

        initDialog(channelList);

    }

    /**
     * Dialog position 0 is always "Import To", which clears a row's pick. Each channel follows as
     * "CH " plus its value, so channel value 31 at index 1 reads "CH 31".
     */
    private void initDialog(List<SystemBean.FrequencyDataVOSBean> channelList) {
        List<RepeaterBottomBean> list = new ArrayList<>();
        list.add(new RepeaterBottomBean("Import To", false));
        for (int i = 0; i < channelList.size(); i++) {
            list.add(new RepeaterBottomBean("CH " + channelList.get(i).getDataValue(), false));
        }
        // Only the header means there is nothing to assign; the method returns before creating the
        // dialog, leaving the field null.
        if (list.size() <= 1) {
            ToastUtils.showShort(getString(R.string.str_frequency_not_allowed));
            return;
        }
        repeaterBottomDialog = new RepeaterBottomDialog(getContext(), list);
        repeaterBottomDialog.setRepeaterBottomClick(new RepeaterBottomDialog.RepeaterBottom() {
            @Override
            public void repeaterBottomClick(RepeaterClickListBean repeaterClickListBean) {

                L.INSTANCE.e("DialogData测试", "对话框返回的的数据" + repeaterClickListBean.toString());
                // The target row is read before the loop below, because the loop may reset it when
                // the row already shows the chosen label; the lines after the loop set it again.
                ItemsBean item = repeaterAdapter.getItem(repeaterClickListBean.getAdapterPos());
                // Any row already showing the chosen label is reset to "Import To" with dialog
                // position 0 and loses its map entry, so one channel label belongs to at most one
                // row.
                for (int i = 0; i < repeaterAdapter.getData().size(); i++) {
                    if (repeaterAdapter.getItem(i).getChString().equals(repeaterClickListBean.getName())) {

                        repeaterAdapter.getItem(i).setChString("Import To");
                        repeaterAdapter.getItem(i).setDialogPos(0);
                        tempMap.remove(i);
                        repeaterAdapter.notifyItemChanged(i);
                    }

                }
                item.setChString(repeaterClickListBean.getName());
                item.setDialogPos(repeaterClickListBean.getDialogPos());
                repeaterAdapter.notifyItemChanged(repeaterClickListBean.getAdapterPos());
                // Choosing "Import To" changes the label and drops the row's tempMap entry.
                tempMap.remove(repeaterClickListBean.getAdapterPos());
                if (!repeaterClickListBean.getName().equals("Import To")) {
                    ReapeaterEntity reapeaterEntity = GsonUtil.GsonToBean(repeaterAdapter.getData().get(repeaterClickListBean.getAdapterPos()).getContent(), ReapeaterEntity.class);
                    // The label is parsed back to a number, for example "CH 12" gives ch 12. The
                    // row's content JSON is rewritten so the detail screen opened from this row
                    // carries the new channel.
                    reapeaterEntity.ch = Integer.parseInt(repeaterClickListBean.getName().replace("CH ", ""));
                    repeaterAdapter.getData().get(repeaterClickListBean.getAdapterPos()).setContent(GsonUtil.GsonString(reapeaterEntity));
                    tempMap.put(repeaterClickListBean.getAdapterPos(), reapeaterEntity); //数据存入map
                }


            }
        });

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // A load-more page is appended; the first delivery creates the adapter. Later deliveries
        // replace the data and clear the picker's state and tempMap, since their positions would
        // point at the new rows.
        viewModel.collectionDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (isLoadMore) {
                    repeaterAdapter.getLoadMoreModule().loadMoreComplete();
                    repeaterAdapter.addData(viewModel.collectionDataList.get().getItems());
                    isLoadMore = false;
                } else {
                    if (repeaterAdapter == null) {
                        initRecycler(viewModel.collectionDataList.get().getItems());
                    } else {
                        if (repeaterBottomDialog != null) {
                            repeaterBottomDialog.cleanData();
                        }
                        tempMap.clear();
                        repeaterAdapter.setNewData(viewModel.collectionDataList.get().getItems());
                    }
                }

                // Runs for every delivery, including appends, so the loading dialog never stays
                // open after data arrives.
                dismissDialog();
            }
        });

        viewModel.uc.adapterFailureClick.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("执行了此方法");
                // Undoes the local toggle made in the collection tap, using the row position and
                // flag the view model holds for that request.
                repeaterAdapter.getData().get(viewModel.posAdapter).setRepeaterCollection(!viewModel.isAddAdapter);
                repeaterAdapter.notifyItemChanged(viewModel.posAdapter);

            }
        });

        viewModel.uc.onImportClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // For each picked row the table index depends on how channels are numbered. If the
                // first channel value is "1", numbering starts at 1, so CH 5 maps to index 4;
                // otherwise CH 5 maps to index 5.
                for (int key : tempMap.keySet()) {
                    ReapeaterEntity reapeaterEntity = tempMap.get(key);
                    int num = 0;
                    if (reapeaterEntity != null) {
                        if (list.get(0).getFrequencyDataVOS().get(0).getDataValue().equals("1")) {
                            num = reapeaterEntity.ch - 1;
                        } else {
                            num = reapeaterEntity.ch;
                        }

                    }
                    Map<String, String> chMap = chLists.get(num);
                    // Every imported channel gets the same fixed settings; the bandwidth text
                    // depends on whether the app language is "zh".
                    chMap.put("PTT-ID", "OFF");
                    chMap.put("跳频", "OFF");
                    if (utils.getLanguage(getContext()).equals("zh")) {
                        chMap.put("信道带宽", "宽");
                    } else {
                        chMap.put("信道带宽", "W");
                    }
                    // For TD-H5 the transmit frequency is replaced only below index 54 and only
                    // when the uplink equals one of the values in definition index 2; otherwise
                    // the stored value stays. The other four fields are always overwritten, with
                    // empty text for missing values.
                    if ("TD-H5".equals(name)) {
                        if (num < 54) {
                            for (SystemBean.FrequencyDataVOSBean bean : list.get(2).getFrequencyDataVOS()) {
                                if (reapeaterEntity.frequencyUplink.equals(bean.getDataValue())) {
                                    chMap.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                                    break;
                                }
                            }
                        }
                        chMap.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        chMap.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        chMap.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        chMap.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);
                    } else if ("TD-H8 GMRS".equals(name) || "TD-H3 GMRS".equals(name)) {
                        // Same rule for the GMRS models, but the transmit check applies below
                        // index 54 or above 187.
                        if (num < 54 || num > 187) {
                            for (SystemBean.FrequencyDataVOSBean bean : list.get(2).getFrequencyDataVOS()) {
                                if (reapeaterEntity.frequencyUplink.equals(bean.getDataValue())) {
                                    chMap.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                                    break;
                                }
                            }
                        }
                        chMap.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        chMap.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        chMap.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        chMap.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);
                    } else if ("UV5X".equals(name)) {
                        // For UV5X the transmit check applies below index 31 or above 116.
                        if (num < 31 || num > 116) {
                            for (SystemBean.FrequencyDataVOSBean bean : list.get(2).getFrequencyDataVOS()) {
                                if (reapeaterEntity.frequencyUplink.equals(bean.getDataValue())) {
                                    chMap.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                                    break;
                                }
                            }
                        }
                        chMap.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        chMap.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        chMap.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        chMap.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);
                    } else {
                        // Other models take all five fields from the repeater without any check.
                        chMap.put("发射频率", StringUtils.isEmpty(reapeaterEntity.frequencyUplink) ? "" : reapeaterEntity.frequencyUplink);
                        chMap.put("接收频率", StringUtils.isEmpty(reapeaterEntity.frequencyDownlink) ? "" : reapeaterEntity.frequencyDownlink);
                        chMap.put("编码", StringUtils.isEmpty(reapeaterEntity.toneUp) ? "" : reapeaterEntity.toneUp);
                        chMap.put("解码", StringUtils.isEmpty(reapeaterEntity.down) ? "" : reapeaterEntity.down);
                        chMap.put("信道名称", StringUtils.isEmpty(reapeaterEntity.call) ? "" : reapeaterEntity.call);
                    }
                }
                // The table is saved first so that getFunDataMap, read next, includes the imported
                // channels in "programValue".
                viewModel.saveFunCH(name, GsonUtil.GsonString(chLists));
                bundle.putString("programValue", GsonUtil.GsonString(viewModel.getFunDataMap(name)));
                startActivity(AllChoicesActivity.class, bundle);
                // The static RepeaterActivity reference is finished if set, so the screen before
                // this one does not remain on the stack.
                if (RepeaterActivity.repeaterActivity != null) {
                    RepeaterActivity.repeaterActivity.finish();
                }
                finish();
            }
        });

        viewModel.uc.onBackClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Back relaunches AllChoicesActivity with the original extras without saving, so
                // the picks in tempMap are discarded.
                startActivity(AllChoicesActivity.class, bundle);
                finish();
            }
        });
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Always asks for page 1; because isLoadMore is false, the data callback replaces
                // the list and clears all picks.
                viewModel.repeaterCollectList(String.valueOf(qlat), String.valueOf(qlot), 1);
            }
        });


    }


    private void initRecycler(List<ItemsBean> data) {
        repeaterAdapter = new RepeaterAdapter(getContext(), data);
        binding.rv.setAdapter(repeaterAdapter);
        // Load more is not triggered while the first page does not fill the screen.
        repeaterAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        repeaterAdapter.setEmptyView(empty);
        repeaterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                ItemsBean bean = repeaterAdapter.getItem(position);
                /*跳转详情*/
                if (id == R.id.cv_plan) {
                    // A new local bundle, separate from the field, carries only the row's content
                    // JSON to the detail screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("value", bean.getContent());
                    startActivity(com.zalnetor.social.module.repeater.RepeaterActivity.class, bundle);
                } else if (id == R.id.tv_ch) {
                    // The picker is null when there were no extras or the model has no channels.
                    if (repeaterBottomDialog == null) {
                        ToastUtils.showShort(getString(R.string.str_frequency_not_allowed));
                        return;
                    }
                    // The dialog receives the row's label, position and dialog position, so it can
                    // show the current choice and return the position with the pick.
                    repeaterBottomDialog.showText(new RepeaterClickListBean(bean.getChString(), position, bean.getDialogPos()));
                } else if (id == com.zalnetor.social.R.id.iv_collection) {
                    if (!DoubleClickUtils.isFastClick()) { // 防暴点击工具类
                        ReapeaterEntity entity = GsonUtil.GsonToBean(repeaterAdapter.getItem(position).getContent(), ReapeaterEntity.class);
                        boolean isCollection = false;
                        // A null collection state counts as not collected, so the tap collects.
                        // The flag flips locally before the server answers, and
                        // adapterFailureClick restores it.
                        if (repeaterAdapter.getItem(position).getRepeaterCollection() == null || !repeaterAdapter.getItem(position).getRepeaterCollection()) {
                            isCollection = true;
                        }
                        viewModel.repeaterCollect(entity.id, isCollection, position);
                        repeaterAdapter.getItem(position).setRepeaterCollection(isCollection);
                        repeaterAdapter.notifyItemChanged(position);
                    }


                }
            }
        });
        repeaterAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the check. With totalPage 3, going from page 2 to
                // 3 fetches; going from 3 to 4 exceeds 3 and ends loading.
                viewModel.page++;
                if (viewModel.page <= viewModel.collectionDataList.get().getTotalPage()) {
                    isLoadMore = true;
                    viewModel.repeaterCollectList(String.valueOf(qlat), String.valueOf(qlot), viewModel.page);
                } else {
                    repeaterAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });


    }
}
