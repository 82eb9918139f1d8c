package com.zalnetor.mine.module.aprs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Parser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The link to a TNC on a paired Bluetooth device, speaking KISS over the serial port profile.
 * Packets to send go out as KISS data frames. Frames that the TNC hears are kept in the KISS list
 * and, with "radio to internet" on, handed on RxBus to the APRS-IS link.
 */
public class BluetoothTnc {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    static final int FEND = 0xC0, FESC = 0xDB, TFEND = 0xDC, TFESC = 0xDD;
    private static BluetoothTnc instance;
    private static BluetoothDevice device;

    private final BluetoothDevice bluetoothDevice;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile BluetoothSocket socket;

    private BluetoothTnc(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * The TNC on that device, which becomes the selected device; null while Bluetooth is off.
     */
    public static synchronized BluetoothTnc getInstance(BluetoothDevice bluetoothDevice) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothDevice == null || adapter == null || !adapter.isEnabled()) {
            return null;
        }
        if (instance == null || !instance.bluetoothDevice.equals(bluetoothDevice)) {
            if (instance != null) {
                instance.stop();
            }
            instance = new BluetoothTnc(bluetoothDevice);
        }
        device = bluetoothDevice;
        return instance;
    }

    public static BluetoothDevice getDevice() {
        return device;
    }

    public static void clearDevice() {
        device = null;
    }

    /**
     * Connects and reads the TNC's frames on a thread of its own.
     */
    public void start() {
        new Thread(() -> {
            BluetoothSocket connecting = null;
            try {
                connecting = bluetoothDevice.createRfcommSocketToServiceRecord(SERIAL_PORT);
                connecting.connect();
                socket = connecting;
                read(connecting.getInputStream());
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            } finally {
                if (connecting != null) {
                    if (socket == connecting) {
                        socket = null;
                    }
                    try {
                        connecting.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "BluetoothTnc").start();
    }

    public void stop() {
        BluetoothSocket closing = socket;
        socket = null;
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the packet to the selected device's TNC; nothing happens without a connection or for a
     * packet that has no AX.25 form (a call longer than six characters).
     */
    public static void update(APRSPacket packet) {
        BluetoothTnc tnc = instance;
        BluetoothSocket connected = tnc == null || device == null ? null : tnc.socket;
        if (connected == null) {
            return;
        }
        try {
            connected.getOutputStream().write(toKiss(packet.toAX25Frame()));
            connected.getOutputStream().flush();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * A KISS data frame for port 0: FEND, command 0, the frame with FEND and FESC escaped, FEND.
     */
    static byte[] toKiss(byte[] frame) {
        ByteArrayOutputStream kiss = new ByteArrayOutputStream();
        kiss.write(FEND);
        kiss.write(0x00);
        for (byte b : frame) {
            int value = b & 0xff;
            if (value == FEND) {
                kiss.write(FESC);
                kiss.write(TFEND);
            } else if (value == FESC) {
                kiss.write(FESC);
                kiss.write(TFESC);
            } else {
                kiss.write(value);
            }
        }
        kiss.write(FEND);
        return kiss.toByteArray();
    }

    private void read(InputStream in) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        boolean escaped = false;
        for (int b; (b = in.read()) >= 0; ) {
            if (b == FEND) {
                if (frame.size() > 1) {
                    received(frame.toByteArray());
                }
                frame.reset();
            } else if (b == FESC) {
                escaped = true;
            } else {
                frame.write(!escaped ? b : b == TFEND ? FEND : b == TFESC ? FESC : b);
                escaped = false;
            }
        }
    }

    /**
     * Only data frames (command 0) carry packets; the rest, and frames that are no APRS packet,
     * are dropped.
     */
    private void received(byte[] kiss) {
        if ((kiss[0] & 0x0f) != 0) {
            return;
        }
        APRSPacket packet;
        try {
            packet = Parser.parseAX25(Arrays.copyOfRange(kiss, 1, kiss.length));
        } catch (Exception e) {
            return;
        }
        main.post(() -> {
            AprsStringUtil.addKiss(packet);
            RxBus.getDefault().post(new AprsRxBean(AprsRxBean.TAG_KISS_UPDATE));
            String json = SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, "");
            if (!TextUtils.isEmpty(json) && GsonUtil.GsonToBean(json, AprsSettingBean.class).isRadioToNet()) {
                RxBus.getDefault().post(packet);
            }
        });
    }
}
