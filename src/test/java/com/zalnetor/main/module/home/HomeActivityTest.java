/*
 * Logs an account in, waits until it has joined the group the server assigns it and has made that
 * group current, then opens the home screen. It presses and releases the screen's floating button.
 * Each step is confirmed by polling the server for who holds the floor of that group: first the
 * account's own id, then an empty string. After the screen is destroyed, no receiver for Bluetooth
 * ACL connections may remain registered with the application.
 */
package com.zalnetor.main.module.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.window.FloatingView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The home screen's floating PTT button takes and gives back the floor of the current group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class HomeActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void thePttButtonTakesAndGivesBackTheFloorOfTheCurrentGroup() {
        LoginBean me = session.account("13900000061");
        UserUtils.getInstance().login(me);
        // Audio, Bluetooth and location permissions are granted up front, so the screen and the
        // talk path meet no permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        UserUtils.getInstance().saveUser(session.repository.getUserInfo().blockingFirst().getData());
        // applyChannel answers with an untyped map; the id is read through Number, so any numeric
        // type it was parsed as converts to the group id.
        int gid = ((Number) ((Map<?, ?>) Injection.provideSocialRepository().applyChannel(me.getUserId()).blockingFirst()
                .getData()).get("id")).intValue();
        session.logIn(me);
        // The group must be joined before enterGroup is called, and a conference must be current
        // before the screen is built; each wait keeps that order.
        MessengerSession.idleUntil(() -> PTTClient.getInstance().groupsManager().isJoinedGroup(gid), "the group list");
        // as the group screens do, the group becomes the current one
        PTTClient.getInstance().conferencesManager().enterGroup(gid);
        MessengerSession.idleUntil(() -> PTTClient.getInstance().conferencesManager().getCurConference() != null, "entering the group");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        // The button is taken from the screen's field named floatingView by reflection, and touch
        // events are dispatched to it directly.
        FloatingView button = ReflectionHelpers.getField(home, "floatingView");

        // A down event alone holds the floor, and the floor stays taken until the up event below.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        MessengerSession.idleUntil(() -> String.valueOf(me.getUserId()).equals(talking(gid, me)), "the floor taken");
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        MessengerSession.idleUntil(() -> "".equals(talking(gid, me)), "the floor given back");

        screen.destroy();
        // Destroying the screen must unregister its Bluetooth connection receiver; an empty list
        // shows that none is left for that intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED)).isEmpty());
    }

    /** The speaker the server names for the group, "" when nobody has the floor. */
    private static String talking(int gid, LoginBean me) {
        // blockingFirst waits for the repository's first answer, so each idle check above makes
        // one server call.
        return Injection.provideSocialRepository().checkTalking(gid, me.getUserId()).blockingFirst().getData();
    }
}
