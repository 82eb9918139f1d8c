/*
 * Frames PTT messages on a MINA TCP session. The encoder writes a 16-byte header and the body for
 * each outgoing MinaMessage. The cumulative decoder cuts length-prefixed frames from the stream,
 * parses each body by command id and passes it on with its sequence as the msg_id string.
 */
package com.zalnetor.pocsdk.protobuf.http;

import com.google.protobuf.GeneratedMessage;
import com.zalnetor.pocsdk.protobuf.data.NetPack;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaTcpClientThread.MinaMessage;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * The MINA codec of the PTT protocol: writes each MinaMessage as one NetPack (its msg_id is the
 * sequence) and cuts the received stream back into NetPacks, however the stream was split or
 * joined, each handed on as a MinaMessage holding the parsed message.
 */
public class ProtoBufCodec extends ProtocolCodecFilter {
    private static final String TAG = "ProtoBufCodec";
    /** Longest frame accepted; a longer length field means the stream is out of step. */
    public static final int MAX_PACK = 4 * 1024 * 1024;

    public ProtoBufCodec() {
        super(new Encoder(), new Decoder());
    }

    /**
     * A NetPack supplies cmd and body as they are, and its own version and seq are not written; a
     * protobuf message gets its cmd from its class name, 0 if none matches.
     */
    public static IoBuffer encode(MinaMessage message) {
        int cmd;
        byte[] body;
        if (message.message instanceof NetPack) {
            cmd = ((NetPack) message.message).cmd;
            body = ((NetPack) message.message).body;
        } else if (message.message instanceof GeneratedMessage) {
            cmd = NetPack.cmdOf((GeneratedMessage) message.message);
            body = ((GeneratedMessage) message.message).toByteArray();
        } else {
            throw new IllegalArgumentException("not a protocol message: " + message.message);
        }
        // The first int is the whole frame length including the header, e.g. a 20-byte body gives
        // a 36-byte buffer starting with 36.
        IoBuffer buf = IoBuffer.allocate(NetPack.HEAD_LENGTH + body.length);
        buf.putInt(NetPack.HEAD_LENGTH + body.length);
        buf.putInt(NetPack.VERSION);
        buf.putInt(cmd);
        buf.putInt(StringUtil.parseIntNotEmpty(message.msg_id, 0));
        buf.put(body);
        buf.flip();
        return buf;
    }

    static class Encoder extends ProtocolEncoderAdapter {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
            out.write(ProtoBufCodec.encode((MinaMessage) message));
        }
    }

    static class Decoder extends CumulativeProtocolDecoder {
        @Override
        protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            if (in.remaining() < NetPack.HEAD_LENGTH) {
                return false;
            }
            int start = in.position();
            // Absolute read: the position does not move, so returning false below leaves the bytes
            // in place for the next call.
            int length = in.getInt(start);
            // A length below 16 would give a negative body size, and one above MAX_PACK is never
            // waited for, so the stream is treated as broken.
            if (length < NetPack.HEAD_LENGTH || length > MAX_PACK) {
                throw new IllegalStateException("bad pack length " + length);
            }
            if (in.remaining() < length) {
                return false;
            }
            // Skips the length already peeked; the next three reads must follow header order:
            // version, cmd, seq.
            in.getInt();
            NetPack pack = new NetPack(in.getInt(), in.getInt(), in.getInt(), new byte[length - NetPack.HEAD_LENGTH]);
            in.get(pack.body);
            GeneratedMessage message = pack.parseBody();
            if (message == null) {
                Tracer.w(TAG, "unknown command " + pack.cmd + ", pack dropped");
            } else {
                out.write(new MinaMessage(String.valueOf(pack.seq), message));
            }
            // The frame is consumed even when dropped, which keeps the stream in step; true makes
            // MINA call again for further frames in the same buffer.
            return true;
        }
    }
}
