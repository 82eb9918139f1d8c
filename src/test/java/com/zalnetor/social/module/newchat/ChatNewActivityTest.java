package com.zalnetor.social.module.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The one-to-one chat screen, opened as the friend list and profiles open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ChatNewActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    private ChatNewActivity open(LoginBean friend) {
        FriendsInfoBean bean = new FriendsInfoBean();
        bean.uin = friend.getPttUserId();
        bean.userName = friend.getUserName();
        bean.status = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatNewActivity.class);
        intent.putExtra("friendsInfoBean", bean);
        ChatNewActivity chat = Robolectric.buildActivity(ChatNewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The voice panel shows first; the keyboard button switches to typing.
        chat.findViewById(R.id.iv_speack).performClick();
        return chat;
    }

    private void send(ChatNewActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTypedTextReachesTheFriend() throws Exception {
        LoginBean friend = session.account("13900000012");
        session.logIn("13900000011");
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            send(open(friend), "hello over the air");

            ProtoBufManager.MsgItem item = peer.await(ProtoBufManager.OnlineUserMsgReq.class).getUsermsg();
            String content = ChatNewHolder.fromBase64(item.getMsgBuf().getString());
            assertEquals("hello over the air", GsonUtil.GsonToBean(content, ContentText.class).text);
        }
    }

    @Test
    public void aBlankTextIsNotSent() {
        LoginBean friend = session.account("13900000014");
        session.logIn("13900000013");
        send(open(friend), "   ");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_can_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(ChatManager.getInstance().loadSingleHistory(0, friend.getPttUserId()).isEmpty());
    }

    @Test
    public void aPlanSharedInTheChatOpensThePlanScreenWithItsChannels() throws Exception {
        // the friend's saved plan, shared from the friend's phone (the plan list's share screen)
        LoginBean friend = session.account("13900000016");
        UserUtils.getInstance().login(friend);
        String channels = GsonUtil.GsonString(Map.of("信道信息", "[{\"信道编号\":\"1\",\"接收频率\":\"438.50000\"}]"));
        ContentShare share = new ContentShare();
        share.pid = session.repository.saveProgram("hill repeater", 31, channels, "0", "").blockingFirst().getData().intValue();
        share.mid = 31;
        share.fxName = "hill repeater";
        share.modelName = "UV-5R";
        LoginBean me = session.logIn("13900000015");
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), friend.getPttUserId())) {
            peer.login();
            ChatNewActivity chat = open(friend);
            peer.send(ProtoBufManager.SendUserMsgReq.newBuilder().setBaseRequest(peer.base()).setTaruin(me.getPttUserId()).setMsgtime(share.msgTime)
                    .setMsgBuf(ProtoBufManager.StringBuf.newBuilder().setString(ChatNewHolder.toBase64(GsonUtil.GsonString(share)))).build());
            RecyclerView rows = chat.findViewById(R.id.recycler_view_chat);
            MessengerSession.idleUntil(() -> rows.getChildCount() > 0, "the shared plan");
            assertEquals("hill repeater", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_plan_name)).getText().toString());
            TextView open = rows.getChildAt(0).findViewById(R.id.btn_save);
            assertEquals(chat.getString(R.string.social_open_file), open.getText().toString());
            // the chat screen's microphone permission request goes first
            shadowOf(chat).clearNextStartedActivities();
            open.performClick();
            MessengerSession.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null, "the plan screen (" + ShadowToast.getTextOfLatestToast() + ")");
            Intent plan = shadowOf(chat).getNextStartedActivity();
            assertEquals("com.zalnetor.main.module.allchoices.AllChoicesActivity", plan.getComponent().getClassName());
            assertEquals(channels, plan.getStringExtra("programValue"));
        }
    }
}
