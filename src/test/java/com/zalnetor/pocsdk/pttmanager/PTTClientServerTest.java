/*
 * Runs the SDK's PTT login and one-to-one chat from start to end against local servers that
 * ServerStandIns starts, with their state file in a temporary folder. setUp points the SDK at
 * those servers: a system property sets the PTT socket host and a stored preference sets the HTTP
 * host. It then rebuilds the HomeRepository, and tearDown undoes each step and stops the servers.
 * Accounts are registered and logged in over HTTP, and logInOverPtt then runs the push service by
 * hand until the transport reports it is enabled. A ProtocolPeer plays the second account over raw
 * protocol frames, so messages are checked in both directions.
 */
package com.zalnetor.pocsdk.pttmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.basic_res.retrofit.HomeRepositoryServerTest;
import com.zalnetor.basic_res.retrofit.RetrofitClient;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.database.SingleChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.pttmanager.callback.LoginCallBack;
import com.zalnetor.stubs.server.ServerStandIns;
import com.zenbeza.string.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The PTT login and chat through the app's own SDK (PTTClient's account manager, the push service,
 * ChatNewHolder) against the server stand-ins, with a second client that speaks the protocol itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class PTTClientServerTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();
    /**
     * Holds the servers' state file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerStandIns servers;
    private HomeRepository repository;

    @Before
    public void setUp() throws Exception {
        // The ports in use are read back from the started servers through pttPort and httpUrl, so
        // nothing below depends on fixed values.
        servers = ServerStandIns.start(0, 0, new File(folder.getRoot(), "state.json"));
        System.setProperty("host.SOCKET_SERVER", "127.0.0.1:" + servers.pttPort());
        SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, servers.httpUrl());
        // Dropping the cached singleton first makes provideHomeRepository build a repository that
        // uses the host just stored, not one left from an earlier test's servers.
        HomeRepository.destroyInstance();
        repository = Injection.provideHomeRepository();
    }

    @After
    public void tearDown() {
        // The steps undo setUp, ending with the servers, so the PTT transport is shut down while
        // its server is still running.
        MProxy.deinitial();
        HomeRepository.destroyInstance();
        UserUtils.getInstance().logout();
        System.clearProperty("host.SOCKET_SERVER");
        servers.stop();
    }

    /**
     * Registers the phone with the fixed password, then logs in over HTTP with the password's MD5
     * and blocks for the first reply. The returned LoginBean carries the PTT user id that the
     * tests use as the uin.
     */
    private LoginBean account(String phone) {
        HomeRepositoryServerTest.register(repository, phone, "secret");
        return repository.login(phone, StringUtil.getMD5Str("secret")).blockingFirst().getData();
    }

    /** Logs in as LoginVM does, then lets the push service that it starts connect. */
    private void logInOverPtt(LoginBean login) throws InterruptedException {
        // The account manager's update starts MPushService, but Robolectric only records that
        // start, so the test takes the recorded intent and runs the service itself.
        UserUtils.getInstance().login(login);
        PTTClient.getInstance().accountManager().updateLoginAccount(login);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MPushService.ACT_VEC_PUSH_CMD, started.getAction());
        // Runs the service's create and then one start command with flags 0 and start id 1, on the
        // test thread.
        Robolectric.buildService(MPushService.class, started).create().startCommand(0, 1);
        // Tries at most 200 times with 50 ms sleeps, about 10 s in all, and idles the main looper
        // each time so work that the SDK posts there can run. It stops as soon as the transport
        // for the current type is enabled.
        for (int i = 0; i < 200 && !MProxy.isTransPointEnable(MMessageUtil.getTransType()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("the PTT login did not come through", MProxy.isTransPointEnable(MMessageUtil.getTransType()));
    }

    @Test
    public void messagesPassBetweenTheSdkAndAnotherClient() throws Exception {
        // Only the first account logs in on this device; the second is played by the peer.
        LoginBean me = account("13900000001");
        LoginBean other = account("13900000002");
        logInOverPtt(me);
        // After the PTT login, SipLoginAccountInfo holds this device's uin, which must be the HTTP
        // login's PTT user id.
        assertEquals(me.getPttUserId(), SipLoginAccountInfo.getUinNum());
        // A blocking queue lets the test wait, with a timeout, for the peer's reply after the peer
        // is closed.
        LinkedBlockingQueue<ChatMessage> received = new LinkedBlockingQueue<>();
        // Registered before any message moves, so the reply cannot arrive unseen. Send
        // confirmations are ignored.
        ChatNewHolder.getInstance().addSingleMessageListener(new SingleChatMessageListener() {
            @Override
            public void newMessageReceiver(ChatMessage chatMessage) {
                received.add(chatMessage);
            }

            @Override
            public void sendMessageResponse(ChatMessage chatMessage) {
            }
        });

        try (ProtocolPeer peer = new ProtocolPeer(servers.pttPort(), other.getPttUserId())) {
            // The peer's ping login is expected to answer 1, unlike the 0 that the message send
            // below expects.
            assertEquals(1, peer.login().getBaseResponse().getRet());

            ContentText text = new ContentText();
            text.text = "hello from the app";
            // A one-to-one message from this device's uin to the peer's uin, whose content is the
            // Gson JSON of a ContentText.
            ChatMessage message = new ChatMessage();
            message.setMsgTime(System.currentTimeMillis());
            message.setTagUin(other.getPttUserId());
            message.setSrcUin(SipLoginAccountInfo.getUinNum());
            message.setSendOrReceiver(1);
            message.setIsGroupMsgType(false);
            message.setContent(GsonUtil.GsonString(text));
            assertTrue(ChatNewHolder.getInstance().sendUserMsg(message));

            // The server delivers the app's message to the peer as an OnlineUserMsgReq. await
            // skips any other messages, such as pushes, that arrive first.
            ProtoBufManager.MsgItem item = peer.await(ProtoBufManager.OnlineUserMsgReq.class).getUsermsg();
            assertEquals(me.getPttUserId(), item.getSrcuin());
            // The message buffer carries Base64 of the JSON, so it is decoded before being parsed
            // back into a ContentText.
            String content = ChatNewHolder.fromBase64(item.getMsgBuf().getString());
            assertEquals("hello from the app", GsonUtil.GsonToBean(content, ContentText.class).text);

            ContentText answer = new ContentText();
            answer.text = "hello from the peer";
            // The reply is encoded the same way, JSON then Base64 in a StringBuf, aimed at this
            // device's uin. It takes its time from the ContentText's own msgTime.
            peer.send(ProtoBufManager.SendUserMsgReq.newBuilder().setBaseRequest(peer.base()).setTaruin(me.getPttUserId())
                    .setMsgBuf(ProtoBufManager.StringBuf.newBuilder().setString(ChatNewHolder.toBase64(GsonUtil.GsonString(answer))))
                    .setMsgtime(answer.msgTime).build());
            assertEquals(0, peer.await(ProtoBufManager.SendUserMsgRep.class).getBaseResponse().getRet());
        }
        // Waits up to 10 s. A null result fails the test at getSrcUin.
        ChatMessage got = received.poll(10, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(other.getPttUserId()), got.getSrcUin());
        assertEquals("hello from the peer", GsonUtil.GsonToBean(got.getContent(), ContentText.class).text);
    }

    @Test
    public void loginStartsTheStoredAccountsConnectionAndReportsIt() throws Exception {
        final List<String> results = new ArrayList<>();
        LoginCallBack callBack = new LoginCallBack() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onError(int code) {
                results.add("error " + code);
            }
        };
        // No account is stored yet, so this first login is expected to report
        // LOGIN_REP_ACCOUNT_INVALID through onError.
        PTTClient.getInstance().login(callBack);
        LoginBean me = account("13900000003");
        // Stores the account straight into AccountHolder instead of going through the account
        // manager, so the second login finds a stored account.
        AccountHolder.updateLoginAccount(RuntimeEnvironment.getApplication(), String.valueOf(me.getPttUserId()), me.getUserName());
        PTTClient.getInstance().login(callBack);
        // The second login starts MPushService, and the test runs it from the recorded intent as
        // in logInOverPtt.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MPushService.class, started).create().startCommand(0, 1);
        // Waits, at most about 10 s, for both callbacks.
        for (int i = 0; i < 200 && results.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Checks both the outcomes and their order: the failed first login, then the successful
        // one.
        assertEquals("[error " + PTTClient.LOGIN_REP_ACCOUNT_INVALID + ", ok]", results.toString());
    }
}
