/*
 * Checks the APRS Bluetooth screens under Robolectric with shadow Bluetooth and location services.
 * The first test grants permissions, gives GPS a last location, saves an APRS setting bean, and
 * pairs one device whose shadow socket streams feed a KissTnc. It picks that device, checks that
 * only its ACL_CONNECTED broadcast sets BluetoothTnc's device, then presses send until a frame
 * arrives. The second test switches the device on and off before it connects and checks both the
 * toast and that no receiver outlives the screen.
 */
package com.zalnetor.mine.module.aprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.fragment.AprsBluetoothTranFragment;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.mine.module.aprs.utils.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import device.tnc.KissTnc;

/** The Bluetooth sending page: pick the paired TNC, then the own position goes to it as a KISS frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AprsBluetoothTest {

    @Test
    public void pickedTncSendsThePosition() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-33.8683);
        here.setLongitude(151.2083);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AprsSettingBean settings = new AprsSettingBean();
        settings.setSsid("VK2ABC");
        settings.setRealSsid("7");
        // The page builds the position report's source from these two values joined by a dash.
        SPUtil.getInstance().save(AprsStringUtil.APRS_SETTING_BEAN, new Gson().toJson(settings));
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("TNC");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        ShadowBluetoothSocket link = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // KissTnc is given the shadow socket's output sink and input feeder; the frames the test
        // waits for below are taken from it.
        KissTnc tnc = new KissTnc(link.getOutputStreamSink(), link.getInputStreamFeeder());

        AprsSendMessageActivity send = Robolectric.buildActivity(AprsSendMessageActivity.class).setup().get();
        idle();
        View page = null;
        for (Fragment fragment : send.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AprsBluetoothTranFragment) {
                page = fragment.getView();
            }
        }
        ArrayList<View> views = new ArrayList<>();
        page.findViewsWithText(views, send.getString(R.string.aprs_bluetooth_goto_select), View.FIND_VIEWS_WITH_TEXT);
        ((View) views.get(0).getParent()).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(AprsBlueActivity.class.getName(), pick.getComponent().getClassName());

        AprsBlueActivity blue = Robolectric.buildActivity(AprsBlueActivity.class, pick).setup().get();
        RecyclerView devices = blue.findViewById(R.id.rv);
        // Measuring and laying out the list makes it create its row views; without this
        // getChildAt(0) has nothing to return.
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        assertEquals(1, devices.getAdapter().getItemCount());
        devices.getChildAt(0).findViewById(R.id.ssw_switch).performClick();
        // another paired device coming up is not the TNC connecting
        blue.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB")));
        idle();
        views.clear();
        page.findViewsWithText(views, "TNC", View.FIND_VIEWS_WITH_TEXT);
        // A broadcast for a different device must not put the TNC's name on the sending page.
        assertEquals(0, views.size());
        blue.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        // BluetoothTnc keeps the connected device in a static, which outlives this activity and
        // test.
        assertEquals(device, BluetoothTnc.getDevice());
        page.findViewsWithText(views, "TNC", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());

        views.clear();
        page.findViewsWithText(views, send.getString(R.string.aprs_send), View.FIND_VIEWS_WITH_TEXT);
        byte[] frame = null;
        // Polls for up to 5 seconds: each round presses send and waits up to 100 ms for a
        // transmitted frame.
        long until = System.currentTimeMillis() + 5000;
        while (frame == null && System.currentTimeMillis() < until) {
            views.get(0).performClick(); // dropped until the link is up
            frame = tnc.nextTransmitted(100);
        }
        assertNotNull(frame);
        // Worked from the location set above: 33.8683 degrees is 33 and 0.8683 × 60 = 52.098
        // minutes, giving 3352.10S; 151.2083 is 151 and 0.2083 × 60 = 12.498, giving 15112.50E.
        assertEquals("VK2ABC-7>APRS:!3352.10S/15112.50E$https://aprsdroid.org/", Parser.parseAX25(frame).toString());
    }

    @Test
    public void aTncSwitchedOffBeforeItConnectsGivesNoBluetoothErrorAndTheListStopsListening() {
        // Clearing the static first means this test starts with no picked device.
        BluetoothTnc.clearDevice(); // the TNC another test picked stays in the static
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(device).setName("TNC");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        ActivityController<AprsBlueActivity> screen = Robolectric.buildActivity(AprsBlueActivity.class).setup();
        RecyclerView devices = screen.get().findViewById(R.id.rv);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        View onOff = devices.getChildAt(0).findViewById(R.id.ssw_switch);
        onOff.performClick();
        // The second click switches the device off before any connect broadcast has arrived.
        onOff.performClick();
        // Moves the main clock six seconds ahead so delayed work queued by the two clicks runs
        // before the toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(screen.get().getString(R.string.main_please_make_sure_bluetooth_is_turned_on), ShadowToast.getTextOfLatestToast());

        screen.destroy();
        // Once the screen is destroyed, no receiver may remain registered for ACL_CONNECTED.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)).isEmpty());
    }

    private static void idle() {
        // Unlike a plain idle, this also advances the clock 300 ms, so short delayed posts run as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
