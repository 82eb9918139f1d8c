// Stand-in for Android-BLE's Ble (cn.com.heaton.blelibrary.ble, not served by any registry): scans,
// connects, enables notifications and writes characteristics over Android's BluetoothAdapter,
// BluetoothLeScanner and BluetoothGatt, one GATT operation at a time, and reports through the
// library's callbacks on the main thread.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

@SuppressWarnings({"MissingPermission", "deprecation", "unchecked"})
public class Ble<T extends BleDevice> {
    /** Failure codes of this stand-in (BluVM reads 2033 as a link that dropped). */
    static final int BLUETOOTH_NOT_AVAILABLE = 2030;
    static final int CONNECT_FAILED = 2031;
    static final int CONNECT_TIMEOUT = 2032;
    static final int CONNECTION_LOST = 2033;

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Options options;
    private final BluetoothAdapter adapter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Object locker = new Object();
    /** Every device seen, by address; its links while connecting or connected. */
    private final Map<String, T> devices = new HashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private ScanCallback scan;
    private BleScanCallback<T> scanCallback;
    private BroadcastReceiver statusReceiver;

    private Ble(Context context, Options options) {
        this.context = context;
        this.options = options;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public static Options options() {
        return new Options();
    }

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public boolean isBleEnable() {
        return adapter != null && adapter.isEnabled();
    }

    /** Replaces the previous status callback. */
    public void setBleStatusCallback(final BleStatusCallback callback) {
        if (statusReceiver != null) {
            context.unregisterReceiver(statusReceiver);
        }
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    callback.onBluetoothStatusChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        };
        context.registerReceiver(statusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public Object getLocker() {
        return locker;
    }

    /** Scans for the configured scan period; a running scan is stopped first. */
    public void startScan(final BleScanCallback<T> callback) {
        stopScan();
        BluetoothLeScanner scanner = isBleEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            callback.onScanFailed(BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        scanCallback = callback;
        scan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice remote = result.getDevice();
                android.bluetooth.le.ScanRecord record = result.getScanRecord();
                String name = record != null && record.getDeviceName() != null ? record.getDeviceName() : remote.getName();
                T device = deviceOf(remote.getAddress(), name);
                callback.onLeScan(device, result.getRssi(), record == null ? new byte[0] : record.getBytes());
            }

            @Override
            public void onScanFailed(int errorCode) {
                scan = null;
                scanCallback = null;
                main.removeCallbacks(scanPeriodEnd);
                callback.onScanFailed(errorCode);
            }
        };
        try {
            scanner.startScan(scan);
        } catch (SecurityException e) {
            log("scan refused: " + e);
            scan = null;
            scanCallback = null;
            callback.onScanFailed(BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        main.postDelayed(scanPeriodEnd, options.scanPeriod);
    }

    private final Runnable scanPeriodEnd = this::stopScan;

    public void stopScan() {
        main.removeCallbacks(scanPeriodEnd);
        if (scan == null) {
            return;
        }
        BluetoothLeScanner scanner = isBleEnable() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(scan);
        }
        BleScanCallback<T> callback = scanCallback;
        scan = null;
        scanCallback = null;
        callback.onStop();
    }

    public void connect(T device, BleConnectCallback<T> callback) {
        if (!isBleEnable()) {
            callback.onConnectFailed(device, BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        if (links.containsKey(device.getBleAddress())) {
            return; // connecting or connected already
        }
        Link link = new Link(device, callback);
        links.put(device.getBleAddress(), link);
        link.open();
    }

    public void disconnect(T device) {
        Link link = links.get(device.getBleAddress());
        if (link != null && link.gatt != null) {
            link.gatt.disconnect();
        }
    }

    /** Connected devices in the order they connected. */
    public List<T> getConnectedDevices() {
        List<T> connected = new ArrayList<>();
        for (Link link : links.values()) {
            if (link.device.isConnected()) {
                connected.add(link.device);
            }
        }
        return connected;
    }

    /** Turns notifications of the characteristic on or off; the callback replaces any earlier one for it. */
    public void enableNotifyByUuid(final T device, final boolean enable, UUID serviceUuid, UUID characteristicUuid,
                                   BleNotifyCallback<T> callback) {
        final Link link = linkOf(device);
        final BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            return;
        }
        if (enable) {
            link.notifyCallbacks.put(characteristicUuid, callback);
        } else {
            link.notifyCallbacks.remove(characteristicUuid);
        }
        link.enqueue(() -> {
            link.gatt.setCharacteristicNotification(characteristic, enable);
            BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CONFIG);
            if (config == null) {
                return false; // nothing to write: the next operation may run
            }
            config.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return link.gatt.writeDescriptor(config);
        });
    }

    public void writeByUuid(final T device, final byte[] data, UUID serviceUuid, UUID characteristicUuid,
                            final BleWriteCallback<T> callback) {
        final Link link = linkOf(device);
        final BluetoothGattCharacteristic characteristic = link == null ? null : link.characteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onWriteFailed(device, BLUETOOTH_NOT_AVAILABLE);
            return;
        }
        link.enqueue(() -> {
            characteristic.setValue(data);
            link.pendingWrite = callback;
            if (link.gatt.writeCharacteristic(characteristic)) {
                return true;
            }
            link.pendingWrite = null;
            callback.onWriteFailed(device, BluetoothGatt.GATT_FAILURE);
            return false;
        });
    }

    private Link linkOf(T device) {
        Link link = links.get(device.getBleAddress());
        if (link == null || !link.ready) {
            if (options.throwBleException) {
                throw new IllegalStateException("not connected: " + device);
            }
            log("not connected: " + device);
            return null;
        }
        return link;
    }

    private T deviceOf(String address, String name) {
        T device = devices.get(address);
        if (device == null) {
            device = (T) new BleDevice(address, name);
            devices.put(address, device);
        } else if (name != null) {
            device.setBleName(name);
        }
        return device;
    }

    private void log(String message) {
        if (options.logBleEnable) {
            Log.d(options.logTag, message);
        }
    }

    /** One GATT operation; true when it waits for its GATT callback before the next may run. */
    private interface Operation {
        boolean start();
    }

    /** The GATT connection to one device: its state, retries, operation queue and callbacks. */
    private final class Link extends BluetoothGattCallback {
        final T device;
        final BleConnectCallback<T> callback;
        final Map<UUID, BleNotifyCallback<T>> notifyCallbacks = new HashMap<>();
        final ArrayDeque<Operation> queue = new ArrayDeque<>();
        BluetoothGatt gatt;
        BleWriteCallback<T> pendingWrite;
        boolean busy;
        boolean ready;
        int retries;
        final Runnable timeout = () -> fail(CONNECT_TIMEOUT);

        Link(T device, BleConnectCallback<T> callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            device.setConnecting();
            main.postDelayed(timeout, options.connectTimeout);
            try {
                gatt = adapter.getRemoteDevice(device.getBleAddress()).connectGatt(context, options.autoConnect, this,
                        BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_1M_MASK, main);
            } catch (SecurityException e) {
                log("connect refused: " + e);
            }
            if (gatt == null) {
                fail(CONNECT_FAILED);
            }
        }

        /** Retries a failed attempt while retries are left, else reports and forgets the device. */
        void fail(int code) {
            main.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.close();
                gatt = null;
            }
            if (code != CONNECTION_LOST && retries++ < options.connectFailedRetryCount) {
                log("connect failed (" + code + "), retry " + retries);
                open();
                return;
            }
            links.remove(device.getBleAddress());
            device.setDisconnected();
            callback.onConnectFailed(device, code);
        }

        BluetoothGattCharacteristic characteristic(UUID serviceUuid, UUID characteristicUuid) {
            BluetoothGattService service = gatt.getService(serviceUuid);
            return service == null ? null : service.getCharacteristic(characteristicUuid);
        }

        void enqueue(Operation operation) {
            queue.add(operation);
            if (!busy) {
                next();
            }
        }

        void next() {
            busy = false;
            while (!busy && !queue.isEmpty() && gatt != null) {
                busy = queue.poll().start();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return; // an attempt given up on
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                main.removeCallbacks(timeout);
                device.setConnected();
                log("connected " + device);
                callback.onConnectionChanged(device);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (!device.isConnected()) {
                    fail(CONNECT_FAILED);
                } else if (!ready) {
                    fail(CONNECTION_LOST);
                } else {
                    log("disconnected " + device);
                    main.removeCallbacks(timeout);
                    links.remove(device.getBleAddress());
                    gatt.close();
                    gatt = null;
                    queue.clear();
                    ready = false;
                    device.setDisconnected();
                    callback.onConnectionChanged(device);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (g != gatt) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
            ready = true;
            callback.onReady(device);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (g == gatt) {
                next();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (g != gatt) {
                return;
            }
            BleWriteCallback<T> write = pendingWrite;
            pendingWrite = null;
            if (write != null) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    write.onWriteSuccess(device, characteristic);
                } else {
                    write.onWriteFailed(device, status);
                }
            }
            next();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            characteristic.setValue(value); // the callers read the value from the characteristic
            onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            BleNotifyCallback<T> notify = notifyCallbacks.get(characteristic.getUuid());
            if (g == gatt && notify != null) {
                notify.onChanged(device, characteristic);
            }
        }
    }

    /** Settings of a Ble instance, set by chained calls. */
    public static final class Options {
        boolean logBleEnable;
        boolean throwBleException;
        String logTag = "Ble";
        boolean autoConnect;
        int connectFailedRetryCount;
        int connectTimeout = 10_000;
        int scanPeriod = 10_000;
        UUID uuidService;
        UUID uuidWriteCha;
        UUID uuidReadCha;

        public Options setLogBleEnable(boolean enable) {
            logBleEnable = enable;
            return this;
        }

        /** true: a call for a device that isn't connected and ready throws instead of doing nothing. */
        public Options setThrowBleException(boolean throwException) {
            throwBleException = throwException;
            return this;
        }

        public Options setLogTAG(String tag) {
            logTag = tag;
            return this;
        }

        public Options setAutoConnect(boolean auto) {
            autoConnect = auto;
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            connectFailedRetryCount = count;
            return this;
        }

        public Options setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Options setScanPeriod(int millis) {
            scanPeriod = millis;
            return this;
        }

        public Options setUuidService(UUID uuid) {
            uuidService = uuid;
            return this;
        }

        public Options setUuidWriteCha(UUID uuid) {
            uuidWriteCha = uuid;
            return this;
        }

        public Options setUuidReadCha(UUID uuid) {
            uuidReadCha = uuid;
            return this;
        }

        /** Fails with BLUETOOTH_NOT_AVAILABLE on a device without Bluetooth; the Ble is returned either way. */
        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = new Ble<>(context.getApplicationContext(), this);
            if (ble.adapter == null) {
                callback.failed(BLUETOOTH_NOT_AVAILABLE);
            } else {
                callback.success();
            }
            return ble;
        }
    }
}
