package com.zalnetor.pocsdk.protobuf.transport;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request on its way to the server: its id (the reply carries it back), the message and when it
 * was sent. Without a reply within the send time-out, MProxy reports it as failed.
 */
public class MMessage implements Serializable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static volatile int globalSendTimeOut = 7 * 1000;

    private final String msgId;
    private final Serializable messageObject;
    private long sendTime;

    /** A message with the next free id. */
    public MMessage(Serializable messageObject) {
        this(String.valueOf(NEXT_ID.getAndIncrement()), messageObject);
    }

    public MMessage(String msgId, Serializable messageObject) {
        this.msgId = msgId;
        this.messageObject = messageObject;
    }

    public static void setGlobalSendTimeOut(int ms) {
        globalSendTimeOut = ms;
    }

    public String getMsgId() {
        return msgId;
    }

    public Serializable getMessageObject() {
        return messageObject;
    }

    /** What the protobuf transport writes: the message itself. */
    public Object getTransmittable() {
        return messageObject;
    }

    void markSent(long now) {
        sendTime = now;
    }

    boolean isTimeout(long now) {
        return now - sendTime >= globalSendTimeOut;
    }
}
