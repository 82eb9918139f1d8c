package com.zalnetor.pocsdk.protobuf.bean;

/** A received reply or push of the group management, with the id of the request it answers. */
public class ReceivedGroupManagerMsg {
    public final int msgId;
    public final Object obj;

    public ReceivedGroupManagerMsg(int msgId, Object obj) {
        this.msgId = msgId;
        this.obj = obj;
    }
}
