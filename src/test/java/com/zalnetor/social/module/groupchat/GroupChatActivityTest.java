/*
 * Checks the group talk screen against a second account, played by a ProtocolPeer connected to the
 * session's PTT port. Both tests share openGroupChat. It has the peer create a two-member group,
 * logs the device in as the other member, waits for the group list to fill, and reaches the chat
 * screen through the group info page. One test presses and releases the talk button and reads the
 * status pushes the peer receives. The other leaves the group from the info page that the chat's
 * toolbar opens. Each peer is closed by its try block when the test ends.
 */
package com.zalnetor.social.module.groupchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialGroupInfoBinding;
import com.zalnetor.social.module.groupinfo.GroupInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Group talk: a group entered from its info page, the floor requested and released on the chat screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class GroupChatActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void theFloorIsTakenAndReleased() throws Exception {
        LoginBean other = session.account("13900000082");
        LoginBean me = session.account("13900000081");
        // The peer logs in as the other account; closing it at the end of the block drops that
        // connection.
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), other.getPttUserId())) {
            GroupChatActivity chat = openGroupChat(peer, me, other);

            View talk = chat.findViewById(R.id.riv_speack);
            // Press and release are sent as separate raw touch events, timed by uptime, so each
            // can be checked on its own.
            talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            // talkStatus reads the next status push, so the order down, check, up, check matters:
            // each assert consumes one push in turn.
            assertEquals(4, talkStatus(peer, me)); // talking
            talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(5, talkStatus(peer, me)); // stopped
        }
    }

    @Test
    public void theGroupIsLeftFromItsInfoOpenedInTheChat() throws Exception {
        LoginBean other = session.account("13900000084");
        LoginBean me = session.account("13900000083");
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), other.getPttUserId())) {
            GroupChatActivity chat = openGroupChat(peer, me, other);
            // Read before leaving so the wait at the end has an id to test; the list holds the one
            // group made in openGroupChat.
            int gid = (int) PTTClient.getInstance().groupsManager().getGroupsList().get(0).getGid();

            // The icon on the right of the chat's toolbar; its view id comes from basic_core's
            // resources.
            MessengerSession.tap(chat.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.iv_right));
            // getNextStartedActivity removes the intent it returns, so it is read once and reused
            // to build the info screen.
            Intent opened = shadowOf(chat).getNextStartedActivity();
            assertEquals(GroupInfoActivity.class.getName(), opened.getComponent().getClassName());
            GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, opened).setup().get();
            MessengerSession.tap(DataBindingUtil.<SocialGroupInfoBinding>findBinding(info.findViewById(R.id.toolbar)).tvQuit);
            // Runs the quit tap's queued work so the confirmation dialog is in the window before
            // its yes button is looked up.
            ShadowLooper.idleMainLooper();
            MessengerSession.tap(info.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.fl_dialog_yes));
            // Leaving is confirmed from the group manager's state, polling until the id is no
            // longer a joined group.
            MessengerSession.idleUntil(() -> !PTTClient.getInstance().groupsManager().isJoinedGroup(gid), "leaving the group");
        }
    }

    /** A group that the other account makes with me, entered from its info page as the group list opens it. */
    private GroupChatActivity openGroupChat(ProtocolPeer peer, LoginBean me, LoginBean other) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Audio recording is granted before any screen is built, so the chat screen has microphone
        // permission from the start.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        peer.login();
        // The peer asks the server to make "Hill club" with both accounts. Each member is a
        // UserListReq packed into a CmdItem by member, and count 2 matches the two entries added.
        peer.send(ProtoBufManager.CreateGroupWithUsersReq.newBuilder().setBaseRequest(peer.base())
                .setGroupName(ProtoBufManager.StringBuf.newBuilder().setString("Hill club"))
                .setUserList(ProtoBufManager.CmdList.newBuilder().setCount(2).addList(member(me)).addList(member(other))).build());
        // The reply carries the new group's id, which the next request needs.
        int gid = peer.await(ProtoBufManager.CreateGroupWithUsersRep.class).getGid();
        peer.send(ProtoBufManager.GroupUserActionReq.newBuilder().setBaseRequest(peer.base()).setCmd(3).setGroupId(gid).build());
        // Return code 0 must come back for command 3 before the device is involved at all.
        assertEquals(0, peer.await(ProtoBufManager.GroupUserActionRep.class).getBaseResponse().getRet());
        // The device logs in only once the group exists, then waits until its group list is no
        // longer empty.
        session.logIn(me);
        MessengerSession.idleUntil(() -> !PTTClient.getInstance().groupsManager().getGroupsList().isEmpty(), "the group list");
        // get(0) is the only group these accounts share.
        ChatGroup group = PTTClient.getInstance().groupsManager().getGroupsList().get(0);

        // As the group list opens a group that is not the active one.
        Intent intent = new Intent(app, GroupInfoActivity.class).putExtra("chatGroup", group)
                .putExtra("isGroupCall", false).putExtra("isJoinGroups", 1);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        // Clicking tvQuit in this state is what starts the chat screen, as the wait for a started
        // activity below shows.
        DataBindingUtil.<SocialGroupInfoBinding>findBinding(info.findViewById(R.id.toolbar)).tvQuit.performClick();
        MessengerSession.idleUntil(() -> shadowOf(info).peekNextStartedActivity() != null, "the group chat");
        // The chat screen is built from the very intent the info page started.
        return Robolectric.buildActivity(GroupChatActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    /**
     * Packs one account as a CmdItem: the serialized UserListReq bytes go into a CmdBuf whose iLen
     * is their length, so a 6-byte request gives iLen 6.
     */
    private static ProtoBufManager.CmdItem member(LoginBean account) {
        byte[] item = ProtoBufManager.UserListReq.newBuilder().setUin(account.getPttUserId()).build().toByteArray();
        return ProtoBufManager.CmdItem.newBuilder().setCmdBuf(ProtoBufManager.CmdBuf.newBuilder().setILen(item.length)
                .setBuffer(com.google.protobuf.ByteString.copyFrom(item))).build();
    }

    /** The talk status of the account that the other member of the group is told of next. */
    private static int talkStatus(ProtocolPeer peer, LoginBean talker) throws Exception {
        // Half a second of main-looper time lets the press or release reach the server before the
        // peer waits for the push.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Only the first status entry is read; the assert after the parse checks it belongs to the
        // talker.
        ProtoBufManager.CmdItem item = peer.await(ProtoBufManager.PushGroupMemberStatusReq.class).getUserStatus().getList(0);
        // The entry's buffer holds a serialized BuddyStatusReq, so it is parsed in a second step.
        ProtoBufManager.BuddyStatusReq status = ProtoBufManager.BuddyStatusReq.parseFrom(item.getCmdBuf().getBuffer());
        assertEquals(talker.getPttUserId(), status.getUin());
        return status.getStatus();
    }
}
