// Stand-in for Android-BLE's BleNotifyCallback (cn.com.heaton.blelibrary.ble, not served by any
// registry): each notification of a characteristic, its value in characteristic.getValue().
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleNotifyCallback<T extends BleDevice> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);
}
