/*
 * Checks the Bluetooth TNC link in both directions through Robolectric's fake RFCOMM socket. A
 * KissTnc object sits on the socket's far end, reading what the app writes and feeding what the
 * app reads. A parsed packet is pushed through BluetoothTnc.update until the TNC decodes a KISS
 * frame equal to the packet's AX.25 bytes. Then the TNC plays a junk frame and a real one, and
 * only the real one may reach the KISS received list.
 */
package com.zalnetor.mine.module.aprs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.mine.module.aprs.utils.APRSPacket;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.UUID;

import device.tnc.KissTnc;

/** KISS frames both ways between the app and a TNC on a paired Bluetooth device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BluetoothTncTest {

    @Test
    public void kissFramesRoundTrip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants BLUETOOTH_CONNECT and enables the default adapter before the app's Bluetooth
        // calls run.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // Robolectric hands every caller the same socket: its far end is the TNC's link.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        ShadowBluetoothSocket link = shadowOf(socket);
        // The output sink receives the bytes the app writes to the socket; the input feeder
        // supplies the bytes the app reads.
        KissTnc tnc = new KissTnc(link.getOutputStreamSink(), link.getInputStreamFeeder());

        BluetoothTnc bluetoothTnc = BluetoothTnc.getInstance(device);
        bluetoothTnc.start();
        assertEquals(device, BluetoothTnc.getDevice());

        // U+06C0 is 0xDB 0x80 in UTF-8: the 0xDB (KISS's escape) is escaped and comes back whole.
        APRSPacket sent = Parser.parse("N0CALL-9>APRS:!4903.50N/07201.75W$temp \u06c0");
        long until = System.currentTimeMillis() + 5000;
        byte[] transmitted = null;
        // update is repeated every round because frames sent before the connection is up are lost;
        // the loop ends on the first decoded frame or after 5 s.
        while (transmitted == null && System.currentTimeMillis() < until) {
            BluetoothTnc.update(sent); // dropped until the connection is up
            transmitted = tnc.nextTransmitted(100);
        }
        assertNotNull(transmitted);
        // The TNC's decoded frame has the KISS escaping undone, so byte equality shows the escaped
        // byte survived the trip.
        assertArrayEquals(sent.toAX25Frame(), transmitted);

        // Emptied first so the size check below counts only frames heard in this test.
        AprsStringUtil.clearKiss();
        APRSPacket heard = Parser.parse("DB0ABC>APRS,WIDE2-1:!5230.00N/01322.00E#digi \u06c0");
        tnc.hear(new byte[]{1, 2, 3}); // no AX.25 frame: dropped
        tnc.hear(heard.toAX25Frame());
        until = System.currentTimeMillis() + 5000;
        // The main looper is idled each round so anything the link posts to the main thread runs.
        while (AprsStringUtil.readKissList.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one entry: the three junk bytes produce none.
        assertEquals(1, AprsStringUtil.readKissList.size());
        assertEquals(heard.toString(), AprsStringUtil.readKissList.get(0).toString());
        AprsStringUtil.getReadKissList(); // and it was saved
        assertEquals(heard.toString(), AprsStringUtil.readKissList.get(0).toString());

        bluetoothTnc.stop();
        BluetoothTnc.clearDevice();
        assertNull(BluetoothTnc.getDevice());
    }
}
