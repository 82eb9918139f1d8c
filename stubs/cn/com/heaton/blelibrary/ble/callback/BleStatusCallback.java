// Stand-in for Android-BLE's BleStatusCallback (cn.com.heaton.blelibrary.ble, not served by any
// registry): told when the Bluetooth adapter is switched on or off.
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleStatusCallback {
    public abstract void onBluetoothStatusChanged(boolean isOn);
}
