/*
 * Checks ProtoBufCodec's framing: encode builds a pack of a fixed header plus a protobuf body, and
 * the Decoder rebuilds MinaMessages from a byte stream however it is chunked. feed splits a stream
 * at given offsets and hands each chunk to the same decoder and session, so the decoder must keep
 * a partial pack between calls. Whatever the decoder writes is moved from the session's queue into
 * decoded. Other tests cover a pack built from raw bytes under a command number, a pack of an
 * unknown command being skipped without losing the next one, and a length field shorter than the
 * header.
 */
package com.zalnetor.pocsdk.protobuf.http;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.ByteString;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.NetPack;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaTcpClientThread.MinaMessage;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtoBufCodecTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /** A stream session (as TCP: chunks may split or join packs) whose queue collects what the decoder writes. */
    private final ProtocolCodecSession session = new ProtocolCodecSession();
    /**
     * Collects decoded messages across feed calls, in output order.
     */
    private final List<Object> decoded = new ArrayList<>();
    /**
     * JUnit makes a new test instance per test, so leftover bytes in this decoder never carry over
     * between tests.
     */
    private final ProtoBufCodec.Decoder decoder = new ProtoBufCodec.Decoder();

    public ProtoBufCodecTest() {
        // Connectionless false and fragmentation true describe a TCP-like stream, where packs may
        // be cut or joined anywhere.
        session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
    }

    /**
     * Copies the bytes from position to limit, which advances the buffer.
     */
    private static byte[] bytes(IoBuffer buf) {
        byte[] b = new byte[buf.remaining()];
        buf.get(b);
        return b;
    }

    /**
     * The cuts are ascending end offsets: for a 100-byte stream and cuts 5 and 20, the chunks are
     * [0,5), [5,20) and [20,100). The last chunk is always fed, so feed(stream) decodes in a
     * single call, and the output is drained only after all chunks.
     */
    private void feed(byte[] stream, int... cuts) throws Exception {
        int from = 0;
        for (int cut : cuts) {
            decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(stream, from, cut)), session.getDecoderOutput());
            from = cut;
        }
        decoder.decode(session, IoBuffer.wrap(Arrays.copyOfRange(stream, from, stream.length)), session.getDecoderOutput());
        decoded.addAll(session.getDecoderOutputQueue());
        session.getDecoderOutputQueue().clear();
    }

    private static ProtoBufManager.SendUserMsgReq chat(String text) {
        // The fixed msgtime makes two calls with the same text build equal messages for
        // assertEquals.
        return ProtoBufManager.SendUserMsgReq.newBuilder().setTaruin(1002)
                .setMsgBuf(ProtoBufManager.StringBuf.newBuilder().setString(text)).setMsgtime(1700000000000L).build();
    }

    @Test
    public void packsSplitAndJoinedOnTheStreamComeBackWhole() throws Exception {
        byte[] first = bytes(ProtoBufCodec.encode(new MinaMessage("7", chat("hello"))));
        byte[] second = bytes(ProtoBufCodec.encode(new MinaMessage("8", chat("world"))));
        // The two packs back to back stand for what one TCP connection would deliver.
        byte[] stream = new byte[first.length + second.length];
        System.arraycopy(first, 0, stream, 0, first.length);
        System.arraycopy(second, 0, stream, first.length, second.length);

        // header cut in two, the first body cut, then the rest of the first pack joined with the whole second
        feed(stream, 5, NetPack.HEAD_LENGTH + 3);

        // Both messages come back in order, each with its own id and body.
        assertEquals(2, decoded.size());
        MinaMessage a = (MinaMessage) decoded.get(0), b = (MinaMessage) decoded.get(1);
        assertEquals("7", a.msg_id);
        assertEquals(chat("hello"), a.message);
        assertEquals("8", b.msg_id);
        assertEquals(chat("world"), b.message);
    }

    @Test
    public void aPackBuiltFromBytesTravelsUnderItsCommand() throws Exception {
        ProtoBufManager.PushResponse reply = ProtoBufManager.PushResponse.newBuilder()
                .setPushMsgRep(ProtoBufManager.CmdList.newBuilder().setCount(1).addList(ProtoBufManager.CmdItem.newBuilder()
                        .setCmdId(306).setCmdBuf(ProtoBufManager.CmdBuf.newBuilder().setILen(2).setBuffer(ByteString.copyFrom(new byte[]{8, 1})))))
                .build();
        // A null message id is sent, and the raw body is carried under command 320. The decoder
        // must turn the body back into a PushResponse equal to reply.
        feed(bytes(ProtoBufCodec.encode(new MinaMessage(null, new NetPack.Request(1, 320, reply.toByteArray())))));

        assertEquals(1, decoded.size());
        // The null id comes back as "0".
        assertEquals("0", ((MinaMessage) decoded.get(0)).msg_id);
        assertEquals(reply, ((MinaMessage) decoded.get(0)).message);
    }

    @Test
    public void aPackOfAnUnknownCommandIsDroppedAndTheNextOneStillRead() throws Exception {
        // Command 9999 is unknown to the decoder. Its pack is dropped whole and the known pack in
        // the same chunk still decodes, so the reader stays aligned on the next header.
        byte[] unknown = bytes(ProtoBufCodec.encode(new MinaMessage("3", new NetPack.Request(1, 9999, new byte[]{1, 2, 3}))));
        byte[] known = bytes(ProtoBufCodec.encode(new MinaMessage("4", chat("after"))));
        byte[] stream = new byte[unknown.length + known.length];
        System.arraycopy(unknown, 0, stream, 0, unknown.length);
        System.arraycopy(known, 0, stream, unknown.length, known.length);

        feed(stream);

        assertEquals(1, decoded.size());
        assertEquals("4", ((MinaMessage) decoded.get(0)).msg_id);
    }

    @Test(expected = IllegalStateException.class)
    public void aLengthFieldShorterThanTheHeaderIsRefused() throws Exception {
        IoBuffer buf = IoBuffer.allocate(NetPack.HEAD_LENGTH);
        // Four ints fill the HEAD_LENGTH bytes, with a length field of 4, smaller than the header
        // itself; flip makes them readable.
        buf.putInt(4).putInt(1).putInt(ProtoBufManager.Cmd.CMD_PingRequest.getNumber()).putInt(0).flip();
        decoder.decode(session, buf, session.getDecoderOutput());
    }
}
