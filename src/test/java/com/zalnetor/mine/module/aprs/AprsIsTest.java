/*
 * Drives the APRS map screen end to end against a local APRS-IS server on a fixed port: a settings
 * login with a refused and then an accepted passcode, a beacon the map screen then sends by
 * itself, a second beacon from the send page, and server lines filtered into the received list and
 * its detail page. Each screen is built by Robolectric from the intent its predecessor started.
 * The main looper only advances inside idle and waitFor, so background socket work reaches the UI
 * only there. The faked GPS fix supplies the position of both beacons.
 */
package com.zalnetor.mine.module.aprs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.fragment.AprsNetworkTranFragment;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;
import com.zalnetor.social.MessengerSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.aprsis.AprsIsServer;

/** The APRS-IS link of the map screen, against the APRS-IS stand-in that the settings' host names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AprsIsTest {
    private AprsIsServer server;

    /**
     * Runs even when the test fails, so the fixed port is freed for the next run.
     */
    @After
    public void close() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void settingsLoginAndNetworkPageBeaconReachTheServerAndItsPacketsAreListed() throws Exception {
        server = new AprsIsServer(AprsIsServer.PORT);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The enabled provider's last fix is the position the beacons carry: 49.0583 is 49° 3.498'
        // and -72.0292 is 72° 1.752' west, printed rounded as 4903.50N and 07201.75W.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(49.0583);
        here.setLongitude(-72.0292);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ArrayList<View> views = new ArrayList<>();
        ActivityController<AprsMainActivity> map = Robolectric.buildActivity(AprsMainActivity.class).setup();
        // The map screen's settings: log in to the server at this machine (a wrong passcode is refused).
        MessengerSession.tap(map.get().findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.tv_right));
        // Robolectric only records started activities, so the settings screen is built from the
        // intent that the toolbar tap left behind.
        AprsSettingActivity setting = Robolectric.buildActivity(AprsSettingActivity.class, shadowOf(map.get()).getNextStartedActivity()).setup().get();
        idle();
        View form = setting.findViewById(R.id.toolbar).getRootView();
        views.clear();
        form.findViewsWithText(views, setting.getString(R.string.aprs_login), View.FIND_VIEWS_WITH_TEXT);
        View login = views.get(0);
        EditText host = (EditText) find(form, EditText.class);
        host.setText("127.0.0.1");
        // host is the first EditText found in the form; its grandparent holds the rows whose
        // second and third children carry the callsign and passcode fields.
        ViewGroup fields = (ViewGroup) ((View) host.getParent()).getParent();
        ((EditText) find(fields.getChildAt(1), EditText.class)).setText("N0CALL");
        EditText passcode = (EditText) find(fields.getChildAt(2), EditText.class);
        passcode.setText("12345");
        login.performClick();
        assertEquals(setting.getString(R.string.aprs_error_password), ShadowToast.getTextOfLatestToast());
        // A refused login saves nothing, so the settings key still reads the empty default.
        assertEquals("", SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, ""));
        passcode.setText("13023");
        login.performClick();
        AprsSettingBean saved = GsonUtil.GsonToBean(SPUtil.getInstance().get(AprsStringUtil.APRS_SETTING_BEAN, ""), AprsSettingBean.class);
        assertEquals("127.0.0.1", saved.getHost());
        // Automatic connection is what lets the map screen connect and beacon below without
        // another tap.
        assertTrue(saved.isAutoConnect());
        // The map screen probes the server, connects, logs in and beacons.
        assertEquals("N0CALL>APRS:!4903.50N/07201.75W$https://aprsdroid.org/", waitForPacket());

        // The map screen's send button opens the sending pages; the first one sends to APRS-IS.
        views.clear();
        map.get().findViewById(R.id.map).getRootView().findViewsWithText(views, map.get().getString(R.string.aprs_send), View.FIND_VIEWS_WITH_TEXT);
        views.get(views.size() - 1).performClick();
        idle();
        Intent opened = shadowOf(map.get()).getNextStartedActivity();
        assertEquals(AprsSendMessageActivity.class.getName(), opened.getComponent().getClassName());
        AprsSendMessageActivity send = Robolectric.buildActivity(AprsSendMessageActivity.class, opened).setup().get();
        idle();
        View page = null;
        // If no fragment is the network page, page stays null, find returns null and the setText
        // call below throws NullPointerException.
        for (Fragment fragment : send.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AprsNetworkTranFragment) {
                page = fragment.getView();
            }
        }
        ((EditText) find(page, EditText.class)).setText("hello");
        views.clear();
        page.findViewsWithText(views, send.getString(R.string.aprs_send), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        // The typed text takes the place of the comment after the symbol, while call, path and
        // position match the first beacon.
        assertEquals("N0CALL>APRS:!4903.50N/07201.75W$hello", waitForPacket());

        // The server's comment line and a broken position are refused; the report is listed.
        server.send("# a comment line from the server");
        server.send("K1ABC>APRS:!4140.03X/07243.05W-broken");
        server.send("W1AW>APRS,TCPIP*:!4140.03N/07243.05W-ARRL");
        // Waits for any entry; the count below must then be exactly one, because neither the
        // comment line nor the broken position adds an entry.
        waitFor(() -> !AprsStringUtil.readIsList.isEmpty());
        views.clear();
        map.get().findViewById(R.id.map).getRootView().findViewsWithText(views, map.get().getString(R.string.aprs_messages), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        idle();
        AprsMessageListActivity lists = Robolectric.buildActivity(AprsMessageListActivity.class, shadowOf(map.get()).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rv = lists.findViewById(R.id.rv);
        assertNotNull(rv);
        // RecyclerView creates its row views only during layout, so without these two calls
        // getChildAt(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView call = rv.getChildAt(0).findViewById(R.id.tv_call);
        assertEquals("W1AW", call.getText().toString());

        // Its details: path, position and the distance and direction from the own position.
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(lists).getNextStartedActivity();
        AprsIsDetailActivity details = Robolectric.buildActivity(AprsIsDetailActivity.class, detail).setup().get();
        idle();
        views.clear();
        details.getWindow().getDecorView().findViewsWithText(views, "APRS,TCPIP*", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        views.clear();
        // The own fix at 49.06 N lies well north of the report's 41° 40.03' N, so the direction
        // reads S.
        details.getWindow().getDecorView().findViewsWithText(views, " km S", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
    }

    /**
     * Depth-first search: the view itself is tested first, then each child subtree in index order;
     * the first match wins and null means none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String waitForPacket() throws InterruptedException {
        // A one-element array lets the lambda hand the packet out, because lambdas only capture
        // effectively final locals.
        String[] packet = new String[1];
        waitFor(() -> {
            try {
                packet[0] = server.nextPacket(20);
            } catch (InterruptedException e) {
                // An interrupt stops the wait, and the method then returns null.
                return true;
            }
            return packet[0] != null;
        });
        return packet[0];
    }

    /**
     * Advances the paused main looper's clock by 300 ms, running every task due by then.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked only after the condition failed, so a condition met in the
            // last round still passes.
            assertTrue("timed out", System.currentTimeMillis() < until);
            Thread.sleep(20);
            // Each round runs 50 ms of main-looper time, so work posted to the main thread from
            // background threads gets done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
