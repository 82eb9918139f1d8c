/*
 * Checks MProxy's send timeout when no server answers. A request that gets no answer is reported
 * as a RequestAckMessage on EventBus once the global send timeout passes, and later sends do not
 * hold that report back. The test object is its own subscriber, and onEvent queues each report in
 * failed. stop undoes the subscription, the proxy, the shortened timeout and the server address
 * property so the next test starts clean.
 */
package com.zalnetor.pocsdk.protobuf.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MProxyTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /**
     * A blocking queue, so poll can wait up to 5 s for a report.
     */
    private final LinkedBlockingQueue<RequestAckMessage> failed = new LinkedBlockingQueue<>();

    /**
     * Receives the RequestAckMessage events this object is registered for.
     */
    public void onEvent(RequestAckMessage ack) {
        failed.add(ack);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        MProxy.deinitial();
        // Puts the global send timeout back to 7000 ms after the tests shortened it.
        MMessage.setGlobalSendTimeOut(7 * 1000);
        System.clearProperty("host.SOCKET_SERVER");
    }

    @Test
    public void aRequestWithoutAnAnswerIsReportedFailedOnceItsTimeOutPasses() throws Exception {
        System.setProperty("host.SOCKET_SERVER", "127.0.0.1:9");  // nothing answers: the link never comes up
        EventBus.getDefault().register(this, RequestAckMessage.class);
        MProxy.initial(RuntimeEnvironment.getApplication(), new NewMessageReceiver());
        // 3000 ms puts the report due within the 4 s of main-looper time idled below.
        MMessage.setGlobalSendTimeOut(3000);
        MMessage msg = new MMessage(ProtoBufManager.GetUserGroupListReq.getDefaultInstance());
        // sendMessage returns 0 although the link is down: the request waits for an answer.
        assertEquals(0, MProxy.sendMessage(msg));

        // At 2 s, under the 3 s timeout, nothing is reported yet; the next 2 s pass it.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(0, failed.size());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        RequestAckMessage ack = failed.poll(5, TimeUnit.SECONDS);
        // The report carries the request's id and the very MMessage object that was sent.
        assertEquals(msg.getMsgId(), ack.msgId);
        assertSame(msg, ack.mmsg);
        // an answer arriving after that finds no request waiting
        assertEquals(false, MProxy.onMessageSent(msg.getMsgId(), 0));
    }

    @Test
    public void requestsSentEveryHalfSecondDoNotHoldBackTheFailureOfAnUnansweredOne() throws Exception {
        System.setProperty("host.SOCKET_SERVER", "127.0.0.1:9");  // nothing answers: the link never comes up
        EventBus.getDefault().register(this, RequestAckMessage.class);
        MProxy.initial(RuntimeEnvironment.getApplication(), new NewMessageReceiver());
        MMessage.setGlobalSendTimeOut(3000);
        MMessage first = new MMessage(ProtoBufManager.GetUserGroupListReq.getDefaultInstance());
        assertEquals(0, MProxy.sendMessage(first));

        // Eight more requests go out 500 ms apart over 4 s; the first one's report must still
        // arrive, so new sends do not push back its timeout.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            MProxy.sendMessage(new MMessage(ProtoBufManager.GetUserGroupListReq.getDefaultInstance()));
        }
        RequestAckMessage ack = failed.poll(5, TimeUnit.SECONDS);
        assertEquals(first.getMsgId(), ack.msgId);
    }
}
