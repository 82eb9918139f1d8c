/*
 * Checks that a plan saved through the repository can be shared from SchemeActivity's plan list to
 * one chosen buddy. MessengerSession supplies the accounts, friendships, login, repository and
 * servers, and a ProtocolPeer logs in as the chosen buddy to catch what the app sends. Screens
 * started by the share menu are found as queued intents and built by hand. The message the peer
 * receives is decoded from Base64 and Gson and compared field by field with the saved plan.
 */
package com.zalnetor.main.module.sharefx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.main.R;
import com.zalnetor.main.module.scheme.SchemeActivity;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A saved plan shared from the plan list with a buddy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ShareFxActivityTest {
    /**
     * Supplies the accounts, the friendships, the login, the repository and the servers the peer
     * connects to.
     */
    @Rule
    public final MessengerSession session = new MessengerSession();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPlanSharedFromThePlanListReachesTheChosenOneOfTwoBuddies() throws Exception {
        // Three accounts are made, and the logged-in one is befriended with two of them, so the
        // share screen must list two buddies.
        LoginBean me = session.account("13900000201"), buddy = session.account("13900000202");
        session.befriend(me, buddy);
        session.befriend(me, session.account("13900000203"));
        // Only the chosen buddy is connected as a peer, so a message reaching it shows the right
        // row was used; try-with-resources closes the peer even when an assertion fails.
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), buddy.getPttUserId())) {
            peer.login();
            session.logIn(me);
            // The plan is saved for model id 31, the same modelId the list screen is opened with,
            // so it shows in that list; its returned id is what the shared message must carry.
            int plan = session.repository.saveProgram("hill repeater", 31, "{}", "0", "").blockingFirst().getData().intValue();
            // Waits until the client knows both buddies, so the share screen can list them.
            MessengerSession.idleUntil(() -> PTTClient.getInstance().friendsManager().getAllRealFriends().size() == 2, "the buddies");
            Bundle model = new Bundle();
            model.putInt("modelId", 31);
            model.putString("model", "UV-5R");
            model.putString("brand", "Baofeng");
            model.putString("walkieName", "UV-5R");
            SchemeActivity list = Robolectric.buildActivity(SchemeActivity.class, new Intent(app, SchemeActivity.class).putExtras(model)).setup().get();
            RecyclerView plans = list.findViewById(R.id.rv_y);
            // The plan list loads asynchronously, so the test waits for its single row before
            // clicking share on it.
            MessengerSession.idleUntil(() -> plans.getChildCount() == 1, "the plan listed");
            plans.getChildAt(0).findViewById(R.id.tv_share).performClick();
            ((ViewGroup) list.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.ll_sheet)).getChildAt(0).performClick();
            // The first item of the share sheet queues ShareFxActivity; it is checked, then built
            // from that intent.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(ShareFxActivity.class.getName(), opened.getComponent().getClassName());
            ShareFxActivity share = Robolectric.buildActivity(ShareFxActivity.class, opened).setup().get();
            RecyclerView buddies = share.findViewById(R.id.rv);
            // Both buddies must be shown before the row is picked by name.
            MessengerSession.idleUntil(() -> buddies.getChildCount() == 2, "the buddies listed");
            row(buddies, buddy.getUserName()).performClick();
            // Picking a buddy toasts the sent-successfully text and finishes the share screen.
            assertEquals(app.getString(R.string.blu_sent_successfully), ShadowToast.getTextOfLatestToast());
            assertTrue(share.isFinishing());

            // peer.await returns the next request of that type; its message buffer is a Base64
            // string holding the JSON of a ContentShare.
            ProtoBufManager.MsgItem item = peer.await(ProtoBufManager.OnlineUserMsgReq.class).getUsermsg();
            ContentShare sent = GsonUtil.GsonToBean(ChatNewHolder.fromBase64(item.getMsgBuf().getString()), ContentShare.class);
            assertEquals(me.getPttUserId(), item.getSrcuin());
            // The five fields are joined into one string so a mismatch shows them all; here it
            // expects type 9, name "hill repeater", model "UV-5R", the saved plan's id and model
            // 31.
            assertEquals("9 hill repeater UV-5R " + plan + " 31", sent.msgType + " " + sent.fxName + " " + sent.modelName + " " + sent.pid + " " + sent.mid);
        }
    }

    /**
     * Looks only at the rows the RecyclerView has attached and fails with the name when none of
     * them shows it.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
