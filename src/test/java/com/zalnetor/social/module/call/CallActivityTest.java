/*
 * Checks incoming calls from a friend, played by a ProtocolPeer, against the call screen, the
 * push-to-talk control and the messenger's Recent list. Each test registers two accounts, makes
 * the caller the one who asks for the friendship, logs the other in on this device and starts
 * CallService by hand. ring has the peer call that account and returns the intent of the activity
 * the app opened. The tests then answer, talk or hang up on the screen and read back the call
 * statuses that the server reports to the peer.
 */
package com.zalnetor.social.module.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.index.indexFragment;
import com.zalnetor.social.module.index.recent.RecentControllerFragment;
import com.zalnetor.social.module.index.recent.RecentFriendFragment;
import com.zalnetor.social.service.CallService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A friend's calls reach the call screen through the call service that the messenger starts, and
 * the messenger's Recent list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class CallActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void aFriendCallsTwiceEachCallIsAnsweredAndClosedAndRecentListsThem() throws Exception {
        LoginBean friend = session.account("13900000052");
        LoginBean me = session.account("13900000051");
        // The friend asks and this account accepts, so each call comes from a confirmed friend.
        session.befriend(friend, me);
        session.logIn(me);
        // Robolectric does not run started services, so the service's create and start command are
        // run here directly.
        Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            // Two rounds check that a second call still reaches a screen after the first one was
            // closed.
            for (int call = 0; call < 2; call++) {
                Intent opened = ring(peer, me);
                assertEquals(CallActivity.class.getName(), opened.getComponent().getClassName());
                ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, opened).setup();
                screen.get().findViewById(R.id.incall_answer_btn).performClick();
                assertEquals(2, peer.await(ProtoBufManager.NotifyUserStatusReq.class).getStatus()); // connected
                // The peer hangs up, and the app is expected to close the call screen in response.
                peer.send(ProtoBufManager.UserCloseCallReq.newBuilder().setBaseRequest(peer.base()).build());
                MessengerSession.idleUntil(screen.get()::isFinishing, "the call screen closing");
                // The closed screen is taken through its remaining lifecycle so that none is left
                // alive for the next round.
                screen.pause().stop().destroy();
            }
        }
        // Messenger -> Recent -> Friend records
        UserUtils.getInstance().saveUser(session.repository.getUserInfo().blockingFirst().getData());
        // These runtime permissions are granted before HomeActivity is built.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opens the messenger tab, which holds the fragments walked below.
        home.findViewById(com.zalnetor.main.R.id.bb_poc).performClick();
        // Walks the nested fragment managers: home, indexFragment, RecentControllerFragment and
        // then RecentFriendFragment.
        Fragment recent = page(page(page(home.getSupportFragmentManager(), indexFragment.class).getChildFragmentManager(),
                RecentControllerFragment.class).getChildFragmentManager(), RecentFriendFragment.class);
        RecyclerView rows = recent.requireView().findViewById(R.id.rv);
        // Both calls came from the same friend and are expected as a single row.
        MessengerSession.idleUntil(() -> rows.getChildCount() == 1, "the calls listed");
        // the stand-in names an account after its phone number's last digits
        assertEquals("user0052", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aTalkThatTheSystemCancelsStopsTalking() throws Exception {
        LoginBean friend = session.account("13900000054");
        LoginBean me = session.account("13900000053");
        session.befriend(friend, me);
        session.logIn(me);
        Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            // Answering follows the same path as in the first test.
            ActivityController<CallActivity> call = Robolectric.buildActivity(CallActivity.class, ring(peer, me)).setup();
            CallActivity screen = call.get();
            screen.findViewById(R.id.incall_answer_btn).performClick();
            assertEquals(2, peer.await(ProtoBufManager.NotifyUserStatusReq.class).getStatus()); // connected
            // the server's answer to the accept reaches the app after the friend hears of it
            MessengerSession.idleUntil(() -> PTTClient.getInstance().conversationsManager().getCurCall().isConnected(), "the call connected");
            View talk = screen.findViewById(R.id.riv_speack);
            // A press at time 0. Idling 300 ms moves the clock, so work that the press posts with
            // a delay runs before the status is checked.
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            assertEquals(8, peer.await(ProtoBufManager.NotifyUserStatusReq.class).getStatus()); // speaking
            // the gesture is taken away (a call comes in, the screen turns off...) before the finger lifts
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_CANCEL, 0, 0, 0));
            ShadowLooper.idleMainLooper();
            assertEquals(9, peer.await(ProtoBufManager.NotifyUserStatusReq.class).getStatus()); // silent
            // Hanging up ends the call as in the first test, and the screen is destroyed
            // afterwards.
            peer.send(ProtoBufManager.UserCloseCallReq.newBuilder().setBaseRequest(peer.base()).build());
            MessengerSession.idleUntil(screen::isFinishing, "the call screen closing");
            call.pause().stop().destroy();
        }
    }

    @Test
    public void aCallAfterTheMessengerIsShownAgainOpensOneCallScreen() throws Exception {
        LoginBean friend = session.account("13900000056");
        LoginBean me = session.account("13900000055");
        session.befriend(friend, me);
        session.logIn(me);
        // the messenger starts the service each time it is shown (indexFragment.onStart)
        Robolectric.buildService(CallService.class).create().startCommand(0, 1).startCommand(0, 2);
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            ring(peer, me);
            ShadowLooper.idleMainLooper();
            // ring has already consumed the screen that the call opened, so any second screen from
            // the service being started twice would still be recorded here.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /** The friend calls; returns the screen that the call opens. */
    private static Intent ring(ProtocolPeer peer, LoginBean me) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The peer's call request names this device's uin as the one called.
        peer.send(ProtoBufManager.CallUserReq.newBuilder().setBaseRequest(peer.base()).setUin(me.getPttUserId())
                .setSampleRate(8000).setCodec(0).setCalltype(0).build());
        // The server accepts the call with ret 0 before the app is expected to react.
        assertEquals(0, peer.await(ProtoBufManager.CallUserRep.class).getBaseResponse().getRet());
        // peek waits without consuming; the intent is then taken, so the caller sees the next
        // start afresh.
        MessengerSession.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the call screen");
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the first fragment of the type; get() throws if there is none.
     */
    private static Fragment page(FragmentManager pages, Class<?> type) {
        return pages.getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
