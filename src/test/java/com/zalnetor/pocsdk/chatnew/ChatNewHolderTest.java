/*
 * Feeds chat pushes for account 1001 through NewMessageReceiver.processEvent and sends through
 * ChatNewHolder. It then checks what the listener was told and what ChatManager reads back from
 * the database. Before each test the account logs in, the SDK services start and one listener is
 * registered; the listener is removed afterwards. Received messages must be stored once per
 * message id and counted unread. A send without a server connection must return false, still be
 * answered to the listener and be stored as not sent.
 */
package com.zalnetor.pocsdk.chatnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.SingleChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedChatManagerMsg;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat of the logged-in account 1001: what arrives from the server and what it sends,
 * stored in the chat database and read back as history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ChatNewHolderTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /**
     * Filled by the listener: incoming messages go here, send results go into answered.
     */
    private final List<ChatMessage> received = new ArrayList<>();
    private final List<ChatMessage> answered = new ArrayList<>();
    private final SingleChatMessageListener listener = new SingleChatMessageListener() {
        @Override
        public void newMessageReceiver(ChatMessage chatMessage) {
            received.add(chatMessage);
        }

        @Override
        public void sendMessageResponse(ChatMessage chatMessage) {
            answered.add(chatMessage);
        }
    };

    @Before
    public void logIn() {
        AccountHolder.updateLoginAccount(RuntimeEnvironment.getApplication(), "1001", "Me");
        InitialWatcher.initialServices(RuntimeEnvironment.getApplication());
        ChatNewHolder.getInstance().addSingleMessageListener(listener);
    }

    @After
    public void removeListener() {
        // ChatNewHolder is a shared instance, so the listener is removed after each test or it
        // would keep filling this test's lists.
        ChatNewHolder.getInstance().removeSingleMessageListener(listener);
    }

    /**
     * Builds a push carrying a text from uin to 1001: the ContentText JSON, Base64-encoded by
     * ChatNewHolder.toBase64, becomes the message buffer under the given id.
     */
    private static ProtoBufManager.OnlineUserMsgReq textFrom(int uin, long msgId, String text) {
        ContentText content = new ContentText();
        content.text = text;
        String buf = ChatNewHolder.toBase64(new Gson().toJson(content));
        return ProtoBufManager.OnlineUserMsgReq.newBuilder().setUsermsg(ProtoBufManager.MsgItem.newBuilder()
                .setMsgId(msgId).setSrcuin(uin).setTaruin(1001)
                .setMsgBuf(ProtoBufManager.StringBuf.newBuilder().setString(buf))).build();
    }

    @Test
    public void aReceivedMessageIsStoredOnceCountedUnreadAndReadBackAsHistory() {
        NewMessageReceiver.processEvent(new ReceivedChatManagerMsg(0, textFrom(2002, 7001, "hello")), null);
        // The same id 7001 again is a duplicate: it is neither stored nor reported a second time.
        NewMessageReceiver.processEvent(new ReceivedChatManagerMsg(0, textFrom(2002, 7001, "hello")), null);
        // A message whose source is the own account 1001 is not reported as received.
        NewMessageReceiver.processEvent(new ReceivedChatManagerMsg(0, textFrom(1001, 7002, "my own")), null);

        assertEquals(1, received.size());
        List<ChatMessage> history = ChatManager.getInstance().loadSingleHistory(0, 2002);
        assertEquals(1, history.size());
        ChatMessage message = history.get(0);
        assertEquals("hello", new Gson().fromJson(message.getContent(), ContentText.class).text);
        assertEquals(2002, message.getSrcUin().intValue());
        assertTrue(message.getIsUnread());
        // Unread counts are kept per peer uin, here one for 2002.
        assertEquals(Integer.valueOf(1), ChatNewHolder.getInstance().getSingleUnreadMsgCounts().get(2002));

        // Clearing the unread cache for 2002 also marks the latest stored message as read.
        ChatNewHolder.getInstance().clearUnreadCache(false, 2002);
        assertFalse(ChatManager.getInstance().loadSingleNewHistory(2002).getIsUnread());
    }

    @Test
    public void aMessageSentWithoutAConnectionIsStoredAsNotSent() {
        ContentText content = new ContentText();
        content.text = "are you there";
        ChatMessage message = new ChatMessage();
        message.setSrcUin(1001);
        message.setTagUin(3003);
        message.setSendOrReceiver(1);
        message.setMsgTime(content.msgTime);
        message.setContent(new Gson().toJson(content));

        // With no server connection the send returns false, yet the listener is still called once
        // and the message is stored with its send flag false.
        assertFalse(ChatNewHolder.getInstance().sendUserMsg(message));

        assertEquals(1, answered.size());
        ChatMessage stored = ChatManager.getInstance().loadSingleNewHistory(3003);
        assertEquals(message.getContent(), stored.getContent());
        assertFalse(stored.getIsSendSuccess());
    }
}
