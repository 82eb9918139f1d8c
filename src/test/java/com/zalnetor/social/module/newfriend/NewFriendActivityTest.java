/*
 * Checks that accepting a friend request on the new-friends screen reaches the sender. A
 * ProtocolPeer, logged in as a second account on the session's PTT port, sends an add-buddy
 * request with a verify message to the user logged in on the device. The test waits until the
 * SDK's friends manager lists that request, then opens NewFriendActivity, lays out its list and
 * clicks the first row's status view. The buddy changes the peer then receives are read, and the
 * last one must name the device user with action 4.
 */
package com.zalnetor.social.module.newfriend;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The new friends screen: a request from another user, accepted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class NewFriendActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void anAcceptedRequestMakesFriends() throws Exception {
        // The other account is only created here, while the device user is logged in, so the
        // screen under test shows the device user's requests.
        LoginBean other = session.account("13900000074");
        LoginBean me = session.logIn("13900000073");
        // The peer is closed when the try block ends, whether or not an assertion fails inside it.
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), other.getPttUserId())) {
            peer.login();
            peer.send(ProtoBufManager.UserAddBuddyReq.newBuilder().setBaseRequest(peer.base()).setUin(me.getPttUserId())
                    .setVerifymsg(ProtoBufManager.StringBuf.newBuilder().setString("shall we talk")).build());
            // The server must answer the add request with ret 0 in its base response; otherwise
            // the test stops before any screen is opened.
            assertEquals(0, peer.await(ProtoBufManager.UserAddBuddyRep.class).getBaseResponse().getRet());
            MessengerSession.idleUntil(() -> {
                for (FriendsInfoBean f : PTTClient.getInstance().friendsManager().getAllVerifyFriends()) {
                    if (f.getUin() == other.getPttUserId() && f.type == 3) { // shown with the accept button
                        return true;
                    }
                }
                return false;
            }, "the request");
            NewFriendActivity screen = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
            RecyclerView requests = screen.findViewById(R.id.rv);
            // Lays the list out in a 1000 by 2000 box so that its rows exist as child views;
            // getChildAt(0) below reads the first of them.
            requests.measure(0, 0);
            requests.layout(0, 0, 1000, 2000);
            requests.getChildAt(0).findViewById(R.id.tv_status).performClick();

            List<ProtoBufManager.UserChangeReq> changes = MessengerSession.buddyChanges(peer);
            // Only the last change is checked; earlier entries in the list don't affect the
            // result.
            ProtoBufManager.UserChangeReq last = changes.get(changes.size() - 1);
            assertEquals(me.getPttUserId(), last.getUin());
            assertEquals(4, last.getAction()); // agreed
        }
    }
}
