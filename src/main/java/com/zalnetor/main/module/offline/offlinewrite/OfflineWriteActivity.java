/*
 * Lists the offline plans stored for the series passed in the intent, shows the chosen plan's
 * channels in an OchFragment, and writes that plan to a connected radio. initView reads the extras
 * and builds the list, initData loads the plans and chooses the first, choose records the plan in
 * chosen and swaps the fragment, and write sends the stored write data of chosen through
 * CommonWriteUtil.
 */
package com.zalnetor.main.module.offline.offlinewrite;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.dialog.TipSingleDialog;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.greendao.OfflineBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainOfflineWriteBinding;
import com.zalnetor.main.module.offline.offlinech.OchFragment;
import com.zalnetor.main.utils.walkie.common.CommonWriteUtil;

import java.util.List;

/**
 * Writes a plan kept for offline use to the connected radio: the series' downloaded plans, the
 * chosen one's channels, and the write button.
 */
public class OfflineWriteActivity extends BaseActivity<MainOfflineWriteBinding, BaseViewModel> {
    private final HomeRepository repository = Injection.provideHomeRepository();
    private BaseQuickAdapter<OfflineBean, BaseViewHolder> adapter;
    private String walkieName;
    private String seriesName;
    /**
     * The plan currently shown; the list colors the row holding this same object blue, and write
     * uses it.
     */
    private OfflineBean chosen;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_offline_write;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            walkieName = bundle.getString("walkieName");
            seriesName = bundle.getString("seriesName");
        }
        binding.toolbar.setTiltle(walkieName);
        adapter = new BaseQuickAdapter<OfflineBean, BaseViewHolder>(R.layout.main_offline) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, OfflineBean item) {
                // Compared by reference, so only the object passed to choose is highlighted.
                holder.setText(R.id.tv_name, item.getProgramName()).setText(R.id.tv_type, item.getProgramType())
                        .setTextColor(R.id.tv_name, getResources().getColor(item == chosen ? R.color.colorBaseBlue : R.color.black));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> choose(adapter.getItem(position)));
        binding.rv.setAdapter(adapter);
        binding.btnWrite.setOnClickListener(v -> write());
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the plans stored for this series from local storage into the adapter built in
        // initView.
        List<OfflineBean> plans = repository.getOfflineDataList("", seriesName);
        adapter.setNewInstance(plans);
        // With no stored plans only a toast shows and chosen stays null, so write later reports
        // that no plan is chosen; otherwise the first plan is shown at once.
        if (plans.isEmpty()) {
            ToastUtils.showShort(R.string.main_No_Options);
        } else {
            choose(plans.get(0));
        }
    }

    /**
     * Shows the plan's channels.
     */
    private void choose(OfflineBean plan) {
        chosen = plan;
        // Redraws every row so the old plan loses its highlight and the new one gains it.
        adapter.notifyDataSetChanged();
        Bundle args = new Bundle();
        args.putString("seriesName", seriesName);
        args.putString("name", plan.getProgramName());
        args.putInt("pid", plan.getProgramId());
        // A new fragment replaces the one in fl_content each time, reading the series, plan name
        // and plan id from its arguments.
        OchFragment fragment = new OchFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    private void write() {
        // Having no Ble instance counts the same as having no connected device.
        List<BleDevice> devices = BluUtils.getInstance().getmBle() == null ? null : BluUtils.getInstance().getmBle().getConnectedDevices();
        if (devices == null || devices.isEmpty()) {
            ToastUtils.showShort(R.string.main_please_connect_to_device_first);
            return;
        }
        if (chosen == null) {
            ToastUtils.showShort(R.string.blu_choose_plan);
            return;
        }
        // The last device in the connected list is used; with two connected it is the one at index
        // 1. The write data comes from local storage by plan id, so no network is needed.
        CommonWriteUtil.init(this).bleDevice(devices.get(devices.size() - 1))
                .setCHData(repository.getOfflineDataWf(chosen.getProgramId()))
                .setmName(walkieName)
                .setCallBack(new CommonWriteUtil.Callback() {
                    @Override
                    public void onSuccess() {
                        TipSingleDialog.with(getContext())
                                .setTip(getString(com.zalnetor.basic_res.R.string.main_Write_frequency_success))
                                .show();
                    }

                    @Override
                    public void onError() {
                    }
                }).write();
    }
}
