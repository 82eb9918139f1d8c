// Stand-in for Android-BLE's BleWriteCallback (cn.com.heaton.blelibrary.ble, not served by any
// registry): the outcome of one characteristic write, the written bytes in characteristic.getValue().
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleWriteCallback<T extends BleDevice> {
    public abstract void onWriteSuccess(T device, BluetoothGattCharacteristic characteristic);

    /** failedCode: the GATT status, or one of Ble's failure codes. */
    public void onWriteFailed(T device, int failedCode) {
    }
}
