// Stand-in for Android-BLE's BleConnectCallback (cn.com.heaton.blelibrary.ble, not served by any
// registry): connection state changes, a failed connection, and a device whose services are ready.
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleConnectCallback<T extends BleDevice> {
    /** The device connected or disconnected: see its isConnected() / isDisconnected(). */
    public abstract void onConnectionChanged(T device);

    /** errorCode: one of Ble's failure codes. */
    public void onConnectFailed(T device, int errorCode) {
    }

    /** The device's services are discovered: notify and write may start. */
    public void onReady(T device) {
    }
}
