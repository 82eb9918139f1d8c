/*
 * Binds each paired device to a row showing its name and an on/off switch. Which switch is on
 * comes from the device set by setSelectDevice, compared with equals, and a turn of any switch is
 * passed to the one listener with the row's device.
 */
package com.zalnetor.mine.module.aprs.adapter;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.mine.R;

import java.util.List;

/**
 * The paired devices, each with a switch that is on for the selected device; turning a switch
 * tells the listener.
 */
public class AprsBluAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {
    private BluetoothDevice selectDevice;
    private OnSwitchStateChangeListener switchStateChangeListener;

    public AprsBluAdapter(List<BluetoothDevice> data) {
        super(R.layout.aprs_blu_item, data);
    }

    /**
     * Rows already on screen keep their state until they are bound again; nothing here asks the
     * list to redraw.
     */
    public void setSelectDevice(BluetoothDevice selectDevice) {
        this.selectDevice = selectDevice;
    }

    public void setSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.switchStateChangeListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.tv_name, item.getName());
        ShSwitchView switchView = helper.getView(R.id.ssw_switch);
        // A row may be recycled from another device, so its old listener is removed before setOn
        // and a new one bound to this item is added after.
        switchView.setOnSwitchStateChangeListener(null);
        // With no device selected, equals gets null and every switch shows off.
        switchView.setOn(item.equals(selectDevice));
        switchView.setOnSwitchStateChangeListener(isOn -> {
            // Without a listener the switch still flips, but no one is told.
            if (switchStateChangeListener != null) {
                switchStateChangeListener.onSwitchStateChange(isOn, item);
            }
        });
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isChecked, BluetoothDevice bluetoothDevice);
    }
}
