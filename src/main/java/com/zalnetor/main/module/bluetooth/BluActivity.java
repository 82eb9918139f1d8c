package com.zalnetor.main.module.bluetooth;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainBluBinding;
import com.zalnetor.main.entity.BleRssiDevice;

/**
 * Scans for the radios' Bluetooth modules and connects to the one tapped (tapping a connected one
 * disconnects it); closes once the handshake succeeded.
 */
public class BluActivity extends BaseActivity<MainBluBinding, BluVM> {
    private BaseQuickAdapter<BleRssiDevice, BaseViewHolder> adapter;
    private Observable.OnPropertyChangedCallback refresh, positionCallback, handSucceedCallback;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_blu;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public BluVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(BluVM.class);
    }

    @Override
    public ToolBar initView() {
        adapter = new BaseQuickAdapter<BleRssiDevice, BaseViewHolder>(R.layout.main_blu_item, viewModel.bleRssiDevices) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, BleRssiDevice item) {
                holder.setText(R.id.tv_name, item.getDevice().getBleName())
                        .setText(R.id.tv_address, item.getDevice().getBleAddress() + "  " + item.getRssi() + " dBm")
                        .setText(R.id.tv_state, item.getDevice().isConnected() ? R.string.main_connected : R.string.main_connect);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            BleRssiDevice device = adapter.getItem(position);
            if (device.getDevice().isConnected()) {
                viewModel.disConnect(device.getDevice());
            } else {
                viewModel.connect(device.getDevice());
            }
        });
        binding.rv.setAdapter(adapter);
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        BluUtils.getInstance().inti(getApplicationContext());
        viewModel.initBle(BluUtils.getInstance().getmBle());
        viewModel.onBleStatus();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        refresh = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyDataSetChanged();
            }
        };
        viewModel.uc.listChangeObservalbe.addOnPropertyChangedCallback(refresh);
        viewModel.uc.bluConnSuccess.addOnPropertyChangedCallback(refresh);
        viewModel.uc.bluConnFaile.addOnPropertyChangedCallback(refresh);
        viewModel.uc.disconnectObs.addOnPropertyChangedCallback(refresh);
        viewModel.updatePosition.addOnPropertyChangedCallback(positionCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.notifyItemChanged(viewModel.updatePosition.get());
            }
        });
        viewModel.uc.handSucceed.addOnPropertyChangedCallback(handSucceedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onStopScan();
        viewModel.uc.listChangeObservalbe.removeOnPropertyChangedCallback(refresh);
        viewModel.uc.bluConnSuccess.removeOnPropertyChangedCallback(refresh);
        viewModel.uc.bluConnFaile.removeOnPropertyChangedCallback(refresh);
        viewModel.uc.disconnectObs.removeOnPropertyChangedCallback(refresh);
        viewModel.updatePosition.removeOnPropertyChangedCallback(positionCallback);
        viewModel.uc.handSucceed.removeOnPropertyChangedCallback(handSucceedCallback);
    }
}
