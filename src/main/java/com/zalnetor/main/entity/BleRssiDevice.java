/*
 * Holds one scanned Bluetooth LE device together with its scan record, signal strength and a
 * connected flag. The signal strength and its update time have setters, so a later scan result can
 * refresh the same object in place rather than replace it.
 */
package com.zalnetor.main.entity;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;

/**
 * A radio found by the scan: the device, its advertisement, its signal strength and when that was
 * last updated.
 */
public class BleRssiDevice {
    private BleDevice device;
    private ScanRecord scanRecord;
    private int rssi;
    /**
     * This stays 0 until setRssiUpdateTime is called, because the constructor does not set it.
     */
    private long rssiUpdateTime;
    private boolean isConnected;

    public BleRssiDevice(BleDevice device, ScanRecord scanRecord, int rssi, boolean isConnected) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.isConnected = isConnected;
    }

    public BleDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getRssiUpdateTime() {
        return rssiUpdateTime;
    }

    public void setRssiUpdateTime(long rssiUpdateTime) {
        this.rssiUpdateTime = rssiUpdateTime;
    }
}
