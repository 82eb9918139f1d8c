// Stand-in for Android-BLE's BleScanCallback (cn.com.heaton.blelibrary.ble, not served by any
// registry): each advertisement seen during a scan, the scan's end and its failure.
package cn.com.heaton.blelibrary.ble.callback;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

public abstract class BleScanCallback<T extends BleDevice> {
    /** scanRecord: the raw advertising data. */
    public abstract void onLeScan(T device, int rssi, byte[] scanRecord);

    /** The scan period ended or the scan was stopped. */
    public void onStop() {
    }

    /** errorCode: a ScanCallback.SCAN_FAILED_* code, or Ble's code when Bluetooth is off. */
    public void onScanFailed(int errorCode) {
    }
}
