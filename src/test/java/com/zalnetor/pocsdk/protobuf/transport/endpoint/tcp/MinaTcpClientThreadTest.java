package com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedChatManagerMsg;
import com.zalnetor.pocsdk.protobuf.data.NetPack;
import com.zalnetor.pocsdk.protobuf.http.ProtoBufCodec;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessage;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;

import org.apache.mina.core.buffer.IoBuffer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The app's transport (MProxy, UdpProtoBufTransPoint, MinaTcpClientThread, ProtoBufCodec) against a
 * socket on 127.0.0.1 that plays the server; HostProperties' setting points the client at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class MinaTcpClientThreadTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /**
     * Bound in startServer for each test and closed in stop.
     */
    private DatagramSocket server;
    /**
     * Sender of the last datagram received; reply needs receive to have run first.
     */
    private SocketAddress client;
    private final LinkedBlockingQueue<ReceivedChatManagerMsg> received = new LinkedBlockingQueue<>();
    /**
     * The cast holds because the handler is registered only for ReceivedChatManagerMsg; each
     * message is queued for the test to poll.
     */
    private final MHandler handler = new MHandler() {
        @Override
        public int handleMessage(MEndPoint endPoint, Object message) {
            received.add((ReceivedChatManagerMsg) message);
            return 0;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back with getLocalPort for the property.
        server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // Makes receive throw after 10 s instead of blocking for good when the client sends
        // nothing.
        server.setSoTimeout(10000);
        System.setProperty("host.SOCKET_SERVER", "127.0.0.1:" + server.getLocalPort());
    }

    @After
    public void stop() {
        NewMessageReceiver.removeHandler(handler, ReceivedChatManagerMsg.class);
        MProxy.deinitial();
        server.close();
        System.clearProperty("host.SOCKET_SERVER");
    }

    private NetPack receive() throws Exception {
        // 65536 bytes hold any UDP datagram in full.
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        server.receive(packet);
        client = packet.getSocketAddress();
        IoBuffer in = IoBuffer.wrap(packet.getData(), 0, packet.getLength());
        // The length field counts the whole pack, header included, so the body is length minus
        // HEAD_LENGTH: a length of 40 leaves 40 - HEAD_LENGTH body bytes. The three ints that
        // follow go to NetPack's constructor in order.
        int length = in.getInt();
        NetPack pack = new NetPack(in.getInt(), in.getInt(), in.getInt(), new byte[length - NetPack.HEAD_LENGTH]);
        in.get(pack.body);
        return pack;
    }

    /**
     * The seq becomes the MinaMessage id, which encode writes as the pack's seq; the client
     * matches the reply to its request by it, as the last assertion shows.
     */
    private void reply(int seq, com.google.protobuf.GeneratedMessage message) throws Exception {
        IoBuffer out = ProtoBufCodec.encode(new MinaTcpClientThread.MinaMessage(String.valueOf(seq), message));
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        server.send(new DatagramPacket(bytes, bytes.length, client));
    }

    /**
     * A successful BaseResponse (ret 0) with the given errMsg text.
     */
    private static ProtoBufManager.BaseResponse ok(String errMsg) {
        return ProtoBufManager.BaseResponse.newBuilder().setRet(0)
                .setErrMsg(ProtoBufManager.StringBuf.newBuilder().setString(errMsg)).build();
    }

    @Test
    public void aChatMessageGoesToTheServerAndItsReplyComesBackToTheChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NewMessageReceiver.addHandler(handler, ReceivedChatManagerMsg.class, 0);
        MProxy.initial(context, new NewMessageReceiver());

        // the first pack is the heartbeat, which logs in: no session key yet
        NetPack ping = receive();
        assertEquals(ProtoBufManager.Cmd.CMD_PingRequest.getNumber(), ping.cmd);
        assertEquals("0", ProtoBufManager.PingRequest.parseFrom(ping.body).getBaseRequest().getSessionKey().toStringUtf8());
        // Answers the heartbeat under its own seq with ret 1 and an errMsg of "42"; after this the
        // transport must report enabled.
        reply(ping.seq, ProtoBufManager.PingResponse.newBuilder().setBaseResponse(ProtoBufManager.BaseResponse.newBuilder()
                .setRet(1).setErrMsg(ProtoBufManager.StringBuf.newBuilder().setString("42"))).build());
        // Polls up to 100 times 50 ms, about 5 s, because the reply is handled on the client's own
        // threads.
        for (int i = 0; i < 100 && !MProxy.isTransPointEnable(MMessageUtil.getTransType()); i++) {
            Thread.sleep(50);
        }
        assertTrue(MProxy.isTransPointEnable(MMessageUtil.getTransType()));

        ProtoBufManager.SendUserMsgReq chat = ProtoBufManager.SendUserMsgReq.newBuilder().setTaruin(1002)
                .setMsgBuf(ProtoBufManager.StringBuf.newBuilder().setString("aGVsbG8=")).setMsgtime(1700000000000L).build();
        MMessage msg = new MMessage(chat);
        assertEquals(0, MProxy.sendMessage(msg));

        NetPack pack = receive();
        // Heartbeats can arrive between sends, so ping packs are skipped until the chat pack shows
        // up.
        while (pack.cmd == ProtoBufManager.Cmd.CMD_PingRequest.getNumber()) {
            pack = receive();
        }
        assertEquals(ProtoBufManager.Cmd.CMD_SendUserMsgReq.getNumber(), pack.cmd);
        // The message id is sent as the pack's seq.
        assertEquals(Integer.parseInt(msg.getMsgId()), pack.seq);
        assertEquals(chat, ProtoBufManager.SendUserMsgReq.parseFrom(pack.body));

        ProtoBufManager.SendUserMsgRep rep = ProtoBufManager.SendUserMsgRep.newBuilder().setBaseResponse(ok("0")).setMsgid(880).build();
        // Replying under the same seq must deliver a ReceivedChatManagerMsg whose msgId is that
        // seq and whose obj equals the reply.
        reply(pack.seq, rep);
        ReceivedChatManagerMsg back = received.poll(10, TimeUnit.SECONDS);
        assertEquals(pack.seq, back.msgId);
        assertEquals(rep, back.obj);
    }
}
