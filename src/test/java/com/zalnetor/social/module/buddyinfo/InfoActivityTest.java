/*
 * Drives the messenger screens from the friend list to a friend's profile and on to the chat
 * screen, and checks that a typed message reaches the friend, who is played by a ProtocolPeer.
 * MessengerSession supplies the servers, the accounts, the friendship and the PTT login. follow
 * turns each recorded start of an activity into a running activity, since Robolectric only records
 * such starts.
 */
package com.zalnetor.social.module.buddyinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.index.buddy.BuddyFragment;
import com.zalnetor.social.module.newchat.ChatNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A friend's profile, opened from the messenger's friend list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class InfoActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    /** Starts the screen the last tap asked for, as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the intent that the earlier tap recorded on the given activity, checks where it
        // leads and builds that activity with the same intent, so its extras carry over; setup
        // runs the activity through to resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void sendMessageReachesTheFriend() throws Exception {
        LoginBean me = session.account("13900000041");
        LoginBean friend = session.account("13900000042");
        // The friendship is made over HTTP before this device logs in over PTT.
        session.befriend(me, friend);
        session.logIn(me);
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            // The peer has to be logged in before the app sends, so that the server has a session
            // to deliver the message to.
            peer.login();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // BuddyFragment is hosted in a bare FragmentActivity, and commitNow adds it at once so
            // its list can be looked up on the next line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BuddyFragment()).commitNow();
            RecyclerView friends = host.findViewById(R.id.rv_buddy);
            // The list fills after data arrives, so the first row can only be tapped once it
            // exists.
            MessengerSession.idleUntil(() -> friends.getChildCount() > 0, "the friend listed");
            friends.getChildAt(0).performClick();
            InfoActivity profile = follow(host, InfoActivity.class);
            // The add button shows only once the profile has loaded, so it is not tapped earlier.
            MessengerSession.idleUntil(() -> profile.findViewById(R.id.btn_add).isShown(), "the profile loaded");
            profile.findViewById(R.id.btn_add).performClick();
            ChatNewActivity chat = follow(profile, ChatNewActivity.class);
            // Lets the chat screen's posted work run before its controls are used.
            ShadowLooper.idleMainLooper();
            chat.findViewById(R.id.iv_speack).performClick();
            ((EditText) chat.findViewById(R.id.et_message)).setText("hello from the profile");
            chat.findViewById(R.id.btn_send_message).performClick();
            ShadowLooper.idleMainLooper();

            // The text arrives at the peer Base64-encoded inside an OnlineUserMsgReq, and is
            // decoded and parsed back from JSON.
            ProtoBufManager.MsgItem item = peer.await(ProtoBufManager.OnlineUserMsgReq.class).getUsermsg();
            String content = ChatNewHolder.fromBase64(item.getMsgBuf().getString());
            assertEquals("hello from the profile", GsonUtil.GsonToBean(content, ContentText.class).text);
        }
    }
}
