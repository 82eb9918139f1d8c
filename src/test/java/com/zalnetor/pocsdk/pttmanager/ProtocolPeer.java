/*
 * A second PTT client for the tests that talks to the server over a plain TCP socket in NetPack
 * frames. The constructor connects and starts a daemon reader thread that decodes each incoming
 * frame into a protobuf message and queues it. send writes frames from the caller's thread, and
 * await takes queued messages by type. login should come first: it sends a ping and keeps the
 * session key from the answer, and base() then puts that key in each later request.
 */
package com.zalnetor.pocsdk.pttmanager;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.NetPack;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A second PTT client for the tests, speaking the protocol itself over TCP: NetPack frames. */
public class ProtocolPeer implements AutoCloseable {
    private final Socket socket;
    private final OutputStream out;
    private final BlockingQueue<GeneratedMessage> received = new LinkedBlockingQueue<>();
    /**
     * Sequence number of the frames sent; it is raised before each write, so the first frame
     * carries 1.
     */
    private int seq;
    /**
     * Used until login replaces it with the session key from the server.
     */
    private ByteString key = ByteString.copyFromUtf8("0");
    public final int uin;

    public ProtocolPeer(int port, int uin) throws IOException {
        this.uin = uin;
        socket = new Socket("127.0.0.1", port);
        out = socket.getOutputStream();
        // A daemon thread, so it never keeps the JVM alive; it ends when close makes its blocked
        // read throw.
        Thread reader = new Thread(this::read);
        reader.setDaemon(true);
        reader.start();
    }

    private void read() {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                // The length field counts its own 4 bytes, so a frame announced as 30 leaves 26
                // bytes to read: 12 of header ints and a 14-byte body.
                byte[] frame = new byte[in.readInt() - 4];
                in.readFully(frame);
                ByteBuffer b = ByteBuffer.wrap(frame);
                // The three remaining header ints are read in the order that send writes them
                // after the length: version, command and sequence.
                NetPack pack = new NetPack(b.getInt(), b.getInt(), b.getInt(), new byte[frame.length - 12]);
                b.get(pack.body);
                received.add(pack.parseBody());
            }
        } catch (IOException e) {
            // closed
        }
    }

    /**
     * Synchronized so that raising seq and writing the frame stay together when several threads
     * send. A frame is laid out as its total length, the version, the message's command number,
     * the sequence number and then the body.
     */
    public synchronized void send(GeneratedMessage message) throws IOException {
        byte[] body = message.toByteArray();
        out.write(ByteBuffer.allocate(NetPack.HEAD_LENGTH + body.length).putInt(NetPack.HEAD_LENGTH + body.length)
                .putInt(NetPack.VERSION).putInt(NetPack.cmdOf(message)).putInt(++seq).put(body).array());
        out.flush();
    }

    /**
     * Requests built before login carry the initial key "0".
     */
    public ProtoBufManager.BaseRequest base() {
        return ProtoBufManager.BaseRequest.newBuilder().setUin(uin).setSessionKey(key).build();
    }

    /** The heartbeat login: the answer brings the session key. */
    public ProtoBufManager.PingResponse login() throws Exception {
        send(ProtoBufManager.PingRequest.newBuilder().setBaseRequest(base()).build());
        ProtoBufManager.PingResponse response = await(ProtoBufManager.PingResponse.class);
        // The session key comes back in the error message string of the ping response.
        key = ByteString.copyFromUtf8(response.getBaseResponse().getErrMsg().getString());
        return response;
    }

    /** The next message of a type that arrives within 10 s; the others before it are dropped. */
    public <T extends GeneratedMessage> T await(Class<T> type) throws InterruptedException {
        // One 10 s deadline covers the whole search. A message of another type is discarded, and a
        // timed-out poll returns null, which isInstance rejects, so the loop ends only with a
        // match or when the time runs out.
        long end = System.currentTimeMillis() + 10000;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            GeneratedMessage m = received.poll(left, TimeUnit.MILLISECONDS);
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " within 10 s");
    }

    @Override
    public void close() throws IOException {
        // Closing the socket also ends the reader thread through its IOException.
        socket.close();
    }
}
