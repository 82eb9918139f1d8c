package com.zalnetor.pocsdk.protobuf.bean;

/** A received reply or push of the chat messages, with the id of the request it answers. */
public class ReceivedChatManagerMsg {
    public final int msgId;
    public final Object obj;

    public ReceivedChatManagerMsg(int msgId, Object obj) {
        this.msgId = msgId;
        this.obj = obj;
    }
}
