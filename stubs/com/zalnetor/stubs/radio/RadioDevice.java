// Stand-in for a handheld radio with its Bluetooth module (a device, which is not rebuilt): a BLE
// peripheral under Robolectric's Bluetooth shadows. It advertises its name to LE scans, accepts GATT
// connections with the module's service (ff00: radio data written on ff02 and answered on ff01,
// module commands written on ff22 and answered on ff21), and answers the radio's programming
// exchange over a memory image: its connect code and the ack code open programming, its init code
// is answered with its ident, a read command (command byte, two address bytes, a length) with the
// data frame (data byte, address, length, the memory there), and a data frame is stored and
// acknowledged, so a read returns what was last written. The module answers AT+BAUD? with its baud
// rate, AT+BAUD=n (2: 9600, 5: 38400, 6: 57600) and AT+RST with OK, and any other code, the
// handshake, with the first 16 bytes of the code's encryption by the app's own AESUtil.
package com.zalnetor.stubs.radio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnetor.basic_core.utils.AESUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

@SuppressWarnings({"MissingPermission", "deprecation"})
public class RadioDevice {
    static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    static final UUID DATA_NOTIFY = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    static final UUID DATA_WRITE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    static final UUID MODULE_NOTIFY = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");
    static final UUID MODULE_WRITE = UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String name;
    private final String address;
    private final byte[] connectCode;
    private final byte[] initCode;
    private final byte[] ident;
    private final byte[] ack;
    private final int readCommand;
    private final int dataCommand;
    private final byte[] memory = new byte[0x10000];
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean programming;
    private int baud = 9600;

    /**
     * A radio of one model: the codes of its programming exchange (as the model's serializer names
     * them) and the command bytes that read memory and carry data. The memory starts erased (FF).
     */
    public RadioDevice(String name, String address, byte[] connectCode, byte[] initCode, byte[] ident, byte[] ack,
                       int readCommand, int dataCommand) {
        this.name = name;
        this.address = address;
        this.connectCode = connectCode;
        this.initCode = initCode;
        this.ident = ident;
        this.ack = ack;
        this.readCommand = readCommand;
        this.dataCommand = dataCommand;
        Arrays.fill(memory, (byte) 0xFF);
    }

    /**
     * Switches the radio on: LE scans of the (enabled) adapter find it, and connections to its
     * address reach it.
     */
    public RadioDevice switchOn(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setGattConnectionInterceptor(this::accept);
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        scanner.addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, 0));
        return this;
    }

    /** Puts bytes into the memory image from address on, as the radio holds them before any write. */
    public RadioDevice load(int address, byte... bytes) {
        System.arraycopy(bytes, 0, memory, address, bytes.length);
        return this;
    }

    /** The memory image from address on, length bytes. */
    public byte[] memory(int address, int length) {
        return Arrays.copyOfRange(memory, address, address + length);
    }

    public int getBaud() {
        return baud;
    }

    /** Flags, then the complete local name. */
    private byte[] advertisement() {
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(bytes.length + 1);
        out.write(0x09);
        out.write(bytes, 0, bytes.length);
        return out.toByteArray();
    }

    private void accept(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[]{DATA_NOTIFY, MODULE_NOTIFY}) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        for (UUID uuid : new UUID[]{DATA_WRITE, MODULE_WRITE}) {
            service.addCharacteristic(new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), service));
        programming = false;
        // Connected once the caller has its BluetoothGatt, as a real link comes up later.
        main.post(() -> shadow.notifyConnection(address));
    }

    /**
     * Sits between the shadow GATT and the app's callback and answers what the app writes. The
     * shadow reports a write inside the call that makes it; the radio reports it afterwards, on the
     * main thread, as a real link does.
     */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGattCallback app;
        final BluetoothGattService service;
        final Set<UUID> notifying = new HashSet<>();

        Link(BluetoothGattCallback app, BluetoothGattService service) {
            this.app = app;
            this.service = service;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(characteristic);
            } else {
                notifying.remove(characteristic);
            }
            main.post(() -> app.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue().clone();
            main.post(() -> app.onCharacteristicWrite(gatt, characteristic, status));
            boolean module = MODULE_WRITE.equals(characteristic.getUuid());
            byte[] reply = module ? module(value) : radio(value);
            BluetoothGattCharacteristic out = service.getCharacteristic(module ? MODULE_NOTIFY : DATA_NOTIFY);
            if (reply != null && notifying.contains(out.getUuid())) {
                main.post(() -> app.onCharacteristicChanged(gatt, out, reply));
            }
        }
    }

    /** The radio's answer to bytes written on ff02, null for none. */
    private byte[] radio(byte[] value) {
        if (Arrays.equals(value, connectCode)) {
            programming = true;
            return ack;
        }
        if (!programming) {
            return null;
        }
        if (Arrays.equals(value, initCode)) {
            return ident;
        }
        if (Arrays.equals(value, ack)) {
            return ack;
        }
        if (value.length < 4) {
            return null;
        }
        int command = value[0] & 0xFF;
        int at = (value[1] & 0xFF) << 8 | (value[2] & 0xFF);
        int length = value[3] & 0xFF;
        if (command == readCommand && value.length <= 5) {
            byte[] frame = new byte[4 + length];
            frame[0] = (byte) dataCommand;
            System.arraycopy(value, 1, frame, 1, 3);
            System.arraycopy(memory, at, frame, 4, length);
            return frame;
        }
        if (command == dataCommand && value.length == 4 + length) {
            System.arraycopy(value, 4, memory, at, length);
            return ack;
        }
        return null;
    }

    /** The Bluetooth module's answer to bytes written on ff22. */
    private byte[] module(byte[] value) {
        String text = new String(value, StandardCharsets.US_ASCII);
        if (text.startsWith("AT+BAUD?")) {
            return ("OK+BAUD=" + baud).getBytes(StandardCharsets.US_ASCII);
        }
        if (text.startsWith("AT+BAUD=")) {
            switch (text.substring(8).replace("]", "")) {
                case "2":
                    baud = 9600;
                    break;
                case "5":
                    baud = 38400;
                    break;
                case "6":
                    baud = 57600;
                    break;
                default:
                    return "ERROR".getBytes(StandardCharsets.US_ASCII);
            }
            return "OK".getBytes(StandardCharsets.US_ASCII);
        }
        if (text.startsWith("AT+")) {
            return "OK".getBytes(StandardCharsets.US_ASCII);
        }
        try {
            return Arrays.copyOf(AESUtil.Encrypt(text), 16);
        } catch (Exception e) {
            return null;
        }
    }
}
