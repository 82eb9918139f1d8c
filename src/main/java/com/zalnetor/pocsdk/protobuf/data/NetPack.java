package com.zalnetor.pocsdk.protobuf.data;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;

/**
 * One frame of the PTT protocol on the TCP stream: a 16-byte big-endian header (total length
 * including the header, version, command id, sequence) and the serialized message. A reply carries
 * the sequence of its request; the command id names the message type (ProtoBufManager.Cmd).
 */
public class NetPack {
    public static final int HEAD_LENGTH = 16;
    public static final int VERSION = 1;

    public final int version;
    public final int cmd;
    public final int seq;
    public final byte[] body;

    public NetPack(int version, int cmd, int seq, byte[] body) {
        this.version = version;
        this.cmd = cmd;
        this.seq = seq;
        this.body = body;
    }

    /** A pack to send whose body is already serialized; the sequence comes from the message id. */
    public static class Request extends NetPack {
        public Request(int version, int cmd, byte[] body) {
            super(version, cmd, 0, body);
        }
    }

    /** The command id of a message type, or 0 when the type is not sent on its own. */
    public static int cmdOf(GeneratedMessage message) {
        try {
            return ProtoBufManager.Cmd.valueOf("CMD_" + message.getClass().getSimpleName()).getNumber();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The body parsed as the message type its command id names; null for an unknown id. */
    public GeneratedMessage parseBody() throws InvalidProtocolBufferException {
        ProtoBufManager.Cmd command = ProtoBufManager.Cmd.forNumber(cmd);
        if (command == null || command == ProtoBufManager.Cmd.CMD_NONE) {
            return null;
        }
        try {
            Class<?> type = Class.forName(ProtoBufManager.class.getName() + "$" + command.name().substring(4));
            GeneratedMessage prototype = (GeneratedMessage) type.getMethod("getDefaultInstance").invoke(null);
            return (GeneratedMessage) prototype.getParserForType().parseFrom(body);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
