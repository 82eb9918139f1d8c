package com.zalnetor.social.module.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.service.CallService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A friend's call reaches the call screen through the call service that the messenger starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class CallActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void anIncomingCallOpensTheCallScreen() throws Exception {
        LoginBean friend = session.account("13900000052");
        LoginBean me = session.logIn("13900000051");
        Robolectric.buildService(CallService.class).create().startCommand(0, 1);
        Application app = RuntimeEnvironment.getApplication();
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            peer.send(ProtoBufManager.CallUserReq.newBuilder().setBaseRequest(peer.base()).setUin(me.getPttUserId())
                    .setSampleRate(8000).setCodec(0).setCalltype(0).build());
            assertEquals(0, peer.await(ProtoBufManager.CallUserRep.class).getBaseResponse().getRet());
            MessengerSession.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the call screen");

            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(CallActivity.class.getName(), opened.getComponent().getClassName());
            CallActivity call = Robolectric.buildActivity(CallActivity.class, opened).setup().get();
            assertEquals(View.VISIBLE, call.findViewById(R.id.incall_layout).getVisibility());
        }
    }
}
