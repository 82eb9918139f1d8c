/*
 * Lists the phone's paired Bluetooth devices, each with a switch, and connects or disconnects the
 * chosen one as the APRS TNC through BluetoothTnc. Turning a switch on starts the TNC for that
 * device, shows a dialog, and waits up to 5 s for an ACL-connected broadcast about that same
 * device. The broadcast confirms the selection and posts the device on RxBus; if the timeout
 * message arrives first, it clears the selection and asks the user to check Bluetooth. Turning a
 * switch off stops the TNC, clears the stored device and also posts the device on RxBus.
 * mCurrentDevice and handler message 0 are the state shared by the switch callback, the receiver
 * and the timeout.
 */
package com.zalnetor.mine.module.aprs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsBlueBinding;
import com.zalnetor.mine.module.aprs.adapter.AprsBluAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * <p>Select the paired Bluetooth device </p>
 */

public class AprsBlueActivity extends BaseActivity<ActivityAprsBlueBinding, AprsBlueVM> implements AprsBluAdapter.OnSwitchStateChangeListener {
    /**
     * Refilled by getBondedDevice, which then notifies the adapter that was built with this list.
     */
    private List<BluetoothDevice> list = new ArrayList<>();//List of equipment
    /**
     * Device whose switch was last turned on; it is null after a switch is turned off. The ACL
     * receiver matches broadcasts against it.
     */
    private BluetoothDevice mCurrentDevice;//The current device
    private AprsBluAdapter aprsBluAdapter;
    /**
     * Message 0 on this main-thread handler is the 5 s connection timeout. When it fires, the
     * connection counts as failed: the selection and BluetoothTnc's device are cleared and a hint
     * is shown.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            dismissDialog();
            aprsBluAdapter.setSelectDevice(null);
            BluetoothTnc.clearDevice();
            aprsBluAdapter.notifyDataSetChanged();
            ToastUtils.showLong(R.string.main_please_make_sure_bluetooth_is_turned_on);

        }
    };

    @Override
    public void initParam() {
        super.initParam();
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_blue;
    }


    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        // Listens for ACL-connected broadcasts to confirm a connection; onDestroy unregisters it.
        registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        // Marks loading as in progress; getBondedDevice sets it back to false when the list is
        // filled.
        viewModel.isRefresh.set(true);
        // setData has to run first, because getBondedDevice notifies aprsBluAdapter.
        setData();
        getBondedDevice();
    }

    private void setData() {
        aprsBluAdapter = new AprsBluAdapter(list);
        aprsBluAdapter.setSwitchStateChangeListener(this);
        // Preselects the device BluetoothTnc already holds, so an existing connection shows its
        // switch as on.
        aprsBluAdapter.setSelectDevice(BluetoothTnc.getDevice());
        binding.rv.setAdapter(aprsBluAdapter);
    }

    /**
     * 获取已配对的设备
     */
    private void getBondedDevice() {
        // Cleared first so that a refresh rebuilds the list instead of adding to it.
        list.clear();
        BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> devices = blueadapter.getBondedDevices();
        for (BluetoothDevice bluetoothDevice : devices) {
            // Skips devices already in the list and any paired device without a name.
            if (list.indexOf(bluetoothDevice) == -1 && !TextUtils.isEmpty(bluetoothDevice.getName())) {
                list.add(bluetoothDevice);
            }
        }
        viewModel.isRefresh.set(false);
        // notifyChange tells observers again whether or not set changed the value, so the bound
        // refresh indicator is always updated.
        viewModel.isRefresh.notifyChange();
        aprsBluAdapter.notifyDataSetChanged();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each refresh signal from the view model reloads the paired-device list.
        viewModel.uc.refreshObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                getBondedDevice();
            }
        });
    }

    @Override
    public void onSwitchStateChange(boolean isChecked, BluetoothDevice bluetoothDevice) {
        // The dialog is closed by the ACL receiver, the timeout message, the null-tnc branch, or
        // the 1 s delay when switching off. An earlier switch's timeout no longer applies.
        handler.removeMessages(0);
        showDialog();
        if (isChecked) {
            mCurrentDevice = bluetoothDevice;
            BluetoothTnc tnc = BluetoothTnc.getInstance(bluetoothDevice);
            aprsBluAdapter.setSelectDevice(mCurrentDevice);
            aprsBluAdapter.notifyDataSetChanged();
            // getInstance can return null. In that case nothing is started, the dialog closes at
            // once and no timeout is queued.
            if (tnc != null) {
                tnc.start();
                // If an ACL-connected broadcast for this device arrives within 5000 ms, the
                // receiver removes this message before it fires.
                handler.sendEmptyMessageDelayed(0, 5000);
            } else {
                ToastUtils.showLong(R.string.main_please_make_sure_bluetooth_is_turned_on);
                dismissDialog();
            }

        } else {
            // A new Handler uses the calling thread's looper and closes the dialog after 1000 ms,
            // separately from the 5 s timeout on handler.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dismissDialog();
                }
            }, 1000);
            BluetoothTnc tnc = BluetoothTnc.getInstance(bluetoothDevice);
            if (tnc != null) {
                tnc.stop();
            }
            BluetoothTnc.clearDevice();
            // Cleared after stopping so that a late ACL-connected broadcast no longer matches a
            // device.
            mCurrentDevice = null;
            // Subscribers get a BluetoothDevice on both connect and disconnect, so the type alone
            // does not tell which one happened.
            RxBus.getDefault().post(bluetoothDevice);
            aprsBluAdapter.setSelectDevice(null);
            aprsBluAdapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the device switched on here counts; mCurrentDevice is set when a switch is
            // turned on and cleared when it is turned off.
            if ((BluetoothDevice.ACTION_ACL_CONNECTED).equals(intent.getAction())
                    && Objects.equals(mCurrentDevice, intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE))) {
                // Cancels the timeout so the failure handler does not undo a connection that
                // succeeded.
                handler.removeMessages(0);
                dismissDialog();
                // Objects.equals treats two nulls as equal, so a broadcast without a device extra
                // matches when no switch is on. This check keeps that case from posting null.
                if (mCurrentDevice != null) {
                    aprsBluAdapter.setSelectDevice(mCurrentDevice);
                    aprsBluAdapter.notifyDataSetChanged();
                    RxBus.getDefault().post(mCurrentDevice);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initData. Pending timeout messages are removed so they
        // cannot touch the adapter after the activity is gone.
        unregisterReceiver(mBluetoothReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
